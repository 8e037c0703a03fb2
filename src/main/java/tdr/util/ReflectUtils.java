/*
 * Declares a final class with no members.
 */
package tdr.util;

public final class ReflectUtils {
}
