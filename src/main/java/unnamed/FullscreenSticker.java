package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class used to represent a fullscreen sticker: an image plus the fullscreen animation that
 * plays when one of its charsets is sent.
 */
public final class FullscreenSticker extends Sticker {

    public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            // Same order as writeToParcel: base class fields, image path, fullscreen path,
            // charsets.
            final FullscreenSticker fullscreenSticker = new FullscreenSticker(source);
            fullscreenSticker.v0Path = source.readString();
            fullscreenSticker.fullScreenUrl = source.readString();
            fullscreenSticker.charsets = new ArrayList<>();
            source.readList(fullscreenSticker.charsets, Integer.class.getClassLoader());
            return fullscreenSticker;
        }

        @Override
        public Object[] newArray(int size) {
            return new FullscreenSticker[size];
        }
    };

    /** Path of the sticker image shown in the chat. */
    public String v0Path;
    /** Path of the fullscreen animation. */
    public String fullScreenUrl;
    /** Charsets (emoji positions) that trigger the sticker. */
    public List<Integer> charsets = new ArrayList<>();

    public FullscreenSticker(String packageId, String id, FileStorePath thumbUrl,
                             FileStorePath fullSizeUrl, int type,
                             String contentType, Integer sortKey) {
        super(packageId, id, thumbUrl, fullSizeUrl, type, contentType, sortKey);
    }

    public FullscreenSticker(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return "FullscreenSticker{" + "mV0Path='" + v0Path + '\''
                + ", mFullScreenUrl='" + fullScreenUrl + '\''
                + ", mCharsets=" + charsets + '}';
    }

    /**
     * The two paths and the charsets are appended after the base fields, in the order CREATOR
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(v0Path);
        dest.writeString(fullScreenUrl);
        dest.writeList(charsets);
    }
}
