/*
 * Writes data under a TransformationKey and later resolves that key to a file, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.File;

public interface FileLocator {
    void writeFile(TransformationKey key, DataWriter data);

    @Nullable
    File resolveFile(TransformationKey transformationKey);

    public static interface Marker {
    }
}
