package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * A local file to send: its name, size in bytes, MIME type and the file itself, and, for a file
 * made from a temporary resource, the name of that resource.
 */
public class FileAttachment implements FileResult, Identifiable {
    public final String name;
    public final long size;
    public final String mimeType;
    public final File file;
    @Nullable
    public final String tempResourceName;

    public FileAttachment(String name, long size, String mimeType, @NonNull File file, @Nullable String tempResourceName) {
        this.name = name;
        this.size = size;
        this.mimeType = mimeType;
        this.file = file;
        this.tempResourceName = tempResourceName;
    }

    @Override
    public final String getId() {
        return name;
    }

    @Override
    public final String getFileName() {
        return name;
    }

    @Override
    public final String getType() {
        return mimeType;
    }

    @Override
    public String toString() {
        return "FileAttachment{name='" + name + "', size=" + size + ", mimeType='" + mimeType
            + "', file=" + file + ", tempResourceName='" + tempResourceName + "'}";
    }
}
