/*
 * Mirrors MMS messages and their per-recipient delivery and read reports into the Android
 * Telephony MMS provider for a peer object whose handle is kept in m_native. The constructor
 * stores that handle and subscribes to device-info reload requests, which are forwarded to native
 * deviceInfoReload; release unsubscribes and zeroes the handle. insert turns a payload into a PDU
 * through convertToMMS and setHeaders, then persists it with PduPersister into the inbox or sent
 * box. It then calls update, which writes ids, dates, status and read columns, and reconciles
 * report statuses by clearing and inserting delivery and read-orig indication rows.
 */
package com.dortatra.wcl.sync;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.jni.NativeRef;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.IMMSProvider;
import com.dortatra.wcl.util.KitKatHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.LongBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeliveryIndPdu;
import unnamed.EncodedStringValue;
import unnamed.GenericPdu;
import unnamed.InvalidHeaderException;
import unnamed.MmsContract;
import unnamed.MultipartPdu;
import unnamed.PduBody;
import unnamed.PduParser;
import unnamed.PduPart;
import unnamed.PduPersister;
import unnamed.ReadOrigIndPdu;
import unnamed.ReadReqPdu;
import unnamed.SqliteWrapper;

class MMSSyncConsumer extends NativeRef implements PlatformService.ReloadDeviceInfoCallback {

	private static final String TAG = "COMLib.Sync.MMSConsumer";
	private static final MediaType MMS_MEDIA_TYPE = new MediaType("application/vnd.wap.mms-message");
	/**
	 * Major types that convertToMMS wraps as a single media part; matching ignores case, so
	 * "IMAGE/png" is accepted while "text/plain" is rejected.
	 */
	private static final String[] SUPPORTED_TYPES = new String[]{ "audio", "image", "video" };

	/**
	 * update uses these values to choose status columns; DELIVERED, DISPLAYED and FAILED entries
	 * in a report list also cause indication rows to be written.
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
	 * Source retention only: the annotation lets lint check arguments and is gone at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({STATE_NONE, STATE_TRANSFERRING, STATE_TRANSFERRED, STATE_EXPIRED, STATE_FAILED, STATE_DELIVERED, STATE_DISPLAYED, STATE_PENDING_ACCEPT})
	public @interface State {
	}

	private final Context mContext;
	private final DeviceController mDeviceController;
	private final ContentResolver mResolver;
	private final SqliteWrapper mSqliteWrapper;
	private final MmsDatabase mMmsDatabase;

	/**
	 * mSqliteWrapper and mDeviceController must exist before MmsDatabase is built from them; the
	 * subscription made last must be undone by release.
	 */
	private MMSSyncConsumer(final long this_ref) {
		m_native = this_ref;
		mContext = COMLibApp.getContext();
		mSqliteWrapper = new SqliteWrapper();
		mResolver = mContext.getContentResolver();
		mDeviceController = PlatformService.getInstance().deviceController();
		mMmsDatabase = new MmsDatabase(mContext, mDeviceController, mSqliteWrapper);
		PlatformService.subscribeDeviceInfoReloadRequired(this);
	}

	/**
	 * Returns true whenever the delete does not throw, even if no row matched, because the deleted
	 * count is not checked. An empty id is rejected before any delete runs.
	 */
	private boolean clearInds(@NonNull final String messageId) {

		if (TextUtils.isEmpty(messageId)) {
			ReportManagerAPI.error(TAG, "clearInds | messageId must not be empty");
			return false;
		}

		try {
			// message types of the delivery and read-orig indications
			final String[] whereArgs = { messageId, String.valueOf(134), String.valueOf(136) };
			mSqliteWrapper.delete(mResolver, MmsContract.Message2.INBOX_URI, "(m_id = ?) AND (m_type IN (?,?))", whereArgs);
			return true;
		} catch (Exception e) {
			ReportManagerAPI.error(TAG, "clearInds", e);
		}

		return false;
	}

