package com.dortatra.wcl.sdk.mms;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.SafeBroadcastReceiver;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.mms.transaction.PushReceiver;
import com.dortatra.wcl.sdk.mms.transaction.RetrieveTransaction;
import com.dortatra.wcl.sdk.mms.util.RateController;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sync.live.mms.WclMmsContentAuthorityTranslator;
import com.dortatra.wcl.sync.live.mms.WclMmsContentSubIdColumnTranslator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.ApplicationException;
import unnamed.EncodedStringValue;
import unnamed.GenericPdu;
import unnamed.RetrieveConfPdu;
import unnamed.MmsContract;
import unnamed.PduParser;
import unnamed.PduPersister;
import unnamed.SendConf;
import unnamed.SqliteWrapper;

/**
 * Receives the results of the downloads and sends that MmsHandlerServiceAndroidSDK hands to the
 * platform SmsManager, does what RetrieveTransaction and SendTransaction do with a response
 * (persist the retrieved message, move the sent one to Sent) and reports the outcome to the MMS
 * module as a completed transaction (PushReceiver's TRANSACTION_COMPLETED broadcast, as
 * TransactionManager does for the transactions it runs itself).
 */
public class MmsBroadcastReceiver extends SafeBroadcastReceiver {

    private static final String TAG = "COMLib.MmsBroadcastReceiver";

    static final String ACTION_MMS_RECEIVED = "com.dortatra.wcl.sdk.mms.MMS_RECEIVED";
    static final String ACTION_MMS_SENT = "com.dortatra.wcl.sdk.mms.MMS_SENT";

    // Transaction types and states of TransactionState / PushReceiverDefault.
    private static final int TYPE_RETRIEVE = 0;
    private static final int TYPE_SEND = 1;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_DUPLICATE = 3;

