package unnamed;

import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Width and height, in pixels, that an avatar is loaded and drawn at.
 */
public final class AvatarSize implements Parcelable {

    /**
     * The size of the large icon of a notification.
     */
    @NonNull
    public static final AvatarSize NOTIFICATION = new AvatarSize(
            Resources.getSystem().getDimensionPixelSize(android.R.dimen.notification_large_icon_width),
            Resources.getSystem().getDimensionPixelSize(android.R.dimen.notification_large_icon_height));

    public int width;
    public int height;

    public AvatarSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A square size.
     */
    public AvatarSize(int size) {
        this(size, size);
    }

    /**
     * The avatar's area, from (0, 0).
     */
    @NonNull
    public RectF toRectF() {
        return new RectF(0, 0, width, height);
    }

    /**
     * Whether the size was given; a request for an image view without a size starts at 0x0 and
     * takes the view's size once it is laid out.
     */
    public boolean isFixed() {
        return width > 0 && height > 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AvatarSize && ((AvatarSize) other).width == width && ((AvatarSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<AvatarSize> CREATOR = new Creator<AvatarSize>() {
        @Override
        public AvatarSize createFromParcel(Parcel source) {
            return new AvatarSize(source.readInt(), source.readInt());
        }

        @Override
        public AvatarSize[] newArray(int size) {
            return new AvatarSize[size];
        }
    };
}
