/*
 * Sends one stored outgoing MMS request and records how the server answered. process() loads the
 * request PDU from its content URI, composes it to bytes, sends them through the inherited
 * sendPdu, parses the reply as a SendConf and compares the transaction id header of request and
 * reply. When they match and the reply status is 128, it stores the reply's message id, moves the
 * message to the Sent box and sets state 1 with the new URI. Every other outcome ends with state 2
 * and the original URI. Observers are notified in every case, and the constructor attaches the
 * shared RetryScheduler before any processing happens.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.util.RateController;
import com.dortatra.wcl.sdk.mms.util.SendingProgressTokenManager;
import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.Arrays;

import unnamed.ApplicationException;
import unnamed.EncodedStringValue;
import unnamed.GenericPdu;
import unnamed.MmsContract;
import unnamed.MultipartPdu;
import unnamed.PduComposer;
import unnamed.PduParser;
import unnamed.PduPersister;
import unnamed.SendConf;
import unnamed.SqliteWrapper;

public class SendTransaction extends Transaction {
	private static final String TAG = "COMLib.Sync.Live.SendTransaction";
	private static boolean DEBUG = true;
	private final Uri mSendReqURI;
	private Thread mThread;

	public SendTransaction(Context context, DeviceController deviceController, SqliteWrapper wrapper2, TransactionSettings transactionSettings, String uriString, int subId, String selfNumber) {
		super(context, deviceController, transactionSettings, subId, selfNumber, wrapper2);
		// The id is the request URI string, which the debug logs print.
		this.mId = uriString;
		this.mSendReqURI = Uri.parse(uriString);
		attach(RetryScheduler.getInstance(context, this.mDeviceController, this.mSqliteWrapper));
	}

	@Override
	public void process() {
		try {
			RateController rateCtlr = RateController.getInstance();
			// Sending is skipped only when the limit is surpassed and the user has not allowed it.
			// The state is then left unchanged, so the finally block marks the transaction failed.
			if (rateCtlr.isLimitSurpassed() && !rateCtlr.isAllowedByUser()) {
				ReportManagerAPI.error("COMLib.Sync.Live.SendTransaction", "run | sending rate limit surpassed.");
			} else {
				PduPersister persister = PduPersister.getPduPersister(this.mContext, this.mDeviceController, this.mSqliteWrapper);
				MultipartPdu sendPdu = (MultipartPdu) persister.load(this.mSendReqURI);
				// The number at the end of the URI serves as the key for
				// SendingProgressTokenManager. parseId throws if the last path segment is not
				// numeric, and the catch below handles that.
				long timestamp = ContentUris.parseId(this.mSendReqURI);
				ReportManagerAPI.debug("COMLib.Sync.Live.SendTransaction", "run | send PDU with transactionId=" + new String(sendPdu.headers.getTextString(152)) + " | from=" + (sendPdu.getFrom() != null ? sendPdu.getFrom().getString() : "null") + " | timestamp=" + sendPdu.getDate() + " | charsets=" + Utils.printMmsPartCharset(sendPdu));
				byte[] bytesResponse = sendPdu(this.mNetworkId, new PduComposer(this.mContext, sendPdu).make());
				// The token is removed only after sendPdu returns. If sending throws, this line is
				// skipped.
				SendingProgressTokenManager.remove(timestamp);
				if (DEBUG) {
					ReportManagerAPI.debug("COMLib.Sync.Live.SendTransaction", "run | send mms id=" + this.mId + " | resp=" + new String(bytesResponse));
				}
				// If the parser returns another PDU type, the cast throws ClassCastException. That
				// is caught below and ends as a failure.
				GenericPdu responsePdu = (SendConf) new PduParser(bytesResponse).parse();
				if (responsePdu == null) {
					throw new ApplicationException("Invalid M-Send.SendConf PDU");
				}
				// Despite its name, this id is read from the request PDU, so the check below
				// compares the request against the reply.
				byte[] respTransactionId = sendPdu.headers.getTextString(152);
				byte[] idResponse = responsePdu.headers.getTextString(152);
				byte[] messageIdResponse = responsePdu.headers.getTextString(139);
				ReportManagerAPI.debug("COMLib.Sync.Live.SendTransaction", "run | new transactionId=" + new String(idResponse) + " | messageId=" + (messageIdResponse != null ? new String(messageIdResponse) : "null"));
				if (Arrays.equals(respTransactionId, idResponse)) {
					// Capacity two covers the "resp_st" and "m_id" columns.
					ContentValues values = new ContentValues(2);
					int respStatus = responsePdu.headers.getOctet(146);
					EncodedStringValue serverDesc = responsePdu.headers.getEncodedStringValue(147);
					String xMmsStatusTxt = null;
					if (serverDesc != null) {
						xMmsStatusTxt = serverDesc.getString();
					}
					ReportManagerAPI.info("COMLib.Sync.Live.SendTransaction", "run | uri=" + this.mSendReqURI + " | responseStatus=" + respStatus + " | responseText=" + xMmsStatusTxt);
					values.put("resp_st", Integer.valueOf(respStatus));
					this.mTransactionState.setXMmsStatus(respStatus);
					this.mTransactionState.setXMmsStatusText(xMmsStatusTxt);
					// For any status other than 128, only "resp_st" is written and the method
					// returns with the state unset. The finally block then sets state 2.
					if (respStatus != 128) {
						this.mSqliteWrapper.update(this.mContext.getContentResolver(), this.mSendReqURI, values, null, null);
						ReportManagerAPI.error("COMLib.Sync.Live.SendTransaction", "run | server returned an error code=" + respStatus);
						return;
					}
					values.put("m_id", PduPersister.toIsoString(responsePdu.headers.getTextString(139)));
					this.mSqliteWrapper.update(this.mContext.getContentResolver(), this.mSendReqURI, values, null, null);
					// The update runs before the move, so the row already holds "m_id" when it
					// moves to the Sent box.
					Uri movedUri = persister.move(this.mSendReqURI, MmsContract.Sent.CONTENT_URI);
					this.mTransactionState.setState(1);
					this.mTransactionState.setContentUri(movedUri);
				} else {
					ReportManagerAPI.error("COMLib.Sync.Live.SendTransaction", "run | inconsistent transactionId, sendReq=" + new String(respTransactionId) + " | sendConf=" + new String(idResponse));
				}
			}
		} catch (Throwable ex2) {
			// Catching Throwable routes any error into the finally block, which records the
			// failure and notifies observers.
			ReportManagerAPI.error("COMLib.Sync.Live.SendTransaction", ex2.getMessage(), ex2);
		} finally {
			// Any outcome other than a confirmed send marks the transaction as failed
			if (this.mTransactionState.getState() != 1) {
				this.mTransactionState.setState(2);
				this.mTransactionState.setContentUri(this.mSendReqURI);
				ReportManagerAPI.error("COMLib.Sync.Live.SendTransaction", "run | finally, delivery failed");
			}
			notifyObservers();
		}
	}

	@Override
	public boolean isValid() {
		// Every instance reports itself as valid.
		return true;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void release(Context mContext) {
	}
}
