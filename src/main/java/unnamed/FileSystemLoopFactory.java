/*
 * Builds a FileSystemLoopException naming the given file, without throwing it.
 */
package unnamed;

import java.nio.file.FileSystemLoopException;

public final class FileSystemLoopFactory {

    public static FileSystemLoopException createLoopException(final String file) {
        return new FileSystemLoopException(file);
    }

}
