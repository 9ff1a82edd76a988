/*
 * Parcelable row model holding generic text, flag and count fields plus a set of device fields.
 * Only eleven fields cross a parcel: seven strings, three booleans and one int. The device fields
 * from id onward are not written, so an item rebuilt from a parcel has them null, false or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class DeviceItem implements Parcelable
{
    public String key;

    public String label;

    public String value;

    public String detail;

    public String summary;

    public String extra;

    public String tag;

    public boolean enabled;
    public boolean visible;

    public int count;

    public boolean pinned;

    /**
     * The device fields, filled by DeviceItemFactory from a DeviceEntry and shown by DeviceListAdapter.
     */
    public String id;
    public String name;
    public String displayName;
    public String vendorModel;
    public String lastLogin;
    public String lastConfiguration;
    public String type;
    public int status;
    public boolean isPhone;
    public boolean isThisDevice;
    public boolean isPrimary;
    public boolean inProgress;

    @Override
    public final int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags)
    {
        // The write order must match createFromParcel exactly. Unlike the declaration order, extra
        // comes before summary and tag comes after count.
        dest.writeString(key);
        dest.writeString(label);
        dest.writeString(value);
        dest.writeString(detail);
        dest.writeString(extra);
        dest.writeString(summary);
        // Booleans go through the FragmentUtils helper, so readBooleanCompat must read them back
        // at the same positions.
        FragmentUtils.writeBooleanCompat(dest, this.enabled);
        FragmentUtils.writeBooleanCompat(dest, visible);
        dest.writeInt(count);
        dest.writeString(tag);
        FragmentUtils.writeBooleanCompat(dest, pinned);
    }

    public static final Creator<DeviceItem> CREATOR =
            new Creator<DeviceItem>() {
                @Override
                public final DeviceItem createFromParcel(Parcel source)
                {
                    // The item starts fresh, so any field not read below keeps its default value.
                    DeviceItem deviceItem = new DeviceItem();
                    deviceItem.key = source.readString();
                    deviceItem.label = source.readString();
                    deviceItem.value = source.readString();
                    deviceItem.detail = source.readString();
                    deviceItem.extra = source.readString();
                    deviceItem.summary = source.readString();
                    deviceItem.enabled = FragmentUtils.readBooleanCompat(source);
                    deviceItem.visible = FragmentUtils.readBooleanCompat(source);
                    deviceItem.count = source.readInt();
                    deviceItem.tag = source.readString();
                    deviceItem.pinned = FragmentUtils.readBooleanCompat(source);
                    return deviceItem;
                }

                @Override
                public final DeviceItem[] newArray(int size) {
                    // Supplies typed arrays for parcelled items; every slot starts null.
                    return new DeviceItem[size];
                }
            };
}
