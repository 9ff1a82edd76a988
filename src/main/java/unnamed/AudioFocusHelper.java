package unnamed;

import android.app.RecoverableSecurityException;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.io.File;
import java.util.UUID;

/**
 * Helper methods for media content URIs, audio files and the audio focus.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class AudioFocusHelper {

    /**
     * Gets the external content URI for a given mime type
     *
     * @param mimeType the mime type
     * @return the content URI
     */
    @Nullable
    public static Uri getExternalContentUri(@NonNull final MimeType mimeType) {
        // Null for a type that is not image, video or audio, after reporting the assert.
        Uri contentUri = null;
        if (MediaTypeUtils.isImageContentType(mimeType)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MediaTypeUtils.isVideoContentType(mimeType)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (MediaTypeUtils.isAudioContentType(mimeType)) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            UiLog.reportAssertException(new IllegalStateException("Invalid mime type: " + mimeType));
        }
        return contentUri;
    }

    /**
     * Get a new path for audio file
     *
     * @return the new file path
     */
    @NonNull
    public static String createNewAudioFilePath() {
        // Generate unique fileName
        final String fileName = "audio" + UUID.randomUUID().toString() + ".m4a";
        final MimeType mimeType = new MimeType("audio/mpeg");

        final String name = TextUtils.isEmpty(fileName) ?
                System.currentTimeMillis() + ".tmp" : fileName;

        final FileInfo fileInfo = new FileInfo();
        fileInfo.fileName = name;
        fileInfo.mimeType = mimeType.toString();
        fileInfo.purpose = 11;
        fileInfo.flags = 2;
        fileInfo.uiRegistry = true;

        final String filePath = FileLocatorHolder.getInstance().obtainFile(fileInfo);
        // An empty path means the file could not be created; callers must test for "" rather than
        // null.
        if (filePath.isEmpty()) {
            UiLog.warn("MediaUtils", "getNewAudioFilePath", "Failed to create file. fileInfo=" + fileInfo);
            return "";
        }
        final File audioFile = FileLocatorHolder.getInstance().getFile(filePath);
        return audioFile.getPath();
    }

    /**
     * The audio player controls' name for {@link #formatDuration(long, boolean)}.
     */
    public static String formatTime(final long duration, final boolean format) {
        return formatDuration(duration, format);
    }

    /**
     * Formats a duration
     *
     * @param duration the duration
     * @param format   the format
     * @return the formatted duration
     */
    public static String formatDuration(final long duration, final boolean format) {

        // Zero is handled up front: "00:00" with format, "0:00" without.
        if (duration == 0) {
            return format ? "00:00" : "0:00";
        }

        // Milliseconds are truncated to whole seconds. Example: 65 500 ms gives min 1 and sec 5.
        // Minutes are not capped at 59, so 3 600 000 ms gives 60 minutes.
        final int min = (int) (duration / 1000) / 60;
        final int sec = (int) (duration / 1000) % 60;

        final String minStr;

        // With format, minutes under 10 go through padLeft; without it, they are printed as is.
        if (min > 9 || !format) {
            minStr = String.valueOf(min);
        } else {
            minStr = StringFormatter.format(min, "0");
        }

        final String secStr;

        // Seconds under 10 always go through padLeft, whatever the format flag.
        if (sec > 9) {
            secStr = String.valueOf(sec);
        } else {
            secStr = StringFormatter.format(sec, "0");
        }

        return FileNames.join(minStr, ":", secStr);
    }

    public static boolean isShortAudio(final String f) {
        // A duration under 1000 counts as short.
        return AudioAccessor.INSTANCE.getDuration(f) < 1000;
    }

    /**
     * Checks if a given path is a media file (corresponds to the images, video or audio)
     *
     * @param filePath the path
     * @return <code>true</code> if a media file, otherwise <code>false</code>
     */
    public static boolean isMediaFile(@NonNull final String filePath) {
        // The type here comes from parseContentType, not from the extension lookup in
        // MediaHandler.
        final MimeType mimeType = MediaTypeUtils.parseContentType(filePath);

        return MediaTypeUtils.isImageContentType(mimeType)
                || MediaTypeUtils.isVideoContentType(mimeType)
                || MediaTypeUtils.isAudioContentType(mimeType);
    }

    public static void abandonAudioFocus(@NonNull final AudioManager.OnAudioFocusChangeListener listener) {
        final boolean debuggable = WmcApplication.debuggable;
        ((AudioManager) COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(listener);
    }

    /**
     * Request Audio Focus
     *
     * @param focusChangeListener the {@link AudioManager.OnAudioFocusChangeListener}
     * @return <code>true</code> if the focus was granted, otherwise <code>false</code>
     */
    public static boolean requestAudioFocus(@NonNull final AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        final boolean debuggable = WmcApplication.debuggable;
        // Requests transient focus on the music stream. Only an immediate grant returns true.
        return ((AudioManager) COMLibApp.getContext().getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static boolean requestMediaFileAccess(@NonNull final RecoverableSecurityException exception,
                                                 @NonNull final ResultForwardingFragment fragment,
                                                 final int requestCode) {
        try {
            // Launches the user-consent intent carried by the exception; the result comes back to
            // the fragment under requestCode. Any failure returns false.
            fragment.startIntentSenderForResult(
                    exception.getUserAction().getActionIntent().getIntentSender(),
                    requestCode, null, 0, 0, 0, null);
            return true;
        } catch (final Exception e) {
            UiLog.warn("MediaUtils", "requestMediaFileAccess", "Failed to request access: " + e.getMessage());
            return false;
        }
    }

    public static AudioFocusRequest.Builder applyNoPauseWhenDucked(final AudioFocusRequest.Builder builder) {
        // With false, playback is not paused when ducked, so volume lowering is left to the
        // system.
        return builder.setWillPauseWhenDucked(false);
    }
}