	/**
	 * Two paths: a payload of the MMS media type is already an encoded PDU and is parsed as is;
	 * any other payload is wrapped. For example "video/mp4" has major type "video", so it becomes
	 * one part with the given content id and type, while "text/plain" is logged and yields null.
	 */
	private static GenericPdu convertToMMS(@NonNull final String transactionId, @Nullable final String subject, @NonNull final String[] to, @NonNull final String contentId, @NonNull final byte[] content, @NonNull final MediaType mimeType) {

		if (mimeType.equals(MMS_MEDIA_TYPE)) {
			final PduParser parser = new PduParser(content);
			final GenericPdu pdu = parser.parse();
			return setHeaders(pdu, transactionId, subject, to);
		}

		final String majorType = mimeType.getMajortype();
		PduPart part = null;

		for (final String type : SUPPORTED_TYPES) {
			if (type.equalsIgnoreCase(majorType)) {
				part = new PduPart();
				break;
			}
		}

		if (part == null) {
			ReportManagerAPI.error(TAG, "unsupported mms media-type: " + mimeType);
			return null;
		}

		// String.getBytes() uses the platform default charset, which is UTF-8 on Android.
		part.setContentId(contentId.getBytes());
		part.setContentType(mimeType.toString().getBytes());
		part.setData(content);

		final PduBody body = new PduBody();
		body.addPart(part);

		final MultipartPdu pdu = new MultipartPdu();
		pdu.body = body;
		final byte[] contentMedia = "application/vnd.wap.multipart.mixed".getBytes();
		// Stores the multipart/mixed content type under header 132 so the wrapper is marked as a
		// multipart message.
		pdu.headers.setTextString(132, contentMedia);

		return setHeaders(pdu, transactionId, subject, to);
	}

	/**
	 * Removes one row by provider id; a count other than exactly 1, whether 0 or several, is only
	 * logged and never thrown.
	 */
	private void delete(final long id) {

		final Uri uni = ContentUris.withAppendedId(MmsContract.CONTENT_URI, id);

		if (mResolver.delete(uni, null, null) != 1) {
			ReportManagerAPI.error(TAG, "failed to delete mms with id=" + id);
		}
	}

	/**
	 * The buffer holds packed 64-bit ids; for example 16 bytes yield two ids. order() changes the
	 * caller's buffer, and trailing bytes shorter than 8 are ignored by asLongBuffer. Each failed
	 * delete is logged and the loop continues.
	 */
	private void deleteMultiple(@NonNull final ByteBuffer handles) {

		handles.order(ByteOrder.nativeOrder());
		final LongBuffer buffer = handles.asLongBuffer();

		while (buffer.hasRemaining()) {
			final long id = buffer.get();
			final Uri uni = ContentUris.withAppendedId(MmsContract.CONTENT_URI, id);
			if (mResolver.delete(uni, null, null) != 1) {
				ReportManagerAPI.error(TAG, "failed to delete mms with id=" + id);
			}
		}
	}

