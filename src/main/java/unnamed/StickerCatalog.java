package unnamed;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The list of stickers, grouped by kind.
 */
public final class StickerCatalog
{

    @SerializedName("stickers")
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

        @SerializedName("normal")
        private List<Sticker> normal;

        @SerializedName("selfie")
        private List<Sticker> selfie;

        @SerializedName("full")
        private List<Sticker> full;

        @SerializedName("sound")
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

        @SerializedName("type")
        private String type;

        @SerializedName("contentType")
        private String contentType;

        @SerializedName("preview")
        private String preview;

        @SerializedName("name")
        private String name;

        @SerializedName("order")
        private Integer order;

        @SerializedName("v0")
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
