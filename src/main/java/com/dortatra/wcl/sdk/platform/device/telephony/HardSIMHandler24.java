/*
 * Extends the hard SIM handler for API 24 with card-level MCC and MNC fallbacks and with change
 * detection. checkSIMSlotChanged gathers every slot field into a new SIMSlotInfo. When
 * READ_PHONE_STATE is granted, it also adds the subscription id to the shared metadata map. It
 * then compares the result with mCachedInfo, storing the new snapshot and returning true only when
 * they differ. A READY state with an empty IMSI is treated as a passing state and ignored.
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

import java.util.HashMap;

    @RequiresApi(api = Build.VERSION_CODES.N) // API 24
    public class HardSIMHandler24 extends HardSIMHandler {

        /**
         * A reference typed as the API 24 manager, used for the card MCC, card MNC and
         * subscription id calls.
         */
        @NonNull
        private final TelephonyManagerAPI24 mTelephonyManager;

        public HardSIMHandler24 (int slotId, @NonNull TelephonyManagerAPI24 telephonyManager, @NonNull DeviceController deviceController) {
            super("COMLib.HardSIMHandler24", slotId, telephonyManager, deviceController);
            mTelephonyManager = telephonyManager;
        }

        @Override
        public String getMCC () {

            // The parent returns null when the operator and IMSI do not agree, for example while
            // the IMSI is still null; the card value is then used.
            String mcc = super.getMCC();

            if (!TextUtils.isEmpty(mcc)) {
                // keep the value derived from the SIM operator
            } else {
                // fall back to the SIM card MCC
                mcc = mTelephonyManager.getSIMCardMCC(mSlotId);
            }

            return mcc;
        }

        @Override
        public String getMNC () {

            // Same fallback as getMCC, using the card MNC when the operator-derived value is
            // empty.
            String mnc = super.getMNC();

            if (!TextUtils.isEmpty(mnc)) {
                // keep the value derived from the SIM operator
            } else {
                // fall back to the SIM card MNC
                mnc = mTelephonyManager.getSIMCardMNC(mSlotId);
            }

            return mnc;
        }

        @Override
        public boolean checkSIMSlotChanged () {

            // These calls reach the overrides above, so the snapshot already includes the
            // card-level fallbacks.
            String mcc = getMCC();
            String mnc = getMNC();
            String imsi = getIMSI();

            // Returns early without touching mCachedInfo or the metadata, so the next call after
            // the IMSI appears is compared with the last full snapshot.
            if (getState() == SIMSlotInfo.SIMState.STATE_READY && TextUtils.isEmpty(imsi)) {
                ReportManagerAPI.trace(mTag, "checkSIMSlotChanged | ignoring transitive event | slotId=" + mSlotId + " | mcc=" + mcc + " | mnc=" + mnc);
                return false;
            }

            // Collects every field that takes part in the equality check below; a change in any of
            // them reports the slot as changed.
            SIMSlotInfo simSlotInfo = new SIMSlotInfo();
            simSlotInfo.setMCC(mcc);
            simSlotInfo.setMNC(mnc);
            simSlotInfo.setIMSI(imsi);
            simSlotInfo.setType(this.mType);
            simSlotInfo.setId(this.getId());
            simSlotInfo.setIMEI(this.getIMEI());
            simSlotInfo.setSlotId(this.mSlotId);
            simSlotInfo.setRadioType(this.getRadioType());
            simSlotInfo.setState(this.getState());
            simSlotInfo.setMSISDN(this.getMSISDN());
            simSlotInfo.setNetworkMCC(this.getNetworkMCC());
            simSlotInfo.setCarrierName(this.getCarrierName());

            // get subId
            String subId = null;
            // Locking on this keeps the metadata update and the compare-and-store of mCachedInfo
            // together when two calls overlap.
            synchronized (this) {
                Context context = COMLibApp.getContext();
                if (null != context) {
                    try {
                        // The subscription id is read only with READ_PHONE_STATE granted;
                        // otherwise subId stays null and the SUBID entry is removed below.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            subId = mTelephonyManager.getSubscriptionId(this.mSlotId);
                        }
                    } catch(Exception e) {
                        ReportManagerAPI.error(mTag, "checkSIMSlotChanged | error get subId", e);
                    }
                }

                // update metadata
                if (null != subId && !subId.isEmpty()) {
                    // A null or empty subId counts as absent, so a stale SUBID entry is dropped
                    // rather than kept.
                    ReportManagerAPI.trace(mTag, "checkSIMSlotChanged | add subId to SIMSlot Metadata | slotId=" + this.mSlotId + " | subId=" + subId);
                    // save subId to SIMSlot Metadata
                    if (null == mMetadata) {
                        mMetadata = new HashMap<>();
                    }
                    mMetadata.put(SIMSlotInfo.MetadataType.METADATA_TYPE_SUBID, subId);
                } else {
                    // delete from SIMSlot Metadata if exist
                    if (null != mMetadata) {
                        mMetadata.remove(SIMSlotInfo.MetadataType.METADATA_TYPE_SUBID);
                    }
                }

                // The metadata goes into the snapshot before the comparison, so a subscription id
                // change alone also reports the slot as changed.
                simSlotInfo.setMetadata(mMetadata);

                // When there is no earlier snapshot, mCachedInfo is null and equals(null) is false
                // under the Object contract, so the first full read reports a change.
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
