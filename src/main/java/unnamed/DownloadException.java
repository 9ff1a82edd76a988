package unnamed;

import java.io.IOException;

/**
 * A file could not be downloaded.
 */
public class DownloadException extends IOException {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
