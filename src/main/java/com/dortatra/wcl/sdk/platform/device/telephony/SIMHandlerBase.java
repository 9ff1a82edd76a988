/*
 * Keeps one SIM slot's identity and state behind abstract getters and turns them into a
 * SIMSlotInfo snapshot that is cached under this object's lock. checkSIMSlotChanged builds a fresh
 * snapshot, compares it with the cache and replaces the cache when they differ. getSIMSlotInfo
 * builds the snapshot lazily on first use. triggerSIMSlotChanged clears the cache and then hands
 * this handler to the TelephonyManagerBase. The slot-bound constructors register the handler with
 * that manager while it is being constructed, so the DeviceController must already supply its
 * telephony manager at that point.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.text.TextUtils;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.HashMap;

public abstract class SIMHandlerBase {
    private final DeviceController mDeviceController;
    /**
     * Last snapshot handed out or compared against; null means the next getSIMSlotInfo call
     * rebuilds it. It is read and written only while holding this object's lock.
     */
    protected SIMSlotInfo mCachedInfo;
    /**
     * The map is placed into each snapshot by reference, so later changes to it show up in
     * snapshots already built.
     */
    protected HashMap<SIMSlotInfo.MetadataType, String> mMetadata;
    protected final int mSlotId;
    protected final SIMSlotInfo.SIMType mType;
    protected final String mTag;

    /**
     * Builds a handler that is not tied to a slot: it uses slot -1 and TYPE_UNKNOWN, and unlike
     * the other constructors it does not register with the telephony manager.
     */
    public SIMHandlerBase(String tag, DeviceController deviceController) {
        this.mTag = tag;
        this.mSlotId = -1;
        this.mType = SIMSlotInfo.SIMType.TYPE_UNKNOWN;
        this.mDeviceController = deviceController;
    }

    /**
     * Slot-bound handler whose type defaults to TYPE_SOFT_SIM.
     */
    public SIMHandlerBase(String tag, DeviceController deviceController, int slotId) {
        this(tag, deviceController, slotId, SIMSlotInfo.SIMType.TYPE_SOFT_SIM);
    }

    /**
     * Registration needs the controller's telephony manager to be a TelephonyManagerBase; the cast
     * throws ClassCastException if it is not.
     */
    public SIMHandlerBase(String tag, DeviceController deviceController, int slotId, SIMSlotInfo.SIMType sIMType) {
        this.mTag = tag;
        this.mSlotId = slotId;
        this.mType = sIMType;
        this.mDeviceController = deviceController;
        ((TelephonyManagerBase) deviceController.getTelephonyManager()).registerSIMHandler(slotId, this);
    }

    /**
     * Returns true only when a new, self-consistent snapshot differs from the cached one. The
     * getters run outside the lock, and only the compare-and-replace step is synchronized.
     */
    public boolean checkSIMSlotChanged() {
        String mcc = getMCC();
        String mnc = getMNC();
        String imsi = getIMSI();
        // A READY slot whose data is only partly loaded is ignored: the IMSI must be non-empty and
        // start with MCC+MNC. For example, MCC "001" and MNC "01" need an IMSI starting "00101".
        // Slots that are not READY skip this check, so a removal can still be reported.
        if (getState() == SIMSlotInfo.SIMState.STATE_READY && (TextUtils.isEmpty(imsi) || TextUtils.isEmpty(mcc) || TextUtils.isEmpty(mnc) || !imsi.startsWith(mcc + mnc))) {
            ReportManagerAPI.trace(this.mTag, "checkSIMSlotChanged | ignoring transitive event | slotId=" + this.mSlotId);
            return false;
        }
        SIMSlotInfo info = new SIMSlotInfo();
        info.setMCC(mcc);
        info.setMNC(mnc);
        info.setIMSI(imsi);
        info.setType(this.mType);
        info.setId(getId());
        info.setIMEI(getIMEI());
        info.setSlotId(this.mSlotId);
        info.setRadioType(getRadioType());
        info.setState(getState());
        info.setMetadata(this.mMetadata);
        info.setMSISDN(getMSISDN());
        info.setNetworkMCC(getNetworkMCC());
        info.setCarrierName(getCarrierName());
        synchronized (this) {
            if (!info.equals(this.mCachedInfo)) {
                ReportManagerAPI.debug(this.mTag, "checkSIMSlotChanged | sim slot changed | info=" + info + " | cachedInfo=" + this.mCachedInfo);
                this.mCachedInfo = info;
                return true;
            }
            ReportManagerAPI.debug(this.mTag, "checkSIMSlotChanged | sim slot unchanged | info=" + info);
            return false;
        }
    }

    public abstract String getCarrierName();

    public abstract String getIMEI();

    public abstract String getIMSI();

    public abstract String getId();

    public abstract String getMCC();

    public abstract String getMNC();

    /**
     * Returns the live map rather than a copy.
     */
    public synchronized HashMap<SIMSlotInfo.MetadataType, String> getMetadata() {
        return this.mMetadata;
    }

    public abstract String getMSISDN();

    public abstract String getNetworkMCC();

    @SIMSlotInfo.RadioType
    public abstract int getRadioType();

    /**
     * Reuses the cached snapshot if there is one; otherwise it builds and stores a new one without
     * the READY consistency check, and later checkSIMSlotChanged calls compare against it.
     */
    public final synchronized SIMSlotInfo getSIMSlotInfo() {
        if (this.mCachedInfo == null) {
            SIMSlotInfo info = new SIMSlotInfo();
            info.setSlotId(this.mSlotId);
            info.setType(this.mType);
            info.setId(getId());
            info.setMCC(getMCC());
            info.setNetworkMCC(getNetworkMCC());
            info.setMNC(getMNC());
            info.setIMEI(getIMEI());
            info.setIMSI(getIMSI());
            info.setRadioType(getRadioType());
            info.setState(getState());
            info.setMSISDN(getMSISDN());
            info.setMetadata(this.mMetadata);
            info.setCarrierName(getCarrierName());
            this.mCachedInfo = info;
        }
        return this.mCachedInfo;
    }

    public abstract SIMSlotInfo.SIMState getState();

    public final int getSlotId() {
        return this.mSlotId;
    }

    public synchronized void setMetadata(HashMap<SIMSlotInfo.MetadataType, String> hashMap) {
        this.mMetadata = hashMap;
    }

    /**
     * Drops the cache under the lock so the next getSIMSlotInfo rebuilds it, then sends the
     * notification outside the lock.
     */
    public void triggerSIMSlotChanged() {
        synchronized (this) {
            this.mCachedInfo = null;
            ReportManagerAPI.debug(this.mTag, "Cleaning SIMSlotInfo cache for slotId " + this.mSlotId);
        }
        triggerSIMSlotChangedDefault();
    }

    /**
     * Only notifies the manager and leaves the cache as it is.
     */
    public void triggerSIMSlotChangedDefault() {
        ((TelephonyManagerBase) this.mDeviceController.getTelephonyManager()).triggerSIMSlotChanged(this);
    }
}
