/*
 * Picks one call-intent reader for the device. It tries each strategy in enum order and returns
 * the first whose constructor succeeds against the config map. The config-driven readers throw
 * when their config key is missing or incomplete, and the search then moves on. FALLBACK needs no
 * config, so it ends the search for devices without a matching entry.
 */
package com.dortatra.wcl.sdk.platform.device.intentreader.call;

import android.content.Context;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;

public class CallIntentReaderFactory {

    /**
     * Only the static factory method is meant to be used, so instances are blocked.
     */
    private CallIntentReaderFactory() {
        //nop
    }

    /**
     * Declaration order is the order tried, so moving a constant changes which reader wins.
     */
    public enum CallIntentReader {
        DEFAULT_VOICE_SUBID,
        INTENT_SLOT_ID,
        INTENT_SUBSCRIPTION_ID,
        INTENT_SIM_SERIAL_NUMBER,
        INTENT_PHONE_ACCOUNT,
        INTENT_HTC,
        FALLBACK
    }

    public static CallIntentReaderBase newCallIntentReader(Context context,
                                                           DeviceController deviceController,
                                                           HashMap<String, ArrayList<DeviceConfigEntry>> config) {

        CallIntentReaderBase callIntent;

        for(final CallIntentReader reader : CallIntentReader.values()) {
            try {
                // FALLBACK has no case of its own and lands in default.
                switch (reader) {
                    case INTENT_SIM_SERIAL_NUMBER:
                        callIntent = new CallIntentReaderBySIMSerialNumber(deviceController, config);
                        break;

                    case DEFAULT_VOICE_SUBID:
                        callIntent = new CallIntentReaderByDefaultVoiceSubId(deviceController, config);
                        break;

                    case INTENT_SUBSCRIPTION_ID:
                        callIntent = new CallIntentReaderBySubscriptionId(deviceController, config);
                        break;

                    case INTENT_PHONE_ACCOUNT:
                        callIntent = new CallIntentReaderByPhoneAccount(deviceController, config);
                        break;

                    case INTENT_SLOT_ID:
                        callIntent = new CallIntentReaderBySlotId(config);
                        break;

                    case INTENT_HTC:
                        callIntent = new CallIntentReaderHtc(deviceController, config);
                        break;

                    default:
                        callIntent = new CallIntentReaderFallback(deviceController);
                        break;
                }
            }
            catch(Throwable e) {
                ReportManagerAPI.debug("CallIntentReaderFactory", "failed to load "+reader+": "+e.getMessage());
                continue;
            }

            ReportManagerAPI.info("CallIntentReaderFactory", "loaded "+reader);
            // Only the first reader built is returned; later strategies are never constructed.
            return callIntent;
        }

        // Reached only when every constructor, fallback included, throws.
        return null;
    }
}
