/*
 * Interface for turning an attachment file and its MIME type into a PduPart, given a Context;
 * implementations must return a non-null part.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

import java.io.File;

public interface LoaderFactory {

    @NonNull
    PduPart load(@NonNull Context context, @NonNull File attachment, @NonNull MimeType contentType);
}
