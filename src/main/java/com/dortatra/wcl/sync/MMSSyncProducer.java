/*
 * Feeds MMS rows from the platform content provider to a native sync engine in batches. The native
 * side calls sync with a buffer of long slots. Each accepted row gets one of the STATE_ values and
 * goes to native process, and if that returns true its PDU, peers and size go to native add; the
 * row id is then written to the buffer. When the buffer fills, the open cursor is returned so a
 * later call can resume from it; otherwise the cursor is closed and null is returned. A content
 * observer on MMS-SMS conversations calls native syncStart on each change between start and stop,
 * and device-info reload requests are forwarded to native deviceInfoReload until release
 * unsubscribes.
 */
package com.dortatra.wcl.sync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.jni.NativeRef;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.IMMSProvider;
import com.dortatra.wcl.util.KitKatHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.LongBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ApplicationException;
import unnamed.EncodedStringValue;
import unnamed.GenericPdu;
import unnamed.MmsContract;
import unnamed.PduComposer;
import unnamed.PduPersister;
import unnamed.SessionInfoBase;
import unnamed.SqliteWrapper;

/**
 * JNI bridge to the native MMS logs synchronization.
 *
 * Implement the common native cursor interface used by syncing daemons
 */
class MMSSyncProducer extends NativeRef implements PlatformService.ReloadDeviceInfoCallback {
    private static final String TAG = "COMLib.Sync.MMSProducer";

    // message box types
    private static final int MMS_INBOX_ID = 1;
    /**
     * These are compared against the msg_box column; sync skips a row whose box matches none of
     * the four, and the row takes no buffer slot.
     */
    private static final int MMS_OUTBOX_ID = 4;
    private static int MMS_BOX_FAILED = 5;
    private static final int MMS_BOX_SENT = 2;

    /**
     * Numeric order matters, because sync raises any state below STATE_TRANSFERRED once recipient
     * reports exist.
     */
    static final int STATE_NONE = 0;
    static final int STATE_TRANSFERRING = 1;
    static final int STATE_TRANSFERRED = 2;
    static final int STATE_EXPIRED = 3;
    static final int STATE_FAILED = 4;
    static final int STATE_DELIVERED = 5;
    static final int STATE_DISPLAYED = 6;
    static final int STATE_PENDING_ACCEPT = 7;

    /**
     * A source-only marker for ints holding a STATE_ value; on its own it adds no compile-time
     * check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    /**
     * Report and action to perform wrt to log changes
     */
    public class LogObserver extends ContentObserver {
        private static final String TAG = "COMLib.Sync.MMSProducer.Observer";
        private MMSSyncProducer mProducer;
        /**
         * Keeps repeated or concurrent start and stop calls from registering or unregistering
         * twice.
         */
        private AtomicBoolean mRegistered;

        /** Default constructor */
        public LogObserver(final MMSSyncProducer ctx) {
            // Change callbacks are posted through this handler, so they run on the library's
            // looper thread.
            super(new Handler(COMLibApp.getLooper()));
            mRegistered = new AtomicBoolean(false);
            this.mProducer = ctx;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Sends the one-argument callback into the two-argument one so both start the same
            // sync.
            this.onChange(selfChange, null);
        }

        /** Start observing and notify any changes */
        public void start() {
            // getAndSet lets only the first caller register; a second start before stop returns at
            // once.
            if (this.mRegistered.getAndSet(true)) {
                return;
            }

            // The true flag also delivers changes made on URIs below the conversations URI.
            this.mProducer.mResolver.registerContentObserver(Uri.parse("content://mms-sms/conversations"), true, this);

            ReportManagerAPI.info(TAG, "log observer started");
        }

        /** Stop observing any changes */
        public void stop() {
            // Only a caller that flips the flag from true unregisters, so stop without a prior
            // start does nothing.
            if (!this.mRegistered.getAndSet(false)) {
                return;
            }

            this.mProducer.mResolver.unregisterContentObserver(this);
            ReportManagerAPI.info(TAG, "log observer stopped");
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Each provider change asks the native side to begin a sync, using the outer producer
            // instance.
            MMSSyncProducer.this.syncStart();
        }
    };

