/*
 * Picks one subscription manager by trying each candidate in enum order and keeping the first one
 * whose construction succeeds. The enum's declaration order drives the loop, so more specific
 * implementations are tried before generic ones, ending with the single-SIM fallback. Any
 * Throwable thrown while building a candidate, including a missing class, is logged at debug level
 * and the next candidate is tried. Callers get the chosen manager as a SubscriptionManagerBase.
 */
package com.dortatra.wcl.sdk.platform.device.subscription;

import android.content.Context;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

/**
 * SubscriptionManagerFactory creates a new SubscriptionManager.
 *
 * It checks for available subscription managers starting from the most specific and ending in more generic ones.
 */
public class SubscriptionManagerFactory {

    private static final String TAG = "COMLib.SubscriptionManagerFactory";

    /**
     * All supported subscription managers.
     *
     * Their order is important.
     */
    public enum SubscriptionManager {
        API_24,
        API_23,
        API_22,
        API_21,
        MIUI,
        SIM_INFO_DB,
        SINGLE_SIM
    }

    private SubscriptionManagerFactory () {}

    public static SubscriptionManagerBase newSubscriptionManager (Context context, DeviceController deviceController) {

        SubscriptionManagerBase manager = null;

        // This loader is used only for the MIUI presence check below.
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        // values() yields the constants in declaration order, so moving a constant in the enum
        // changes which manager wins on a device where several would work.
        for (SubscriptionManager type : SubscriptionManager.values()) {
            try {
                switch (type) {
                    case API_24:
                        manager = new SubscriptionManagerAPI24(context, deviceController);
                        break;
                    case API_23:
                        manager = new SubscriptionManagerAPI23(context, deviceController);
                        break;
                    case API_22:
                        manager = new SubscriptionManagerAPI22(context, deviceController);
                        break;
                    case API_21:
                        manager = new SubscriptionManagerAPI21(deviceController);
                        break;
                    case MIUI:
                        // load MIUI classes
                        // so an exception can be thrown if the classes are not found
                        String[] dependencies = SubscriptionManagerMIUI.ClassLoader.DEPENDENCIES;
                        for (String dependency : dependencies) {
                            // Passing false for initialize checks that the class exists without
                            // running its static initializers; a missing class throws
                            // ClassNotFoundException, which the catch below turns into a skip.
                            Class.forName(dependency, false, classLoader);
                        }
                        manager = new SubscriptionManagerMIUI(context);
                        break;
                    case SIM_INFO_DB:
                        manager = new SubscriptionManagerSimInfoDB(context);
                        break;
                    // Reached for SINGLE_SIM, the last constant; that constructor only calls the
                    // base constructor, so the loop stops here at the latest.
                    default:
                        manager = new SubscriptionManagerSingleSIM();
                        break;
                }
            }
            catch (Throwable throwable) {
                // Catching Throwable rather than Exception also covers linkage errors from classes
                // that reference platform APIs the device lacks; manager keeps its earlier value
                // because the failed assignment never happens.
                ReportManagerAPI.debug(TAG, "failed to load " + type + ": " + throwable.getMessage());
                continue;
            }
            ReportManagerAPI.info(TAG, "loaded " + type);
            // Stops at the first successful candidate so later, more generic managers are never
            // built.
            break;
        }

        return manager;
    }
}
