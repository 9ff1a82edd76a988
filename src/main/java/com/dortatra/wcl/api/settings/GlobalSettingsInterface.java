package com.dortatra.wcl.api.settings;

/**
 * Simple interface for getting various global settings for a user's configuration
 */
public interface GlobalSettingsInterface {
    
    /**
     * @return The time of the latest MMS auto-accept configuration change, in milliseconds
     */
    long getMmsAutoAcceptCfgTimeMillis();
    
    /**
     * @return The MMS configuration type
     */
    int getMmsConfigType();
    
    /**
     * @return Maximum size of an outgoing MMS
     */
    int getMmsMaxSize();
    
    /**
     * @return The host of the MMS proxy
     */
    String getMmsProxyHost();
    
    /**
     * @return The port of the MMS proxy
     */
    int getMmsProxyPort();
    
    /**
     * @return The time of the latest MMS roaming auto-accept configuration change, in milliseconds
     */
    long getMmsRoamingAutoAcceptCfgTimeMillis();
    
    /**
     * @return The URL of the Multimedia Message Service Center
     */
    String getMmscUrl();
    
    /**
     * @return The path of a private folder for application files
     */
    String getPrivateFilesPath();
    
    /**
     * @return The path to which received files are stored
     */
    String getReceivedFilesPath();
    
    /**
     * @return The path used for temporary files
     */
    String getTemporaryFilesPath();
    
    /**
     * @return  <b>true</b> if call synchronization is active. Otherwise <b>false</b>.
     */
    boolean isCallSynchronizationActive();
    
    /**
     * @return true when the device is in portrait orientation.
     */
    boolean isDevicePortrait();
    
    /**
     * @return true if we are supposed to send/receive mms
     */
    boolean isMmsProcessingEnabled();
    
    /**
     * @return true if delivery reports are requested for outgoing MMS
     */
    boolean isMmsRequestDeliveryReportActive();
    /**
     * @return true if read reports are requested for outgoing MMS
     */
    boolean isMmsRequestReadReportActive();
    
    /**
     * @return true if delivery reports will be sent to the network
     */
    boolean isMmsSendDeliveryReportActive();
    
    /**
     * @return true if Read reports will be sent to the network
     */
    boolean isMmsSendReadReportActive();
    
    /**
     * @return true if the user can chose some parameters regarding MMS
     */
    boolean isMmsUserSettingsActive();
    
    /**
     * @return true if delivery reports have been requested for the outgoing SMS
     */
    boolean isSmsDeliveryReportsEnabled();
    
    /**
     * @return true if the queued sync of sms is enabled
     */
    boolean isSmsQueuedSyncEnabled();
}
