/*
 * A Parcelable holding a list of ScalableElement items and two PixelSize layouts. writeToParcel
 * writes the list, then the primary layout, then the secondary, and CREATOR reads them back in
 * that same order, so a new field must go at the same position on both sides.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShareTargets implements Parcelable {

    public ArrayList<ScalableElement> items = null;
	public PixelSize primaryLayout = null;
	public PixelSize secondaryLayout = null;

	public ShareTargets() {
		this.items = new ArrayList<>();
	}

    /**
     * Leaves items null; CREATOR uses this constructor and then fills every field from the parcel.
     */
    public ShareTargets(int i) {}

    public static final Parcelable.Creator<ShareTargets> CREATOR = new Parcelable.Creator<ShareTargets>() {

        @Override
        public ShareTargets createFromParcel(Parcel in) {
            ShareTargets share = new ShareTargets(0);
            share.items = null;
            share.primaryLayout = null;
            share.secondaryLayout = null;
            share.items = new ArrayList<>();
            in.readList(share.items, ScalableElement.class.getClassLoader());
            share.primaryLayout = in.readParcelable(PixelSize.class.getClassLoader());
            share.secondaryLayout = in.readParcelable(PixelSize.class.getClassLoader());
            return share;
        }

        @Override
        public ShareTargets[] newArray(int size) {
            return new ShareTargets[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(items);
        // A null layout is replaced in this object by a 0x0 PixelSize before writing, so the
        // reader always gets a layout and the field here stays non-null afterwards.
        if (primaryLayout == null)
            primaryLayout = new PixelSize(0, 0);
        out.writeParcelable(primaryLayout, flags);
        if (secondaryLayout == null)
            secondaryLayout = new PixelSize(0, 0);
        out.writeParcelable(secondaryLayout, flags);
    }
}
