package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents how a particular kind of URI should be handled.
 */
public interface UriHandler {
    /**
     * Only isDocumentUri needs no Context. canRead and openDescriptor carry no nullness
     * annotations on their arguments.
     */
    boolean exists(@NonNull Context context, @NonNull Uri uri);

    int checkPermission(@NonNull Context context, @NonNull Uri uri, int callingUid);

    boolean isDocumentUri(@NonNull Uri uri);

    @NonNull String getMimeType(@NonNull Context context, @NonNull Uri uri);

    long getLastModified(@NonNull Context context, @NonNull Uri uri);

    @NonNull String getDisplayName(@NonNull Context context, @NonNull Uri uri);

    long getSize(@NonNull Context context, @NonNull Uri uri);

    boolean canWrite(@NonNull Context context, @NonNull Uri uri);

    boolean canRead(Context context, Uri uri);

    /**
     * Callers must handle a null result from both stream openers.
     */
    @Nullable OutputStream openOutputStream(@NonNull Context context, @NonNull Uri uri);

    @Nullable InputStream openInputStream(@NonNull Context context, @NonNull Uri uri);

    FileResult openDescriptor(Context context, Uri uri);
}
