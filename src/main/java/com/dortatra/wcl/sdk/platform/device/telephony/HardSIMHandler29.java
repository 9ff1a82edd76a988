/*
 * Handles a physical SIM on API 29 and up, taking MCC and MNC straight from the card. It builds a
 * snapshot like the API 24 handler and also records the ICCID in the metadata. ICCIDs are kept in
 * a static, size-bounded cache keyed by the SIM serial from getId and shared by all instances, so
 * a card's ICCID is fetched once while it stays cached. Metadata changes are collected outside the
 * lock, then applied to mMetadata and compared with mCachedInfo in one synchronized block; the
 * method returns true only when the snapshot differs.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.Q) // API 29
public class HardSIMHandler29 extends HardSIMHandler {

    /**
     * LinkedHashMap in insertion order, which calls removeEldestEntry after each put; with maxSize
     * 10, putting an eleventh distinct key drops the first one inserted, and reads do not move an
     * entry forward.
     */
    public static class Cache<K,V> extends LinkedHashMap<K,V> {

        private final int mMaxSize;

        public Cache (int maxSize) {
            mMaxSize = maxSize;
        }

        @Override
        public boolean removeEldestEntry (Map.Entry<K, V> eldest) {
            boolean removeEldestEntry = size() > mMaxSize;
            return removeEldestEntry;
        }
    }

    @NonNull
    private static final Cache<String, String> sCachedIccId = new Cache<>(10);

    @NonNull
    private final TelephonyManagerAPI29 mTelephonyManager;

    public HardSIMHandler29 (int slotId, @NonNull TelephonyManagerAPI29 telephonyManager, @NonNull DeviceController deviceController) {
        super("COMLib.HardSIMHandler29", slotId, telephonyManager, deviceController);
        mTelephonyManager = telephonyManager;
    }

    @Override
    public String getMCC () {
        // Unlike the parent, this applies no operator or IMSI check.
        return mTelephonyManager.getSIMCardMCC(mSlotId);
    }

    @Override
    public String getMNC () {
        return mTelephonyManager.getSIMCardMNC(mSlotId);
    }

    @Override
    public boolean checkSIMSlotChanged () {

        String mcc = getMCC();
        String mnc = getMNC();
        String imsi = getIMSI();

        // A READY card with an empty MCC or MNC is skipped without changing the cache or the
        // metadata.
        if (getState() == SIMSlotInfo.SIMState.STATE_READY && (TextUtils.isEmpty(mcc) || TextUtils.isEmpty(mnc))) {
            ReportManagerAPI.trace(mTag, "checkSIMSlotChanged | ignoring transitive event | slotId=" + mSlotId + " | mcc=" + mcc + " | mnc=" + mnc);
            return false;
        }

        // Read once so the cache key and the snapshot id are the same value.
        String id = this.getId();

        SIMSlotInfo simSlotInfo = new SIMSlotInfo();
        simSlotInfo.setMCC(mcc);
        simSlotInfo.setMNC(mnc);
        simSlotInfo.setIMSI(imsi);
        simSlotInfo.setType(this.mType);
        simSlotInfo.setId(id);
        simSlotInfo.setIMEI(this.getIMEI());
        simSlotInfo.setSlotId(this.mSlotId);
        simSlotInfo.setRadioType(this.getRadioType());
        simSlotInfo.setState(this.getState());
        simSlotInfo.setMSISDN(this.getMSISDN());
        simSlotInfo.setNetworkMCC(this.getNetworkMCC());
        simSlotInfo.setCarrierName(this.getCarrierName());

        // Changes are gathered here and applied under the lock on this, so the telephony calls run
        // outside that lock.
        HashMap<SIMSlotInfo.MetadataType, String> metadataSave = new HashMap<>();
        ArrayList<SIMSlotInfo.MetadataType> metadataRemove = new ArrayList<>();

        // get iccId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // android 10+
            String iccId = null;

            // Holding the cache lock across the check and the put means concurrent handlers do not
            // both fetch and insert the same key.
            synchronized (sCachedIccId) {
                if (sCachedIccId.containsKey(id)) {
                    // returns cached iccId
                    iccId = sCachedIccId.get(simSlotInfo.getId());
                    ReportManagerAPI.trace(mTag, "checkSIMSlotChanged | cached IccId found | slotId=" + mSlotId + " | iccId=" + iccId);
                } else {
                    // new slot, get current iccId with appropriate permissions
                    if (null != COMLibApp.getContext()) {
                        try {
                            if (ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                // Read only with READ_PHONE_STATE granted; failures are logged and
                                // leave iccId null.
                                iccId = mTelephonyManager.getIccId(mSlotId);
                            }
                        } catch(Exception e) {
                            ReportManagerAPI.error(mTag, "checkSIMSlotChanged | error get iccId", e);
                        }
                    }

                    // update cache only if iccId is available
                    if (null != iccId && !iccId.isEmpty()) {
                        // Null or empty results are not cached, so a later call tries the read
                        // again.
                        sCachedIccId.put(id, iccId);
                    }
                }
            }

            // If iccId is non-empty it is queued to be saved in the metadata; otherwise the ICCID
            // key is queued for removal.
            ReportManagerAPI.trace(mTag, "checkSIMSlotChanged | Android 10 detected: save iccId in SIMSlot metadata | slotId=" + mSlotId + " | iccId=" + iccId);

            // update metadata
            if (null != iccId && !iccId.isEmpty()) {
                // save iccId to SIMSlot Metadata
                metadataSave.put(SIMSlotInfo.MetadataType.METADATA_TYPE_ICCID, iccId);
            } else {
                // delete from SIMSlot Metadata if exist
                metadataRemove.add(SIMSlotInfo.MetadataType.METADATA_TYPE_ICCID);
            }
        }

        // get subId
        String subId = null;

        // The subscription id is read as in the API 24 handler, but outside the lock.
        Context context = COMLibApp.getContext();
        if (null != context) {
            try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    subId = mTelephonyManager.getSubscriptionId(this.mSlotId);
                }
            } catch(Exception e) {
                ReportManagerAPI.error(mTag, "checkSIMSlotChanged | error get subId", e);
            }
        }

        // update metadata
        if (null != subId && !subId.isEmpty()) {
            // save subId to SIMSlot Metadata
            ReportManagerAPI.trace(mTag, "checkSIMSlotChanged | add subId to SIMSlot Metadata | slotId=" + this.mSlotId + " | subId=" + subId);
            // Queued to be saved; a null or empty subId queues the SUBID key for removal instead,
            // so a key never lands in both lists.
            metadataSave.put(SIMSlotInfo.MetadataType.METADATA_TYPE_SUBID, subId);
        } else {
            // delete from SIMSlot Metadata if exist
            metadataRemove.add(SIMSlotInfo.MetadataType.METADATA_TYPE_SUBID);
        }

        synchronized (this) {

            if (null == mMetadata) {
                mMetadata = new HashMap<>();
            }

            // Saves are applied before removals; the two lists never share a key, so the order
            // does not change the result.
            mMetadata.putAll(metadataSave);
            for (SIMSlotInfo.MetadataType type : metadataRemove) {
                mMetadata.remove(type);
            }

            simSlotInfo.setMetadata(mMetadata);

            // The first full read compares against a null cache and so reports a change; after
            // that, any field or metadata difference does.
            if (!simSlotInfo.equals(mCachedInfo)) {
                ReportManagerAPI.debug(mTag, "checkSIMSlotChanged | sim slot changed | info=" + simSlotInfo + " | cachedInfo=" + mCachedInfo);
                mCachedInfo = simSlotInfo;
                return true;
            }
            ReportManagerAPI.debug(mTag, "checkSIMSlotChanged | sim slot unchanged | info=" + simSlotInfo);
        }

        return false;
    }
}
