/*
 * Reports whether a string is null or has no characters.
 */
package org.garlebex.util;

public class IOUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
