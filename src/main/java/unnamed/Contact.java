/*
 * Models one address-book contact for the contact lists: its identity (id, lookup key), names in
 * display, alternative and sort-key forms, phonetic and structured name parts, and its contact
 * points. Every constructor runs updateDisplayNames, which fills a missing name from the first
 * number or email, clamps the sort keys, and sets startsWithLetter and the collation key that
 * isSortable and getCollationKey expose. writeToParcel and the Parcel constructor must keep the
 * same field order; addresses, tandemIds, jobTitle and the structured name parts are not parcelled
 * and come back empty. Equality and hashing look only at id, numbers and emails.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.util.JavaUtils;

import java.text.CollationKey;
import java.util.ArrayList;
import java.util.List;

public class Contact implements Parcelable, ListItem {

    /**
     * An empty marker with no target or retention given, placed on the int that holds a
     * display-name source code.
     */
    public @interface DisplayNameSource {}

    /**
     * Shared by all instances: each no-argument construction advances it, and the new value
     * becomes that contact's temporary id.
     */
    public static long sIdCounter = Long.MIN_VALUE;

    /**
     * Either a caller-supplied id or, from the no-argument constructor, a temporary one below
     * Integer.MIN_VALUE; equals and hashCode both rely on it.
     */
    public long id;

    public String lookupKey;

    public String displayName;

    public String alternativeDisplayName;

    public String sortKeyDisplayName;

    public String sortKeyAlternativeDisplayName;

    public String phoneticName = "";

    /**
     * updateDisplayNames overwrites this with 3 when the name comes from a phone number and with 6
     * when it comes from an email; the Parcel constructor reads it after that call, so the
     * parcelled value wins there.
     */
    @DisplayNameSource
    public int displayNameSource = 0;

    public String phoneticGivenName = "";
    public String phoneticMiddleName = "";
    public String phoneticFamilyName = "";
    public String phoneticSuffix = "";
    public String phoneticAlternative = "";

    /**
     * Public and replaceable, so it may be null; the count and add methods check for that, while
     * clone and writeToParcel need it non-null.
     */
    public List<PhoneNumber> phoneNumbers = new ArrayList<>();

    public List<Email> emailAddresses = new ArrayList<>();

    /** The postal addresses offered when picking contact points (flag 8 of the picker). */
    public List<ContactPoint> addresses = new ArrayList<>();

    /**
     * The contact's tandem ids (ids of the tandem service, listed as rows of their own when the
     * contact has no numbers). Not parcelled; nothing in this tree loads them yet.
     */
    public List<ContactPoint> tandemIds = new ArrayList<>();

    public List<String> organizations = new ArrayList<>();

    // The job title, as a vCard's TITLE property gives it; empty when unknown.
    public String jobTitle = "";

    public String accountType = "";

    public boolean starred = false;

    public boolean sendToVoicemail = false;

    public Uri photoUri;

    public boolean startsWithLetter = false;

    /**
     * Derived from displayName by updateDisplayNames; clone shares the same key object rather than
     * building a new one.
     */
    public CollationKey sortKey;

    // Structured name parts, as a vCard's N property gives them.
    public String namePrefix = "";
    public String givenName = "";
    public String middleName = "";
    public String familyName = "";
    public String nameSuffix = "";

    // True for the own contact (see ParcelableDefaultState).
    public boolean isDefault = false;

    /**
     * The first contact built this way gets Long.MIN_VALUE + 1; the counter resets only after
     * climbing to Integer.MIN_VALUE, so these ids stay in [Long.MIN_VALUE, Integer.MIN_VALUE) and
     * never collide with an int-range id.
     */
    public Contact() {
        // temporary ids wrap back before reaching the int range
        if (++sIdCounter >= Integer.MIN_VALUE) {
            sIdCounter = Long.MIN_VALUE;
        }
        this.id = sIdCounter;
        // Every contact built this way shares this fixed lookup key.
        this.lookupKey = "default_lookup_key";

        // With the number and email lists still empty, all four names become "", startsWithLetter
        // becomes false and the sort key is built from "".
        updateDisplayNames(null, null, null, null);
    }

    public Contact(final long id) {
        this.id = id;
        // For example, id 42 gets the lookup key "42".
        this.lookupKey = String.valueOf(id);

        updateDisplayNames(null, null, null, null);
    }

    public Contact(
            final long id,
            final String lookupKey,
            final String displayName,
            final String sortKeyDisplayName,
            final String alternativeDisplayName,
            final String sortKeyAlternativeDisplayName,
            final boolean starred,
            final String phoneticName,
            @DisplayNameSource final int displayNameSource,
            final Uri photoUri) {
        this.id = id;
        this.lookupKey = lookupKey;
        this.starred = starred;
        this.photoUri = photoUri;
        this.phoneticName = phoneticName;
        this.displayNameSource = displayNameSource;

        // Runs after displayNameSource is assigned; the number and email lists are still empty
        // here, so an empty displayName leaves the source as passed and the name as "".
        updateDisplayNames(
                displayName,
                sortKeyDisplayName,
                alternativeDisplayName,
                sortKeyAlternativeDisplayName);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in one without the
     * same change in the other makes every later value misread.
     */
    public Contact(final Parcel in) {
        this.id = in.readLong();
        this.sendToVoicemail = FragmentUtils.readBooleanCompat(in);
        this.lookupKey = in.readString();
        this.starred = FragmentUtils.readBooleanCompat(in);
        // Runs before the numbers and emails are read, so an empty parcelled name stays "" instead
        // of falling back to a number or email.
        updateDisplayNames(
                in.readString(), in.readString(), in.readString(), in.readString());

        // Each element is cast to PhoneNumber; an element of any other type throws
        // ClassCastException.
        final Parcelable[] numberParcelables =
                in.readParcelableArray(PhoneNumber.class.getClassLoader());
        this.phoneNumbers = new ArrayList<>();
        for (int i = 0; i < numberParcelables.length; i++) {
            this.phoneNumbers.add((PhoneNumber) numberParcelables[i]);
        }

        final Parcelable[] emailParcelables =
                in.readParcelableArray(Email.class.getClassLoader());
        this.emailAddresses = new ArrayList<>();
        for (final Parcelable emailParcelable : emailParcelables) {
            this.emailAddresses.add((Email) emailParcelable);
        }

        this.organizations = new ArrayList<>();
        in.readStringList(this.organizations);

        // Replaces any source the updateDisplayNames call above may have set.
        this.displayNameSource = in.readInt();
        this.accountType = in.readString();
        this.photoUri = in.readParcelable(Uri.class.getClassLoader());

        this.phoneticName = in.readString();
        this.phoneticGivenName = in.readString();
        this.phoneticMiddleName = in.readString();
        this.phoneticFamilyName = in.readString();
        this.phoneticSuffix = in.readString();
        this.phoneticAlternative = in.readString();

        this.startsWithLetter = FragmentUtils.readBooleanCompat(in);
        this.isDefault = FragmentUtils.readBooleanCompat(in);
        this.sortKey = ContactUtils2.collator.getCollationKey(ChatHelper.toCollationSortKey(this.displayName));
    }

    /**
     * The sort-key names are written as stored, so the reader's updateDisplayNames receives values
     * that were already clamped.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.id);
        FragmentUtils.writeBooleanCompat(dest, this.sendToVoicemail);
        dest.writeString(this.lookupKey);
        FragmentUtils.writeBooleanCompat(dest, this.starred);
        dest.writeString(this.displayName);
        dest.writeString(this.sortKeyDisplayName);
        dest.writeString(this.alternativeDisplayName);
        dest.writeString(this.sortKeyAlternativeDisplayName);

        // toArray fills the presized array, handing the numbers to writeParcelableArray in list
        // order.
        final Parcelable[] numberParcelables = new Parcelable[this.phoneNumbers.size()];
        dest.writeParcelableArray(this.phoneNumbers.toArray(numberParcelables), 1);

        final Parcelable[] emailParcelables = new Parcelable[this.emailAddresses.size()];
        dest.writeParcelableArray(this.emailAddresses.toArray(emailParcelables), 1);

        dest.writeStringList(this.organizations);

        dest.writeInt(this.displayNameSource);
        dest.writeString(this.accountType);
        dest.writeParcelable(this.photoUri, flags);

        dest.writeString(this.phoneticName);
        dest.writeString(this.phoneticGivenName);
        dest.writeString(this.phoneticMiddleName);
        dest.writeString(this.phoneticFamilyName);
        dest.writeString(this.phoneticSuffix);
        dest.writeString(this.phoneticAlternative);

        FragmentUtils.writeBooleanCompat(dest, this.startsWithLetter);
        FragmentUtils.writeBooleanCompat(dest, this.isDefault);
    }

    public static final Creator<Contact> CREATOR =
            new Creator<Contact>() {
                @Override
                public Contact createFromParcel(Parcel in) {
                    return new Contact(in);
                }

                @Override
                public Contact[] newArray(int size) {
                    return new Contact[size];
                }
            };

    /**
     * Ordering against any list item, contact or not, is left to ListItemComparator.
     */
    @Override
    public final int compareTo(@NonNull final ListItem o) {
        return ListItemComparator.compare(this, o);
    }

    /**
     * Returns no content flags, since a contact holds no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Two contacts with the same id, numbers and emails are equal even when names, starring or
     * photos differ; the class check keeps a subclass instance from ever equalling a plain
     * Contact.
     */
    @Override
    public final boolean equals(final Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Contact that = (Contact) o;
        if (this.id != that.id
                || !this.phoneNumbers.equals(that.phoneNumbers)
                || !this.emailAddresses.equals(that.emailAddresses)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal contacts hash alike.
        return JavaUtils.hashCode(this.id, this.phoneNumbers, this.emailAddresses);
    }

    /**
     * The copy is made through the no-argument constructor, which still advances sIdCounter before
     * id is overwritten; each list becomes a new ArrayList holding the same elements, so the list
     * fields must be non-null here, and photoUri and sortKey are shared.
     */
    @Override
    public Contact clone() {
        final Contact contact = new Contact();
        contact.id = this.id;
        contact.displayName = this.displayName;
        contact.sortKeyDisplayName = this.sortKeyDisplayName;
        contact.alternativeDisplayName = this.alternativeDisplayName;
        contact.sortKeyAlternativeDisplayName = this.sortKeyAlternativeDisplayName;
        contact.phoneticName = this.phoneticName;
        contact.displayNameSource = this.displayNameSource;
        contact.phoneticGivenName = this.phoneticGivenName;
        contact.phoneticMiddleName = this.phoneticMiddleName;
        contact.phoneticFamilyName = this.phoneticFamilyName;
        contact.phoneticSuffix = this.phoneticSuffix;
        contact.phoneticAlternative = this.phoneticAlternative;
        contact.accountType = this.accountType;
        contact.lookupKey = this.lookupKey;
        contact.starred = this.starred;
        contact.sendToVoicemail = this.sendToVoicemail;
        contact.phoneNumbers = new ArrayList<>(this.phoneNumbers);
        contact.emailAddresses = new ArrayList<>(this.emailAddresses);
        contact.addresses = new ArrayList<>(this.addresses);
        contact.tandemIds = new ArrayList<>(this.tandemIds);
        contact.organizations = new ArrayList<>(this.organizations);
        contact.jobTitle = this.jobTitle;
        contact.photoUri = this.photoUri;
        contact.startsWithLetter = this.startsWithLetter;
        contact.sortKey = this.sortKey;
        contact.namePrefix = this.namePrefix;
        contact.givenName = this.givenName;
        contact.middleName = this.middleName;
        contact.familyName = this.familyName;
        contact.nameSuffix = this.nameSuffix;
        contact.isDefault = this.isDefault;

        return contact;
    }

    @Override
    public final boolean isSortable() {
        // True only when updateDisplayNames found a letter as the display name's first character.
        return startsWithLetter;
    }

    public final int getOrganizationCount() {
        // organizations may be set to null from outside, which counts as zero; the other count
        // methods below follow the same rule.
        return this.organizations == null ? 0 : this.organizations.size();
    }

    public final List<PhoneNumber> getNumbers() {
        return this.phoneNumbers;
    }

    public final List<Email> getEmails() {
        return this.emailAddresses;
    }

    /**
     * Whether the display name was taken from a phone number (display-name source 3, as
     * ContactsCacheMapper maps DisplayNameSources.PHONE): such a name is a number, so it gets the
     * number's country-code formatting and is not shortened to a first name.
     */
    public final boolean isPrimary() {
        return this.displayNameSource == 3;
    }

    /**
     * The contact's emails that are well-formed addresses (an invite can be mailed to them).
     */
    @NonNull
    public final List<Email> getValidEmails() {
        // Null entries are skipped, and the rest are kept only when the whole value matches
        // Android's EMAIL_ADDRESS pattern; the result is a new list, empty when the email list is
        // null.
        final List<Email> valid = new ArrayList<>();
        if (this.emailAddresses == null) {
            return valid;
        }
        for (final Email email : this.emailAddresses) {
            if (email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email.getValue()).matches()) {
                valid.add(email);
            }
        }
        return valid;
    }

    public final void setEmails(final List<Email> emails) {
        this.emailAddresses = emails;
    }

    public final void setAddresses(final List<ContactPoint> addresses) {
        this.addresses = addresses;
    }

    public final boolean isStarred() {
        return starred;
    }

    public final int tandemIdCount() {
        return this.tandemIds == null ? 0 : this.tandemIds.size();
    }

    /** Number of contact points other than numbers and email addresses (the postal addresses). */
    public final int otherPointCount() {
        // Counts postal addresses only, the same value addressCount returns.
        return addressCount();
    }

    public final int addressCount() {
        return this.addresses == null ? 0 : this.addresses.size();
    }

    /**
     * Number of phone numbers and email addresses together.
     */
    public final int getContactPointCount() {
        // A null number list counts as zero; two numbers and one email give 3.
        return (this.phoneNumbers == null ? 0 : this.phoneNumbers.size()) + getEmailCount();
    }

    /**
     * The phone numbers, then the email addresses.
     */
    public final List<ContactPoint> getContactPoints() {
        // A new list on each call, so adding to it leaves the contact unchanged, though the
        // elements are shared.
        final List<ContactPoint> points = new ArrayList<>();
        if (this.phoneNumbers != null) {
            points.addAll(this.phoneNumbers);
        }
        if (this.emailAddresses != null) {
            points.addAll(this.emailAddresses);
        }
        return points;
    }

    public final int getEmailCount() {
        return this.emailAddresses == null ? 0 : this.emailAddresses.size();
    }

    /**
     * number must be non-null; an empty value or one equal to an existing entry is dropped, and
     * the display name is not recomputed, so a name that should fall back to this number needs
     * another updateDisplayNames call.
     */
    public final void addPhoneNumber(final PhoneNumber number) {

        if (phoneNumbers == null) {
            this.phoneNumbers = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(number.value) && !this.phoneNumbers.contains(number)) {
            this.phoneNumbers.add(number);
        }
    }

    /**
     * Same rules as addPhoneNumber: a non-null email is added only with a non-empty value not
     * already present by Email.equals.
     */
    public final void addEmail(final Email email) {

        if (emailAddresses == null) {
            this.emailAddresses = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(email.value) && !this.emailAddresses.contains(email)) {
            this.emailAddresses.add(email);
        }
    }

    /**
     * Unlike numbers and emails, organizations are neither checked for empty text nor
     * deduplicated.
     */
    public final void addOrganization(@NonNull final String organization) {

        if (this.organizations == null) {
            this.organizations = new ArrayList<>();
        }
        this.organizations.add(organization);
    }

    @Override
    public final String toString() {

        return "id: "
                + id
                + ", "
                + "lookupKey: "
                + lookupKey
                + ", "
                + "displayName: "
                + displayName
                + ", "
                + "sortKeyDisplayName: "
                + sortKeyDisplayName
                + ", "
                + "alternativeDisplayName: "
                + alternativeDisplayName
                + ", "
                + "sortKeyAlternativeDisplayName: "
                + sortKeyAlternativeDisplayName
                + ", "
                + "numbers: "
                + phoneNumbers
                + ", "
                + "emails: "
                + emailAddresses
                + ", "
                + "organizations: "
                + organizations
                + ", "
                + "phoneticName"
                + phoneticName
                + ", "
                + "displayNameSource"
                + displayNameSource;
    }

    @NonNull
    @Override
    public final CollationKey getCollationKey() {
        // Set by updateDisplayNames and shared by clone.
        return sortKey;
    }

    /**
     * displayName is settled first because every fallback below copies it; its own fallback order
     * is the given text, then the first phone number (source 3), then the first email (source 6),
     * then "".
     */
    public final void updateDisplayNames(
            final CharSequence displayName,
            final CharSequence sortKeyDisplayName,
            final CharSequence alternativeDisplayName,
            final CharSequence sortKeyAlternativeDisplayName) {

        if (!TextUtils.isEmpty(displayName)) {
            // Only this name goes through CountryFlagMapper.replaceMappedChars; the alternative
            // name is copied unchanged.
            this.displayName = CountryFlagMapper.replaceMappedChars(displayName).toString();
        } else if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
            this.displayNameSource = 3;
            this.displayName = phoneNumbers.get(0).value;
        } else if (emailAddresses != null && !emailAddresses.isEmpty()) {
            this.displayNameSource = 6;
            this.displayName = emailAddresses.get(0).value;
        } else {
            this.displayName = "";
        }

        if (!TextUtils.isEmpty(alternativeDisplayName)) {
            this.alternativeDisplayName = alternativeDisplayName.toString();
        } else {
            this.alternativeDisplayName = this.displayName;
        }

        // An empty sort key takes the name; for example, displayName "Ann" with sort key "Ann Lee"
        // (7 > 3) also ends as "Ann" and raises sNameTruncated.
        if (TextUtils.isEmpty(sortKeyDisplayName)) {
            this.sortKeyDisplayName = this.displayName;
        } else if (sortKeyDisplayName.length() > this.displayName.length()) {
            // a sort key longer than the name falls back to the name and is flagged
            this.sortKeyDisplayName = this.displayName;
            sNameTruncated = true;
        } else {
            this.sortKeyDisplayName = sortKeyDisplayName.toString();
        }

        // The alternative sort key follows the same rules, measured against alternativeDisplayName
        // instead.
        if (TextUtils.isEmpty(sortKeyAlternativeDisplayName)) {
            this.sortKeyAlternativeDisplayName = this.alternativeDisplayName;
        } else if (sortKeyAlternativeDisplayName.length() > this.alternativeDisplayName.length()) {
            this.sortKeyAlternativeDisplayName = this.alternativeDisplayName;
            sNameTruncated = true;
        } else {
            this.sortKeyAlternativeDisplayName = sortKeyAlternativeDisplayName.toString();
        }

        // A name taken from a number, such as "+4912345", starts with '+' and so is never
        // sortable; an empty name is not sortable either.
        this.startsWithLetter = !this.displayName.isEmpty()
                && Character.isLetter(this.displayName.charAt(0));
        // The one shared ContactUtils2.collator makes the keys of all contacts comparable with
        // each other.
        this.sortKey = ContactUtils2.collator.getCollationKey(ChatHelper.toCollationSortKey(this.displayName));
    }

    /**
     * Static and only ever set to true here, so once any contact's sort key is clamped it stays
     * true for all.
     */
    public static boolean sNameTruncated = false;
}
