/*
 * Static String helpers that tolerate null text: the comparisons give false, or a match only
 * against another null, and replace gives an empty string.
 */
package app.core.util;

import java.nio.charset.Charset;

/**
 * 文本操作
 */
public class StringUtil {

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && text.startsWith(prefix);
    }

    public static boolean endsWith(String text, String suffix) {
        return text != null && text.endsWith(suffix);
    }

    public static String replace(String text, String target, String replacement) {
        // Null text becomes "" rather than null.
        return text == null ? "" : text.replace(target, replacement);
    }

    public static String bytesToString(byte[] bytes, String charset) {
        return new String(bytes, Charset.forName(charset));
    }
}
