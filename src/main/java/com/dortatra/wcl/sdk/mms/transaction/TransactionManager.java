/*
 * Turns pending MMS rows and transaction request intents into running transactions, and broadcasts
 * their outcome. getPendingOperations reads rows that PduPersister reports as pending and filters
 * them. It pushes back the retry of each row it keeps and wraps that row as an
 * EVENT_TRANSACTION_REQUEST intent carrying a TransactionBundle. processTransactionRequest takes
 * an intent of that shape, builds the matching Transaction subclass with its settings, attaches
 * this manager and starts it, and reports a failed status to MmsModule when nothing runs. When a
 * transaction notifies, update broadcasts a TRANSACTION_COMPLETED intent through
 * LocalBroadcastManager and then detaches.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.mms.util.RateController;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntLogHelper;
import unnamed.MmsContract;
import unnamed.PduPersister;
import unnamed.SqliteWrapper;

/**
 * Acts as the Observer for the transactions it starts; it holds no mutable state of its own, only
 * the final collaborators passed in.
 */
public final class TransactionManager implements Observer {
    private static final String TAG = "COMLib.Sync.Live.TransactionManager";

    /**
     * Pairs a request intent with a connectivity flag that is true only when the intent's action
     * is EVENT_TRANSACTION_REQUEST, so every entry built in getPendingOperations has it set.
     */
    public static class PendingTransaction {
        Intent intent;
        boolean needsConnectivity;

        public PendingTransaction(Intent intent) {
            this.intent = intent;
            this.needsConnectivity = "com.dortatra.wcl.sdk.mms.EVENT_TRANSACTION_REQUEST".equals(intent.getAction());
        }
    }

    /**
     * Shared collaborators, passed on to PduPersister and to every Transaction constructor; none
     * is replaced after construction.
     */
    private final Context mContext;
    private final MmsDatabase mMmsDatabase;
    private final MmsModule mMmsModule;
    private final SqliteWrapper mSqliteWrapper;
    private final DeviceController mDeviceController;

    /**
     * Only stores the collaborators; the trace call logs each construction.
     */
    public TransactionManager(Context context, MmsModule module, MmsDatabase database, SqliteWrapper wrapper, DeviceController controller) {
        ReportManagerAPI.trace(TAG, "init TransactionManager");
        this.mContext = context;
        this.mMmsModule = module;
        this.mMmsDatabase = database;
        this.mSqliteWrapper = wrapper;
        this.mDeviceController = controller;
    }

    /**
     * Maps the internal transaction codes 0 to 4 to names used only in log lines; any other value,
     * including the -1 from getTransactionType, prints UNKNOWN.
     */
    private static String decodeTransactionType(int type) {
        if (type == 0) {
            return "RETRIEVE_TRANSACTION";
        }
        if (type == 1) {
            return "SEND_TRANSACTION";
        }
        if (type == 2) {
            return "READREC_TRANSACTION";
        }
        if (type == 3) {
            return "NOTIFYRESPIND_TRANSACTION";
        }
        return type == 4 ? "ACKNOWLEDGEIND_TRANSACTION" : "UNKNOWN";
    }

    /**
     * Maps a stored msg_type to an internal transaction code: 128 becomes 1 (send), 130 becomes 0
     * (retrieve) and 135 becomes 2 (read report); any other value is logged and returned as -1,
     * which getPendingOperations skips.
     */
    private int getTransactionType(int msgType) {
        if (msgType == 128) {
            return 1;
        }
        if (msgType == 130) {
            return 0;
        }
        if (msgType == 135) {
            return 2;
        }
        IntLogHelper.error(msgType, "getTransactionType | unknown message type: ", TAG);
        return -1;
    }

