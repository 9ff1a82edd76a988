/*
 * Builds the telephony manager for this device by trying each enum constant in declared order
 * until one is constructed. Vendor variants are tried only after their dependency class names
 * resolve through the system class loader. Any Throwable from that probe or from a constructor is
 * logged at debug level, and the next candidate is tried. The first success is kept, except that a
 * candidate outside the exempt set is swapped for the single-SIM manager when it reports fewer
 * than two SIM cards.
 */
package com.dortatra.wcl.sdk.platform.device.telephony;

import android.content.Context;
import android.os.Build;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

/**
 * Class that creates the correct telephony manager object instance for the current device.
 * The class constructors are wrapped in order similar to a "request for ownership" mechanism.
 */
public class TelephonyManagerFactory {
    private static final String TAG = "COMLib.TelephonyManagerFactory";

    private TelephonyManagerFactory() {
        // not instantiated
    }

    /**
     * Use this method to create Android telephony manager,
     * it will try to find available telephony manager implementation among supported ones
     *
     * @return Android telephony manager implementation
     */
    public static TelephonyManagerBase newTelephonyManager(Context appContext, DeviceController deviceController) {
        // Stays null until a candidate is built, and the loop stops at the first non-null value.
        // The method returns null only if every candidate, SINGLE_SIM included, fails to build.
        TelephonyManagerBase telephonyManagerBase = null;

        // Class.forName with initialize set to false only checks that each dependency loads
        // through this loader, without running its static initializers. A missing class throws and
        // skips the candidate.
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();

        // loop through telephony manager supported implementations in order of priority defined by enum itself
        for (TelephonyManager telephonyManager : TelephonyManager.values()) {
            try {
                switch (telephonyManager) {
                    // SINGLE_SIM is the only constant without its own case, so it lands here.
                    // Because it is declared last, it is the final fallback.
                    default:
                        telephonyManagerBase = new TelephonyManagerSingleSIM(appContext, deviceController);
                        break;
                    case HTC:
                        for (String clazz : TelephonyManagerHtc.ClassLoader.DEPENDENCIES) {
                            Class.forName(clazz, false, classLoader);
                        }
                        telephonyManagerBase = new TelephonyManagerHtc(appContext, deviceController);
                        break;

                    case MSIM:
                        for (String clazz : TelephonyManagerMSim.ClassLoader.DEPENDENCIES) {
                            Class.forName(clazz, false, classLoader);
                        }
                        telephonyManagerBase = new TelephonyManagerMSim(appContext, deviceController);
                        break;

                    case MULTISIM:
                        for (String clazz : TelephonyManagerMultiSim.ClassLoader.DEPENDENCIES) {
                            Class.forName(clazz, false, classLoader);
                        }
                        telephonyManagerBase = new TelephonyManagerMultiSim(appContext, deviceController);
                        break;

                    case MEDIATEK:
                        for (String clazz : TelephonyManagerMediaTek.ClassLoader.DEPENDENCIES) {
                            Class.forName(clazz, false, classLoader);
                        }
                        telephonyManagerBase = new TelephonyManagerMediaTek(appContext, deviceController);
                        break;
                    case API_21:
                        telephonyManagerBase = new TelephonyManagerAPI21(appContext, deviceController);
                        break;
                    case API_22:
                        telephonyManagerBase = new TelephonyManagerAPI22(appContext, deviceController);
                        break;
                    case API_23:
                        telephonyManagerBase = new TelephonyManagerAPI23(appContext, deviceController);
                        break;
                    case API_24:
                        telephonyManagerBase = new TelephonyManagerAPI24(appContext, deviceController);
                        break;
                    case API_29:
                        // Also accept preview builds whose codename is Q or later
                        String codename = Build.VERSION.CODENAME;
                        // For example, a codename of "R" passes because it has length 1 and lies
                        // in Q..Z, while "REL" fails the length test and depends on SDK_INT being
                        // above P. If neither holds, the value stays null and the loop moves on to
                        // API_24.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                                || (codename.length() == 1 && codename.charAt(0) >= 'Q' && codename.charAt(0) <= 'Z')) {
                            telephonyManagerBase = new TelephonyManagerAPI29(appContext, deviceController);
                        }
                        break;
                }

            } catch (Throwable e) {
                // Catching Throwable also covers linkage errors, so a candidate whose classes or
                // methods are absent on this device is skipped instead of ending the search.
                ReportManagerAPI.debug(TAG, "failed to load " + telephonyManager + ": " + e.getMessage());
            }

            if (telephonyManagerBase != null) {
                // For example, if MEDIATEK is built but getSIMCardCount() returns 1, it is
                // replaced by a new single-SIM manager and logged as SINGLE_SIM. API_23, API_24,
                // API_29 and SINGLE_SIM are kept whatever their count.
                if (telephonyManager != TelephonyManager.API_23
                        && telephonyManager != TelephonyManager.API_24
                        && telephonyManager != TelephonyManager.API_29
                        && telephonyManager != TelephonyManager.SINGLE_SIM
                        && telephonyManagerBase.getSIMCardCount() < 2) {
                    ReportManagerAPI.info(TAG, telephonyManager + " fallback to "
                            + TelephonyManager.SINGLE_SIM + "(number of hard SIMs: " + telephonyManagerBase.getSIMCardCount() + ")");
                    telephonyManagerBase = new TelephonyManagerSingleSIM(appContext, deviceController);
                    telephonyManager = TelephonyManager.SINGLE_SIM;
                }

                ReportManagerAPI.info(TAG, "loaded " + telephonyManager);
                break;
            }
        }

        return (telephonyManagerBase);
    }

    /** Enum of possible telephony manager implementations, sorted by decreasing priority */
    public enum TelephonyManager {
        /**
         * Declaration order is the try order in newTelephonyManager, so moving a constant changes
         * which implementation wins.
         */
        API_29, API_24, API_23, API_22, MEDIATEK, MULTISIM, MSIM, API_21, HTC, SINGLE_SIM
    }
}
