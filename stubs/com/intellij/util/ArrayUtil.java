// IDE stand-in: array helpers.
package com.intellij.util;

public class ArrayUtil {
    public static <T> T getFirstElement(T[] array) {
        return array == null || array.length == 0 ? null : array[0];
    }
}
