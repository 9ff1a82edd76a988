/*
 * Writes SMS changes coming from native code into the Android SMS content provider: new messages
 * are inserted, existing rows are updated, and single messages or whole conversation threads are
 * deleted. An instance bound to a native pointer reads which optional delivery-date and SIM-slot
 * columns this device supports, and both the insert and the update conversions consult those
 * settings. The settings are guarded by mPlatformLocker, so an insert or update batch cannot see
 * them change partway through when a device-info reload recomputes them. Failures are logged
 * through ReportManagerAPI and not thrown, so callers may get partial results.
 */
package com.dortatra.wcl.sync;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.provider.Telephony.Sms;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.jni.NativeRef;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.ISMSProvider;
import com.dortatra.wcl.util.JavaUtils;
import com.dortatra.wcl.util.KitKatHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SMSSyncConsumer extends NativeRef implements PlatformService.ReloadDeviceInfoCallback {

    /**
     * Chunk size handed to JavaUtils.partitionList when the ids for thread lookups are split
     * across several queries.
     */
    private static final int BULK_SIZE = 100;

    private static final String TAG = "COMLib.Sync.SMSConsumer";

    /**
     * Guards the four column fields below: setupPlatform writes them, and the insert and update
     * batches read them while holding this lock.
     */
    private final Object mPlatformLocker = new Object();
    private final ContentResolver mResolver;
    private final DeviceController mDeviceController;
    /**
     * Provider column for the delivery date, written only when mUseDeliverDate is true; otherwise
     * it is set to Sms.DATE and nothing is written to it.
     */
    private String mDeliverDateColumn;
    /**
     * Provider column for the SIM slot, used only when mUseSlotId is true, which needs a multi-SIM
     * device and a column name from the SMS provider; otherwise it is set to Sms._ID and nothing
     * is written to it.
     */
    private String mSlotIdColumn;
    private boolean mUseDeliverDate;
    private boolean mUseSlotId;

    /**
     * Stores the native pointer, subscribes to device-info reload callbacks and reads the column
     * setup once; release removes the subscription.
     */
    private SMSSyncConsumer(long _native) {
        m_native = _native;
        mResolver = COMLibApp.getContext().getContentResolver();
        mDeviceController = PlatformService.getInstance().deviceController();
        PlatformService.subscribeDeviceInfoReloadRequired(this);

        setupPlatform();
    }

    /**
     * Builds the full row for an insert. Incoming messages go to the inbox with no status.
     * Outgoing ones map by state: STATE_DELIVERED with state timestamp 5000 gives type SENT,
     * status COMPLETE and delivery date 5000, STATE_FAILED gives type FAILED with the same date,
     * and any other state gives SENT with no date.
     */
    private ContentValues convertToContentValuesInsert(NativeSMS _sms) {
        int type = Sms.MESSAGE_TYPE_INBOX;
        int status = Sms.STATUS_NONE;
        long deliverDate = -1;

        if (!_sms.isIncoming()) {
            switch (_sms.getState()) {
                case NativeSMS.STATE_DELIVERED:
                    status = Sms.STATUS_COMPLETE;
                    type = Sms.MESSAGE_TYPE_SENT;
                    deliverDate = _sms.getStateTimestamp();
                    break;
                case NativeSMS.STATE_FAILED:
                    type = Sms.MESSAGE_TYPE_FAILED;
                    deliverDate = _sms.getStateTimestamp();
                    break;
                default:
                    type = Sms.MESSAGE_TYPE_SENT;
                    break;
            }
        }

        // The capacity is only a sizing hint: nine base columns plus one for each optional column
        // in use.
        final ContentValues contentValues = new ContentValues(9 + (mUseDeliverDate ? 1 : 0) + (mUseSlotId ? 1 : 0));
        contentValues.put(Sms.TYPE, type);
        contentValues.put(Sms.STATUS, status);
        contentValues.put(Sms.ADDRESS, _sms.getPeer());
        contentValues.put(Sms.BODY, _sms.getContent());
        contentValues.put(Sms.DATE, _sms.getTimestamp());
        // Stored rows are always marked seen. Read is set only for outgoing messages and for
        // incoming ones already read; otherwise the column is left to the provider's default.
        contentValues.put(Sms.SEEN, 1);

        if (TextUtils.isEmpty(_sms.getProtocol())) {
            contentValues.putNull(Sms.PROTOCOL);
        } else {
            contentValues.put(Sms.PROTOCOL, _sms.getProtocol());
        }

        if (!_sms.isIncoming() || _sms.isRead()) {
            contentValues.put(Sms.READ, 1);
        }

        // The provider's converted value only decides whether the date is written, and the raw
        // millisecond value is what gets stored. A date of zero or below, as every incoming
        // message has, is skipped.
        if (mUseDeliverDate && (deliverDate > 0) && !TextUtils.isEmpty(mDeviceController.getSMSProvider().convertDeliveryDateToDBValue(deliverDate))) {
            contentValues.put(mDeliverDateColumn, deliverDate);
        }

        if (mUseSlotId) {
            final String slotIdDBValue = mDeviceController.getSMSProvider().convertSlotIdToDBValue(_sms.getSlotId());
            if (!TextUtils.isEmpty(slotIdDBValue)) {
                contentValues.put(mSlotIdColumn, slotIdDBValue);
            }
        }

        if (_sms.isIncoming() && _sms.getNetworkTimestamp() > 0) {
            contentValues.put(Sms.DATE_SENT, _sms.getNetworkTimestamp());
        }

        return contentValues;
    }

    /**
     * Builds the row for an update with the same type, status, read, delivery-date and slot rules
     * as the insert, but leaves out address, body, date, protocol and sent date, so only
     * state-related columns change.
     */
    private ContentValues convertToContentValuesUpdate(NativeSMS _sms) {
        int type = Sms.MESSAGE_TYPE_INBOX;
        int status = Sms.STATUS_NONE;
        long deliverDate = -1;

        if (!_sms.isIncoming()) {
            switch (_sms.getState()) {
                case NativeSMS.STATE_DELIVERED:
                    status = Sms.STATUS_COMPLETE;
                    type = Sms.MESSAGE_TYPE_SENT;
                    deliverDate = _sms.getStateTimestamp();
                    break;
                case NativeSMS.STATE_FAILED:
                    type = Sms.MESSAGE_TYPE_FAILED;
                    deliverDate = _sms.getStateTimestamp();
                    break;
                default:
                    type = Sms.MESSAGE_TYPE_SENT;
                    break;
            }
        }

        final ContentValues contentValues = new ContentValues(4 + (mUseDeliverDate ? 1 : 0) + (mUseSlotId ? 1 : 0));

        contentValues.put(Sms.TYPE, type);
        contentValues.put(Sms.STATUS, status);
        contentValues.put(Sms.SEEN, 1);

        if (!_sms.isIncoming() || _sms.isRead()) {
            contentValues.put(Sms.READ, 1);
        }

        if (mUseDeliverDate && (deliverDate > 0) && !TextUtils.isEmpty(mDeviceController.getSMSProvider().convertDeliveryDateToDBValue(deliverDate))) {
            contentValues.put(mDeliverDateColumn, deliverDate);
        }

        if (mUseSlotId) {
            final String slotIdDBValue = mDeviceController.getSMSProvider().convertSlotIdToDBValue(_sms.getSlotId());
            if (!TextUtils.isEmpty(slotIdDBValue)) {
                contentValues.put(mSlotIdColumn, slotIdDBValue);
            }
        }

        return contentValues;
    }

    /**
     * Looks up the thread of one SMS row by its id. Returns -1 when the row is missing or the
     * query fails, and closes the cursor in every case.
     */
    private long getThreadId(long _smsId) {
        Cursor cursor = null;
        try {
            Uri uri = ContentUris.withAppendedId(Sms.CONTENT_URI, _smsId);
            cursor = mResolver.query(uri, new String[]{Sms.THREAD_ID}, null, null, null);
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "Error obtaining thread id - exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    private static boolean hasWritePermission() {
        final Context context = COMLibApp.getContext();
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED);
    }

    private static boolean isDefaultSmsApp() {
        return KitKatHelper.isDefaultSmsApp(COMLibApp.getContext());
    }

    /**
     * Gives false when there is no device controller or SMS provider, otherwise the provider's own
     * readiness flag, and logs the result.
     */
    private boolean isSmsProviderNativeSyncReady() {
        if (mDeviceController == null) {
            return false;
        }

        final ISMSProvider smsProvider = mDeviceController.getSMSProvider();
        final boolean ready = smsProvider != null && smsProvider.isNativeSyncReady();

        ReportManagerAPI.debug(TAG, "isSmsProviderNativeSyncReady | ready=" + ready);

        return ready;
    }

    private void release() {
        PlatformService.unsubscribeDeviceInfoReloadRequired(this);
    }

    /**
     * Recomputes which optional columns to write. A null column name from the SMS provider
     * switches the matching feature off, and the slot column is requested only on multi-SIM
     * devices. Holding mPlatformLocker lets a running insert or update batch finish with one
     * consistent setting.
     */
    private void setupPlatform() {
        synchronized (mPlatformLocker) {
            final String deliveryDateDBColumnName = mDeviceController.getSMSProvider().getDeliveryDateDBColumnName();

            mUseDeliverDate = (deliveryDateDBColumnName != null);
            mDeliverDateColumn = (mUseDeliverDate ? deliveryDateDBColumnName : Sms.DATE);

            final String slotIdDBColumnName = mDeviceController.getTelephonyManager().isMultiSIMDevice() ? mDeviceController.getSMSProvider().getSlotIdDBColumnName()
                    : null;

            mUseSlotId = (slotIdDBColumnName != null);
            mSlotIdColumn = (mUseSlotId ? slotIdDBColumnName : Sms._ID);
        }
    }

    /**
     * Deletes SMS rows by id, removing whole threads where the thread type allows it. First the
     * thread of each id is read in chunks, then each thread's type is read from the simple
     * conversations view, and last each id is handled in order. For example, ids 1 and 2 in common
     * thread 7 delete thread 7 when 1 is reached, and 2 is skipped because thread 7 is already
     * processed.
     */
    private void syncDeletedThreads(List<Long> _ids) {
        final Set<Long> threadIds = new HashSet<>();
        final Set<Long> processedThreads = new HashSet<>();
        final Map<Long, Long> messageThreadIds = new HashMap<>();
        final Map<Long, Integer> threadTypes = new HashMap<>();

        final List<List<Long>> parts = JavaUtils.partitionList(_ids, BULK_SIZE);
        for (List<Long> partIds : parts) {
            Cursor cursor = null;
            try {
                final MultipleColumnQueryCtx queryCtx = new MultipleColumnQueryCtx(Sms._ID, partIds);
                cursor = mResolver.query(Sms.CONTENT_URI, new String[]{Sms._ID, Sms.THREAD_ID}, queryCtx.query, queryCtx.args, null);
                if (cursor.moveToFirst()) {
                    do {
                        final Long messageId = cursor.getLong(0);
                        final Long threadId = cursor.getLong(1);
                        threadIds.add(threadId);
                        messageThreadIds.put(messageId, threadId);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                ReportManagerAPI.error(TAG, "Error obtaining thread ids - exception: " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

        if (threadIds.isEmpty()) {
            return;
        }

        // The simple conversations view gives each thread's type, which decides between deleting
        // one message and deleting the whole thread.
        Uri uri = Uri.parse("content://mms-sms/conversations?simple=true");
        Cursor cursor = null;
        try {
            final MultipleColumnQueryCtx queryCtx = new MultipleColumnQueryCtx(Sms._ID, new ArrayList<>(threadIds));
            cursor = mResolver.query(uri, new String[]{Sms._ID, Telephony.ThreadsColumns.TYPE}, queryCtx.query, queryCtx.args, null);
            if (cursor.moveToFirst()) {
                do {
                    final long threadId = cursor.getLong(0);
                    final int type = cursor.getInt(1);
                    threadTypes.put(threadId, type);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "Error obtaining thread types - exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        for (Long id : _ids) {
            Long threadId = messageThreadIds.get(id);
            // Ids for which no row was found are skipped, and nothing is deleted for them.
            if ((threadId == null) || processedThreads.contains(threadId)) {
                continue; // Already processed
            }

            Integer type = threadTypes.get(threadId);
            // Threads of any type other than broadcast or common match neither branch, so their
            // messages are left in place.
            if ((type == null) || (type == Telephony.Threads.BROADCAST_THREAD)) {
                /* Either the thread type is unknown or it is a broadcast thread, so just delete the message */
                final List<Long> singleMessageId = Arrays.asList(id);
                processDeletedSMSs(singleMessageId);
            } else if (type == Telephony.Threads.COMMON_THREAD) {
                processDeletedSMSThread(threadId);
                // Recording the thread stops later ids in the same thread from deleting it again.
                processedThreads.add(threadId);
            }
        }
    }

    @Override
    public void onRequireDeviceInfoReload() {
        ReportManagerAPI.debug(TAG, "onRequireDeviceInfoReload");
        setupPlatform();
        deviceInfoReload();
    }

    /**
     * Deletes every message of the five listed types in one thread. The order of the type
     * arguments inside IN does not matter, but the thread id must come last to match the final
     * placeholder.
     */
    public void processDeletedSMSThread(Long _threadId) {
        try {
            final String where = Sms.TYPE + " IN (?, ?, ?, ?, ?) AND " +
                    "(" + Sms.THREAD_ID + " = ?)";

            final String type1 = String.valueOf(Sms.MESSAGE_TYPE_INBOX);
            final String type2 = String.valueOf(Sms.MESSAGE_TYPE_SENT);
            final String type3 = String.valueOf(Sms.MESSAGE_TYPE_FAILED);
            final String type4 = String.valueOf(Sms.MESSAGE_TYPE_OUTBOX);
            final String type5 = String.valueOf(Sms.MESSAGE_TYPE_QUEUED);

            final String threadId = String.valueOf(_threadId);

            mResolver.delete(Sms.CONTENT_URI, where, new String[]{type1, type2, type3, type5, type4, threadId});
            /* Drafts are not deleted */
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "Error processing deleted thread - exception: " + e.getMessage());
        }
    }

    /**
     * Deletes the whole thread of each message id. When two ids share a thread, the second lookup
     * finds its row already gone and returns -1, so the thread is deleted once.
     */
    public void processDeletedSMSThreads(List<Long> _ids) {
        try {
            for (Long id : _ids) {
                long threadId = getThreadId(id);
                if (threadId != -1) {
                    processDeletedSMSThread(threadId);
                }
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "Error processing deleted messages - exception: " + e.getMessage());
        }
    }

    /**
     * Deletes each row by its id URI; an exception is logged, and the remaining ids are not
     * processed.
     */
    public void processDeletedSMSs(List<Long> _ids) {
        try {
            for (Long id : _ids) {
                Uri uri = ContentUris.withAppendedId(Sms.CONTENT_URI, id);
                mResolver.delete(uri, null, null);
            }
        } catch (Exception e) {
            ReportManagerAPI.error(TAG, "Error processing deleted messages - exception: " + e.getMessage());
        }
    }

    /**
     * Inserts each message and returns a map from its native id to the new provider row id. A
     * message whose insert gives no URI or a negative id is left out of the map. An exception
     * stops the batch, but the ids gathered so far are still returned, and if two messages share a
     * native id, the later row id replaces the earlier one.
     */
    @SuppressWarnings("ConstantConditions")
    public Map<Long, Long> processNewSMSs(List<NativeSMS> _sms) {
        final Map<Long, Long> nativeIdsMap = new HashMap<>();

        synchronized (mPlatformLocker) {
            try {
                for (NativeSMS sms : _sms) {
                    final Uri uri = mResolver.insert(Sms.CONTENT_URI, convertToContentValuesInsert(sms));
                    if (uri == null) {
                        ReportManagerAPI.warn(TAG, "Invalid message URI, ignoring");
                        continue;
                    }

                    final long id = ContentUris.parseId(uri);
                    if (id < 0) {
                        ReportManagerAPI.warn(TAG, "Invalid URI '" + uri + "'");
                        continue;
                    }

                    nativeIdsMap.put(sms.getNativeId(), id);
                }
            } catch (Exception e) {
                ReportManagerAPI.error(TAG, "Error processing new messages - exception: " + e.getMessage());
            }
        }

        return nativeIdsMap;
    }

    /**
     * Updates each row, using the message's native id as the provider row id. The lock keeps the
     * column settings fixed for the whole batch, and an exception stops the remaining updates.
     */
    public void processUpdatedSMSs(List<NativeSMS> _sms) {
        synchronized (mPlatformLocker) {
            try {
                for (NativeSMS sms : _sms) {
                    Uri uri = ContentUris.withAppendedId(Sms.CONTENT_URI, sms.getNativeId());
                    mResolver.update(uri, convertToContentValuesUpdate(sms), null, null);
                }
            } catch (Exception e) {
                ReportManagerAPI.error(TAG, "Error processing updated messages - exception: " + e.getMessage());
            }
        }
    }

    /**
     * Implemented in native code; called right after the column settings are refreshed on a reload
     * request.
     */
    private native void deviceInfoReload();
}
