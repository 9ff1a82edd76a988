package com.dortatra.wcl.sync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Telephony.Sms;
import android.provider.Telephony.Threads;
import android.text.TextUtils;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.jni.NativeRef;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ISMSProvider;
import com.dortatra.wcl.util.KitKatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SMSProducer class implements native SMS items synchronization.
 * It tracks down the changes of messages through the Android database
 * and communicates it with core native layer
 */
public class SMSSyncProducer extends NativeRef implements PlatformService.ReloadDeviceInfoCallback {
    private static final String TAG = "COMLib.Sync.SMSProducer";

    private static final int CHECK_ACTION_IGNORE = 0;
    private static final int CHECK_ACTION_NOTHING = 1;
    private static final int CHECK_ACTION_NEW = 2;

    private static final int QuerySelectBulkSize = 500; // bulk check size

    // platform singletons
    private final DeviceController mDeviceController;
    private final ContentResolver mResolver;
    private final LogObserver mLogObserver;

    // platform helpers
    private String mDeliverDateColumn;
    private String mSlotIdColumn = null;

    // thread safe
    private final Object mPlatformLocker = new Object();

    /**
     * Creates a new SMS sync native instance
     *
     * @param native_ref Native reference pointer
     */
    private SMSSyncProducer(long native_ref) {
        // m_native is set before the observer or subscription exist, so no callback can reach the
        // native methods without a reference.
        m_native = native_ref;

        mDeviceController = PlatformService.getInstance().deviceController();
        mResolver = COMLibApp.getContext().getContentResolver();
        mLogObserver = new LogObserver(SMSSyncProducer.this);

        // set up device information reload subscription
        PlatformService.subscribeDeviceInfoReloadRequired(SMSSyncProducer.this);

        // initial platform preparation
        setupPlatform();
    }

    private static boolean isDefaultSMSApp() {
        return KitKatHelper.isDefaultSmsApp(COMLibApp.getContext());
    }

    private boolean isSmsProviderNativeSyncReady() {
        if (null == mDeviceController) {
            return false;
        }

        ISMSProvider smsProvider = mDeviceController.getSMSProvider();
        boolean ready = smsProvider != null && smsProvider.isNativeSyncReady();

        ReportManagerAPI.debug(TAG, "isSmsProviderNativeSyncReady | ready=" + ready);
        return ready;
    }

    private HashMap<Long, ArrayList<Long>> loadBroadcastIdsToRecipientIdsMap() {
        try {
            Cursor cursor = mResolver.query(Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build(),
                    new String[] { "_id", "recipient_ids" }, null, null, null
            );

            try {
                HashMap<Long, ArrayList<Long>> map = new HashMap<>();

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(1)) {
                            // there is no thread?
                            continue;
                        }

                        // recipient_ids is a whitespace separated list of ids; a single entry
                        // means a one-to-one thread, more than one marks a broadcast. A
                        // non-numeric entry throws and the whole map falls back to empty.
                        String[] recipients = cursor.getString(1).split("\\s");

                        if (recipients.length == 1) {
                            // not a broadcast
                            continue;
                        }

                        ArrayList<Long> ids = new ArrayList<>();
                        for (String r : recipients) {
                            ids.add(Long.valueOf(r));
                        }

                        // Map key is the thread _id, value is the list of recipient ids in the
                        // order stored.
                        map.put(cursor.getLong(0), ids);
                    }
                }

