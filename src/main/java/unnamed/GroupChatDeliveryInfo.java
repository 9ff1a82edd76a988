/*
 * Parcelable holder for one group chat delivery record: a URI, a date, an integer state, delivery
 * flag bits and the group chat type. writeToParcel and the CREATOR write and read the same five
 * values in the same order, so the object can be passed through a Parcel and rebuilt on the other
 * side. The four-argument constructor sets everything except the date, which stays null until it
 * is assigned directly.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.URI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public final class GroupChatDeliveryInfo implements Parcelable {
    public static final Parcelable.Creator<GroupChatDeliveryInfo> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            // Starts from an empty instance and assigns the fields in exactly the order
            // writeToParcel wrote them; reordering either side corrupts every field after the
            // change.
            GroupChatDeliveryInfo groupChatDeliveryInfo = new GroupChatDeliveryInfo(0);
            groupChatDeliveryInfo.uri = (URI) parcel.readSerializable();
            groupChatDeliveryInfo.date = (Date) parcel.readSerializable();
            groupChatDeliveryInfo.state = parcel.readInt();
            groupChatDeliveryInfo.deliveryFlags = parcel.readInt();
            groupChatDeliveryInfo.groupChatType = (GroupChatInfo.GroupChatType) parcel.readSerializable();
            return groupChatDeliveryInfo;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new GroupChatDeliveryInfo[i];
        }
    };
    public Date date;
    public int deliveryFlags;
    public GroupChatInfo.GroupChatType groupChatType;
    public URI uri;
    public int state;

    /**
     * Source-retention marker for state values; it is discarded at compile time and checks nothing
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeliveryState {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    @NonNull
    public final String toString() {
        return "GroupChatDeliveryInfo{mURI=" + this.uri + ", mDate=" + this.date + ", mState=" + this.state + ", mGroupChatType=" + this.groupChatType + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this.uri);
        parcel.writeSerializable(this.date);
        parcel.writeInt(this.state);
        parcel.writeInt(this.deliveryFlags);
        parcel.writeSerializable(this.groupChatType);
    }

    public GroupChatDeliveryInfo() {
    }

    public GroupChatDeliveryInfo(int unused) {
    }

    public GroupChatDeliveryInfo(@NonNull URI uri, int state, int deliveryFlags, @NonNull GroupChatInfo.GroupChatType groupChatType) {
        this.uri = uri;
        this.state = state;
        this.deliveryFlags = deliveryFlags;
        this.groupChatType = groupChatType;
    }
}
