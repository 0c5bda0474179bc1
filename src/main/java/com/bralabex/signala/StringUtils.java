/*
 * Appends a suffix unless the string already ends with it.
 */
package com.bralabex.signala;

public class StringUtils {

    public static String appendIfMissing(String str, String suffix) {
        return str.endsWith(suffix) ? str : str + suffix;
    }

}
