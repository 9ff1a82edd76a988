package unnamed;

import androidx.annotation.NonNull;

/**
 * The media of one chatbot card: the url its file is downloaded from.
 */
public final class CardMedia {

    @NonNull
    private final String mediaUrl;

    public CardMedia(@NonNull String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @NonNull
    public String getMediaUrl() {
        return mediaUrl;
    }
}
