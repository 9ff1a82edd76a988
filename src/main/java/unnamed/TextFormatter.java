package unnamed;

import androidx.annotation.NonNull;

/**
 * The duration texts of media files: the duration of a local audio or video file and its
 * "m:ss" form, as the chat items, the gallery and the audio players show it.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * @return the duration of the file in milliseconds, or 0 when it can't be read
     */
    public static int getDuration(@NonNull final String path) {
        return AudioAccessor.INSTANCE.getDuration(path);
    }

    /**
     * @return the duration of the file as "m:ss"
     */
    @NonNull
    public static String format(@NonNull final String path) {
        return AudioFocusHelper.formatDuration(getDuration(path), false);
    }

    /**
     * @return the text shown while no duration is known ("0:00")
     */
    @NonNull
    public static String getEmptyDurationText() {
        return AudioFocusHelper.formatDuration(0, false);
    }
}
