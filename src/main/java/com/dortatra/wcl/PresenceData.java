/*
 * Carries one contact's presence record: identity, mood, name, organization, location, picture,
 * emails, phones and availability, with getters for all but the modification mask and setters for
 * some. Setting the name or picture also sets a bit in that mask, so a record tracks which of
 * those two fields a caller has written. equals and hashCode use the same fifteen fields, mask
 * included. A copy constructor duplicates a record with new containers for its mutable parts.
 */
package com.dortatra.wcl;

import android.util.Pair;

import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.dortatra.wcl.util.JavaUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class contain the presence information.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class PresenceData {

    // Source-only retention, so the annotation leaves no trace at run time. The values are plain
    // ints paired with each phone or email string, and they are not in numeric order: FAX is 4
    // while OTHER is 3.
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactType {
        /**
         * Represents phone number which is used in user's home
         */
        int HOME = 0;
        /**
         * Represents phone number which is used in user's work place
         */
        int WORK = 1;
        /**
         * Represents user's mobile phone number
         */
        int MOBILE = 2;
        /**
         * Represents type of fax phone number
         */
        int FAX = 4;
        /**
         * Represents all the rest cases
         */
        int OTHER = 3;
    }

    // Also source-only; every new record starts at UNKNOWN, which is 2.
    @Retention(RetentionPolicy.SOURCE)
    public @interface AvailabilityType {
        /**
         * User have expressed or signified his willingness to be contacted
         */
        int WILLING = 0;
        /**
         * User have expressed that he is not available and that he cannot/does not want to be found
         */
        int UNWILLING = 1;
        /**
         * User's availability is unknown
         */
        int UNKNOWN = 2;
    }

    public static final int INVALID_ID = 0;

    // Bit flags OR-ed into mModifiedFieldMask by setName and setPicture.
    private static final int FIELD_NAME = 1;
    private static final int FIELD_PICTURE = 2;

    // Starts at INVALID_ID (0). This field has no setter in this class, and neither do peer,
    // account ID, version, timestamp or QR code ID, so here only the copy constructor gives them
    // other values.
    private int mID = INVALID_ID;
    private URI mPeer;
    private int mAccID = 0;
    private String mMood;
    private String mName;
    private String mVersion;
    private Date mTimestamp;
    private String mQRCodeId;
    private String mOrganization;
    private Geolocation mLocation;
    private FileStorePath mPicture;

    // Only gains bits in this class, since nothing clears it and the copy constructor carries it
    // over. For example, setName then setPicture leaves 1 | 2 = 3, and a second setName keeps it
    // at 3.
    private int mModifiedFieldMask = 0;
    // Each pair holds a ContactType int and the address or number string.
    private ArrayList<Pair<Integer, String>> mEmails;
    private ArrayList<Pair<Integer, String>> mPhones;
    private int mAvailability = AvailabilityType.UNKNOWN;

    public PresenceData() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // PresenceData.
        if (o == null || getClass() != o.getClass()) return false;

        PresenceData PresenceData = (PresenceData) o;

        if (mID != PresenceData.mID) return false;
        if (mAccID != PresenceData.mAccID) return false;
        // Compares the mask too, so two records with identical data but different setter histories
        // are unequal.
        if (mModifiedFieldMask != PresenceData.mModifiedFieldMask) return false;
        if (mAvailability != PresenceData.mAvailability) return false;
        if (mPeer != null ? !mPeer.equals(PresenceData.mPeer) : PresenceData.mPeer != null)
            return false;
        if (mMood != null ? !mMood.equals(PresenceData.mMood) : PresenceData.mMood != null)
            return false;
        if (mName != null ? !mName.equals(PresenceData.mName) : PresenceData.mName != null)
            return false;
        if (mVersion != null ? !mVersion.equals(PresenceData.mVersion) : PresenceData.mVersion != null)
            return false;
        if (mTimestamp != null ? !mTimestamp.equals(PresenceData.mTimestamp) : PresenceData.mTimestamp != null)
            return false;
        if (mQRCodeId != null ? !mQRCodeId.equals(PresenceData.mQRCodeId) : PresenceData.mQRCodeId != null)
            return false;
        if (mOrganization != null ? !mOrganization.equals(PresenceData.mOrganization) : PresenceData.mOrganization != null)
            return false;
        if (mLocation != null ? !mLocation.equals(PresenceData.mLocation) : PresenceData.mLocation != null)
            return false;
        if (mPicture != null ? !mPicture.equals(PresenceData.mPicture) : PresenceData.mPicture != null)
            return false;
        if (mEmails != null ? !mEmails.equals(PresenceData.mEmails) : PresenceData.mEmails != null)
            return false;
        return mPhones != null ? mPhones.equals(PresenceData.mPhones) : PresenceData.mPhones == null;
    }

    public int getAccId() {
        return mAccID;
    }

    public int getAvailability() {
        return mAvailability;
    }

    // Returns the stored list itself, so changes made by the caller show up in this record and in
    // its hash code.
    public ArrayList<Pair<Integer, String>> getEmails() {
        return mEmails;
    }

    public int getId() {
        return mID;
    }

    public Geolocation getLocation() {
        return mLocation;
    }

    public String getMood() {
        return mMood;
    }

    public String getName() {
        return mName;
    }

    public String getOrganization() {
        return mOrganization;
    }

    public URI getPeer() {
        return mPeer;
    }

    public ArrayList<Pair<Integer, String>> getPhones() {
        return mPhones;
    }

    public FileStorePath getPicture() {
        return mPicture;
    }

    public String getQRCodeId() {
        return mQRCodeId;
    }

    public Date getTimestamp() {
        return mTimestamp;
    }

    public String getVersion() {
        return mVersion;
    }

    @Override
    public int hashCode() {
        // Passes the same fifteen fields that equals compares.
        return JavaUtils.hashCode(
            mID,
            mPeer,
            mAccID,
            mMood,
            mName,
            mVersion,
            mTimestamp,
            mQRCodeId,
            mOrganization,
            mLocation,
            mPicture,
            mModifiedFieldMask,
            mEmails,
            mPhones,
            mAvailability
        );
    }

    public void setAvailability(int availability) {
        mAvailability = availability;
    }

    public void setEmails(ArrayList<Pair<Integer, String>> emails) {
        mEmails = emails;
    }

    public void setLocation(Geolocation location) {
        mLocation = location;
    }

    public void setMood(String mood) {
        mMood = mood;
    }

    // Marks FIELD_NAME before storing, so even setName(null), or setting the same name again,
    // counts as a change.
    public void setName(String name) {
        mModifiedFieldMask |= FIELD_NAME;
        mName = name;
    }

    public void setOrganization(String organization) {
        mOrganization = organization;
    }

    public void setPhones(ArrayList<Pair<Integer, String>> phones) {
        mPhones = phones;
    }

    public void setPicture(FileStorePath picture) {
        mModifiedFieldMask |= FIELD_PICTURE;
        mPicture = picture;
    }

    // Declares Exception, so every caller must catch or declare it. Strings and the peer are
    // shared as references, and the timestamp is rebuilt from its millisecond value. Location and
    // picture go through their own copy constructors, and the email and phone lists become new
    // ArrayLists holding the same Pair elements.
    public PresenceData(PresenceData other) throws Exception {
        mID = other.getId();
        mPeer = other.getPeer();
        mAccID = other.getAccId();
        mMood = other.getMood();
        mName = other.getName();
        mVersion = other.getVersion();
        mTimestamp = other.getTimestamp() != null ? new Date(other.getTimestamp().getTime()) : null;
        mQRCodeId = other.getQRCodeId();
        mOrganization = other.getOrganization();
        mLocation = other.getLocation() != null ? new Geolocation(other.getLocation()) : null;
        mPicture = other.getPicture() != null ? new FileStorePath(other.getPicture()) : null;
        // Read from the field directly because the class has no getter for the mask.
        mModifiedFieldMask = other.mModifiedFieldMask;
        mEmails = other.getEmails() != null ? new ArrayList<>(other.getEmails()) : null;
        mPhones = other.getPhones() != null ? new ArrayList<>(other.getPhones()) : null;
        mAvailability = other.getAvailability();
    }
}
