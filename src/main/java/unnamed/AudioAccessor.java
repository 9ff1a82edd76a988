package unnamed;

import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Reads the duration of a local media file.
 */
public enum AudioAccessor {
    INSTANCE;

    /**
     * @return the duration in milliseconds, or 0 when the file has none or can't be read
     */
    public int getDuration(@NonNull final String filePath) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (final RuntimeException e) {
            UiLog.warn("AudioAccessor", "getDuration", "Unable to read the duration of " + filePath + ": " + e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (final IOException e) {
                UiLog.warn("AudioAccessor", "getDuration", "Unable to release the retriever: " + e);
            }
        }
    }
}
