/*
 * Joins the given path parts into a Path, using the empty string as the first part.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PathUtils {
    public static Path buildPath(String[] args) {
        return Paths.get("", args);
    }
}
