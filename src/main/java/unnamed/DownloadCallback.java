package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

/**
 * Listener for download lifecycle events, keyed by the file URI. isInProgress is the only query;
 * every other method reports a state change.
 */
public interface DownloadCallback
{
    /**
     * Called when a callback is added
     * @param callback
     *           The callback instance
     */
    void onRequestAdded(final @NonNull UriListener callback);

    /**
     * Called when a callback is removed
     * @param callback
     *          The remove callback instance
     */    
    void onRequestRemoved(final @NonNull UriListener callback);

    /**
     * Called when a download is queued
     * @param filePath
     *            The path to the file being download
     */
    void onDownloadQueued(final @NonNull URI filePath);

    /**
     * Checks whether the download of a given file path is in progress
     * @param filePath
     *            The path to a file
     * @return Whether the download of the given file path is in progress
     */
    boolean isInProgress(final @NonNull URI filePath);

    /**
     * Called when a download is finished
     * @param filePath
     *            The path to the file
     * @param error
     *            The {@link DownloadError}
     */
    void onDownloadFinished(final @NonNull URI filePath, final @Nullable DownloadError error);

    /**
     * Called when a download is paused
     * @param filePath
     *            The path to the file
     */
    void onDownloadPaused(final @NonNull URI filePath);

    /**
     * Called in the download progress
     * @param filePath
     *            The path to the file
     * @param progress
     *            The download progress
     */
    void onDownloadProgress(final @NonNull URI filePath, final int progress);
}
