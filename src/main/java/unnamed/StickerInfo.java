package unnamed;

import androidx.annotation.Nullable;

import com.dortatra.wcl.URI;

/**
 * Plain data holder for a store sticker as the store lists show it: its texts and images, its
 * order, whether it is free, restricted, purchased or selected, and the account it is offered
 * to. StoreItemsUtils checks its access and compares two of them.
 */
public final class StickerInfo {
    @Nullable
    public String id;
    @Nullable
    public String name;
    @Nullable
    public String description;
    @Nullable
    public String thumbnailUrl;
    @Nullable
    public String previewUrl;
    public int sortOrder;
    public boolean free;
    /**
     * Only authorized (or operator) accounts may use a restricted sticker.
     */
    public boolean restricted;
    public boolean purchased;
    public boolean selected;
    /**
     * The account the sticker is offered to; null when none is known.
     */
    @Nullable
    public URI uri;
}
