/*
 * Small helpers: an order-sensitive hash over several values, and splitting a list into chunks of
 * a fixed size.
 */
package com.dortatra.wcl.util;

import java.util.ArrayList;
import java.util.List;

public class JavaUtils {

    private JavaUtils() {
    }

    public static int hashCode(Object... objects) {
        int result = 0;

        for (Object object : objects) {
            // Null counts as 0; hashCode(1, 2) gives (0*31+1)*31+2 = 33.
            result = result * 31 + ((object != null) ? object.hashCode() : 0);
        }

        return result;
    }

    public static <T> List<List<T>> partitionList(List<T> values, int partitionSize) {
        List<List<T>> result = new ArrayList<List<T>>();

        // Steps by partitionSize, which must be positive; five items with size 2 give [a,b],
        // [c,d], [e].
        for (int i = 0, count = values.size(); i < count; i += partitionSize) {
            List<T> partition = new ArrayList<T>(values.subList(i, Math.min(count, i + partitionSize)));

            result.add(partition);
        }
        return result;
    }

}
