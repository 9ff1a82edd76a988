/*
 * Describes one SIM slot as a mutable bean: slot number, identifiers, country and network codes,
 * carrier name, SIM type and state, radio type, plus a map of extra metadata. It can cross process
 * boundaries as an Android Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. Enums travel as ordinals and come back through their fromInt methods.
 * The metadata map travels inside a Bundle. equals compares every field, while hashCode mixes only
 * the slot number and id.
 */
package com.dortatra.wcl.sdk.platform.device.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class SIMSlotInfo implements Parcelable {

    /**
     * Default slot number of a freshly built object; the call readers also use -1 to mean "no
     * slot".
     */
    public static final int INVALID_SLOT_ID = -1;
    public static final int USER_PROMPTED_SLOT_ID = -2;

    public enum SIMState {
        STATE_ABSENT,
        STATE_READY,
        STATE_NOT_READY;


        /**
         * Each case number equals the constant's ordinal, so fromInt(x.ordinal()) returns x, which
         * the Parcel constructor relies on; any other value yields null.
         */
        public static SIMState fromInt(int value) {
            switch (value) {
                case 0:
                    return STATE_ABSENT;
                case 1:
                    return STATE_READY;
                case 2:
                    return STATE_NOT_READY;
                default:
                    return null;
            }
        }
    }
    public enum SIMType {
        TYPE_UNKNOWN,
        TYPE_HARD_SIM,
        TYPE_SOFT_SIM,
        TYPE_GHOST_SIM;

        /**
         * Maps 0 to 3 back to the constant with that ordinal, matching what writeToParcel writes;
         * any other value yields null.
         */
        public static SIMType fromInt(int value) {
            switch (value) {
                case 0:
                    return TYPE_UNKNOWN;
                case 1:
                    return TYPE_HARD_SIM;
                case 2:
                    return TYPE_SOFT_SIM;
                case 3:
                    return TYPE_GHOST_SIM;
                default:
                    return null;
            }
        }
    }

    /**
     * CLASS retention keeps the annotation in class files but not at runtime, so it only guides
     * tools checking int arguments.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RadioType {
        int NONE = 0;
        /**
         * Each constant is the previous one plus one, so NONE to UNKNOWN run 0, 1, 2, 3, 4.
         */
        int GSM = NONE+1;
        int CDMA = GSM+1;
        int SIP = CDMA+1;
        int UNKNOWN = SIP+1;
    }

    /**
     * Metadata values are retrieved with the {@link #getMetadata()} method
     */
    public enum MetadataType {
        METADATA_TYPE_SERVICE,

        METADATA_TYPE_ICCID,

        METADATA_TYPE_SUBID;

        private static MetadataType fromInt(int value) {
            switch (value) {
                case 0:
                    return METADATA_TYPE_SERVICE;
                case 1:
                    return METADATA_TYPE_ICCID;
                case 2:
                    return METADATA_TYPE_SUBID;
                default:
                    return null;
            }
        }
    }
    /**
     * Until setters run, these defaults describe an empty slot: invalid slot number, absent state,
     * unknown type and no radio.
     */
    private int mSlotId= INVALID_SLOT_ID ;
    private String mId = null;
    private String mMCC = null;
    private String mMNC = null;
    private String mIMEI = null;
    private String mIMSI = null;
    private SIMType mType = SIMType.TYPE_UNKNOWN;
    private String mMSISDN = null;
    private String mNetworkMCC = null;
    private SIMState mState = SIMState.STATE_ABSENT;
    private String mCarrierName = null;
    private @RadioType int mRadioType = RadioType.NONE;

    /**
     * setMetadata keeps this non-null by substituting an empty map when given null.
     */
    private HashMap<MetadataType, String> mMetadata = new HashMap<>();

    public SIMSlotInfo(){}

    public String getCarrierName() {
        return mCarrierName;
    }

    public String getIMEI() {
        return mIMEI;
    }

    public String getIMSI() {
        return mIMSI;
    }

    public String getId() {
        return mId;
    }

    public String getMCC() {
        return mMCC;
    }

    public String getMNC() {
        return mMNC;
    }

    public String getMSISDN() {
        return mMSISDN;
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter this object and its
     * equality.
     */
    public HashMap<MetadataType, String> getMetadata() {
        return mMetadata;
    }

    public String getNetworkMCC() {
        return mNetworkMCC;
    }

    @RadioType
    public int getRadioType() {
        return mRadioType;
    }

    public int getSlotId() {
        return mSlotId;
    }

    public SIMState getState() {
        return mState;
    }

    public SIMType getType() {
        return mType;
    }

    public void setCarrierName(String carrierName) {
        this.mCarrierName = carrierName;
    }

    public void setIMEI(String IMEI) {
        this.mIMEI = IMEI;
    }

    public void setIMSI(String IMSI) {
        this.mIMSI = IMSI;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setMCC(String MCC) {
        this.mMCC = MCC;
    }

    public void setMNC(String MNC) {
        this.mMNC = MNC;
    }

    public void setMSISDN(String MSISDN) {
        this.mMSISDN = MSISDN;
    }

    /**
     * Set the metadata for this slot; null resets it to an empty map
     */
    public void setMetadata(HashMap<MetadataType, String> metaData) {
        // The caller's map is stored by reference, so later changes to it show up here.
        if(metaData != null) {
            this.mMetadata = metaData;
        } else {
            mMetadata = new HashMap<>();
        }
    }

    public void setNetworkMCC(String networkMCC) {
        this.mNetworkMCC = networkMCC;
    }

    public void setRadioType(@RadioType int radioType) {
        this.mRadioType = radioType;
    }

    public void setSlotId(int slotId) {
        this.mSlotId = slotId;
    }

    public void setState(SIMState state) {
        this.mState = state;
    }

    public void setType(SIMType type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        // MSISDN, carrier name, radio type and metadata are left out of this text.
        return "[slotId="+mSlotId+"; id="+mId+"; mcc="+mMCC+"; mnc="+mMNC+"; imei="+mIMEI+"; imsi="+mIMSI+
                "; networkMcc="+mNetworkMCC+"; type="+mType+"; state="+mState+"]";
    }

    // Parcelable stuff

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor below.
     */
    public static final Creator<SIMSlotInfo> CREATOR = new Creator<SIMSlotInfo>() {
        public SIMSlotInfo createFromParcel(Parcel in) {
            return new SIMSlotInfo(in);
        }

        public SIMSlotInfo[] newArray(int size) {
            return new SIMSlotInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order must match the read order in the Parcel constructor, or every later
        // field is misread.
        out.writeInt(mSlotId);
        out.writeString(mId);
        out.writeString(mMCC);
        out.writeString(mMNC);
        out.writeString(mIMEI);
        out.writeString(mIMSI);
        // Stores the ordinal, which requires mType to be non-null here; the same holds for mState
        // below.
        out.writeInt(mType.ordinal());
        out.writeString(mMSISDN);
        out.writeString(mNetworkMCC);
        out.writeInt(mState.ordinal());
        out.writeString(mCarrierName);
        out.writeInt(mRadioType);
        // The map goes into a Bundle as a Serializable under the key "mMetadata", the key the
        // Parcel constructor reads back.
        Bundle b = new Bundle();
        b.putSerializable("mMetadata", mMetadata);
        out.writeBundle(b);
    }

    /**
     * Used to compare two SIMSlotInfo descriptions without having to compute a hash
     * @return true if equals
     */
    public boolean equals(SIMSlotInfo other) {
        // TextUtils.equals treats two nulls as equal, so unset strings on both sides match.
        if (other == null) {
            return false;
        }

        if (mSlotId != other.mSlotId) {
            return false;
        }

        if (!TextUtils.equals(mId, other.mId)) {
            return false;
        }

        if (!TextUtils.equals(mMCC, other.mMCC)) {
            return false;
        }

        if (!TextUtils.equals(mNetworkMCC, other.mNetworkMCC)) {
            return false;
        }

        if (!TextUtils.equals(mMNC, other.mMNC)) {
            return false;
        }

        if (!TextUtils.equals(mIMEI, other.mIMEI)) {
            return false;
        }

        if (!TextUtils.equals(mIMSI, other.mIMSI)) {
            return false;
        }

        if (mType != other.mType) {
            return false;
        }

        if (!TextUtils.equals(mMSISDN, other.mMSISDN)){
            return false;
        }

        if (mState != other.mState) {
            return false;
        }

        if (!TextUtils.equals(mCarrierName, other.mCarrierName)) {
            return false;
        }

        if (mRadioType != other.mRadioType) {
            return false;
        }

        // HashMap.equals compares entries, so two maps with the same key and value pairs match
        // even when they are different objects.
        if(! mMetadata.equals(other.mMetadata)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof SIMSlotInfo) {
            // Delegates to the typed overload; a null or any other type gives false.
            return equals((SIMSlotInfo)o);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Both inputs are compared in equals, so equal objects hash alike. Example: slot 1 with
        // null id gives 31 * 1 + 0 = 31.
        return 31 * mSlotId + (mId == null ? 0 : mId.hashCode());
    }

    public SIMSlotInfo(Parcel in) {
        mSlotId = in.readInt();
        mId = in.readString();
        mMCC = in.readString();
        mMNC = in.readString();
        mIMEI = in.readString();
        mIMSI = in.readString();
        // An ordinal written by writeToParcel, such as 2 for TYPE_SOFT_SIM, maps back through
        // fromInt(2) to TYPE_SOFT_SIM.
        mType = SIMType.fromInt(in.readInt());
        mMSISDN = in.readString();
        mNetworkMCC = in.readString();
        mState = SIMState.fromInt(in.readInt());
        mCarrierName = in.readString();
        mRadioType = in.readInt();
        Bundle b = in.readBundle();
        // An unchecked cast of the Serializable stored under "mMetadata" back to the map type.
        mMetadata = (HashMap<MetadataType, String>) b.getSerializable("mMetadata");
    }
}
