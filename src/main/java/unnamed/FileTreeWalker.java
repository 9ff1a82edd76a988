/*
 * Walks a file tree one level deep with the given visit options and visitor, rethrowing any
 * failure, checked IOException included, without declaring it.
 */
package unnamed;

import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public final class FileTreeWalker {
    public static void walk(final Path path, final Set set, final FileVisitor fileVisitor) {
        try {
            // With maxDepth 1, the start path's direct entries, directories included, reach the
            // visitor through visitFile.
            Files.walkFileTree(path, set, 1, fileVisitor);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
