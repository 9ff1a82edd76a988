/*
 * One welcome-wizard page: an ID, four int values for title, text, image and background, a
 * fragment name and a mandatory flag. The page travels through a Parcel, and writeToParcel and
 * CREATOR must keep the same field order: string, four ints, string, boolean. If the order differs
 * on one side, values land in the wrong fields on restore.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class WelcomeWizardPageData implements Parcelable {
    public static final Parcelable.Creator<WelcomeWizardPageData> CREATOR = new Parcelable.Creator<WelcomeWizardPageData>() {
        @Override
        public final WelcomeWizardPageData createFromParcel(Parcel parcel) {
            WelcomeWizardPageData welcomeWizardPageData = new WelcomeWizardPageData(0);
            welcomeWizardPageData.mTitle = 0;
            welcomeWizardPageData.mText = 0;
            welcomeWizardPageData.mImage = 0;
            welcomeWizardPageData.mBackground = 0;
            // Each field is read in exactly the order writeToParcel writes it.
            welcomeWizardPageData.mId = parcel.readString();
            welcomeWizardPageData.mTitle = parcel.readInt();
            welcomeWizardPageData.mText = parcel.readInt();
            welcomeWizardPageData.mImage = parcel.readInt();
            welcomeWizardPageData.mBackground = parcel.readInt();
            welcomeWizardPageData.mFragment = parcel.readString();
            // The boolean is read through the same FragmentUtils helper that writes it, so the
            // encoding matches on both sides.
            welcomeWizardPageData.mIsMandatory = FragmentUtils.readBooleanCompat(parcel);
            return welcomeWizardPageData;
        }

        @Override
        public final WelcomeWizardPageData[] newArray(int i) {
            return new WelcomeWizardPageData[i];
        }
    };
    public String mFragment;
    public String mId;
    public boolean mIsMandatory;
    /**
     * The int fields are 0 until they are set or read from a Parcel.
     */
    public int mBackground = 0;
    public int mImage = 0;
    public int mText = 0;
    public int mTitle = 0;

    /**
     * Leaves the ints at 0, the strings null and mIsMandatory false, for the caller to fill in.
     */
    public WelcomeWizardPageData() {
    }

    // Used by CREATOR, which fills in every field from the parcel
    public WelcomeWizardPageData(int i) {
    }

    @Override
    public final int describeContents() {
        // The page data holds no file descriptors.
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WelcomeWizardPageData{");
        sb.append("mId=");
        sb.append(this.mId);
        sb.append("mTitle=");
        sb.append(this.mTitle);
        sb.append(", mText=");
        sb.append(this.mText);
        sb.append(", mImage=");
        sb.append(this.mImage);
        sb.append(", mBackground=");
        sb.append(this.mBackground);
        sb.append(", mFragment='");
        sb.append(this.mFragment);
        sb.append('\'');
        sb.append(", mIsMandatory=");
        sb.append(this.mIsMandatory);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // For example, mId "a", ints 1 to 4, fragment "F" and mandatory true are written as
        // "a",1,2,3,4,"F",true, and CREATOR reads them back into the same fields.
        parcel.writeString(this.mId);
        parcel.writeInt(this.mTitle);
        parcel.writeInt(this.mText);
        parcel.writeInt(this.mImage);
        parcel.writeInt(this.mBackground);
        parcel.writeString(this.mFragment);
        FragmentUtils.writeBooleanCompat(parcel, this.mIsMandatory);
    }
}
