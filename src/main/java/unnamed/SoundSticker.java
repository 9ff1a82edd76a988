/*
 * Sticker that also carries an image file path and an audio file path. The base class reads and
 * writes the shared sticker fields, and this class appends the two paths after them, image first
 * and then audio. CREATOR reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * Model class uses to represent sound sticker
 */
public final class SoundSticker extends Sticker {

    /**
     * The parcel constructor consumes the base sticker fields first, so the two reads that follow
     * land on the paths that writeToParcel appends.
     */
    public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            final SoundSticker soundSticker = new SoundSticker(source);
            // The image path is read before the audio path to match the write order; swapping
            // either side would exchange the values.
            soundSticker.imageFilePath = source.readString();
            soundSticker.audioFilePath = source.readString();
            return soundSticker;
        }

        @Override
        public Object[] newArray(int size) {
            // Typed as SoundSticker so arrays built from parcels hold this subclass.
            return new SoundSticker[size];
        }
    };

    public String imageFilePath;
    public String audioFilePath;

    public SoundSticker(String version, String packageId, FileStorePath activeThumbnailPath,
                        FileStorePath inactiveThumbnailPath, int creationTimestamp,
                        String name, Integer stickerCount) {
        // Both paths stay null until assigned after construction.
        super(version, packageId, activeThumbnailPath, inactiveThumbnailPath, creationTimestamp, name, stickerCount);
    }

    public SoundSticker(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        // Prints only the two paths, not the base sticker fields.
        StringBuilder sb = new StringBuilder();
        sb.append("SoundSticker{");
        sb.append("mImageFilePath='").append(imageFilePath).append('\'');
        sb.append(", mAudioFilePath='").append(audioFilePath).append('\'');
        sb.append('}');
        return sb.toString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base data must be written first, because CREATOR reads the base fields before the
        // paths.
        super.writeToParcel(dest, flags);
        dest.writeString(imageFilePath);
        dest.writeString(audioFilePath);
    }
}
