package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.io.IOException;

import unnamed.ApplicationException;
import unnamed.NotifyRespInd;
import unnamed.PduComposer;
import unnamed.SqliteWrapper;

/**
 * Tells the MMSC what became of an mms notification (M-NotifyResp.ind with the retrieve status,
 * e.g. 129 retrieved or 131 deferred), so the server does not resend it.
 */
public class DeliveryNotificationTransaction extends NotificationTransaction {

	private static final String TAG = "COMLib.Sync.Live.DeliveryNotificationTransaction";

	private final int mStatus;

	public DeliveryNotificationTransaction(Context context, MmsModule mmsModule, DeviceController deviceController, SqliteWrapper sqliteWrapper, TransactionSettings connectionSettings, String uri, int slotId, String localId, int status) throws ApplicationException {
		super(context, mmsModule, deviceController, sqliteWrapper, connectionSettings, uri, slotId, localId);
		mStatus = status;
	}

	@Override
	public void process() {
		try {
			ReportManagerAPI.debug(TAG, "Sending NotifyRespInd | transactionId=" + mTransactionId + " | status=" + mStatus);
			NotifyRespInd notifyRespInd = new NotifyRespInd(mTransactionId.getBytes(), mStatus);
			byte[] pdu = new PduComposer(mContext, notifyRespInd).make();
			if (pdu == null) {
				throw new ApplicationException("Unable to compose M-NotifyResp.ind");
			}
			sendPdu(pdu);
			mTransactionState.setState(1);
		} catch (IOException ex) {
			ReportManagerAPI.error(TAG, "exception", ex);
		} catch (ApplicationException ex) {
			ReportManagerAPI.error(TAG, "exception", ex);
		} finally {
			// Observers always get exactly one final state.
			if (mTransactionState.getState() != 1) {
				mTransactionState.setState(2);
			}
			mTransactionState.setContentUri(mUri);
			notifyObservers();
		}
	}

	@Override
	public int getType() {
		return 3;
	}
}
