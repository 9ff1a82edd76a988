/*
 * Parcelable description of one onboarding page: its id, the resource ids of its title, details,
 * icon and image, display flags, a list of parcelable items and the id of the next page. The
 * no-arg, resource and default-SMS-app constructors build fresh pages, the copy constructor copies
 * another page, and writeToParcel with the Parcel constructor moves a page between processes. The
 * write and read sequences must handle the same fields in the same order and types. A new field
 * must be added to both at the same position, and to the copy constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedList;

public final class OnboardingPageData implements Parcelable {
    /**
     * Required by Parcelable; rebuilds each page through the Parcel constructor.
     */
    public static final Parcelable.Creator<OnboardingPageData> CREATOR = new Parcelable.Creator<OnboardingPageData>() {
        @Override // android.os.Parcelable.Creator
        public final OnboardingPageData createFromParcel(Parcel parcel) {
            return new OnboardingPageData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final OnboardingPageData[] newArray(int i) {
            return new OnboardingPageData[i];
        }
    };
    public boolean completed;

    @AnyRes
    public int iconRes;

    @AnyRes
    public int imageRes;
    /**
     * A LinkedList from the fresh constructors, an ArrayList from the copy constructor, and the
     * ArrayList made by createTypedArrayList when read from a parcel.
     */
    public final AbstractList<ParcelableItem> items;
    public boolean skippable;
    public float alpha;
    public String pageId;
    public int titleRes;
    public int detailsRes;
    /**
     * Empty array by default; the int[] and copy constructors store the given array itself, so the
     * two pages share it.
     */
    public final int[] extras;
    public boolean enabled;
    public boolean visible;
    public boolean dismissible;
    public boolean showProgress;
    public boolean showHeader;
    public float scale;
    public boolean highlighted;
    public boolean locked;
    public String nextPageId;
    // Read by the page filters and the page fragment; the config parser sets none of them yet.
    public boolean showOnUpdate;
    public boolean oobeOnly;
    public boolean showBackground;

    /**
     * Fields not set here keep Java defaults: false for flags, 0 for ids and floats, null for
     * nextPageId.
     */
    public OnboardingPageData() {
        this.pageId = "";
        this.skippable = false;
        this.titleRes = 0;
        this.detailsRes = 0;
        this.extras = new int[0];
        this.showProgress = true;
        this.showHeader = true;
        this.items = new LinkedList<>();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    /**
     * Each item is rebuilt through ParcelableItem's copy constructor, so edits to the copy's items
     * do not reach the source page.
     */
    public OnboardingPageData(@NonNull OnboardingPageData onboardingPageData) {
        this.pageId = onboardingPageData.pageId;
        this.skippable = onboardingPageData.skippable;
        this.titleRes = onboardingPageData.titleRes;
        this.detailsRes = onboardingPageData.detailsRes;
        this.iconRes = onboardingPageData.iconRes;
        this.imageRes = onboardingPageData.imageRes;
        this.extras = onboardingPageData.extras;
        this.alpha = onboardingPageData.alpha;
        this.scale = onboardingPageData.scale;
        this.nextPageId = onboardingPageData.nextPageId;
        this.visible = onboardingPageData.visible;
        this.enabled = onboardingPageData.enabled;
        this.dismissible = onboardingPageData.dismissible;
        this.showProgress = onboardingPageData.showProgress;
        this.showHeader = onboardingPageData.showHeader;
        this.highlighted = onboardingPageData.highlighted;
        this.locked = onboardingPageData.locked;
        this.completed = onboardingPageData.completed;
        this.showOnUpdate = onboardingPageData.showOnUpdate;
        this.oobeOnly = onboardingPageData.oobeOnly;
        this.showBackground = onboardingPageData.showBackground;
        this.items = new ArrayList<>();
        for (ParcelableItem parcelableItem : onboardingPageData.items) {
            this.items.add(new ParcelableItem(parcelableItem));
        }
    }

    /**
     * Builds a page already marked completed from an id and resource ids. imageRes, the other
     * flags and extras (empty) keep their defaults.
     */
    public OnboardingPageData(String str, int i, int i2, @AnyRes int i3) {
        this.pageId = str;
        this.titleRes = i;
        this.detailsRes = i2;
        this.extras = new int[0];
        this.iconRes = i3;
        this.completed = true;
        this.skippable = false;
        this.showProgress = true;
        this.showHeader = true;
        this.items = new LinkedList<>();
    }

    /**
     * Fixed default-SMS-app page with preset id, title and details; it starts not completed and
     * carries the caller's array as extras.
     */
    public OnboardingPageData(int[] iArr, @AnyRes int i) {
        this.pageId = "DEFAULT_SMS_APP_ON_BOARDING_PAGE_ID";
        this.titleRes = R.string.wizard_title_default_sms_app;
        this.detailsRes = R.string.wizard_details_default_sms_app;
        this.extras = iArr;
        this.iconRes = i;
        this.completed = false;
        this.skippable = false;
        this.showProgress = true;
        this.showHeader = true;
        this.items = new LinkedList<>();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.pageId);
        // Each boolean written with the compat helper must be read back with readBooleanCompat, or
        // the layout of every later field shifts.
        FragmentUtils.writeBooleanCompat(parcel, this.skippable);
        parcel.writeInt(this.titleRes);
        parcel.writeInt(this.detailsRes);
        parcel.writeInt(this.iconRes);
        parcel.writeInt(this.imageRes);
        // A null array is written as length -1, which createIntArray reads back as null.
        parcel.writeIntArray(this.extras);
        parcel.writeFloat(this.alpha);
        parcel.writeFloat(this.scale);
        parcel.writeString(this.nextPageId);
        FragmentUtils.writeBooleanCompat(parcel, this.visible);
        FragmentUtils.writeBooleanCompat(parcel, this.enabled);
        FragmentUtils.writeBooleanCompat(parcel, this.dismissible);
        FragmentUtils.writeBooleanCompat(parcel, this.showProgress);
        FragmentUtils.writeBooleanCompat(parcel, this.showHeader);
        FragmentUtils.writeBooleanCompat(parcel, this.highlighted);
        FragmentUtils.writeBooleanCompat(parcel, this.locked);
        FragmentUtils.writeBooleanCompat(parcel, this.completed);
        FragmentUtils.writeBooleanCompat(parcel, this.showOnUpdate);
        FragmentUtils.writeBooleanCompat(parcel, this.oobeOnly);
        FragmentUtils.writeBooleanCompat(parcel, this.showBackground);
        // Written as a typed list so the reader can rebuild each item with ParcelableItem.CREATOR.
        parcel.writeTypedList(this.items);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a change in order or type gives
     * every later field the wrong value.
     */
    public OnboardingPageData(Parcel parcel) {
        this.pageId = parcel.readString();
        this.skippable = FragmentUtils.readBooleanCompat(parcel);
        this.titleRes = parcel.readInt();
        this.detailsRes = parcel.readInt();
        this.iconRes = parcel.readInt();
        this.imageRes = parcel.readInt();
        // May be null if the written array was null, unlike the empty default of the other
        // constructors.
        this.extras = parcel.createIntArray();
        this.alpha = parcel.readFloat();
        this.scale = parcel.readFloat();
        this.nextPageId = parcel.readString();
        this.visible = FragmentUtils.readBooleanCompat(parcel);
        this.enabled = FragmentUtils.readBooleanCompat(parcel);
        this.dismissible = FragmentUtils.readBooleanCompat(parcel);
        this.showProgress = FragmentUtils.readBooleanCompat(parcel);
        this.showHeader = FragmentUtils.readBooleanCompat(parcel);
        this.highlighted = FragmentUtils.readBooleanCompat(parcel);
        this.locked = FragmentUtils.readBooleanCompat(parcel);
        this.completed = FragmentUtils.readBooleanCompat(parcel);
        this.showOnUpdate = FragmentUtils.readBooleanCompat(parcel);
        this.oobeOnly = FragmentUtils.readBooleanCompat(parcel);
        this.showBackground = FragmentUtils.readBooleanCompat(parcel);
        this.items = parcel.createTypedArrayList(ParcelableItem.CREATOR);
    }
}
