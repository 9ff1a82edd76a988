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
     * Only createFile needs no Context. canHandle and openDescriptor carry no nullness
     * annotations on their arguments.
     */
    boolean exists(@NonNull Context context, @NonNull Uri uri);

    int checkValidity(@NonNull Context context, @NonNull Uri uri, int callingUid);

    boolean createFile(@NonNull Uri uri);

    @NonNull String getFilePath(@NonNull Context context, @NonNull Uri uri);

    long getLastModified(@NonNull Context context, @NonNull Uri uri);

    @NonNull String getDisplayName(@NonNull Context context, @NonNull Uri uri);

    long getSize(@NonNull Context context, @NonNull Uri uri);

    boolean deleteFile(@NonNull Context context, @NonNull Uri uri);

    boolean canHandle(Context context, Uri uri);

    /**
     * Callers must handle a null result from both stream openers.
     */
    @Nullable OutputStream openOutputStream(@NonNull Context context, @NonNull Uri uri);

    @Nullable InputStream openInputStream(@NonNull Context context, @NonNull Uri uri);

    FileResult openDescriptor(Context context, Uri uri);
}
