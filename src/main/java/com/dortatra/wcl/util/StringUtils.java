/*
 * Provides null-tolerant string comparison and a matching pair of helpers. escape puts a backslash
 * before the chosen character and before each backslash; split cuts text at each unescaped
 * delimiter and removes the escapes.
 */
package com.dortatra.wcl.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * String utilities.
 */
public class StringUtils {

    private static final char ESCAPE_CHAR = '\\';

    private StringUtils() {
    }

    public static boolean equals(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static String escape(String raw, char escapedCharacter) {
        if (raw == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        
        for (char c : raw.toCharArray()) {
            // For example, escape of a,b\c with ',' yields a\,b\\c.
            if ((c == escapedCharacter) || (c == ESCAPE_CHAR)) {
                result.append(ESCAPE_CHAR);
            }

            result.append(c);
        }
        
        return result.toString();
    }

    /**
     * With ignoreEmpty set, an empty string and null count as equal; TextUtils.equals already
     * treats two nulls as equal.
     */
    public static boolean equals(String s1, String s2, boolean ignoreEmpty) {
        if (ignoreEmpty) {
            if ((s1 != null) && s1.isEmpty()) {
                s1 = null;
            }

            if ((s2 != null) && s2.isEmpty()) {
                s2 = null;
            }
        }

        return TextUtils.equals(s1, s2);
    }

    public static List<String> split(String text, char delimiter) {
        return split(text, delimiter, -1);
    }

    public static List<String> split(String text, char delimiter, int limit) {
        List<String> result = new ArrayList<String>();
        StringBuilder temp = new StringBuilder();
        boolean escaped = false;
        int iteration = 1;

        // text must not be null; split of a\,b,c at ',' gives a,b and c.
        for (char c : text.toCharArray()) {
            // Once limit-1 pieces are cut, the rest is kept verbatim, delimiters and backslashes
            // included: split of a,b,c at ',' with limit 2 gives a and b,c.
            if ((limit < 0 || iteration < limit)) {
                if (escaped) {
                    escaped = false;
                    temp.append(c);
                    continue;
                }

                if (c == '\\') {
                    escaped = true;
                    continue;
                }

                if (c == delimiter) {
                    result.add(temp.toString());
                    temp = new StringBuilder();
                    iteration++;
                    continue;
                }
            }

            temp.append(c);
        }

        // The last piece is always added, so empty text yields one empty string.
        result.add(temp.toString());
        return result;
    }

}
