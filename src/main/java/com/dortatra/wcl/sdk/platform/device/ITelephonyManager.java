package com.dortatra.wcl.sdk.platform.device;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

import androidx.annotation.Nullable;

import com.dortatra.wcl.sdk.platform.device.data.CellularData;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.List;

/**
 * Per-slot telephony queries; overloads without a slot use the default or main SIM.
 */
public interface ITelephonyManager {

    /**
     * Notified with the updated slot info whenever a SIM slot changes.
     */
    public interface SIMSlotChangedListener {
        void onSIMSlotChanged(SIMSlotInfo simSlotInfo);
    }

    /**
     * Return the slot ID for an intent slot
     * @param intentSlot
     */
    int getSlotIdFromIntentSlot(int intentSlot);

    /**
     * Return the available cell info in all radios, regardless of if they are registered with a network or have
     * currently active connections. This cell location list should contain the current registered cell
     * for all radios.
     */
    @Nullable List<CellInfo> getAllCellInfo();

    int getNumberOfSIMs();
    int getNumberOfHardSIMs();
    int getSlotIdBySIMSerialNumber(String serialNumber);
    int getSlotIdByIMSI(String imsicode);
    /**
     * Takes a combined serial number and IMSI key, not either value alone.
     */
    int getSlotIdBySIMSerialNumberIMSI(String serialNumberImsicode);
    boolean isVoiceCapable();
    void listen(PhoneStateListener listener, int events);
    void listen(PhoneStateListener listener, int events, int subscriptionId);
    String getNetworkOperator();
    String getNetworkOperator(int slotId);
    boolean isNetworkRoaming();
    boolean isNetworkRoaming(int slotId);
    int getNetworkType();
    int getNetworkType(int slotId);
    /**
     * Takes a subscription ID, not a slot ID.
     */
    int getCellularNetworkType(int subId);
    int getPhoneType();
    int getPhoneType(int slotId);
    /**
     * Takes a subscription ID; returns null when no location is available.
     */
    @Nullable CellLocation getCellLocation(int subId);
    boolean isMultiSIMDevice();
    String getIMEI(int slotId);
    String getMNC(int slotId);
    String getMCC(int slotId);
    @SIMSlotInfo.RadioType int getSIMRadioType(int slotId);
    /**
     * Returns the subscription ID as a string, unlike ISubscriptionManager.
     */
    String getSubscriptionId(int slotId);
    String getIccId(int slotId);
    String getIMSI(int slotId);
    String getSIMSerialNumber(int slotId);


    //SIM
    SIMSlotInfo.SIMState getSIMState();
    SIMSlotInfo.SIMState getSIMState(int slotId);
    SIMSlotInfo getSIMSlotInfo(int slotId);
    List<SIMSlotInfo> getSIMSlotInfoList();
    /**
     * Return the main MSISDN if any.
     */
    String getMSISDN();
    String getMSISDN(int slotId);

    //Calls
    CellularData.CellularCallState getCallState();
    CellularData.CellularCallState getCallState(int slotId);


    //Cellular Data
    CellularData.CellularDataState getDataState();

    /**
     * Listeners are removed by the same reference that was added.
     */
    void removeSIMSlotChangedListener(SIMSlotChangedListener simSlotChangedListener);
    void addSIMSlotChangedListener(SIMSlotChangedListener simSlotChangedListener);
}
