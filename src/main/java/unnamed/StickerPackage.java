/*
 * Sticker package that copies the shared ActionData fields from an existing instance and adds four
 * sticker lists by kind, plus lists of downloaded ids. The getters turn a null list into a fresh
 * empty one. getAllStickers merges the four kinds into one sorted list, and toString appends the
 * count of each kind.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class StickerPackage extends ActionData {
    public List<Sticker> normalStickers;
    public List<Sticker> selfieStickers;
    public List<Sticker> fullscreenStickers;
    public List<Sticker> soundStickers;

    /**
     * A field-by-field copy; the sticker and downloaded lists start as null.
     */
    public StickerPackage(@NonNull ActionData data) {
        id = data.id;
        thumbnail = data.thumbnail;
        title = data.title;
        url = data.url;
        version = data.version;
        price = data.price;
        type = data.type;
        isNew = data.isNew;
        featuredImage = data.featuredImage;
        expirationDate = data.expirationDate;
        description = data.description;
        isMandatoryUpdate = data.isMandatoryUpdate;
        provider = data.provider;
        shareUntilDate = data.shareUntilDate;
        isFullPackage = data.isFullPackage;
        type = data.type;
        icon = data.icon;
    }

    /**
     * The empty list returned for a null field is not stored, so adding to it changes nothing in
     * the package; assign the field instead.
     */
    public List<Sticker> getNormalStickers() {
        return (normalStickers == null) ? new ArrayList<>() : normalStickers;
    }

    public List<Sticker> getSelfieStickers() {
        return (selfieStickers == null) ? new ArrayList<>() : selfieStickers;
    }

    public List<Sticker> getFullscreenStickers() {
        return (fullscreenStickers == null) ? new ArrayList<>() : fullscreenStickers;
    }

    public List<Sticker> getSoundStickers() {
        return (soundStickers == null) ? new ArrayList<>() : soundStickers;
    }

    @NonNull
    public ArrayList<Sticker> getAllStickers() {
        // Always a new list, so callers may change it without touching the package's own lists.
        ArrayList<Sticker> stickers = new ArrayList<>();
        // Kinds are appended in the order normal, selfie, fullscreen, sound before sorting.
        if (normalStickers != null) {
            stickers.addAll(normalStickers);
        }

        if (selfieStickers != null) {
            stickers.addAll(selfieStickers);
        }

        if (fullscreenStickers != null) {
            stickers.addAll(fullscreenStickers);
        }

        if (soundStickers != null) {
            stickers.addAll(soundStickers);
        }
        // The merged list is sorted in place before it is returned, so the kind order above need
        // not survive.
        ListUtils2.sortList(stickers, null);

        return stickers;
    }

    /**
     * Ids of the stickers whose files have been downloaded, by kind. A same-version metadata refresh
     * carries the old package's lists over (StickerManagerImpl), so nothing is downloaded again.
     */
    public List<String> downloadedThumbnails;
    public List<String> downloadedStickers;
    public List<String> downloadedResources;
    public List<String> downloadedSounds;

    /**
     * While the field is null, anything written to the returned list is lost.
     */
    public List<String> getDownloadedThumbnails() {
        // As the sticker list getters: a null field gives a new empty list.
        return (downloadedThumbnails == null) ? new ArrayList<>() : downloadedThumbnails;
    }

    public List<String> getDownloadedStickers() {
        return (downloadedStickers == null) ? new ArrayList<>() : downloadedStickers;
    }

    public List<String> getDownloadedResources() {
        return (downloadedResources == null) ? new ArrayList<>() : downloadedResources;
    }

    public List<String> getDownloadedSounds() {
        return (downloadedSounds == null) ? new ArrayList<>() : downloadedSounds;
    }

    @NonNull
    @Override
    public String toString() {
        // Counts go through the getters, so a null list prints as 0.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append("\nStickers { \n");
        sb.append(" # mNormalStickers = ");
        sb.append(getNormalStickers().size());
        sb.append("\n # mSelfieStickers = ");
        sb.append(getSelfieStickers().size());
        sb.append("\n # mFullscreenStickers = ");
        sb.append(getFullscreenStickers().size());
        sb.append("\n # mSoundStickers = ");
        sb.append(getSoundStickers().size());
        sb.append("\n}");

        return sb.toString();
    }
}
