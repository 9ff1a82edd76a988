/*
 * Orders two Strings by compareTo; any other type fails at the cast.
 */
package unnamed;

import java.util.Comparator;

public final class StringComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second)
    {
        String firstString = (String)first;
        String secondString = (String)second;
        return firstString.compareTo(secondString);
    }
}
