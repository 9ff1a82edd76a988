/*
 * Carries the fields of a SIMSlotInfo across an Android Parcel. The SIMSlotInfo constructor copies
 * each getter into a public field, toSimSlotInfo sets them back on a new SIMSlotInfo, and
 * writeToParcel and CREATOR convert the fields to a parcel and back. The no-argument constructor
 * lets CREATOR start from empty fields and fill them one by one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.HashMap;

public final class SimSlotParcel implements Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly: slotId, identifier, mcc, mnc, imei, imsi,
     * type, msisdn, networkMcc, state, carrierName, radioType, metadata. A parcel carries no field
     * names, so reordering or adding a field on only one side shifts every later read.
     */
    public static final Parcelable.Creator<SimSlotParcel> CREATOR = new Parcelable.Creator<SimSlotParcel>() {
        @Override // android.os.Parcelable.Creator
        public final SimSlotParcel createFromParcel(Parcel parcel) {
            SimSlotParcel simSlotParcel = new SimSlotParcel();
            simSlotParcel.slotId = parcel.readInt();
            simSlotParcel.identifier = parcel.readString();
            simSlotParcel.mcc = parcel.readString();
            simSlotParcel.mnc = parcel.readString();
            simSlotParcel.imei = parcel.readString();
            simSlotParcel.imsi = parcel.readString();
            // type and state are written with writeSerializable, so they come back through
            // readSerializable and a cast.
            simSlotParcel.type = (SIMSlotInfo.SIMType) parcel.readSerializable();
            simSlotParcel.msisdn = parcel.readString();
            simSlotParcel.networkMcc = parcel.readString();
            simSlotParcel.state = (SIMSlotInfo.SIMState) parcel.readSerializable();
            simSlotParcel.carrierName = parcel.readString();
            simSlotParcel.radioType = parcel.readInt();
            // readMap fills an existing map, so a fresh HashMap is created first; the MetadataType
            // class loader is used to load the map's entries.
            simSlotParcel.metadata = new HashMap<>();
            parcel.readMap(simSlotParcel.metadata, SIMSlotInfo.MetadataType.class.getClassLoader());
            return simSlotParcel;
        }

        @Override // android.os.Parcelable.Creator
        public final SimSlotParcel[] newArray(int size) {
            return new SimSlotParcel[size];
        }
    };
    public String carrierName;
    public String identifier;
    public String imei;
    public String imsi;
    public String mcc;
    public HashMap<SIMSlotInfo.MetadataType, String> metadata;
    public String mnc;
    public String msisdn;
    public String networkMcc;
    public int radioType;
    public int slotId;
    public SIMSlotInfo.SIMState state;
    public SIMSlotInfo.SIMType type;

    /**
     * metadata keeps the map reference that getMetadata returns; the constructor makes no copy of
     * its own.
     */
    public SimSlotParcel(SIMSlotInfo info) {
        this.slotId = info.getSlotId();
        this.identifier = info.getId();
        this.mcc = info.getMCC();
        this.mnc = info.getMNC();
        this.imei = info.getIMEI();
        this.imsi = info.getIMSI();
        this.type = info.getType();
        this.msisdn = info.getMSISDN();
        this.networkMcc = info.getNetworkMCC();
        this.state = info.getState();
        this.carrierName = info.getCarrierName();
        this.radioType = info.getRadioType();
        this.metadata = info.getMetadata();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        // A value of 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @NonNull
    public final SIMSlotInfo toSimSlotInfo() {
        // Each call builds a new SIMSlotInfo, and metadata is handed over as the same reference
        // this object holds.
        SIMSlotInfo info = new SIMSlotInfo();
        info.setSlotId(this.slotId);
        info.setId(this.identifier);
        info.setMCC(this.mcc);
        info.setMNC(this.mnc);
        info.setIMEI(this.imei);
        info.setIMSI(this.imsi);
        info.setType(this.type);
        info.setMSISDN(this.msisdn);
        info.setNetworkMCC(this.networkMcc);
        info.setState(this.state);
        info.setCarrierName(this.carrierName);
        info.setRadioType(this.radioType);
        info.setMetadata(this.metadata);
        return info;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // This write order is the layout that CREATOR reads back, so change both together.
        parcel.writeInt(this.slotId);
        parcel.writeString(this.identifier);
        parcel.writeString(this.mcc);
        parcel.writeString(this.mnc);
        parcel.writeString(this.imei);
        parcel.writeString(this.imsi);
        parcel.writeSerializable(this.type);
        parcel.writeString(this.msisdn);
        parcel.writeString(this.networkMcc);
        parcel.writeSerializable(this.state);
        parcel.writeString(this.carrierName);
        parcel.writeInt(this.radioType);
        // metadata is written last, matching the final read in createFromParcel.
        parcel.writeMap(this.metadata);
    }

    /**
     * Used by CREATOR, which then sets each field from the parcel.
     */
    public SimSlotParcel() {
    }
}
