/*
 * Carries a contact's extra presence details, which are phone numbers, emails and an organization,
 * and moves them across processes as a Parcelable. writeToParcel writes the two typed lists and
 * then the string, and CREATOR reads them back in exactly that order, so the two must change
 * together. Equality compares the lists through PresenceUtils helpers rather than List.equals.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AdditionalPresenceData implements Parcelable {

    public List<PhoneNumber> phoneNumbers;

    public List<Email> emails;

    public String organization;

    /**
     * The public constructor starts with empty lists so entries can be added straight away;
     * organization stays null.
     */
    public AdditionalPresenceData() {
        this.phoneNumbers = new ArrayList<>();
        this.emails = new ArrayList<>();
    }

    /**
     * Leaves every field null; CREATOR uses it and creates the lists itself before reading.
     */
    public AdditionalPresenceData(int i) {
    }

    public static final Parcelable.Creator<AdditionalPresenceData> CREATOR
            = new Parcelable.Creator<AdditionalPresenceData>() {
        @Override
        public AdditionalPresenceData createFromParcel(Parcel parcel) {
            AdditionalPresenceData object = new AdditionalPresenceData(0);
            // The lists must exist before readTypedList, which adds the elements it reads into the
            // list it is given.
            object.phoneNumbers = new ArrayList<>();
            object.emails = new ArrayList<>();

            parcel.readTypedList(object.phoneNumbers, PhoneNumber.CREATOR);
            parcel.readTypedList(object.emails, Email.CREATOR);

            object.organization = parcel.readString();

            return object;
        }

        @Override
        public AdditionalPresenceData[] newArray(int size) {
            return new AdditionalPresenceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AdditionalPresenceData.class != o.getClass()) {
            return false;
        }

        AdditionalPresenceData that = (AdditionalPresenceData) o;

        // Both lists are cast to ArrayList, so equals only works while the lists are ArrayList
        // instances, as the constructor and CREATOR create them.
        if (!PresenceUtils.isSameContactList((ArrayList) phoneNumbers,
                (ArrayList) that.phoneNumbers)) {
            return false;
        } else if (!PresenceUtils.isSameEntryList((ArrayList) emails,
                (ArrayList) that.emails)) {
            return false;
        }
        return Objects.equals(organization, that.organization);
    }

    @Override
    public int hashCode() {
        int result = phoneNumbers != null ? phoneNumbers.hashCode() : 0;
        result = 31 * result + (emails != null ? emails.hashCode() : 0);
        result = 31 * result + (organization != null ? organization.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "AdditionalPresenceData{" +
                "mPhoneNumbers=" + phoneNumbers +
                ", mEmails=" + emails +
                ", mOrganization='" + organization + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(phoneNumbers);
        dest.writeTypedList(emails);
        dest.writeString(organization);
    }
}