    @Override
    public void onValidIntentReceived(Context context, Intent intent) {
        final int resultCode = getResultCode();
        final String action = intent.getAction();
        final Context appContext = context.getApplicationContext();
        ReportManagerAPI.info(TAG, "onReceive | action=" + action + " | resultCode=" + resultCode);
        // The PDU work touches the database and files, so it runs off the main thread while the
        // broadcast is kept alive.
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            try {
                if (ACTION_MMS_RECEIVED.equals(action)) {
                    handleReceived(appContext, intent, resultCode);
                } else if (ACTION_MMS_SENT.equals(action)) {
                    handleSent(appContext, intent, resultCode);
                } else {
                    ReportManagerAPI.warn(TAG, "onReceive | unknown action=" + action);
                }
            } catch (Throwable t) {
                ReportManagerAPI.error(TAG, "onReceive | action=" + action, t);
            } finally {
                pendingResult.finish();
            }
        }, TAG).start();
    }

    private static void handleReceived(Context context, Intent intent, int resultCode) {
        Uri notificationUri = intent.getParcelableExtra("uri");
        int slotId = intent.getIntExtra("slotId", -1);
        String networkId = intent.getStringExtra("netId");
        String fileName = intent.getStringExtra("fileName");
        boolean manualDownload = intent.getBooleanExtra("manualDownload", false);

        MmsModule mmsModule = PlatformService.getInstance().mmsModule();
        SqliteWrapper sqliteWrapper = newSqliteWrapper();

        int state = STATE_FAILED;
        Uri contentUri = notificationUri;
        long historyTimestamp = 0L;
        int xMmsStatus = 0;
        String xMmsStatusText = null;
        File file = fileName != null ? new File(context.getCacheDir(), fileName) : null;
        try {
            if (resultCode != Activity.RESULT_OK || file == null) {
                ReportManagerAPI.error(TAG, "handleReceived | download failed | uri=" + notificationUri + " | resultCode=" + resultCode);
            } else {
                RetrieveConfPdu retrieveConf = (RetrieveConfPdu) new PduParser(readFile(file)).parse();
                if (retrieveConf == null) {
                    throw new ApplicationException("Invalid M-Retrieve.conf PDU");
                }
                // header 153: X-Mms-Retrieve-Status, 154: X-Mms-Retrieve-Text
                xMmsStatus = retrieveConf.headers.getOctet(153);
                EncodedStringValue statusText = retrieveConf.headers.getEncodedStringValue(154);
                xMmsStatusText = statusText != null ? statusText.getString() : null;
                ReportManagerAPI.info(TAG, "handleReceived | uri=" + notificationUri + " | retrieveStatus=" + xMmsStatus
                        + " | retrieveText=" + xMmsStatusText);

                if (xMmsStatus != 0 && xMmsStatus != 128) {
                    state = STATE_FAILED;
                } else if (RetrieveTransaction.isDuplicateMessage(context, retrieveConf, sqliteWrapper)) {
                    state = STATE_DUPLICATE;
                } else {
                    PduPersister persister = PduPersister.getPduPersister(context,
                            PlatformService.getInstance().deviceController(), sqliteWrapper);
                    // A response without a content location takes the one of the notification.
                    if (retrieveConf.getContentLocation() == null && notificationUri != null) {
                        GenericPdu notification = persister.load(notificationUri);
                        if (notification != null) {
                            retrieveConf.setContentLocation(notification.getContentLocation());
                        }
                    }
                    synchronized (mmsModule.mMmsLock) {
                        contentUri = persister.persist(retrieveConf, MmsContract.Message2.INBOX_URI, slotId, true, null);
                        historyTimestamp = retrieveConf.getDate();
                        state = STATE_SUCCESS;
                    }
                    // The M-Notification.ind has been processed.
                    if (notificationUri != null) {
                        sqliteWrapper.delete(context.getContentResolver(), notificationUri, null, null);
                    }
                }
            }
        } catch (Throwable t) {
            ReportManagerAPI.error(TAG, "handleReceived | uri=" + notificationUri, t);
            state = STATE_FAILED;
            contentUri = notificationUri;
        } finally {
            deleteFile(file);
        }
        sendTransactionCompleted(context, TYPE_RETRIEVE, slotId, networkId, state, contentUri, manualDownload,
                historyTimestamp, xMmsStatus, xMmsStatusText);
    }

    private static void handleSent(Context context, Intent intent, int resultCode) {
        Uri sendReqUri = intent.getParcelableExtra("uri");
        // MmsHandlerServiceAndroidSDK.sendMms stores the slot under "sloId".
        int slotId = intent.getIntExtra("sloId", -1);
        String networkId = intent.getStringExtra("networkId");
        String fileName = intent.getStringExtra("fileName");

        SqliteWrapper sqliteWrapper = newSqliteWrapper();

        int state = STATE_FAILED;
        Uri contentUri = sendReqUri;
        int xMmsStatus = 0;
        String xMmsStatusText = null;
        try {
            if (resultCode != Activity.RESULT_OK || sendReqUri == null) {
                ReportManagerAPI.error(TAG, "handleSent | send failed | uri=" + sendReqUri + " | resultCode=" + resultCode);
            } else {
                PduPersister persister = PduPersister.getPduPersister(context,
                        PlatformService.getInstance().deviceController(), sqliteWrapper);
                ContentValues values = new ContentValues(2);
                byte[] response = intent.getByteArrayExtra(SmsManager.EXTRA_MMS_DATA);
                GenericPdu responsePdu = response != null ? new PduParser(response).parse() : null;
                int respStatus = 128;
                if (responsePdu instanceof SendConf) {
                    // header 146: X-Mms-Response-Status, 147: X-Mms-Response-Text, 139: Message-ID
                    respStatus = responsePdu.headers.getOctet(146);
                    EncodedStringValue serverDesc = responsePdu.headers.getEncodedStringValue(147);
                    xMmsStatusText = serverDesc != null ? serverDesc.getString() : null;
                    xMmsStatus = respStatus;
                    values.put("resp_st", respStatus);
                    byte[] messageId = responsePdu.headers.getTextString(139);
                    if (respStatus == 128 && messageId != null) {
                        values.put("m_id", PduPersister.toIsoString(messageId));
                    }
                }
                ReportManagerAPI.info(TAG, "handleSent | uri=" + sendReqUri + " | responseStatus=" + respStatus
                        + " | responseText=" + xMmsStatusText);
                if (values.size() > 0) {
                    sqliteWrapper.update(context.getContentResolver(), sendReqUri, values, null, null);
                }
                if (respStatus == 128) {
                    contentUri = persister.move(sendReqUri, MmsContract.Sent.CONTENT_URI);
                    state = STATE_SUCCESS;
                    RateController.getInstance().update();
                }
            }
        } catch (Throwable t) {
            ReportManagerAPI.error(TAG, "handleSent | uri=" + sendReqUri, t);
            state = STATE_FAILED;
            contentUri = sendReqUri;
        } finally {
            deleteFile(fileName != null ? new File(context.getCacheDir(), fileName) : null);
        }
        sendTransactionCompleted(context, TYPE_SEND, slotId, networkId, state, contentUri, false, 0L,
                xMmsStatus, xMmsStatusText);
    }

    private static SqliteWrapper newSqliteWrapper() {
        return new SqliteWrapper(new WclMmsContentAuthorityTranslator(), new WclMmsContentSubIdColumnTranslator());
    }

    /**
     * The completion broadcast of TransactionManager, which PushReceiver hands to the MMS module.
     */
    private static void sendTransactionCompleted(Context context, int type, int slotId, String localId, int state,
                                                 Uri contentUri, boolean manualDownload, long historyTimestamp,
                                                 int xMmsStatus, String xMmsStatusText) {
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction("com.dortatra.wcl.sdk.mms.TRANSACTION_COMPLETED");
        intent.putExtra("type", type);
        intent.putExtra("slotId", slotId);
        intent.putExtra("localId", localId);
        intent.putExtra("state", state);
        intent.putExtra("uri", contentUri);
        intent.putExtra("manualDownload", manualDownload);
        intent.putExtra("historyTimestamp", historyTimestamp);
        intent.putExtra("xMmsStatus", xMmsStatus);
        intent.putExtra("xMmsStatusText", xMmsStatusText);
        ReportManagerAPI.trace(TAG, "transaction complete | type=" + type + " | state=" + state + " | localId=" + localId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static byte[] readFile(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return data;
        }
    }

    private static void deleteFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            ReportManagerAPI.warn(TAG, "unable to delete " + file);
        }
    }
}
