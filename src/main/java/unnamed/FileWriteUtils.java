/*
 * Writes a whole byte array to a path through Files.write with the given open options; I/O
 * failures surface as IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

public final class FileWriteUtils {
    public static void writeFile(final Path file, final byte[] content, final OpenOption[] options) throws IOException {
        Files.write(file, content, options);
    }
}
