/*
 * Media size choices, each with a width, a quality and the matching file-store view; -1 marks a
 * value that is not set.
 */
package unnamed;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

public enum MediaSize {
    SMALL(320, 50, FileStorePath.View.RESIZED_SMALL),
    MEDIUM(640, 65, FileStorePath.View.RESIZED_MEDIUM),
    LARGE(1280, 75, FileStorePath.View.RESIZED_LARGE),
    ORIGINAL(-1, 100, FileStorePath.View.ORIGINAL),
    ALWAYS_ASK(-1, -1, null);


    public final int width;
    public final int quality;
    public final FileStorePath.View view;

    MediaSize(int width, int quality, FileStorePath.View view) {
        this.width = width;
        this.quality = quality;
        this.view = view;
    }

    /**
     * Returns the first constant with the same view; a null or unmatched view gives ALWAYS_ASK,
     * whose own view is null.
     */
    public static MediaSize fromView(FileStorePath.View view) {
        MediaSize mediaSize = ALWAYS_ASK;
        for (MediaSize size : values()) {
            if (size.view != view) {
                continue;
            }
            return size;
        }
        return mediaSize;
    }
}