	/**
	 * Only SEND_SMS is checked.
	 */
	private static boolean hasWritePermission() {
		return ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns the new provider row id, or -1 when conversion yields null or persisting throws. A
	 * failed follow-up update is only warned about, and the id is still returned.
	 */
	private long insert(@NonNull final String transactionId, @NonNull final String messageId, final long timestamp, @State final int state, final boolean isRead, final boolean isIncoming, final int threadId, @Nullable final String subject, @NonNull final String[] recipients, @NonNull final String contentId, @NonNull final byte[] buffer, @NonNull final MediaType mediaType, @NonNull final List<Pair<URI, Integer>> mmsReportStatuses, final long networkTimestamp) {

		final GenericPdu parsed = convertToMMS(transactionId, subject, recipients, contentId, buffer, mediaType);

		if (parsed == null) {
			return -1;
		}

		// Incoming messages go to the inbox, all others to the sent box.
		final Uri uri = isIncoming ? Telephony.Mms.Inbox.CONTENT_URI : Telephony.Mms.Sent.CONTENT_URI;
		final Uri newUri;

		try {
			final Context context = mContext;
			final PduPersister persister = PduPersister.getPduPersister(context, mDeviceController, mSqliteWrapper);
			newUri = persister.persist(parsed, uri, threadId, true, null);
		} catch (Exception e) {
			ReportManagerAPI.error(TAG, "insert | failed to insert new mms", e);
			return -1;
		}

		final long id = ContentUris.parseId(newUri);

		// the network timestamp is only stored for message type 132
		if (!update(id, messageId, timestamp, state, isRead, threadId, mmsReportStatuses, parsed.getMessageType() == 132 ? networkTimestamp : -1)) {
			ReportManagerAPI.warn(TAG, "insert | failed to update fields of newly inserted mms at " + newUri);
		} else {
			ReportManagerAPI.trace(TAG, "insert | stored mms at " + newUri + "messageType=" + parsed.getMessageType() + " | timestamp=" + timestamp + " | networkTimestamp=" + networkTimestamp);
		}

		return id;
	}

	/**
	 * Timestamps arrive in milliseconds and are stored in seconds with truncating division, so
	 * 1500 becomes 1. Any exception, including from persisting, is logged and turns into false.
	 */
	private boolean insertDeliveryInd(@NonNull final String messageId, @NonNull final String recipient, final long timestamp, final int threadId, @State final int state) {

		if (TextUtils.isEmpty(messageId)) {
			ReportManagerAPI.error(TAG, "insertDeliveryInd | messageId must not be empty");
			return false;
		}

		final Uri uri;

		try {
			final DeliveryIndPdu deliveryIndPdu = new DeliveryIndPdu();
			final long senderTimeSecs = timestamp / 1000;
			deliveryIndPdu.headers.setLongInteger(133, senderTimeSecs);
			final byte[] messageIdMedia = messageId.getBytes();
			deliveryIndPdu.headers.setTextString(139, messageIdMedia);
			// FAILED selects 135; every other state, in practice DELIVERED or DISPLAYED from
			// update, selects 129.
			final int statusField = state == STATE_FAILED ? 135 : 129;
			deliveryIndPdu.headers.setOctet(statusField, 149);
			Utils.setPduTo(deliveryIndPdu, Arrays.asList(recipient));
			final Context context = mContext;
			uri = PduPersister.getPduPersister(context, mDeviceController, mSqliteWrapper).persist(deliveryIndPdu, Telephony.Mms.Inbox.CONTENT_URI, threadId, true, null);

			// 134 is the delivery indication type, which findThreadId needs to resolve the thread.
			if (!markIndAsRead(uri, deliveryIndPdu, 134)) {
				return false;
			}

			ReportManagerAPI.trace(TAG, "insertDeliveryInd | insert deliveryInd | uri=" + uri);
		} catch (Exception e) {
			ReportManagerAPI.error(TAG, "insertDeliveryInd", e);
			return false;
		}

		ReportManagerAPI.trace(TAG, "insertDeliveryInd | insert deliveryInd | uri=" + uri + " state=" + state);

		return true;
	}

	/**
	 * Builds a read-orig indication with the sender in From and a fixed token in To, persisting it
	 * to the inbox like insertDeliveryInd does.
	 */
	private boolean insertReadOrigInd(@NonNull final String messageId, @NonNull final String sender, final long timestamp, final int threadId) {

		if (TextUtils.isEmpty(messageId)) {
			ReportManagerAPI.error(TAG, "insertReadOrigInd | messageId must not be empty");
			return false;
		}

		try {
			final ReadOrigIndPdu readOrigIndPdu = new ReadOrigIndPdu();
			final long senderTimeSecs = timestamp / 1000;
			readOrigIndPdu.headers.setLongInteger(133, senderTimeSecs);
			final byte[] messageIdMedia = messageId.getBytes();
			readOrigIndPdu.headers.setTextString(139, messageIdMedia);
			readOrigIndPdu.headers.setOctet(128, 155);
			Utils.setPduFrom(readOrigIndPdu, sender);
			Utils.setPduTo(readOrigIndPdu, Arrays.asList("insert-address-token"));

			final Context context = mContext;
			final Uri uri = PduPersister.getPduPersister(context, mDeviceController, mSqliteWrapper).persist(readOrigIndPdu, Telephony.Mms.Inbox.CONTENT_URI, threadId, true, null);

			// 136 is the read-orig indication type passed to findThreadId.
			if (!markIndAsRead(uri, readOrigIndPdu, 136)) {
				return false;
			}

			ReportManagerAPI.trace(TAG, "insertReadOrigInd | insert readOrigInd | uri=" + uri);
		} catch (Exception e) {
			ReportManagerAPI.error(TAG, "insertReadOrigInd", e);
			return false;
		}

		return true;
	}

	private static boolean isDefaultApp() {
		return KitKatHelper.isDefaultSmsApp(COMLibApp.getContext());
	}

	/**
	 * False when either the controller or its MMS provider is null, so callers need no null checks
	 * of their own.
	 */
	private boolean isMmsProviderNativeSyncReady() {
		if (mDeviceController == null) {
			return false;
		}

		final IMMSProvider mmsProvider = mDeviceController.getMMSProvider();
		final boolean ready = mmsProvider != null && mmsProvider.isNativeSyncReady();
		ReportManagerAPI.debug(TAG, "isMmsProviderNativeSyncReady | ready=" + ready);

		return ready;
	}

	/**
	 * The thread id comes from mMmsDatabase.findThreadId for the PDU and type, not from the thread
	 * id used at persist time, and it overwrites that value. The row update result is not checked,
	 * so true only means a thread was found.
	 */
	private boolean markIndAsRead(@NonNull final Uri uri, @NonNull final GenericPdu pdu, final int type) {

		final long threadId = mMmsDatabase.findThreadId(pdu, type);

		if (threadId == -1) {
			ReportManagerAPI.error(TAG, "markIndAsRead | invalid threadId");
			return false;
		}

		final ContentValues values = new ContentValues(4);
		values.put(Telephony.Mms.READ, 1);
		values.put(Telephony.Mms.TEXT_ONLY, 1);
		values.put(Telephony.Mms.MESSAGE_SIZE, 0);
		values.put(Telephony.Mms.THREAD_ID, threadId);

		mSqliteWrapper.update(mResolver, uri, values, null, null);

		return true;
	}

	/**
	 * Throws IllegalArgumentException for addresses it cannot turn into a URI; update catches this
	 * and skips the recipient.
	 */
	private native URI buildURI(@NonNull String address);

	/**
	 * Unsubscribing before the handle is zeroed keeps this paired with the subscribe in the
	 * constructor.
	 */
	private void release() {
		PlatformService.unsubscribeDeviceInfoReloadRequired(this);
		m_native = 0;
	}

	/**
	 * Only multipart and read-request PDUs get the transaction id header 152, and only multipart
	 * PDUs get the report request octets. An InvalidHeaderException is logged, and the subject and
	 * recipients are still set. A null subject becomes an empty encoded string.
	 */
	private static GenericPdu setHeaders(@NonNull final GenericPdu pdu, @NonNull final String transactionId, @Nullable final String subject, @NonNull final String[] to) {

		if (pdu instanceof MultipartPdu) {
			MultipartPdu multipartPdu = (MultipartPdu) pdu;
			final byte[] transactionIdMedia = transactionId.getBytes();
			multipartPdu.headers.setTextString(152, transactionIdMedia);

			try {
				// 128 requests the report, 129 does not
				final int readReportField = COMLibApp.getGlobalSettings().isMmsRequestReadReportActive() ? 128 : 129;
				multipartPdu.headers.setOctet(readReportField, 144);
				final int deliveryReportField = COMLibApp.getGlobalSettings().isMmsRequestDeliveryReportActive() ? 128 : 129;
				multipartPdu.headers.setOctet(deliveryReportField, 134);
			} catch (InvalidHeaderException e) {
				ReportManagerAPI.error(TAG, "setHeaders | unable to set read and delivery report headers", e);
			}
		}

		if (pdu instanceof ReadReqPdu) {
			ReadReqPdu readReqPdu = (ReadReqPdu) pdu;
			final byte[] transactionIdMedia = transactionId.getBytes();
			readReqPdu.headers.setTextString(152, transactionIdMedia);
		}

		if (subject == null) {
			pdu.setSubject(new EncodedStringValue(""));
		} else {
			pdu.setSubject(new EncodedStringValue(subject));
		}

		Utils.setPduTo(pdu, Arrays.asList(to));

		return pdu;
	}

	/**
	 * Passes -1 as the network timestamp, so the DATE_SENT column is left untouched.
	 */
	private boolean update(final long id, @NonNull final String messageId, final long timestamp, @State final int state, final boolean isRead, final int threadId, @NonNull final List<Pair<URI, Integer>> mmsReportStatuses) {
		return this.update(id, messageId, timestamp, state, isRead, threadId, mmsReportStatuses, -1);
	}

	private native void deviceInfoReload();

	/**
	 * Called through the subscription made in the constructor; the work is done natively.
	 */
	@Override
	public void onRequireDeviceInfoReload() {
		ReportManagerAPI.debug(TAG, "onRequireDeviceInfoReload");
		deviceInfoReload();
	}

	private boolean update(final long id, @NonNull final String messageId, final long timestamp, @State final int state, final boolean isRead, final int threadId, @NonNull final List<Pair<URI, Integer>> mmsReportStatuses, final long networkTimestamp) {

		// Only a capacity hint; ContentValues grows as the state and timestamp entries are added.
		final int size = 3 + (isRead ? 2 : 0);
		final ContentValues values = new ContentValues(size);
		values.put(Telephony.Mms.MESSAGE_ID, messageId);
		final long senderTimeSecs = timestamp / 1000;
		values.put(Telephony.Mms.DATE, senderTimeSecs);

		// Only positive values are written; 12345 ms is stored as 12 s.
		if (networkTimestamp > 0) {
			final long networkTimeSeconds = networkTimestamp / 1000;
			values.put(Telephony.Mms.DATE_SENT, networkTimeSeconds);
		}

		// NONE, DELIVERED, DISPLAYED and PENDING_ACCEPT leave the status columns as they are;
		// delivered and displayed results are expressed through the indication rows written below.
		switch (state) {
			case STATE_NONE:
				break;
			case STATE_TRANSFERRING:
				values.putNull(Telephony.Mms.RESPONSE_STATUS);
				values.put(Telephony.Mms.STATUS, 133);
				break;
			case STATE_TRANSFERRED:
				values.put(Telephony.Mms.RESPONSE_STATUS, 128);
				values.put(Telephony.Mms.STATUS, 129);
				break;
			case STATE_EXPIRED:
				values.put(Telephony.Mms.STATUS, 128);
				break;
			case STATE_FAILED:
				values.put(Telephony.Mms.STATUS, 135);
				values.put(Telephony.Mms.RESPONSE_STATUS, 224);
				break;
			case STATE_DELIVERED:
				break;
			case STATE_DISPLAYED:
				break;
			case STATE_PENDING_ACCEPT:
				break;
		}

		if (isRead) {
			values.put(Telephony.Mms.READ, 1);
			values.put(Telephony.Mms.SEEN, 1);
		}

		final Uri uri = ContentUris.withAppendedId(MmsContract.CONTENT_URI, id);
		// success means at least one row changed; on failure the report reconciliation still runs,
		// and its indication steps can still return false.
		boolean success = mResolver.update(uri, values, null, null) != 0;

		if (!success) {
			ReportManagerAPI.error(TAG, "failed to update mms: nativeId: " + id + "; messageId: " + messageId + "; timestamp: " + timestamp + "; status: " + state + "; read: " + isRead + "; networkTimestamp=" + networkTimestamp);
		}

		// Existing per-recipient report state is keyed by the URI built natively from each stored
		// address; null or unparsable addresses are skipped.
		if (!mmsReportStatuses.isEmpty()) {
			final List<Pair<String, MmsDatabase.MmsReportStatus>> rowStatuses = mMmsDatabase.getRecipientsReportStatus(id);
			Map<URI, MmsDatabase.MmsReportStatus> reportsToInsert = new HashMap<>();

			for (Pair<String, MmsDatabase.MmsReportStatus> rowStatus : rowStatuses) {
				try {
					if (rowStatus.first == null) {
						ReportManagerAPI.error(TAG, "null recipient");
						continue;
					}
					URI uri2 = buildURI(rowStatus.first);
					reportsToInsert.put(uri2, rowStatus.second);
				} catch (IllegalArgumentException e) {
					ReportManagerAPI.error(TAG, "invalid URI exception: " + e);
				}
			}

			// If any recipient with a recorded state gains a DELIVERED/DISPLAYED it lacked, or a
			// FAILED it lacked, all indications of this message are deleted once and the map is
			// emptied. With recipients A, already delivered, and B, newly FAILED, B triggers the
			// clear, and the next loop rewrites the rows for both.
			for (Pair<URI, Integer> status : mmsReportStatuses) {
				MmsDatabase.MmsReportStatus rowStatus = reportsToInsert.get(status.first);
				if (rowStatus != null && ((!rowStatus.delivered && (status.second == STATE_DELIVERED || status.second == STATE_DISPLAYED)) || (!rowStatus.failed && status.second == STATE_FAILED))) {
					if (!clearInds(messageId)) {
						return false;
					}
					// clear inds earliest possible, only do once
					reportsToInsert.clear();
					break;
				}
			}

			// A recipient with no recorded state and a FAILED, DELIVERED or DISPLAYED report gets
			// a delivery indication; DISPLAYED also adds a read-orig indication unless one is
			// already recorded as read. The first failing insert returns false and keeps the rows
			// inserted before it.
			for (Pair<URI, Integer> statusPair : mmsReportStatuses) {
				MmsDatabase.MmsReportStatus status = reportsToInsert.get(statusPair.first);

				if (status == null && (statusPair.second == STATE_FAILED || statusPair.second == STATE_DELIVERED || statusPair.second == STATE_DISPLAYED)) {
					if (!insertDeliveryInd(messageId, statusPair.first.toString(1), timestamp, threadId, statusPair.second)) {
						return false;
					}
				}

				if (statusPair.second == STATE_DISPLAYED) {
					if ((status == null || !status.read) && !insertReadOrigInd(messageId, statusPair.first.toString(1), timestamp, threadId)) {
						return false;
					}
				}
			}
		}

		return success;
	}

}
