/*
 * Holds the File passed to the constructor, which first hands it to xn2.b with a not-null message.
 * d returns its runtime class, get returns it, c returns 1, and a does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * A {@link File} wrapper for a referenced {@link File} object.
 */

public final class FileWrapper implements uz4 {

    public final Object file;
    public FileWrapper(File file)
    {
        xn2.b(file, "Argument must not be null");
        this.file = file;
    }

    @NonNull
    @Override
    public Class<File> d()
    {
        return (Class<File>) file.getClass();
    }

    @NonNull
    @Override
    public Object get()
    {
        return this.file;
    }

    @Override
    public int c()
    {
        return 1;
    }

    @Override
    public void a()
    {
    }
}