                return map;

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // there is no thread
            ReportManagerAPI.error(TAG, "getRecipientIds", e);
        }

        return new HashMap<>();
    }

    private HashMap<Long, ArrayList<Long>> loadBroadcastRecipientIds(long threadId) {
        try {
            Cursor cursor = mResolver.query(Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build(),
                    new String[] { "_id", "recipient_ids" }, "_id = ?", new String[] { String.valueOf(threadId) }, null
            );

            try {
                HashMap<Long, ArrayList<Long>> map = new HashMap<>(1);

                if (cursor != null) {
                    // The result of moveToNext() is not checked, so an empty result throws on the
                    // read below and the catch returns an empty map.
                    cursor.moveToNext();
                    // else not such thread?

                    if (cursor.isNull(1)) {
                        // there is no thread?
                        return map;
                    }

                    String[] recipients = cursor.getString(1).split("\\s");

                    if (recipients.length == 1) {
                        // not a broadcast
                        return map;
                    }

                    ArrayList<Long> buffer = new ArrayList<>(recipients.length);
                    for (String r : recipients) {
                        buffer.add(Long.valueOf(r));
                    }

                    map.put(cursor.getLong(0), buffer);
                }

                return map;

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // there is no thread
            ReportManagerAPI.error(TAG, "loadBroadcastRecipientIds", e);
        }

        return new HashMap<>();
    }

    private void release() {
        // Stopping the observer first keeps change notifications from reaching the native side
        // while the instance is being released.
        mLogObserver.stop();

        PlatformService.unsubscribeDeviceInfoReloadRequired(this);
    }

    private void setupPlatform() {
        synchronized (mPlatformLocker) {
            // The delivery date column name comes from the provider; a null name falls back to
            // Sms.DATE so the projection never holds a null column.
            String dateColumn = mDeviceController.getSMSProvider().getDeliveryDateDBColumnName();
            mDeliverDateColumn = null == dateColumn ? Sms.DATE : dateColumn;

            // mSlotIdColumn is only set on multi-SIM devices and is never reset here, so a later
            // reload on a single-SIM device keeps the previous value.
            if (mDeviceController.getTelephonyManager().isMultiSIMDevice()) {
                mSlotIdColumn = mDeviceController.getSMSProvider().getSlotIdDBColumnName();
            }
        }
    }

    private void start() {
        mLogObserver.start();
    }

    private void stop() {
        mLogObserver.stop();
    }

    /**
     * Read under the same lock as setupPlatform() so a concurrent reload cannot yield a projection
     * mixing old and new column names.
     */
    private String[] syncColumns() {
        synchronized (mPlatformLocker) {
            if (null != mSlotIdColumn) {
                return new String[]{
                        Sms._ID, Sms.TYPE, Sms.READ, Sms.STATUS, Sms.DATE, mDeliverDateColumn, Sms.ADDRESS, Sms.BODY, Sms.DATE_SENT, Sms.THREAD_ID, mSlotIdColumn
                };
            }

            return new String[]{
                    Sms._ID, Sms.TYPE, Sms.READ, Sms.STATUS, Sms.DATE, mDeliverDateColumn, Sms.ADDRESS, Sms.BODY, Sms.DATE_SENT, Sms.THREAD_ID
            };
        }
    }

    /**
     * Gets all native SMS ids.
     * Used to fill the initial collection of known ids.
     *
     * @return List of native identifiers
     */
    public List<Integer> getAllIds() {
        final String[] columns = {
                Sms._ID
        };

        final String selection = "type IN (?, ?, ?, ?, ?)";
        final String[] selection_args = {
                String.valueOf(Sms.MESSAGE_TYPE_INBOX),
                String.valueOf(Sms.MESSAGE_TYPE_SENT),
                String.valueOf(Sms.MESSAGE_TYPE_FAILED),
                String.valueOf(Sms.MESSAGE_TYPE_QUEUED),
                String.valueOf(Sms.MESSAGE_TYPE_OUTBOX)
        };

        Cursor cursor = null;

        try {
            List<Integer> list = new ArrayList<>();

            cursor = mResolver.query(
                    Sms.CONTENT_URI, columns, selection, selection_args, Sms.DEFAULT_SORT_ORDER
            );

            if (null != cursor && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(0)); // column id 0 in the projection is always _ID

                } while (cursor.moveToNext());
            }

            return list;

        } catch (Exception ex) {
            ReportManagerAPI.error(TAG, "getAllIds", ex);

        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Gets the number of rows in a cursor
     *
     * @param cursor Cursor object to get the number of rows
     * @return Number of rows in the cursor
     */
    public int getCursorNumRows(Cursor cursor) {
        return null == cursor ? 0 : cursor.getCount();
    }

    /**
     * Callback method for device information reload event.
     * Used to reload those configurations needed for synchronization
     */
    @Override
    public void onRequireDeviceInfoReload() {
        ReportManagerAPI.debug(TAG, "onRequireDeviceInfoReload");

        // Java side columns are refreshed before the core layer is told to reload, so any query it
        // triggers uses the new projection.
        setupPlatform();     // reload sync related platform informations
        deviceInfoReload();  // notify core layer to reload
    }

    /**
     * Process the incoming (just retrieved) cursor from the Changed() handler
     * Creates the native representation and send it to the core layer for a full
     * analysis and synchronization.
     *
     * @param cursor Incoming cursor returned from Changed() handler
     * @param ids_amount Allowed amount of items to be processed in just
     *     a call to this method. The remain cursor is returned and will
     *     need another call to this method to work. A zero or negative
     *     amount is treated as one. Ignored items are not counted.
     * @return Remain unprocessed cursor or null if cursor is over
     */
    public Cursor processCursor(Cursor cursor, int ids_amount) {
        if (null == cursor) {
            return null;
        }

        // is slot_id available? an 11th column in the cursor holds it
        boolean hasSlotId = cursor.getColumnCount() == 11;

        // ids_amount zero or negative means a single item is processed
        if (ids_amount <= 0) {
            ids_amount = 1;
        }

        HashMap<Long, ArrayList<Long>> brdc_map = new HashMap<>();
        // A single-row cursor comes from syncOne() or a one-id syncSome(), so only that row's
        // thread is looked up instead of loading every thread.
        if (cursor.getCount() == 1) {
            // SMS check

            // To add quick support to single broadcast sending, we need to know whether messages
            // are broadcasts or not. That is difficult (if not impossible) from just Cursor's generic
            // 'address' field. But we can query the threads table for a similar cursor, this time get recipients ids
            // for such a thread. If there's only one, this is a regular message thread, if there are
            // more than one, then it's a broadcast.
            try {
                // Index 9 is THREAD_ID in the syncColumns() projection; the column indexes used
                // below follow that same order.
                long threadId = cursor.getLong(9);
                brdc_map = loadBroadcastRecipientIds(threadId);
            } catch (Exception e) {
                ReportManagerAPI.error(TAG, "processCursor", e);
            }

        } else {
            // bulk check

            // To add quick support to broadcast messages being received and sent, we need to know whether messages
            // are broadcasts or not. That is difficult (if not impossible) from just this checks' generic
            // 'address' field. But we can query the threads table for a similar cursor, this time get recipients ids
            // for every thread. If there's only one, this is a regular message thread, if there are
            // more than one, then it's a broadcast.
            brdc_map = loadBroadcastIdsToRecipientIdsMap();
        }

        // there's no position notion on the cursor... we have to work with it until we finish or the amount of ids have been reached
        while (true) {
            try {
                long id = cursor.getLong(0);
                int type = cursor.getInt(1);
                int state = convertState(type, cursor.getInt(3));
                long date = cursor.getLong(4);

                // filter the 'android's'
                if (0 >= date || (cursor.getString(6).isEmpty() && cursor.getString(7).isEmpty())) {
                    // notification and stuff made by android
                    // phone number and body are always empty for them

                    if (!cursor.moveToNext()) {
                        // finish to process the cursor
                        break;
                    }

                    continue;
                }

                Long deliveryDate = mDeviceController.getSMSProvider().convertDeliveryDateFromDBValue(
                        cursor.getString(5)
                );

                long date_sent = cursor.getLong(8);
                // if date_sent is not available try to obtain a valid unique date
                if (date_sent <= 0) {
                    date_sent = cursor.getLong(4);
                }

                // native work
                int check_act = onSyncCheck(id, date, cursor.getInt(2) == 1, state,
                        deliveryDate == null ? 0 : deliveryDate, date_sent
                );

                // IGNORE means just get lost to this item, it does not count towards ids_amount
                if (check_act == CHECK_ACTION_IGNORE) {
                    if (!cursor.moveToNext()) {
                        // finish to process the cursor
                        break;
                    }

                    continue;
                }

                // Zero is kept as the slot id when the column is absent, null, or the provider
                // cannot convert the value; a conversion failure is logged and the row still
                // proceeds.
                int mobileSlotId = 0;
                if (hasSlotId) {
                    String dbSlotIdVal = cursor.getString(10);
                    if (dbSlotIdVal != null) {
                        try {
                            Integer slotIdResult = mDeviceController.getSMSProvider().convertSlotIdFromDBValue(dbSlotIdVal);
                            if (null != slotIdResult) {
                                mobileSlotId = slotIdResult;
                            }
                        } catch (Exception ex) {
                            ReportManagerAPI.error(TAG, "failed to obtain slotId | dbValue=" + dbSlotIdVal + ", error=" + ex.getMessage());
                        }
                    }
                }

                switch (check_act) {
                    case CHECK_ACTION_NEW: {
                        long thread_id = cursor.getLong(9);
                        // Threads with more than one recipient id are in brdc_map, so a new
                        // message in such a thread is logged and not added.
                        if (brdc_map.containsKey(thread_id)) {
                            // broadcast thread, we wont support them yet
                            ReportManagerAPI.warn(TAG, "Ignoring SMS broadcast | threadId="+thread_id+", nativeId="+id);

                        } else {
                            // add
                            onSyncAdd(id, cursor.getString(6), cursor.getString(7), date,
                                (type == Sms.MESSAGE_TYPE_INBOX),
                                (cursor.getInt(2) == 1),  // read
                                state,
                                mobileSlotId,
                                null == deliveryDate ? 0 : deliveryDate,
                                date_sent
                            );
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                ReportManagerAPI.error(TAG, "processCursor", e);
            }

            // The cursor is advanced even when processing the row threw, so one bad row cannot
            // stall the loop on the same position.
            if (!cursor.moveToNext()) {
                // end of processing
                break;
            }

            // Only rows that reach this point count towards ids_amount; filtered and IGNORE rows
            // continue before it. Example: ids_amount 3 with rows A(ignored), B, C, D returns the
            // cursor positioned on D after processing B and C.
            if (--ids_amount == 0) {
                // stopped in the middle of the processing... return current cursor position
                return cursor;
            }
        }

        // Only a fully consumed cursor is closed here; a cursor returned mid-way stays open and
        // belongs to the caller until a later call reaches the end.
        if (null != cursor) {
            cursor.close();
        }

        return null;
    }

    /**
     * Synchronizes all (bulk) native SMS messages, but returning just a cursor instead
     * of a whole native messages collection. Callers must manually iterate over each row.
     *
     * @return SMS messages information as a Cursor object
     */
    public Cursor syncAll() {
        final String selection = "type IN (?, ?, ?, ?, ?)";
        final String[] selection_args = {
                String.valueOf(Sms.MESSAGE_TYPE_INBOX),
                String.valueOf(Sms.MESSAGE_TYPE_SENT),
                String.valueOf(Sms.MESSAGE_TYPE_FAILED),
                String.valueOf(Sms.MESSAGE_TYPE_QUEUED),
                String.valueOf(Sms.MESSAGE_TYPE_OUTBOX)
        };

        // receives the SMS messages info in the form of a cursor
        Cursor cursor = mResolver.query(Sms.CONTENT_URI, syncColumns(),
                selection, selection_args, Sms.DEFAULT_SORT_ORDER
        );

        if (null == cursor) {
            return null;
        }

        // An empty result is closed here and reported as null, so callers only ever get a cursor
        // already positioned on its first row; processCursor() relies on that and reads before
        // moving.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        return cursor;
    }

    /**
     * Synchronizes one native SMS message message. Typically used for
     * retrieving a SMS message already tracked and needing to be updated
     *
     * @return SMS message information as a Cursor object
     */
    public Cursor syncOne(long native_id) {
        String selection = "_id = ?";
        String[] selection_args = { String.valueOf(native_id) };

        Cursor cursor = mResolver.query(Sms.CONTENT_URI, syncColumns(),
                selection, selection_args, null
        );

        if (null == cursor) {
            return null;
        }

        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        return cursor;
    }

    /**
     * Synchronizes a list of native SMS messages.
     * Typically used for retrieving those SMS messages not present in the
     * internal list of messages in the native layer
     *
     * @param ids List of native ids to sync
     * @return List of SMS messages information as a Cursor object
     */
    public Cursor syncSome(List<Long> ids) {
        Cursor cursor;

        // A null or empty list returns null without querying.
        if (null != ids && ids.size() != 0) {
            StringBuilder sb = new StringBuilder(ids.size() * 2 + 8);
            sb.append(Sms._ID);
            sb.append(" IN (?");

            // Adds one ",?" per id beyond the first. Example: three ids give "_id IN (?,?,?)".
            for (int i = ids.size() - 1; i > 0; --i) {
                sb.append(",?");
            }
            sb.append(")");

            String selection = sb.toString();
            String[] selection_args = new String[ids.size()];

            for (int i = 0; i < ids.size(); ++i) {
                selection_args[i] = String.valueOf(ids.get(i));
            }

            cursor = mResolver.query(Sms.CONTENT_URI, syncColumns(),
                    selection, selection_args, null
            );

            if (null == cursor) {
                return null;
            }

            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            return cursor;
        }

        return null;
    }

    // ================================================================================================

    private static int convertState(int type, int smsState) {
        switch (type) {
            case Sms.MESSAGE_TYPE_INBOX:
                return 1;

            case Sms.MESSAGE_TYPE_SENT:
                if (smsState == Sms.STATUS_COMPLETE) {
                    return 3;
                }
                if (smsState >= Sms.STATUS_FAILED) {
                    return 2;
                }
                return 1;

            case Sms.MESSAGE_TYPE_OUTBOX:
                return 4;

            case Sms.MESSAGE_TYPE_FAILED:
                return 2;

            case Sms.MESSAGE_TYPE_QUEUED:
                return 5;

            default:
                return 0;
        }
    }

    /**
     * Notifies the core layer that the SMS database changed.
     * This is the 'entry point' for every change in the native layer
     *
     * @param native_id Native message identifier
     */
    public native void onEntryChanged(long native_id);

    /**
     * Notifies the core layer that a SMS message should be added locally
     *
     * @param native_id Native message identifier
     */
    public native void onSyncAdd(long native_id, String phone, String body, long date,
                                 boolean received, boolean read, int state, int mobileSlotId, long delivery_date, long date_sent
    );

    /**
     * Checks if a Sync Add operation is valid depending on the current state of
     * the native message model
     *
     * @param native_id Native message identification
     *
     * @return one of the CHECK-* action constants
     */
    public native int onSyncCheck(long native_id, long date, boolean read, int state, long delivery_date, long date_sent);

    /**
     * Notifies the core layer that the SMS/MMS device controller (provider) info should
     * reload on the native side.
     */
    private native void deviceInfoReload();

    /**
     * The LogObserver class is in charged of keeping internal track of SMS logs
     * changes. It uses the log's database as the 'trigger' for the start of the
     * processing.
     */
    public class LogObserver extends ContentObserver {
        private static final String TAG = "COMLib.Sync.SMSProducer.Observer";

        private SMSSyncProducer mProducer;
        private AtomicBoolean   mRegistered = new AtomicBoolean(false);

        /**
         * Creates a new LogObserver instance
         */
        public LogObserver(SMSSyncProducer producer) {
            // Callbacks are delivered on the handler of the library looper, not on the thread that
            // changed the data.
            super(new Handler(COMLibApp.getLooper()));
            mProducer = producer;
        }

        // --------------------------------------------------------------------------------

        /*
         * (non-Javadoc)
         * @see android.database.ContentObserver#onChange(boolean)
         */
        @Override
        public void  onChange(boolean selfChange) {
            // The single argument callback delegates with a null uri, which ends up reporting -1.
            onChange(selfChange, null);
        }

        // --------------------------------------------------------------------------------

        /**
         * Starts the observer. Its actions take effect from that moment on
         */
        public void start() {
            // getAndSet keeps start() and stop() idempotent, so the observer is registered at most
            // once and only unregistered when registered.
            if (mRegistered.getAndSet(true)) {
                // already started
                return;
            }

            // Descendant notifications are included, so changes to single message uris under the
            // SMS uri also arrive here.
            mProducer.mResolver.registerContentObserver(Sms.CONTENT_URI, true, this);

            ReportManagerAPI.info(TAG, "log observer started");
        }

        // --------------------------------------------------------------------------------

        /**
         * Stops the observer. Its actions/notifications are no longer triggered
         */
        public void stop() {
            if (!mRegistered.getAndSet(false)) {
                // not started
                return;
            }

            mProducer.mResolver.unregisterContentObserver(this);

            ReportManagerAPI.info(TAG, "log observer stopped");
        }

        // --------------------------------------------------------------------------------

        /*
         * (non-Javadoc)
         * @see android.database.ContentObserver#onChange(boolean, android.net.Uri)
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String uriPath = (uri == null) ? null : uri.getPath();

            // A missing path, or a path under raw, conversations or draft, does not name one
            // message, so -1 is passed to let the native side rescan.
            if (TextUtils.isEmpty(uriPath)) {
                // something changed? we don't know what it is, let the producer decides it
                mProducer.onEntryChanged(-1L);
                return;
            }

            uriPath = uriPath.toLowerCase();
            if (uriPath.startsWith("/raw") || uriPath.startsWith("/conversations") || uriPath.startsWith("/draft")) {
                // something changed? we don't know what it is, let the producer decides it
                mProducer.onEntryChanged(-1L);
                return;
            }

            try {
                // parseId reads the last path segment; a non-numeric segment throws and also falls
                // back to -1.
                mProducer.onEntryChanged(ContentUris.parseId(uri));

            } catch (NumberFormatException | UnsupportedOperationException ex) {
                // something changed? we don't know what it is, let the producer decides it
                mProducer.onEntryChanged(-1L);
            }
        }
    }
}
