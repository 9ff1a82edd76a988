/*
 * Parcelable settings for an app guide, filled in through the nested builder and copied field by
 * field into an AppGuide. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order with matching write and read calls, because a Parcel stores no field names;
 * adding or reordering a field means changing both. The label list and the three int arrays start
 * with defaults so that the Parcel constructor can read into them in place.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.List;

public final class AppGuide implements Parcelable {
    /**
     * Creator the framework uses to rebuild AppGuide instances from a Parcel; newArray only
     * allocates the typed array.
     */
    public static final Parcelable.Creator<AppGuide> CREATOR = new Parcelable.Creator() {

        public final Object createFromParcel(Parcel parcel) {
            return new AppGuide(parcel);
        }

        public final Object[] newArray(int i) {
            return new AppGuide[i];
        }
    };
    public final ArrayList<Integer> extras;
    @IdRes
    public final int anchorId;
    public final int elevation;
    public final AppGuidePosition iconType;
    public final AppGuideImageLayout shape;
    public final float textSize;
    /**
     * The Parcel constructor appends entries to this default list instead of assigning a new one.
     */
    public List<String> labels = new ArrayList();
    public final int iconSize;
    public final int gravity;
    public final CharSequence title;
    public final AppGuideType styleType;
    /**
     * These four-element defaults are the arrays the Parcel constructor fills with readIntArray,
     * which requires the written array to have the same length, so a builder array of any other
     * length written here cannot be read back.
     */
    public int[] iconMargin = {0, 0, 0, 0};
    public int[] iconPadding = {0, 0, 0, 0};
    public int[] textPadding = {0, 0, 0, 0};
    public final int maxLines;

    /**
     * What each field carries for an app guide (UiTaskRunnable2 fills it, GuideDismissListener
     * draws it): labels the preference keys that mark the guide as shown, iconPadding the overlay
     * margins, shape the image layout, iconType the position, iconSize the width, iconMargin the
     * arrow image margins, gravity the arrow drawable, elevation the arrow gravity, maxLines the
     * text gravity, extras extra layouts, anchorId the close button id, styleType the guide type.
     */
    public static final class ToolbarOptionsBuilder {
        @IdRes
        public int anchorId = 0;
        public int elevation = -1;
        public final ArrayList<Integer> extras = new ArrayList<>();
        public int gravity;
        public AppGuidePosition iconType;
        public int[] iconMargin = {0, 0, 0, 0};
        public int iconSize = -1;
        public int[] iconPadding = {0, 0, 0, 0};
        public List<String> labels = new ArrayList();
        public int maxLines = -1;
        public AppGuideImageLayout shape;
        public int[] textPadding = {0, 0, 0, 0};
        public float textSize = -1.0f;
        public AppGuideType styleType;
        public CharSequence title;
    }

    /**
     * References are copied, not contents: the builder's lists and arrays are shared with the new
     * AppGuide, so changing them through the builder afterwards also changes this guide.
     */
    public AppGuide(ToolbarOptionsBuilder toolbarOptionsBuilder) {
        this.labels = toolbarOptionsBuilder.labels;
        this.iconType = toolbarOptionsBuilder.iconType;
        this.iconPadding = toolbarOptionsBuilder.iconPadding;
        this.shape = toolbarOptionsBuilder.shape;
        this.iconSize = toolbarOptionsBuilder.iconSize;
        this.iconMargin = toolbarOptionsBuilder.iconMargin;
        this.gravity = toolbarOptionsBuilder.gravity;
        this.elevation = toolbarOptionsBuilder.elevation;
        this.textPadding = toolbarOptionsBuilder.textPadding;
        this.title = toolbarOptionsBuilder.title;
        this.maxLines = toolbarOptionsBuilder.maxLines;
        this.textSize = toolbarOptionsBuilder.textSize;
        this.styleType = toolbarOptionsBuilder.styleType;
        this.extras = toolbarOptionsBuilder.extras;
        this.anchorId = toolbarOptionsBuilder.anchorId;
    }

    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(this.labels);
        parcel.writeSerializable(this.iconType);
        parcel.writeIntArray(this.iconPadding);
        parcel.writeSerializable(this.shape);
        parcel.writeInt(this.iconSize);
        parcel.writeIntArray(this.iconMargin);
        parcel.writeInt(this.gravity);
        parcel.writeInt(this.elevation);
        parcel.writeIntArray(this.textPadding);
        // TextUtils.writeToParcel keeps supported spans of the title, and CHAR_SEQUENCE_CREATOR
        // reads them back on the other side.
        TextUtils.writeToParcel(this.title, parcel, i);
        parcel.writeInt(this.maxLines);
        parcel.writeFloat(this.textSize);
        parcel.writeSerializable(this.styleType);
        parcel.writeList(this.extras);
        parcel.writeInt(this.anchorId);
    }

    public AppGuide(Parcel parcel) {
        // Labels are appended to the empty list created at the field declaration.
        parcel.readList(this.labels, String.class.getClassLoader());
        this.iconType = (AppGuidePosition) parcel.readSerializable();
        parcel.readIntArray(this.iconPadding);
        this.shape = (AppGuideImageLayout) parcel.readSerializable();
        this.iconSize = parcel.readInt();
        parcel.readIntArray(this.iconMargin);
        this.gravity = parcel.readInt();
        this.elevation = parcel.readInt();
        parcel.readIntArray(this.textPadding);
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.maxLines = parcel.readInt();
        this.textSize = parcel.readFloat();
        this.styleType = (AppGuideType) parcel.readSerializable();
        // extras is final with no initializer, so the list must be created here before readList
        // can fill it.
        this.extras = new ArrayList<>();
        parcel.readList(this.extras, Integer.class.getClassLoader());
        this.anchorId = parcel.readInt();
    }
}
