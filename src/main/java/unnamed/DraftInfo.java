package unnamed;

import androidx.annotation.Nullable;

import com.dortatra.wcl.MediaType;

/**
 * Unsent draft of a conversation in the chat list: its text and the media type stored with it;
 * both are null without a draft.
 */
public final class DraftInfo {

    @Nullable
    public final String draft;

    @Nullable
    public final MediaType mediaType;

    public DraftInfo(@Nullable String draft, @Nullable MediaType mediaType) {
        this.draft = draft;
        this.mediaType = mediaType;
    }
}
