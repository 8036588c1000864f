// IDE stand-in: string helpers.
package com.intellij.openapi.util.text;

public class StringUtil {
    public static boolean isNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }
}
