package com.dortatra.wcl.sdk.mms.transaction;

import android.net.Uri;

import androidx.annotation.NonNull;

import unnamed.MultipartPdu;

/**
 * Interface to manage the MmsHandler out of the SDK API logic.
 *
 */
public interface IMmsHandlerService {
    /**
     * Starts handler to send MMS o download operation
     *
     * @param nativeUri - content_mms://message_id
     * @param contentLocation - server uri (mms server)
     * @param netId - network id from database
     * @param slotId - network subscriber id
     * @param manualDownload - is download is triggered by user
     */
    void downloadMms(@NonNull Uri nativeUri, @NonNull String contentLocation, @NonNull String netId, int slotId, boolean manualDownload) throws Exception;

    /**
     * Sends an MMS
     *
     * @param nativeUri - content_mms://message_id
     * @param mMultipart - mms content
     * @param networkId - network id from database
     * @param formatedPhoneNumber - phone numbers to send
     * @param slotId - network subscriber id
     */
    void sendMms(@NonNull Uri nativeUri, @NonNull MultipartPdu mMultipart, @NonNull String networkId, @NonNull String[] formatedPhoneNumber, int slotId) throws Exception;

    /**
     * Set if the MMS is going to be downloaded on the background
     * @return true if the MMS is not going to be downloaded in background, otherwise return false
     */
    boolean isBackgroundTimeRestrictedForMMSDownload();

    /**
     * Set if the WCL is going to download the MMS depending its Data Network restriction
     * @return true if the WCL is not going to download the MMS because are restricted the Data Network, otherwise return false
     */
    boolean isNetworkRestrictedForMMSDownload();

    /**
     * Process any pending operation
     */
    void processPendingOperations();

    /**
     * Send acknowledge
     *
     * @param nativeUri - content_mms://message_id
     * @param numberNetwork - network id from database
     */
    void sendMAcknowledgeInd(@NonNull Uri nativeUri, int numberNetwork);

    /**
     * Send notify response
     *
     * @param nativeUri - content_mms://message_id
     * @param numberNetwork - network id from database
     */
    void sendMNotifyRespInd(@NonNull Uri nativeUri, int mStatus, int numberNetwork);

    /**
     * Create read report to respond
     *
     * @param nativeUri - content_mms://message_id
     * @param numberNetwork - network id from database
     */
    void sendReadRecInd(@NonNull Uri nativeUri, int numberNetwork);
}
