/*
 * Sends a read report for a message loaded from the given URI, then deletes that message from the
 * database unless a sync still lists it as pending. The outcome is written to the transaction
 * state, and observers are notified in every case. The retry scheduler is attached as an observer
 * at construction.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.EncodedStringValue;
import unnamed.RetrieveConfPdu;
import unnamed.PduComposer;
import unnamed.PduPersister;
import unnamed.ReadRecIndPdu;
import unnamed.SqliteWrapper;

/**
 * The {@code ReadRecTransaction} sends an M-Read-Rec.Ind PDU for a stored message
 * and then deletes that message.
 */
public class ReadRecTransaction extends Transaction {
  private static final String TAG = "COMLib.Sync.Live.ReadRecTransaction";
  private static final boolean DEBUG = true;

  private final MmsModule mMmsModule;
  private final Uri mReadReportURI;
  private MmsDatabase mMmsDatabase;

  public ReadRecTransaction(Context context, MmsModule mmsModule, DeviceController deviceDispatcher, SqliteWrapper sqliteWrapper,
                            TransactionSettings connectionSettings, String uri, int subId, String accountId) {
    super(context, deviceDispatcher, connectionSettings, subId, accountId, sqliteWrapper);

    mId = uri;
    mMmsModule = mmsModule;
    // The id string is parsed once here; its last path segment later serves as the native id for
    // the deletion check.
    mReadReportURI = Uri.parse(mId);
    mMmsDatabase = new MmsDatabase(context, deviceDispatcher, sqliteWrapper);

    // The retry scheduler is attached so that notifyObservers in process reaches it with the final
    // state.
    attach(RetryScheduler.getInstance(context, mDeviceController, mSqliteWrapper));
  }

  @Override
  public int getType() {
    return 2;
  }

  @Override
  public void process() {
    PduPersister persister = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper);

    try {
      // If the stored PDU is of another type, the cast throws ClassCastException, which the catch
      // below logs, and the state ends as 2.
      RetrieveConfPdu pdu = (RetrieveConfPdu) persister.load(mReadReportURI);
      // 300 is the core setting holding the own number of the slot
      String mSelfNumber = COMLibApp.comLibCoreInstance().apis().coreSettings().getStringValue(300, Integer.toString(mSlotId));
      if (TextUtils.isEmpty(mSelfNumber)) {
        // A null or empty own number is replaced by this placeholder token, so the From value is
        // never empty.
        mSelfNumber = "insert-address-token";
      }
      EncodedStringValue from = new EncodedStringValue(mSelfNumber);
      EncodedStringValue to = getOriginator(pdu);
      if (to == null) {
        ReportManagerAPI.debug(TAG, "No valid recipient found in PDU | networkId=" + ((pdu.getMessageId() != null) ? new String(pdu.getMessageId()) : null) + ";");
        // This early return leaves the state unset to 1, so the finally block still marks it 2 and
        // notifies observers.
        return;
      }
      EncodedStringValue[] recipients = { to };
      ReadRecIndPdu ind = new ReadRecIndPdu(from, pdu.getMessageId(), recipients);

      ReportManagerAPI.debug(TAG, "Sending M-Read-Rec.Ind | from=" + from + "; networkId=" + ((pdu.getMessageId() != null) ? new String(pdu.getMessageId()) : null) + "; to=" + pdu.getFrom() + ";");
      // If sending throws, the deletion and the success state below are skipped.
      sendPdu(new PduComposer(mContext, ind).make());

      String nativeId = mReadReportURI.getLastPathSegment();
      // If there are no sync requests pending delete mms immediately
      if (!mMmsDatabase.loadSyncPendingNativeIds().contains(nativeId)) {
        mMmsModule.deleteMmsFromDatabase(nativeId);
      } else {
        ReportManagerAPI.warn(TAG, "postpone deletion, wait for mms sync | nativeId=" + nativeId);
      }
      mTransactionState.setState(1);
    } catch (Exception e) {
      ReportManagerAPI.warn(TAG,"Exception", e);
    } finally {
      // The finally block keeps 1 only when every step succeeded; any other path, including an
      // early return, ends as 2.
      if (mTransactionState.getState() != 1) {
        mTransactionState.setState(2);
      }
      mTransactionState.setContentUri(mReadReportURI);
      notifyObservers();
    }

  }

  @Override
  public boolean isValid() {
    // No precondition is checked, so this transaction is always reported as valid.
    return true;
  }

  @SuppressWarnings("unchecked")
  private EncodedStringValue getOriginator(RetrieveConfPdu msg) {
    EncodedStringValue found = null;
    ArrayList<Pair<Long, EncodedStringValue>> recs =
        (ArrayList<Pair<Long, EncodedStringValue>>) ((HashMap) msg.headers.headerMap).get(160);
    if (recs != null) {
      for (Pair<Long, EncodedStringValue> rec : recs) {
        if (rec.first == 0) {
          found = rec.second;
          break;
        }
      }
    }
    // if no entry with key 0 is found, fall back to the PDU's own originator
    if (found == null) {
      found = msg.getFrom();
    }

    return found;
  }

  @Override
  public void release(Context context) {
  }

}
