package com.dortatra.wcl.api;

import com.dortatra.wcl.EventSubscription;
import com.dortatra.wcl.sdk.platform.CellIdInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Java front for native PANI header control and its info change event.
 */
public class PANIAPI {

    /**
     * This interface describes the event callback is provided while subscribed for `InfoChange` event through {@link PANIAPI#subscribeInfoChangeEvent }
     */
    public interface InfoChangeEventCallback {
        /**
         * When info change event is triggered this callback is called with
         * PANI data
         *
         * @param mcc     mcc code
         * @param mnc     mnc code
         * @param cellId  cell id
         * @param wifiput wifi Input
         */
        public void onInfoChangeEvent(String mcc, String mnc, CellIdInfo cellId, int wifiput);
    }

    /**
     * Source-only constants for the wifiput value reported in InfoChangeEventCallback.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WifiDevice {
        public final static int NONE = 0;
        public final static int UNKNOWN = 1;
        public final static int MIFI = 2;
        public final static int ODU = 3;
    }

    private COMLib m_comlib;

    /**
     * Construct
     *
     * @param comlib : The COMLib instance matching this PANIAPI
     */
    public PANIAPI(COMLib comlib) {
        m_comlib = comlib;
    }

    /**
     * Disable and enable take no arguments and return nothing; the result shows only in later
     * native behaviour.
     */
    public native void disablePANIHeader();

    public native void enablePANIHeader();

    /**
     * subscribe to PANIAPI events
     *
     * @param callback subscribe to info change events
     */
    public native EventSubscription subscribeInfoChangeEvent(InfoChangeEventCallback callback);


    /**
     * Ends a subscription returned by subscribeInfoChangeEvent.
     */
    public native void unsubscribe(EventSubscription eventSubscription);
}
