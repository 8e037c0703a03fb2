/*
 * Declares an empty class with no fields or methods.
 */
package core.util;

public class Stub {
}
