package com.dortatra.wcl.sdk.platform.device;

/**
 * Controls the mobile data connection used for MMS on one subscription.
 */
public interface IMMSManager {

    /**
     * startConnectivity start connectivity according to the Subscription ID ( SIM 1 or SIM 2 )
     * @param subscriptionId
     * @return value of Connectivity Manager
     */
    int startConnectivity(int subscriptionId);

    /**
     * endConnectivity end connectivity according to the Subscription ID ( SIM 1 or SIM 2 )
     * @param subscriptionId
     */
    int endConnectivity(int subscriptionId);

}
