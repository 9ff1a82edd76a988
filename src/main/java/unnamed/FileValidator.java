/*
 * Checks whether a file is acceptable for a subject under given load options.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileValidator<T> {
    boolean validate(@NonNull T subject, @NonNull File file, @NonNull LoadOptions options);
}
