package com.priratra.globallibs.misc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers for arrays, lists and JSON arrays.
 */
public class ArrayUtil {

    /**
     * The items of src that are not in exclude, in src order. For example {"a","b","c"} less
     * {"b"} gives {"a","c"}.
     */
    public static String[] excludeSames(String[] src, String[] exclude) {
        if (src == null) {
            return new String[0];
        }
        List<String> ret = new ArrayList<>();
        for (String item : src) {
            if (!contains(exclude, item)) {
                ret.add(item);
            }
        }
        return ret.toArray(new String[0]);
    }

    private static boolean contains(String[] arr, String val) {
        if (arr == null) {
            return false;
        }
        for (String item : arr) {
            if (item == null ? val == null : item.equals(val)) {
                return true;
            }
        }
        return false;
    }

    /**
     * False for a null array.
     */
    public static boolean has(int[] arr, int val) {
        if (arr == null) {
            return false;
        }
        for (int item : arr) {
            if (item == val) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example [1, 2, 3] joined with "," gives "1,2,3"; an empty or null list gives "".
     */
    public static String join(List<Integer> list, String separator) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * The array's objects in order; items that are not objects are skipped. A null array gives an
     * empty list.
     */
    public static List<JSONObject> json2ObjList(JSONArray arr) {
        List<JSONObject> ret = new ArrayList<>();
        if (arr == null) {
            return ret;
        }
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                ret.add(obj);
            }
        }
        return ret;
    }

    /**
     * The array's items as strings, in order (numbers as their text). A null array gives an empty
     * list.
     */
    public static List<String> json2StrList(JSONArray arr) {
        List<String> ret = new ArrayList<>();
        if (arr == null) {
            return ret;
        }
        for (int i = 0; i < arr.length(); i++) {
            ret.add(arr.optString(i));
        }
        return ret;
    }
}