    // instance attributes
    private final Context mContext;
    private final SqliteWrapper mSqliteWrapper;
    private final ContentResolver mResolver;
    private final DeviceController mDeviceController;
    private final MmsDatabase mMmsDatabase;

    /** Observer of MMS conversation changes */
    private LogObserver mLogObserver;

    /**
     * Default constructor
     *
     * @param cookie Backpointer to native controller object.
     */
    private MMSSyncProducer(long cookie) {
        // The native backpointer goes into the inherited m_native field before anything else is
        // set up.
        super.m_native = cookie;

        this.mContext = COMLibApp.getContext();
        this.mSqliteWrapper = new SqliteWrapper();
        this.mResolver = this.mContext.getContentResolver();

        // Created here but not registered until start is called.
        this.mLogObserver = new LogObserver(this);

        mDeviceController = PlatformService.getInstance().deviceController();
        this.mMmsDatabase = new MmsDatabase(mContext, mDeviceController, mSqliteWrapper);

        // Paired with the unsubscribe in release; until then, reload requests reach
        // onRequireDeviceInfoReload.
        PlatformService.subscribeDeviceInfoReloadRequired(this);
    }

    /**
     * Loads the PDU by provider id, derives the peer array, serializes the PDU with PduComposer
     * and hands all of it to the native add overload. Any exception is logged and the message is
     * left out, so one bad PDU does not stop the surrounding sync loop.
     */
    private void add(long persisterOrMmsReserved, long nativeId, boolean inbox, int slotId, long size) {
        try {
            final GenericPdu pdu = loadPdu(nativeId);

            String[] partIds = getPeers(pdu, inbox, slotId, nativeId);

            add(persisterOrMmsReserved, nativeId, inbox, slotId, size, partIds, new PduComposer(mContext, pdu).make());
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "add | failed to add mms with nativeId=" + nativeId, e);
        }
    }

    /**
     * Puts the sender at index 0, followed by each To recipient in order: two recipients give
     * length 3, with recipients at 1 and 2. A PDU that is not a SessionInfoBase, or has no To
     * list, gives a one-element array holding only the sender.
     */
    private static String[] getPeers(GenericPdu pdu, boolean inbox, int slotId, long nativeId) {
        String[] partIds = null;

        if (pdu instanceof SessionInfoBase) {
            EncodedStringValue[] recipients =  ((SessionInfoBase) pdu).getTo();
            if (recipients != null) {
                partIds = new String[recipients.length + 1];

                int i = 0;
                for (EncodedStringValue recipient : recipients) {
                    // The pre-increment leaves index 0 free for the sender set below.
                    partIds[++i] = recipient.getString();
                }
            }
        }

        if (partIds == null) {
            partIds = new String[1];
        }

        EncodedStringValue from = pdu.getFrom();
        String fromAddress = (from == null) ? "" : from.getString();
        partIds[0] = fromAddress;

        // This placeholder sender is cleared so the outgoing fallback below can replace it.
        if (TextUtils.equals(fromAddress, "insert-address-token")) {
            partIds[0] = "";
        }

        // Outgoing messages without a sender get the number configured for the slot
        if (!inbox && TextUtils.isEmpty(partIds[0])) {
            // Setting 300 is looked up with the slot id as its key; slot -1 is used when there is
            // no slot column.
            String ownNumber = COMLibApp.comLibCoreInstance().apis().coreSettings().getStringValue(300, Integer.toString(slotId));
            partIds[0] = ownNumber;
        }
        return partIds;
    }

    /**
     * Null on single-SIM devices, which makes queryPduSync select _id in the slot position and
     * makes sync skip slot conversion.
     */
    private String getSlotIdColumn() {
        boolean isAppMultiSim = mDeviceController.getTelephonyManager().isMultiSIMDevice();
        if (isAppMultiSim) {
            return mDeviceController.getMMSProvider().getSlotIdDBColumnName();
        }
        else {
            return null;
        }
    }

    private static boolean isDefaultSMSApp() {
        return KitKatHelper.isDefaultSmsApp(COMLibApp.getContext());
    }

    /**
     * False when there is no device controller or MMS provider; otherwise it is whatever the
     * provider reports.
     */
    private boolean isMmsProviderNativeSyncReady() {
        if (mDeviceController == null) {
            return false;
        }

        IMMSProvider mmsProvider = mDeviceController.getMMSProvider();
        boolean isMMSNativeSyncReady = (mmsProvider != null && mmsProvider.isNativeSyncReady());

        ReportManagerAPI.debug(TAG, "isMmsProviderNativeSyncReady | ready=" + isMMSNativeSyncReady);
        return isMMSNativeSyncReady;
    }

    /** Load an MMS message pdu */
    private GenericPdu loadPdu(long id) throws ApplicationException {
        // Failures surface to add as ApplicationException.
        PduPersister pduPersister = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper);

        Uri uri = ContentUris.withAppendedId(MmsContract.CONTENT_URI, id);
        final GenericPdu pdu;
        pdu = pduPersister.load(uri);

        return pdu;
    }

    /**
     * Query everything we want
     *
     * @return Cursor instance
     */
    private Cursor queryPduSync(final String slotIdColumnName) {
        // Column order is fixed because sync reads by index, 0 for _id through 12 for date_sent;
        // index 10 holds either the slot column or a repeat of _id.
        String[] mmsFields = { "_id",
                "msg_box",
                "m_type",
                "resp_st",
                "read_status",
                "exp",
                "date",
                "m_id",
                "st",
                "read",
                (slotIdColumnName != null) ? slotIdColumnName : "_id",
                "m_size",
                "date_sent"
        };

        // getAllIds and getNativeNumRows use the same three m_type values, so their ids and counts
        // cover the rows sync visits.
        String[] args = {
                Integer.toString(128),
                Integer.toString(132),
                Integer.toString(130)
        };

        // Newest first, so a sync split over several buffers delivers the most recent messages
        // first.
        return this.mSqliteWrapper.query(this.mResolver, MmsContract.CONTENT_URI, mmsFields, "m_type IN (?, ?, ?)", args, "date DESC");
    }

    /** Release the object and cleanup its native resources */
    private void release() {
        this.mLogObserver.stop();
        PlatformService.unsubscribeDeviceInfoReloadRequired(this);
    }

    /** Start native sync */
    private void start() {
        this.mLogObserver.start();
    }

    /** Stop native sync */
    private void stop() {
        this.mLogObserver.stop();
    }

    /** Sync */
    private Cursor sync(long persisterOrMmsReserved, ByteBuffer ids, Cursor cursor) {
        // Sets the host's native byte order on the shared buffer itself, then views it as longs,
        // so each id written is laid out in that order.
        return sync(persisterOrMmsReserved, ids.order(ByteOrder.nativeOrder()).asLongBuffer(), cursor);
    }

    /**
     * Ids are read as int, newest first; any query failure returns an empty list rather than a
     * partial one.
     */
    public List<Integer> getAllIds() {
        String[] mmsFields = { "_id" };
        String[] args = {
                Integer.toString(128),
                Integer.toString(132),
                Integer.toString(130)
        };

        Cursor cursor = null;
        List<Integer> ids;
        try {
            ids = new ArrayList<>();
            cursor = this.mSqliteWrapper.query(this.mResolver, MmsContract.CONTENT_URI, mmsFields, "m_type IN (?, ?, ?)", args, "date DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getInt(0));
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "getAllIds", e);
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Returns 0 when the query fails or yields no row.
     */
    public int getNativeNumRows() {
        String[] mmsFields = { "count(*) AS count" };
        String[] args = {
                Integer.toString(128),
                Integer.toString(132),
                Integer.toString(130)
        };

        Cursor cursor = null;
        try {
            cursor = this.mSqliteWrapper.query(this.mResolver, MmsContract.CONTENT_URI, mmsFields, "m_type IN (?, ?, ?)", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "unable to count number of native entries", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /** Sync all MMS messages */
    private Cursor sync(final long persister, LongBuffer ids, Cursor cursor) {
        // A supplied cursor must have the column layout from queryPduSync, because rows are read
        // by index.
        String slotIdColumnName = getSlotIdColumn();

        try {
            // a supplied cursor continues from where the previous sync stopped
            if (cursor == null) {
                cursor = this.queryPduSync(slotIdColumnName);

                // An empty result is closed and null is returned; the finally block still writes
                // the -1 marker if the buffer has room.
                if (cursor == null || !cursor.moveToFirst()) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }
            }

            do {
                // if everybody is full, then avoid processing stuff that will get skipped regardless, and keep the cursor alive
                if (!ids.hasRemaining()) {
                    // The cursor stays on the current, unprocessed row, so the next call's loop
                    // starts with it and no row is skipped or repeated. Since the buffer is full,
                    // no -1 marker is written.
                    return cursor;
                }

                //now fill up the data in here.
                long id = cursor.getLong(0);
                int box = cursor.getInt(1);
                if (box != MMS_INBOX_ID && box != MMS_OUTBOX_ID && box != MMS_BOX_FAILED && box != MMS_BOX_SENT) {
                    ReportManagerAPI.warn(TAG, "sync | ignoring mms with id=" + id + " and msgbox=" + box);
                    // In a do-while, continue jumps to moveToNext, so an ignored row uses no
                    // buffer slot.
                    continue;
                }

                // Index 2 is the m_type column and index 8 is st; these two values drive the state
                // rules below.
                int response_status = cursor.getInt(2);
                int delivery_status = cursor.getInt(8);
                // The date column is in seconds, so 1000 becomes 1000000 ms.
                long msgDate = cursor.getLong(6) * 1000L;
                String transaction_id = cursor.getString(7);
                int read_status = cursor.getInt(9);
                boolean isRead = read_status != 0;
                boolean incoming = (box == MMS_INBOX_ID);
                long size;
                try {
                    size = cursor.getLong(11);
                }
                catch(Exception exception) {
                    ReportManagerAPI.error(TAG, "sync | unable to get pdu size", exception);
                    // A failed size read falls back to 0 instead of dropping the message.
                    size = 0;
                }

                // The failed box starts at STATE_FAILED and every other box at STATE_TRANSFERRED;
                // index 3 is resp_st.
                @State int state = (box == MMS_BOX_FAILED) ? STATE_FAILED : STATE_TRANSFERRED;
                if (!incoming && cursor.getInt(3) == 128) {
                    state = STATE_TRANSFERRED;
                }

                // A read incoming message becomes STATE_DISPLAYED, which the st rules below can
                // still override.
                if (incoming && isRead) {
                    state = STATE_DISPLAYED;
                }

                // For example, st 128 with m_type 132 gives STATE_EXPIRED, st 133 with m_type 130
                // gives STATE_TRANSFERRING, and st 135 always gives STATE_FAILED; other st values
                // leave the state as it is.
                switch (delivery_status) {
                    case 128:
                        if (response_status != 130) {
                            state = STATE_EXPIRED;
                        }
                        break;

                    case 133:
                        if (response_status == 130) {
                            state = STATE_TRANSFERRING;
                        }
                        break;

                    case 135:
                        state = STATE_FAILED;
                        break;
                }

                // For example, an m_type 130 row still at STATE_TRANSFERRED has its exp column
                // (seconds) checked: an expiry at or before now gives STATE_EXPIRED, a later one
                // gives STATE_PENDING_ACCEPT.
                if (state != STATE_TRANSFERRING && state != STATE_EXPIRED && state != STATE_FAILED
                        && response_status == 130) {
                    // MMS pending retrieval
                    long expiryDate = cursor.getLong(5) * 1000L;
                    state = (expiryDate <= System.currentTimeMillis()) ? STATE_EXPIRED : STATE_PENDING_ACCEPT;
                }

                List<Pair<String, Integer>> peers = new ArrayList<>();
                // Reports are fetched only for m_type 128 rows with a non-empty m_id. Each
                // recipient maps to DISPLAYED, else DELIVERED, else FAILED, and a recipient with
                // none of these flags is left out.
                if (response_status == 128 && !TextUtils.isEmpty(transaction_id)) {
                    List<Pair<String,MmsDatabase.MmsReportStatus>> mmsReportsStatus = mMmsDatabase.getRecipientsReportStatus(id);
                    for (Pair<String,MmsDatabase.MmsReportStatus> reportStatus : mmsReportsStatus) {
                        @State int status = MMSSyncProducer.STATE_NONE;

                        if (reportStatus.second.read) {
                            status = MMSSyncProducer.STATE_DISPLAYED;
                        }
                        else if (reportStatus.second.delivered) {
                            status = MMSSyncProducer.STATE_DELIVERED;
                        }
                        else if (reportStatus.second.failed) {
                            status = MMSSyncProducer.STATE_FAILED;
                        }

                        if (status != STATE_NONE) {
                            peers.add(new Pair<>(reportStatus.first, status));
                        }
                    }

                    // if received delivery or read reports, assume we have transferred
                    // unless something worse have already happened
                    if (!peers.isEmpty() && state < STATE_TRANSFERRED) {
                        // Only STATE_NONE and STATE_TRANSFERRING are below STATE_TRANSFERRED, so
                        // higher states such as EXPIRED or FAILED are kept.
                        state = STATE_TRANSFERRED;
                    }
                }

                // With no slot column, slotId stays null and add receives -1.
                Integer slotId = (slotIdColumnName != null) ? mDeviceController.getMMSProvider().convertSlotIdFromDBValue(cursor.getString(10)) : null;

                long sentDate = cursor.getLong(12) * 1000L;
                // For example, m_type 132 with date_sent 5 and date 9 orders by 5000 ms. Any other
                // m_type, or a date_sent of 0, orders by 9000 ms.
                final long timestamp = (sentDate > 0 && response_status == 132) ? sentDate : msgDate;//Preference for date_sent when available

                // A null m_id is passed as an empty string. add runs only when process returns
                // true, but the id is written to the buffer either way.
                if (process(persister, id, transaction_id != null ? transaction_id : "", msgDate, state, isRead, peers, timestamp)) {
                    add(persister, id, incoming, (slotId != null) ? slotId : -1, size);
                }

                ids.put(id);
            }
            while (cursor.moveToNext());

            /* all rows processed, close & release the cursor */
            cursor.close();
            // Reaching here means every row was handled; null tells the caller there is nothing to
            // resume.
            return null;
        } catch (Throwable t) {
            // The cursor is closed before rethrowing, because the caller gets no cursor back on
            // this path.
            if (cursor != null) {
                cursor.close();
            }
            throw t;
        } finally {
            // Writes -1 after the ids whenever a slot is left, including on the empty and failure
            // paths; a full buffer carries no marker.
            if (ids.hasRemaining()) {
                ids.put(-1L);
            }
        }
    }

    @Override
    public void onRequireDeviceInfoReload() {
        ReportManagerAPI.debug(TAG, "onRequireDeviceInfoReload");
        deviceInfoReload();
    }

    /**
     * Receives the serialized PDU and the peer array built by the private add; slot -1 means there
     * is no slot column.
     */
    private native void add(long persisterOrMmsReserved, long nativeId, boolean inbound, int slotId, long size, String[] peers, byte[] pdu);
    /**
     * Its boolean result decides whether sync also calls add; devId receives the m_id value,
     * timestamp the date and orderTimestamp the chosen sort time.
     */
    private native boolean process(final long persisterOrMmsReserved, long nativeId, String devId, long timestamp, int state, boolean read, List<Pair<String, Integer>> peers, long orderTimestamp);
    private native void syncStart();
    private native void deviceInfoReload();
}
