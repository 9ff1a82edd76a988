/*
 * Sends an acknowledgement PDU for a received MMS and may then remove the stored message locally.
 * `process` logs and sets the transaction state. It builds an `AcknowledgeInd` from the
 * transaction id and sends it through the inherited `sendPdu`. It then loads the stored PDU at
 * `mUri` and, when header octet 144 holds 129, deletes the message by native id unless that id is
 * still waiting for sync. The `finally` block records `mUri` as the content URI and notifies
 * observers on every path, including early return and caught exceptions.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.io.IOException;

import unnamed.AcknowledgeInd;
import unnamed.ApplicationException;
import unnamed.GenericPdu;
import unnamed.RetrieveConfPdu;
import unnamed.PduComposer;
import unnamed.PduPersister;
import unnamed.SqliteWrapper;

/**
 * Helper class to respond that the device receive an mms notification, so the server should not resend it.
 *
 *
 */
public class AcknowledgeNotificationTransaction extends NotificationTransaction {

	private static final String TAG = "COMLib.Sync.Live.AcknowledgeNotificationTransaction";

	private MmsDatabase mMmsDatabase;

	public AcknowledgeNotificationTransaction(Context context, MmsModule mmsModule, DeviceController deviceController, SqliteWrapper sqliteWrapper, TransactionSettings connectionSettings, String transactionId, int pushTransId, String contentLocation) throws ApplicationException {
		super(context, mmsModule, deviceController, sqliteWrapper, connectionSettings, transactionId, pushTransId, contentLocation);
		mMmsDatabase = new MmsDatabase(context, deviceController, sqliteWrapper);
	}

	@Override
	public void process() {
	    try {
            ReportManagerAPI.debug(TAG, "Sending AcknowledgeInd | transactionId=" + mTransactionId);
            mTransactionState.setState(1);
            // Returning here still runs the `finally` block, so observers are notified even when
            // no acknowledgement was sent.
            if (TextUtils.isEmpty(mTransactionId)) return;
            // `getBytes()` encodes the id with the platform default charset.
            AcknowledgeInd acknowledgeInd = new AcknowledgeInd(mTransactionId.getBytes());
            byte[] pdu = new PduComposer(mContext, acknowledgeInd).make();
            sendPdu(pdu);

            // delete the processed mms from the local database when header 144 holds value 129
            PduPersister persister = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper);
            GenericPdu mmsPdu = (RetrieveConfPdu) persister.load(mUri);
            if (mUri != null && mmsPdu.headers.getOctet(144) == 129) {
                // The native id is the last path segment of the message URI; for example, a URI
                // ending in "/42" gives "42".
                String nativeId = mUri.getLastPathSegment();
                // be sure mms native was send to backend by sync mms before delete
                if (!mMmsDatabase.loadSyncPendingNativeIds().contains(nativeId)) {
                    mMmsModule.deleteMmsFromDatabase(nativeId);
                } else {
                    ReportManagerAPI.warn(TAG, "postpone deletion, wait for mms sync | nativeId=" + nativeId);
                }
            }
        } catch (IOException ex) {
            ReportManagerAPI.error(TAG, "exception", ex);
        } catch (ApplicationException ex) {
            ReportManagerAPI.error(TAG, "exception", ex);
        } finally {
            // Runs after success, early return or a caught `IOException` or
            // `ApplicationException`, so state listeners always get the URI.
            mTransactionState.setContentUri(mUri);
            notifyObservers();
        }
	}

	@Override
	public int getType() {
		return 4;
	}
}
