/*
 * Supplies file data as a FileInputStream: open creates the stream, getDataClass reports
 * InputStream, and close casts the object back and closes it.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Opens and closes an {@link InputStream} for a file. */

public final class FileStreamFetcher implements FileLoader.FileOpener {

    @Override
    public final Object open(File data) throws FileNotFoundException {
        // Throws FileNotFoundException when the file cannot be opened for reading.
        return new FileInputStream(data);
    }

    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void close(Object data) throws IOException {
        ((InputStream) data).close();
    }
}
