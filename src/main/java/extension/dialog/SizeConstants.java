/*
 * Holds one public int constant, SIZE_DP, for the dialog package.
 */
package extension.dialog;

public class SizeConstants {
    public static final int SIZE_DP = 48;
}
