package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * accepts selects the handler. fetch may return null or throw on URL and I/O errors.
 */
public interface ThumbnailHandler {
    boolean accepts(@NonNull ResourceData resourceData);

    @Nullable
    Identifiable fetch(@NonNull ResourceData resourceData) throws MalformedURLException, IOException;
}
