package unnamed;

import java.util.List;

/**
 * Builds names from parts: paths, file names, keys and labels.
 */
public final class FileNames {

    private FileNames() {
    }

    /**
     * Joins three parts in order, e.g. ("dir", "/", "file.json") gives "dir/file.json".
     */
    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }

    /**
     * Returns the element that stands position places from the end of the list: 1 is the last one.
     */
    public static <T> T fromEnd(List<T> list, int position) {
        return list.get(list.size() - position);
    }
}
