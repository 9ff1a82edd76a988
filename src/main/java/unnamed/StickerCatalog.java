package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The list of stickers, grouped by kind.
 */
public final class StickerCatalog
{

    @SerializedKey("stickers")
    private StickerSets stickers;

    public final StickerSets getStickers()
    {
        return stickers;
    }

    /**
     * Each list can be null when its key is missing in the data.
     */
    public static class StickerSets
    {

        @SerializedKey("normal")
        private List<Sticker> normal;

        @SerializedKey("selfie")
        private List<Sticker> selfie;

        @SerializedKey("full")
        private List<Sticker> full;

        @SerializedKey("sound")
        private List<Sticker> sound;

        /**
         * Returns the {@link #full} list.
         */
        @Nullable public final List<Sticker> getFull() {
            return this.full;
        }

        /**
         * Returns the {@link #normal} list.
         */
        @Nullable public final List<Sticker> getNormal() {
            return this.normal;
        }

        /**
         * Returns the {@link #selfie} list.
         */
        @Nullable public final List<Sticker> getSelfie() {
            return this.selfie;
        }

        /**
         * Returns the {@link #sound} list.
         */
        @Nullable public final List<Sticker> getSound() {
            return this.sound;
        }
    }

    /**
     * Represents a single sticker within a {@link StickerSets} group.
     */
    public static class Sticker
    {

        @SerializedKey("type")
        private String type;

        @SerializedKey("contentType")
        private String contentType;

        @SerializedKey("preview")
        private String preview;

        @SerializedKey("name")
        private String name;

        @SerializedKey("order")
        private Integer order;

        @SerializedKey("v0")
        private String version;

        /**
         * Returns the {@link #contentType}.
         */
        @Nullable public final String getContentType() {
            return this.contentType;
        }

        /**
         * Returns the {@link #name} value.
         */
        @NonNull public final String getName() {
            return this.name;
        }

        /**
         * Returns the {@link #order} value.
         */
        @Nullable public final Integer getOrder() {
            return this.order;
        }

        /**
         * Returns the {@link #preview} value.
         */
        @Nullable public final String getPreview() {
            return this.preview;
        }

        /**
         * Returns the {@link #version} value.
         */
        @NonNull public final String getVersion() {
            return this.version;
        }
    }
}
