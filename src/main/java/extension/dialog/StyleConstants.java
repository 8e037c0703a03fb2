/*
 * Holds one public int constant, TYPE_ID, for the dialog package.
 */
package extension.dialog;

public class StyleConstants {
    public static final int TYPE_ID = 4;
}
