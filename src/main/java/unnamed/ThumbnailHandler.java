package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * canHandle selects the handler. getThumbnail may return null or throw on URL and I/O errors.
 */
public interface ThumbnailHandler {
    boolean canHandle(@NonNull ResourceData resourceData);

    @Nullable
    Identifiable getThumbnail(@NonNull ResourceData resourceData) throws MalformedURLException, IOException;
}