    /**
     * Builds the same TRANSACTION_COMPLETED intent as update, but the state extra is the caller's
     * result rather than the state object's own value, and it broadcasts unconditionally, with no
     * filtering, rate update or detach.
     */
    public static void sendNotification(Context context, Transaction tx, int result) {
        TransactionState state = tx.getState();
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction("com.dortatra.wcl.sdk.mms.TRANSACTION_COMPLETED");
        intent.putExtra("type", tx.getType());
        intent.putExtra("slotId", tx.getSlotId());
        intent.putExtra("localId", tx.getLocalId());
        intent.putExtra("state", result);
        intent.putExtra("uri", state.getContentUri());
        intent.putExtra("manualDownload", state.isManualDownload());
        intent.putExtra("historyTimestamp", state.getHistoryTimestamp());
        intent.putExtra("xMmsStatus", state.getXMmsStatus());
        intent.putExtra("xMmsStatusText", state.getXMmsStatusText());

        ReportManagerAPI.trace(TAG, "sendNotification | transaction complete | localId=" + tx.getLocalId() + " | state=" + result + " | slotId=" + tx.getSlotId());

        // Local broadcasts reach only receivers registered with LocalBroadcastManager in this
        // process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Queries rows pending as of the current time and returns one PendingTransaction per row that
     * passes the checks below; rows that fail a check are only logged, or silently passed over,
     * and are not touched here. A null or empty cursor instead re-arms the retry alarm and yields
     * an empty list.
     */
    public List<PendingTransaction> getPendingOperations() {
        Cursor cursor = PduPersister.getPduPersister(this.mContext, this.mDeviceController, this.mSqliteWrapper).queryPending(System.currentTimeMillis());
        try {
            if (cursor == null || cursor.getCount() == 0) {
                ReportManagerAPI.trace(TAG, "handlePendingOperations | no pending messages");
                RetryScheduler.setRetryAlarm(this.mContext, this.mDeviceController, this.mSqliteWrapper);
                return new ArrayList<>();
            }
            ReportManagerAPI.trace(TAG, "handlePendingOperations | process pending messages | count=" + cursor.getCount());
            // getColumnIndexOrThrow throws if a column is missing; the finally block still closes
            // the cursor.
            int col_id = cursor.getColumnIndexOrThrow("_id");
            int col_msg_id = cursor.getColumnIndexOrThrow("msg_id");
            int col_msg_type = cursor.getColumnIndexOrThrow("msg_type");
            ArrayList<PendingTransaction> list2 = new ArrayList<>();
            while (cursor.moveToNext()) {
                long pendingId = cursor.getLong(col_id);
                int transactionType = getTransactionType(cursor.getInt(col_msg_type));
                long nativeId = cursor.getLong(col_msg_id);

                ReportManagerAPI.debug(TAG, "handlePendingOperations | transactionType=" + decodeTransactionType(transactionType) + " | pendingId=" + pendingId + " | nativeId=" + nativeId);

                // Rows with unrecognised message types were already logged as UNKNOWN above and
                // are skipped here.
                if (transactionType == -1) {
                    continue;
                }
                if (transactionType == 0) {
                    // err_type is read only for retrieve rows; send and read-report rows never
                    // consult it.
                    int retrieveFailureType = cursor.getInt(cursor.getColumnIndexOrThrow("err_type"));
                    if (!isTransientFailure(retrieveFailureType)) {
                        ReportManagerAPI.trace(TAG, "handlePendingOperations | is not transient failure | failureType=" + retrieveFailureType);
                    } else if (this.mMmsModule.hasMmsApnConfigs()) {
                        boolean shouldAutoRetrieve = this.mMmsModule.canAutoAccept(this.mMmsDatabase.getAutoAcceptMmsDateMillis(nativeId));
                        // A failure type of 0 proceeds only if auto-accept allows it. For example,
                        // type 0 with canAutoAccept false is skipped, while type 3 with it false
                        // still goes on to the restriction checks.
                        if (retrieveFailureType == 0 && !shouldAutoRetrieve) {
                            ReportManagerAPI.trace(TAG, "handlePendingOperations | auto retrieve disabled");
                        } else if (!this.mMmsModule.isNetworkRestrictedForMMSDownload()
                                && !this.mMmsModule.isBackgroundTimeRestrictedForMMSDownload()) {
                            ReportManagerAPI.trace(TAG, "handlePendingOperations | failureType=" + retrieveFailureType + " | canAutoAccept=" + shouldAutoRetrieve);
                            Uri curi3 = ContentUris.withAppendedId(MmsContract.BASE_URI, nativeId);
                            String localId3 = this.mMmsDatabase.loadNetworkId(String.valueOf(nativeId));
                            // A row with no network id linked in MmsDatabase is skipped, since
                            // both the bundle and the status change need that id.
                            if (TextUtils.isEmpty(localId3)) {
                                ReportManagerAPI.trace(TAG, "handlePendingOperations | db link not available | uri=" + curi3 + " | pendingId=" + pendingId);
                            } else {
                                int slotId2 = this.mMmsDatabase.retrieveSlotId(nativeId);
                                ReportManagerAPI.trace(TAG, "handlePendingOperations | localId=" + localId3 + " | uri=" + curi3 + " | pendingId=" + pendingId + " | slotId=" + slotId2);
                                TransactionBundle bundle = new TransactionBundle(transactionType, curi3.toString(), localId3, slotId2);
                                // Defers this row's retry by 120000 before the request is queued;
                                // this happens whether or not the request later runs.
                                PduPersister.getPduPersister(this.mContext, this.mDeviceController, this.mSqliteWrapper).deferRetry(pendingId, 120000L);
                                Intent intent = new Intent("com.dortatra.wcl.sdk.mms.EVENT_TRANSACTION_REQUEST");
                                intent.putExtra("bundleData", bundle);
                                intent.putExtra("slotId", slotId2);
                                PendingTransaction pendingTransaction = new PendingTransaction(intent);
                                list2.add(pendingTransaction);
                                // Reports status 1 for the message as soon as it is queued; this
                                // applies only to retrieve rows, and rows queued in the else
                                // branch get no such update.
                                this.mMmsModule.processMmsStatusChange(localId3, null, null, 1);
                            }
                        }
                    }
                } else {
                    // Send and read-report rows skip the failure-type, auto-accept and restriction
                    // checks; they need only a network id link and APN configs, checked in that
                    // order (retrieve rows check APN configs first).
                    Uri curi4 = ContentUris.withAppendedId(MmsContract.BASE_URI, nativeId);
                    String localId4 = this.mMmsDatabase.loadNetworkId(String.valueOf(nativeId));
                    if (TextUtils.isEmpty(localId4)) {
                        ReportManagerAPI.trace(TAG, "handlePendingOperations | db link not available | uri=" + curi4 + " | pendingId=" + pendingId);
                    } else if (this.mMmsModule.hasMmsApnConfigs()) {
                        int slotId3 = this.mMmsDatabase.retrieveSlotId(nativeId);
                        ReportManagerAPI.trace(TAG, "handlePendingOperations | localId=" + localId4 + " | uri=" + curi4 + " | pendingId=" + pendingId + " | slotId=" + slotId3);
                        TransactionBundle bundle2 = new TransactionBundle(transactionType, curi4.toString(), localId4, slotId3);
                        PduPersister.getPduPersister(this.mContext, this.mDeviceController, this.mSqliteWrapper).deferRetry(pendingId, 120000L);
                        Intent intent2 = new Intent("com.dortatra.wcl.sdk.mms.EVENT_TRANSACTION_REQUEST");
                        intent2.putExtra("bundleData", bundle2);
                        intent2.putExtra("slotId", slotId3);
                        PendingTransaction pendingTransaction2 = new PendingTransaction(intent2);
                        list2.add(pendingTransaction2);
                    }
                }
            }
            return list2;
        } finally {
            // Closes the cursor on every exit, including the early empty return and any exception
            // thrown while reading.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds and starts the transaction described by the intent's bundleData extra. On every path
     * that doesn't start one, transaction ends up null, and the finally block uses that to report
     * status 4 for a send or 7 otherwise, as long as a localId is known.
     */
    public void processTransactionRequest(Intent intent) {
        String localId = null;
        int transactionType = -1;
        Transaction transaction = null;
        try {
            // A missing extra gives a null bundle, so the next line throws and the catch logs it;
            // localId is still null then, so no status is reported.
            TransactionBundle bundle = (TransactionBundle) intent.getParcelableExtra("bundleData");
            localId = bundle.getLocalId();
            ReportManagerAPI.trace(TAG, "processTransactionRequest | mmscUrl=" + bundle.getMmscUrl() + " | proxyPort=" + bundle.getProxyAddress());
            TransactionSettings settings;
            String mmsc = bundle.getMmscUrl();
            // An explicit MMSC URL in the bundle overrides settings built from the module for the
            // bundle's slot.
            if (mmsc != null) {
                settings = new TransactionSettings(mmsc, bundle.getProxyAddress(), bundle.getProxyPort());
            } else {
                settings = new TransactionSettings(this.mContext, this.mMmsModule, null, bundle.getSlotId());
            }
            transactionType = bundle.getTransactionType();
            ReportManagerAPI.trace(TAG, "handleTransactionRequest | transactionType=" + decodeTransactionType(transactionType));
            switch (transactionType) {
                case 0:
                    ReportManagerAPI.debug(TAG, "creating RETRIEVE_TRANSACTION transaction with uri=" + bundle.getUri());
                    transaction = new RetrieveTransaction(this.mContext, this.mMmsModule, this.mDeviceController, this.mSqliteWrapper, settings, bundle.getUri(), bundle.getSlotId(), localId, bundle.isManualDownload(false));
                    transaction.setLocalId(bundle.getLocalId());
                    break;
                case 1:
                    ReportManagerAPI.debug(TAG, "creating SEND_TRANSACTION transaction with uri=" + bundle.getUri());
                    transaction = new SendTransaction(this.mContext, this.mDeviceController, this.mSqliteWrapper, settings, bundle.getUri(), bundle.getSlotId(), localId);
                    break;
                case 2:
                    ReportManagerAPI.debug(TAG, "creating READREC_TRANSACTION transaction with uri=" + bundle.getUri());
                    transaction = new ReadRecTransaction(this.mContext, this.mMmsModule, this.mDeviceController, this.mSqliteWrapper, settings, bundle.getUri(), bundle.getSlotId(), localId);
                    break;
                case 3:
                    String uri = bundle.getUri();
                    int slotId = bundle.getSlotId();
                    int status = bundle.getRetrieveStatus(131);
                    ReportManagerAPI.debug(TAG, "creating NOTIFYRESPIND_TRANSACTION transaction with uri=" + uri + " | status=" + status + " | slotId=" + slotId);
                    if (uri != null) {
                        transaction = new DeliveryNotificationTransaction(this.mContext, this.mMmsModule, this.mDeviceController, this.mSqliteWrapper, settings, uri, slotId, localId, status);
                    }
                    break;
                case 4:
                    String uri2 = bundle.getUri();
                    int slotId2 = bundle.getSlotId();
                    ReportManagerAPI.debug(TAG, "creating ACKNOWLEDGEIND_TRANSACTION transaction with uri=" + uri2 + " | slotId=" + slotId2);
                    // An acknowledgement for a message no longer in MmsDatabase is dropped, and
                    // clearing localId keeps the finally block from reporting a failed status for
                    // it.
                    if (!this.mMmsDatabase.existsOnDatabase(Uri.parse(uri2))) {
                        ReportManagerAPI.warn(TAG, "requested uri not found | uri=" + uri2);
                        localId = null;
                    } else if (uri2 != null) {
                        transaction = new AcknowledgeNotificationTransaction(this.mContext, this.mMmsModule, this.mDeviceController, this.mSqliteWrapper, settings, uri2, slotId2, localId);
                    }
                    break;
                default:
                    ReportManagerAPI.warn(TAG, "invalid transaction type | transactionType=" + transactionType);
                    // Unknown types return here, but the finally block still runs; with
                    // transaction null and localId set, type 9, for example, reports status 7.
                    return;
            }
            ReportManagerAPI.debug(TAG, "creating transaction=" + decodeTransactionType(transactionType) + " | localId=" + bundle.getLocalId());
            // Cases 3 and 4 leave transaction null when their uri is null, and that also leads to
            // the failure report in finally.
            if (transaction == null) {
                ReportManagerAPI.error(TAG, "handleTransactionRequest | unable to create requested transaction");
                return;
            }
            transaction.setLocalId(bundle.getLocalId());
            // Only a valid transaction is run; attach comes before process so this manager is
            // registered for the completion callback before the work starts.
            if (transaction.isValid()) {
                ReportManagerAPI.debug(TAG, "handleTransactionRequest | transaction=" + transaction + " | slotId=" + transaction.getSlotId());
                transaction.attach(this);
                transaction.process();
                return;
            }
            // An invalid transaction is released and then nulled, which makes the finally block
            // report the failure.
            transaction.release(this.mContext);
            transaction = null;
        } catch (Exception e) {
            ReportManagerAPI.warn(TAG, "Exception occurred while handling message", e);
            // If creation or process throws, the transaction is detached from this manager and
            // nulled so the finally block reports failure; a Throwable from detach is logged, not
            // rethrown.
            if (transaction != null) {
                try {
                    transaction.detach(this);
                } catch (Throwable th) {
                    ReportManagerAPI.error(TAG, "Unexpected Throwable.", th);
                } finally {
                    transaction = null;
                }
            }
        } finally {
            if (transaction == null) {
                ReportManagerAPI.trace(TAG, "Transaction was null. Stopping self");
                if (!TextUtils.isEmpty(localId)) {
                    this.mMmsModule.processMmsStatusChange(localId, null, null, transactionType == 1 ? 4 : 7);
                }
            }
        }
    }

    /**
     * Called back by a transaction this manager was attached to; the observable is cast back to
     * Transaction and its outcome is broadcast.
     */
    @Override
    public void update(Observable observable) {
        Transaction transaction = (Transaction) observable;
        try {
            ReportManagerAPI.trace(TAG, "update | ending transaction | transaction=" + transaction);
            Intent intent = new Intent(COMLibApp.getContext(), PushReceiver.class);
            intent.setAction("com.dortatra.wcl.sdk.mms.TRANSACTION_COMPLETED");
            intent.putExtra("type", transaction.getType());
            intent.putExtra("slotId", transaction.getSlotId());
            intent.putExtra("localId", transaction.getLocalId());
            TransactionState state = transaction.getState();
            int result = state.getState();
            intent.putExtra("state", result);
            intent.putExtra("uri", state.getContentUri());
            intent.putExtra("manualDownload", state.isManualDownload());
            intent.putExtra("historyTimestamp", state.getHistoryTimestamp());
            intent.putExtra("xMmsStatus", state.getXMmsStatus());
            intent.putExtra("xMmsStatusText", state.getXMmsStatusText());

            ReportManagerAPI.trace(TAG, "update | transaction complete | type=" + transaction.getType() + " | state=" + result + " | localId=" + transaction.getLocalId());

            // A result of 1 on a send (type 1) is passed on to the shared RateController.
            if (result == 1 && transaction.getType() == 1) {
                RateController.getInstance().update();
            }
            // A result of 2 suppresses the broadcast only for types outside 0, 1, 3 and 4. For
            // example, a read report (type 2) with result 2 returns here, while a send with result
            // 2 is still broadcast.
            if (result == 2 && transaction.getType() != 3 && transaction.getType() != 4 && transaction.getType() != 0 && transaction.getType() != 1) {
                return;
            }

            ReportManagerAPI.trace(TAG, "update | broadcast transaction | result=" + result);

            LocalBroadcastManager.getInstance(COMLibApp.getContext()).sendBroadcast(intent);
        } finally {
            // Detach runs on every exit, including the early return above and any exception while
            // building the intent, so the manager is always removed from the finished transaction.
            transaction.detach(this);
        }
    }

    /**
     * Failure types 0 through 9 count as transient: 9 is retried, while 10 and -1 are not.
     */
    private static boolean isTransientFailure(int type) {
        return type < 10 && type >= 0;
    }
}
