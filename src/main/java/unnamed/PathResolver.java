/*
 * Builds a relative path that starts at ".." and is followed by the given segments.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PathResolver {

    public static Path resolve(final String[] segments)
    {
        return Paths.get("..", segments);
    }

}
