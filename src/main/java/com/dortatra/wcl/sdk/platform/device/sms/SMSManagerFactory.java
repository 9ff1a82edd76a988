/*
 * Picks one SMS sender for the device by trying each SMSManager candidate in turn and keeping the
 * first whose constructor succeeds. A candidate fails by throwing, either from an API-level guard,
 * a missing vendor class or its own constructor, and the loop then moves to the next one. Once a
 * candidate is built, the multi-SIM flag may swap it for a single-SIM sender. The chosen sender
 * then gets setup(context) before it is returned.
 */
package com.dortatra.wcl.sdk.platform.device.sms;

import android.content.Context;
import android.os.Build;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

/**
 * Factory for ISMSManager.
 */
public class SMSManagerFactory {

    /**
     * Log tag.
     */
    private static final String TAG = "COMLib.SMSManagerFactory";

    /**
     * The SmsManager to load.
     */
    public enum SMSManager {

        /** API-23 SmsManager. */
        API_23,

        /** API-22 SmsManager. */
        API_22,

        /** MediaTek SmsManager. */
        MEDIATEK,

        /** Samsung SmsManager. */
        SAMSUNG,

        /** LG SmsManager. */
        LG,

        /** HTC SmsManager. */
        HTC,

        /** MultiSim SmsManager. */
        MULTI_SIM,

        /** MSIM SmsManager. */
        MSIM,

        /** API-21 SmsManager. */
        API_21,

        /** Default SmsManager. */
        SINGLE_SIM
    }

    /**
     * Private constructor.
     */
    private SMSManagerFactory() {

    }

    /**
     * Creates a new ISMSManager instance.
     *
     * @param context the application context.
     * @param deviceController non-null DeviceController.
     * @param multiSimEnabled false to fall back to a single SIM ISMSManager instance for every implementation
     *                        other than API-23.
     * @return an ISMSManager instance.
     */
    public static SMSManagerBase newSMSManager(Context context, DeviceController deviceController, boolean multiSimEnabled) {
        // Assigned only when a constructor returns, so after the loop it holds the sender that was
        // kept.
        SMSManagerBase smsManager = null;

        ClassLoader classLoader = ClassLoader.getSystemClassLoader();

        // Records which candidate was kept; it is read only for the info log.
        SMSManager forcedSMSManager = null;
        // Candidates run in enum declaration order, so the platform API-23 and API-22 senders are
        // tried before any vendor class, and API_21 and SINGLE_SIM come last.
        for (SMSManager currentSMSManager : SMSManager.values()) {
            try {
                switch (currentSMSManager) {
                case API_23:
                    // An older platform throws here, so the next candidate is tried.
                    if (Build.VERSION.SDK_INT < 23) {
                        throw new Exception("requires API 23");
                    }
                    smsManager = new SMSManagerAPI23(deviceController);
                    break;
                case API_22:
                    if (Build.VERSION.SDK_INT < 22) {
                        throw new Exception("requires API 22");
                    }
                    smsManager = new SMSManagerAPI22(deviceController);
                    break;
                case MEDIATEK:
                    // Class.forName with initialize set to false checks only that the class can be
                    // found through the system class loader. A missing class throws before the
                    // vendor constructor runs, and the catch below moves on to the next candidate.
                    for (String dependency : SMSManagerMediaTek.ClassLoader.DEPENDENCIES) {
                        Class.forName(dependency, false, classLoader);
                    }
                    smsManager = new SMSManagerMediaTek();
                    break;
                case SAMSUNG:
                    for (String dependency : SMSManagerSamsung.ClassLoader.DEPENDENCIES) {
                        Class.forName(dependency, false, classLoader);
                    }
                    smsManager = new SMSManagerSamsung(deviceController);
                    break;
                case LG:
                    for (String dependency : SMSManagerLG.ClassLoader.DEPENDENCIES) {
                        Class.forName(dependency, false, classLoader);
                    }
                    smsManager = new SMSManagerLG(deviceController);
                    break;
                case HTC:
                    for (String dependency : SMSManagerHtc.ClassLoader.DEPENDENCIES) {
                        Class.forName(dependency, false, classLoader);
                    }
                    smsManager = new SMSManagerHtc();
                    break;
                case MULTI_SIM:
                    for (String dependency : SMSManagerMultiSim.ClassLoader.DEPENDENCIES) {
                        Class.forName(dependency, false, classLoader);
                    }
                    smsManager = new SMSManagerMultiSim();
                    break;
                case MSIM:
                    for (String dependency : SMSManagerMSim.ClassLoader.DEPENDENCIES) {
                        Class.forName(dependency, false, classLoader);
                    }
                    smsManager = new SMSManagerMSim();
                    break;
                case API_21:
                    // There is no API-level guard here; the constructor throws if its reflective
                    // lookup of getSmsManagerForSubscriber fails.
                    smsManager = new SMSManagerAPI21(deviceController);
                    break;
                case SINGLE_SIM:
                default:
                    smsManager = new SMSManagerSingleSIM(context);
                    break;
                }
            } catch (Throwable t) {
                // Catching Throwable also covers linkage errors raised while vendor types are
                // resolved, so those skip to the next candidate instead of escaping.
                ReportManagerAPI.debug(TAG, "failed to load " + currentSMSManager + ": " + t.getMessage());
                continue;
            }

            if (currentSMSManager == SMSManager.API_23) {
                // API-23 is kept regardless of the multi SIM flag
                forcedSMSManager = currentSMSManager;
                break;
            }
            if (currentSMSManager == SMSManager.SINGLE_SIM) {
                forcedSMSManager = currentSMSManager;
                break;
            }
            // Here the kept candidate is a vendor, API-22 or API-21 sender. Example: on an API-22
            // device, API_23 throws, API_22 is built, and with the flag false it is replaced, so
            // the log reads "loaded SINGLE_SIM".
            if (!multiSimEnabled) {
                smsManager = new SMSManagerSingleSIM(context);
                forcedSMSManager = SMSManager.SINGLE_SIM;
                break;
            }
            forcedSMSManager = currentSMSManager;
            break;
        }

        if (forcedSMSManager != null) {
            ReportManagerAPI.info(TAG, "loaded " + forcedSMSManager);
        }

        // Fills the base class's default SmsManager, which divideMessage and the five-argument
        // sends use; the HTC slot methods delegate to those sends.
        smsManager.setup(context);

        return smsManager;
    }

}
