/*
 * Static helpers that copy a String array into an ArrayList and read, size or clear such a list.
 */
package core.util;

import java.util.ArrayList;

public class StringListUtils {

    /**
     * Sizes the list to the array length up front; a null array throws on arr.length.
     */
    public static ArrayList<String> toList(String[] arr) {
        ArrayList<String> list = new ArrayList<String>(arr.length);
        for (String s : arr) {
            list.add(s);
        }
        return list;
    }

    public static String getItem(ArrayList<String> list, int index) {
        return getItemAt(list, index);
    }

    public static String getItemAt(ArrayList<String> list, int index) {
        return list.get(index);
    }

    public static void clearList(ArrayList<String> list) {
        list.clear();
    }

    public static int listSize(ArrayList<String> list) {
        return list.size();
    }

}
