/*
 * Builds a new FileSystemException for a failed multi-file delete, whose message points readers to
 * suppressed exceptions.
 */
package unnamed;

import java.nio.file.FileSystemException;

public final class FileDeleteErrors {
    public static FileSystemException createDeleteFailure() {
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }
}
