package com.dortatra.wcl.sync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.platform.PlatformService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responsible for managing the call log database
 * @hide
 */
@SuppressWarnings({"WeakerAccess", "WeakerAccess"})
class CallDB implements BaseColumns {

	// Log tag passed to every ReportManagerAPI call in this class.
	private static final String TAG = "COMLib.CallDB";

	@SuppressWarnings("unused")
	public static class MinimalEntryInfo {

		@Retention(RetentionPolicy.SOURCE)
		@IntDef({
			STATE_NONE,
			STATE_MISSED,
			STATE_REJECTED
		})
		public @interface State {}

		/**
		 * These three values are the only ones accepted by the State annotation above; any call
		 * type not mapped below stays STATE_NONE.
		 */
		private static final int STATE_NONE = 0;
		private static final int STATE_MISSED = 1;
		private static final int STATE_REJECTED = 2;

		private final long mId;
		private final long mTimestamp;
		private final boolean mRead;
		private final int mState;

		public MinimalEntryInfo(long id, long timestamp, boolean read, @State int state) {
			mId = id;
			mRead = read;
			mState = state;
			mTimestamp = timestamp;
		}

		public long getId() { return mId; }

		public @State int getState() { return mState; }

		public long getTimestamp() { return mTimestamp; }

		public boolean isRead() { return mRead; }

	}

	// Call log type codes outside the CallLog.Calls constants, mapped below alongside the standard
	// missed type.
	private static final int TYPE_REJECTED = 5;
	private static final int TYPE_MISSED_ALT = 7;
	private static final int TYPE_REJECTED_ALT = 10;

	private static final String SQL_WHERE_ID = BaseColumns._ID + " = ?";

	// Column positions inside mAllColumns; they must match the order built in setupPlatform, or
	// toNativeCall reads the wrong fields.
	private static final int COLUMN_NUMBER_IDX = 0;
	private static final int COLUMN_TYPE_IDX = 1;
	private static final int COLUMN_DATE_IDX = 2;
	private static final int COLUMN_DURATION_IDX = 3;
	private static final int COLUMN_NEW_IDX = 4;
	// This slot is always present: when slot ids are not used, _ID fills it so the later indexes
	// do not shift.
	private static final int COLUMN_SLOT_ID_IDX = 5;
	private static final int COLUMN_ID_IDX = 6;
	private static final int COLUMN_PRESENTATION_RESTRICTED_IDX = 7;
	private static final int COLUMN_IS_READ_IDX = 8;

	// Guards mMultipleIdQueryCtx, mAllColumns and the flags set in setupPlatform, which can be
	// rebuilt while a query runs.
	private final Object mLocker = new Object();
	private final ContentResolver mResolver;
	private final PlatformService mPlatformService;
	// Shared, reusable selection for multi-id queries; only touched while holding mLocker.
	private MultipleColumnQueryCtx mMultipleIdQueryCtx;
	private boolean mUseSlotId;
	private boolean mUseNumberPresentation;
	private String mSlotIdColumnName;
	private String[] mAllColumns;

	// setupPlatform runs here so mAllColumns and the flags exist before any query.
	public CallDB(ContentResolver resolver, PlatformService platformService) {
		mResolver = resolver;
		mPlatformService = platformService;
		setupPlatform();
	}

	/**
	 * Deletes native call log entries with nativeId matching those provided
	 * @param ids nativeIds (see {@link #getAllIds()})
	 */
	@WorkerThread
	public boolean deleteEntries(@NonNull long[] ids) {

		// An empty id array is a no-op that reports success.
		if (ids.length == 0) {
			return true;
		}

		// One delete per id. A failure stops the remaining deletes, is logged, and the method
		// returns false.
		try {

			for (long id : ids) {

				mResolver.delete(
						CallLog.Calls.CONTENT_URI,
						SQL_WHERE_ID,
						new String[]{ String.valueOf(id) }
				);

			}

		} catch (Exception e) {
			ReportManagerAPI.error(TAG, "exception", e);
			return false;
		}

		return true;
	}

	/**
	 * Gets smallest version of all call log entries available on the native database.
	 * @return List of call log entries.
	 */
	@WorkerThread
	@Nullable
	public List<MinimalEntryInfo> getAllEntries(boolean ascending) {

		// the list we will save data to
		ArrayList<MinimalEntryInfo> entries = new ArrayList<>();
		Cursor cursor = null;

		try {

			// query the platform (projection: _id, date, new, type)
			cursor =
					mResolver.query(CallLog.Calls.CONTENT_URI,
							new String[]{
									CallLog.Calls._ID,
									CallLog.Calls.DATE,
									CallLog.Calls.NEW,
									CallLog.Calls.TYPE,
							},
							null,
							null,
							CallLog.Calls.DATE + (ascending ? " DESC" : " ASC"));

			// A null cursor or no rows gives null here, unlike getAllIds, which returns an empty
			// list.
			if(cursor == null ||
			!cursor.moveToFirst()) {
				ReportManagerAPI.error(TAG, "no results!");
				return null;
			}

			// Presizes the list to the row count.
			entries.ensureCapacity(cursor.getCount());

			// get calls
			do {

				// assign state
				int state = 0;
				// Index 3 is TYPE in this method's projection: _id, date, new, type.
				switch (cursor.getInt(3)) {
					case TYPE_MISSED_ALT:
					case CallLog.Calls.MISSED_TYPE:
						state = MinimalEntryInfo.STATE_MISSED;
						break;

					case TYPE_REJECTED_ALT:
					case TYPE_REJECTED:
						state = MinimalEntryInfo.STATE_REJECTED;
						break;
				}

				// The entry counts as read when NEW is 0. For example NEW=1 gives read=false.
				final MinimalEntryInfo callInfo = new MinimalEntryInfo(
						cursor.getLong(0),
						cursor.getLong(1),
						cursor.getInt(2) == 0,
						state
				);

				entries.add(callInfo);

			} while(cursor.moveToNext());

		} catch (Exception e) {
			// On an exception the rows gathered so far are returned, not null.
			ReportManagerAPI.error(TAG, "exception", e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return entries;
	}

	/**
	 * Gets all call log entry IDs.
	 * @return List of call log entry IDs.
	 */
	@WorkerThread
	@NonNull
	public List<Integer> getAllIds() {

		Cursor cursor = null;
		List<Integer> ids;

		try {

			// IDs
			ids = new ArrayList<>();

			// native query
			cursor = mResolver.query(
					CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls._ID },
					null,
					null,
					CallLog.Calls.DATE + " DESC"
			);

			// No rows or no cursor gives an empty list, never null.
			if (cursor == null ||
					!cursor.moveToFirst()) { return ids; }

			// get
			do {
				// Ids are read as int, so an _id above Integer.MAX_VALUE would be truncated.
				ids.add(cursor.getInt(0));
			} while(cursor.moveToNext());

		} catch (Exception e) {
			ReportManagerAPI.error(TAG, "getAllIds", e);
			// Any failure gives an empty list, so callers cannot tell an error from an empty log.
			return new ArrayList<>();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}

		return ids;
	}



	/**
	 * Gets call log entry.
	 * @param ids    IDs of wanted call log entries.
	 * @return List of call log entries.
	 */
	@WorkerThread
	public List<MinimalEntryInfo> getEntries(@NonNull List<Long> ids) {

		ArrayList<MinimalEntryInfo> entries = new ArrayList<>();
		// With one id the query uses the plain _id selection; with zero or several it uses the
		// shared multi-id context.
		entries.ensureCapacity(ids.size());
		Cursor cursor = null;

		// if we're dealing with a single entry
		if (ids.size() == 1) {
			try {

				String id = String.valueOf(ids.get(0));

				// get call log entry with chosen ID (projection: _id, date, new, type)
				cursor =
						mResolver.query(CallLog.Calls.CONTENT_URI,
								new String[]{
										CallLog.Calls._ID,
										CallLog.Calls.DATE,
										CallLog.Calls.NEW,
										CallLog.Calls.TYPE,
								},
								SQL_WHERE_ID,
								new String[]{ id },
								null);

				// Returns null, not an empty list, when the requested id is not found.
				if (cursor == null ||
				!cursor.moveToFirst()) { // empty or invalid cursor
					ReportManagerAPI.error(TAG, "no results!");
					return null;
				}

				// fill the list
				// assign state
				int state = 0;
				switch (cursor.getInt(3)) {
					case TYPE_MISSED_ALT:
					case CallLog.Calls.MISSED_TYPE:
						state = MinimalEntryInfo.STATE_MISSED;
						break;

					case TYPE_REJECTED_ALT:
					case TYPE_REJECTED:
						state = MinimalEntryInfo.STATE_REJECTED;
						break;
				}

				final MinimalEntryInfo callInfo = new MinimalEntryInfo(
						cursor.getLong(0),
						cursor.getLong(1),
						cursor.getInt(2) == 0,
						state
				);

				entries.add(callInfo);

			} catch (Exception e) {
				ReportManagerAPI.error(TAG, "exception", e);

			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}

		} else {

			try {

				// we're dealing with multiple items here, so we'll use the cached stuff
				MultipleColumnQueryCtx ctx;

				// [\SYNCHRONIZE CACHED QUERY]
				synchronized (mLocker) {
					// our cached data structure has enough space for our entries?
					if(mMultipleIdQueryCtx == null ||
					mMultipleIdQueryCtx.args.length < ids.size()) {

						// create new
						ctx = mMultipleIdQueryCtx = new MultipleColumnQueryCtx(
								CallLog.Calls._ID,
								ids
						);

					} else {

						// reuse
						// fill
						ctx = mMultipleIdQueryCtx;
						ctx.fillArgs(ids);
					}

					// projection: _id, date, new, type
					cursor =
							mResolver.query(CallLog.Calls.CONTENT_URI,
									new String[]{
											CallLog.Calls._ID,
											CallLog.Calls.DATE,
											CallLog.Calls.NEW,
											CallLog.Calls.TYPE,
									},
									ctx.query,
									ctx.args,
									null);
				} // [/\SYNCHRONIZE CACHED QUERY]

				// check cursor
				if (cursor == null ||
				!cursor.moveToFirst()) { // empty or invalid cursor
					// Null is returned when none of the ids exist; an exception instead returns
					// the rows collected before it.
					ReportManagerAPI.error(TAG, "no results!");
					return null;
				}

				// get calls
				do {

					// assign state
					int state = 0;
					switch (cursor.getInt(3)) {
						case TYPE_MISSED_ALT:
						case CallLog.Calls.MISSED_TYPE:
							state = MinimalEntryInfo.STATE_MISSED;
							break;

						case TYPE_REJECTED_ALT:
						case TYPE_REJECTED:
							state = MinimalEntryInfo.STATE_REJECTED;
							break;
					}

					final MinimalEntryInfo callInfo = new MinimalEntryInfo(
							cursor.getLong(0),
							cursor.getLong(1),
							cursor.getInt(2) == 0,
							state
					);

					entries.add(callInfo);

				} while(cursor.moveToNext());

			} catch (Exception e) {
				ReportManagerAPI.error(TAG, "exception", e);

			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}

		} // if(ids.size() == 1)

		return entries;

	}

	/**
	 * Gets full description of the given call log entries available on the native database.
	 * @return List of full descriptions.
	 */
	@WorkerThread
	public List<NativeCall> getFullEntries(boolean ascending, @NonNull List<Long> ids) {

		// fetch data for each
		ArrayList<NativeCall> calls = new ArrayList<>();
		calls.ensureCapacity(ids.size());

		// Converts each distinct slot column value only once per call. Null conversions are not
		// cached, so they are retried for every row.
		Map<String, Integer> slotIdCacheMap = new HashMap<>();
		Cursor cursor = null;

		// if we're dealing with a single entry
		if (ids.size() == 1) {

			// don't use the cached instance for single item queries
			// as the cached query is used on bulk operations
			synchronized (mLocker) {

				try {

					String id = String.valueOf(ids.get(0));

					// get call log entry with chosen ID
					cursor =
							mResolver.query(CallLog.Calls.CONTENT_URI,
									mAllColumns,
									SQL_WHERE_ID,
									new String[]{id},
									CallLog.Calls.DATE + (ascending ? " DESC" : " ASC"));

					if (cursor == null ||
							!cursor.moveToFirst()) { // empty or invalid cursor
						ReportManagerAPI.error(TAG, "no results!");
						return null;
					}

					// get call item
					final NativeCall call = toNativeCall(cursor, mUseNumberPresentation);
					// -
					if (mUseSlotId &&
							!cursor.isNull(COLUMN_SLOT_ID_IDX)) {

						String slotIDDBValue = cursor.getString(COLUMN_SLOT_ID_IDX);

						Integer slot = slotIdCacheMap.get(slotIDDBValue);
						if (slot == null) {
							slot = mPlatformService.deviceController()
								.getCallProvider()
								.convertSlotIdFromDBValue(slotIDDBValue);

							if (slot != null) {
								slotIdCacheMap.put(slotIDDBValue, slot);
							}
						}

						if (slot == null) {
							ReportManagerAPI.error(TAG, "failed to obtain slotId | dbValue=" + slotIDDBValue);

						} else {

							call.setSlotId(slot);
						}
					}

					// add
					calls.add(call);

				} catch (Exception e) {
					ReportManagerAPI.error(TAG, "exception", e);

				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}

		} else {

			// synchronize cached query
			synchronized (mLocker) {
				// The whole query and read run under mLocker because the cached context's
				// arguments are shared between callers.
				try {

					// we're dealing with multiple items here, so we'll use the cached stuff
					MultipleColumnQueryCtx ctx;

					// our cached data structure has enough space for our entries?
					if (mMultipleIdQueryCtx == null ||
							mMultipleIdQueryCtx.args.length < ids.size()) {

						// create new
						ctx = mMultipleIdQueryCtx = new MultipleColumnQueryCtx(
								CallLog.Calls._ID,
								ids
						);

					} else {

						// reuse
						// fill
						ctx = mMultipleIdQueryCtx;
						ctx.fillArgs(ids);
					}

					cursor =
							mResolver.query(CallLog.Calls.CONTENT_URI,
									mAllColumns,
									ctx.query,
									ctx.args,
									CallLog.Calls.DATE + (ascending ? " DESC" : " ASC"));

					// check cursor
					if (cursor == null ||
							!cursor.moveToFirst()) { // empty or invalid cursor
						ReportManagerAPI.error(TAG, "no results!");
						return null;
					}

					// ensure vector capacity
					calls.ensureCapacity(cursor.getCount());

					// get calls
					do {

						// get call item
						final NativeCall call = toNativeCall(cursor, mUseNumberPresentation);
						if (mUseSlotId &&
								!cursor.isNull(COLUMN_SLOT_ID_IDX)) {

							String slotIDDBValue = cursor.getString(COLUMN_SLOT_ID_IDX);

							Integer slot = slotIdCacheMap.get(slotIDDBValue);
							if (slot == null) {
								slot = mPlatformService.deviceController()
									.getCallProvider()
									.convertSlotIdFromDBValue(slotIDDBValue);

								if (slot != null) {
									slotIdCacheMap.put(slotIDDBValue, slot);
								}
							}

							if (slot == null) {
								ReportManagerAPI.error(TAG, "failed to obtain slotId | dbValue=" + slotIDDBValue);

							} else {

								call.setSlotId(slot);
							}
						}

						// add
						calls.add(call);

					} while (cursor.moveToNext());

				} catch (Exception e) {
					ReportManagerAPI.error(TAG, "exception", e);

				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}

		// Rows are only counted, so this warns when ids were absent or when a failure cut the read
		// short.
		if(calls.size() < ids.size()) {
			ReportManagerAPI.warn(TAG, "less entries were returned: outCount=" + calls.size()
					+ " inCount=" + ids.size());
		}

		return calls;

	}

	/**
	 * Saves multiple call log entries to the native database.
	 * @return Data is internally updated by this method, so you should use it's contents after
	 * it's called.
	 */
	@WorkerThread
	public boolean setEntries(@NonNull List<NativeCall> calls) {
		boolean success = true;

		// The whole batch is written under mLocker so the slot column name and flags stay fixed
		// for every row.
		synchronized (mLocker) {

			// assign corresponding Android slot
			// on this cache map we'll keep the key as slotId
			// and the values as slotIdColumnValue(STRING)
			final SparseArray<String> slotId2SlotIdColumnValue = new SparseArray<>();

			for(NativeCall call : calls) {

				// assign data...
				ContentValues values = fromNativeCall(call);
				// -
				if (mUseSlotId) {

					// do we already have this assigned into our "cache"
					String slotIdColumnValue = slotId2SlotIdColumnValue.get(call.getSlotId());

					// If is no saved already
					if(slotIdColumnValue == null) {

						// Get slotIdColumnValue
						slotIdColumnValue = mPlatformService.deviceController()
								.getCallProvider()
								.convertSlotIdToDBValue(call.getSlotId());

						// Save
						slotId2SlotIdColumnValue.put(call.getSlotId(), slotIdColumnValue);
					}

					// assign if there's valid value
					if(!TextUtils.isEmpty(slotIdColumnValue)) {

						// An empty or null conversion result leaves the slot column out of the
						// row.
						values.put(mSlotIdColumnName, slotIdColumnValue);
					}
				}

				try {

					// does the call exist?
					if (call.getNativeId() == 0) { // no...

						// insert into native provider
						Uri id = mResolver.insert(CallLog.Calls.CONTENT_URI, values);

						// update entry with fresh ID from android side
						if (id != null) {
							// If insert returns null, the id stays 0, so the same call would be
							// inserted again on a later save.
							call.setNativeId(ContentUris.parseId(id));
						}

					} else {

						// yes...
						// update in native
						mResolver.update(
								ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, call.getNativeId()),
								values, null, null);

					}
				} catch (Exception e) {
					// A failure on one call is logged and the loop goes on with the rest; the
					// method then returns false.
					ReportManagerAPI.error(TAG, "exception", e);
					success = false;
				}

			} // for(call in calls)

		} // [/\SYNCHRONIZED]

		return success;
	}

	@WorkerThread
	public void setupPlatform() {
		// Can be rerun at runtime when device info reloads. It rebuilds the flags, the slot column
		// name and mAllColumns together under the lock.
		synchronized (mLocker) {

			/////
			///// data structs setup
			{
				String slotIDColumnName = null;
				// A slot column is looked up only on multi-SIM devices; otherwise slot ids are
				// never read or written.
				if (mPlatformService.deviceController()
						.getTelephonyManager()
						.isMultiSIMDevice()) {
					slotIDColumnName = mPlatformService.deviceController()
							.getCallProvider()
							.getSlotIdDBColumnName();
				}

				// use slotIds?
				if (slotIDColumnName == null) {
					mUseSlotId = false;
					// _ID is a placeholder that keeps index 5 occupied. Its value is ignored
					// because mUseSlotId is false.
					mSlotIdColumnName = _ID; // any column will suffice
				} else {
					mUseSlotId = true;
					mSlotIdColumnName = slotIDColumnName;
				}
			}
			String numberPresentationColumnName;
			{
				numberPresentationColumnName = mPlatformService.deviceController()
						.getCallProvider()
						.getNumberPresentationColumnName();

				if(numberPresentationColumnName == null) {
					mUseNumberPresentation = false;
					// Placeholder for index 7. Its value is not read because
					// mUseNumberPresentation is false.
					numberPresentationColumnName = _ID; // any column will suffice
				} else {
					mUseNumberPresentation = true;
				}
			}

			// compute columns already for caching of queries
			mAllColumns = new String[]{
					CallLog.Calls.NUMBER,
					CallLog.Calls.TYPE,
					CallLog.Calls.DATE,
					CallLog.Calls.DURATION,
					CallLog.Calls.NEW,
					mSlotIdColumnName, // index 5
					CallLog.Calls._ID,
					numberPresentationColumnName,
					CallLog.Calls.IS_READ,
			};
		} // [/\SERIALIZE SETUP PLATFORM]
	}

	// conversion

	/**
	 * Converts NativeCall into Android's ContentValues to be inserted on db.
	 * @return Android's {@link ContentValues}, ready to be used.
	 */
	private static ContentValues fromNativeCall(@NonNull NativeCall call) {

		// Capacity matches the seven columns put below.
		ContentValues values = new ContentValues(7);

		// number
		values.put(CallLog.Calls.NUMBER, call.getPeer());

		// type (missed, outgoing, incoming, rejected)
		values.put(CallLog.Calls.TYPE, call.isIncoming() ?
				(call.isMissed() ? CallLog.Calls.MISSED_TYPE :
						(call.isRejected() ? TYPE_REJECTED : CallLog.Calls.INCOMING_TYPE)) :
				CallLog.Calls.OUTGOING_TYPE
		);

		// date
		values.put(CallLog.Calls.DATE, call.getTimestamp());

		// duration
		values.put(CallLog.Calls.DURATION, call.getDuration());

		// is new
		values.put(CallLog.Calls.NEW, !call.isDisplayed());

		// is read
		values.put(CallLog.Calls.IS_READ, call.isDisplayed());

		// presentation
		values.put(CallLog.Calls.NUMBER_PRESENTATION, CallLog.Calls.PRESENTATION_ALLOWED);

		return values;
	}

	/**
	 * Converts Android's cursor into NativeCall which is fed with existing data.
	 * @param cursor    Cursor with data to be used.
	 * @param usePresentationColumn Call present numberPresentationColumn
	 * @return          {@link NativeCall} fed with available data.
	 */
	@WorkerThread
	@NonNull
	private static NativeCall toNativeCall(@NonNull Cursor cursor, boolean usePresentationColumn) {

		// number
		NativeCall call = new NativeCall();

		if (usePresentationColumn) {
			// Index 7 is the number presentation column, valid only when the platform reported
			// one.
			int p = cursor.getInt(COLUMN_PRESENTATION_RESTRICTED_IDX);
			if (p != CallLog.Calls.PRESENTATION_RESTRICTED) {
				call.setPeer(cursor.getString(COLUMN_NUMBER_IDX));
			} else {
				call.setPeer(null);
			}
		} else {

			// Strip these specific numbers (private and unknown)
			String number = cursor.getString(COLUMN_NUMBER_IDX);
			// -
			if (!"2".equals(number) &&
			!"-2".equals(number)) {

				call.setPeer(cursor.getString(COLUMN_NUMBER_IDX));

			} else {
				call.setPeer(null);
			}
		}

		call.setTimestamp(cursor.getLong(COLUMN_DATE_IDX));
		call.setDuration(cursor.getLong(COLUMN_DURATION_IDX));
		call.setHasVideo(false);

		// mark as displayed if: is marked as old OR is read
		call.setDisplayed(cursor.getInt(COLUMN_NEW_IDX) <= 0 ||
				cursor.getInt(COLUMN_IS_READ_IDX) > 0);
		call.setNativeId(cursor.getLong(COLUMN_ID_IDX));

		// direction

		switch (cursor.getInt(COLUMN_TYPE_IDX)) {

			// outgoing call
			case CallLog.Calls.OUTGOING_TYPE:
			{
				call.setIncoming(false);
				call.setMissed(false);
				break;
			}

			// incoming call
			case CallLog.Calls.INCOMING_TYPE: {
				call.setIncoming(true);
				call.setMissed(false);
				break;
			}

			// missed calls
			case TYPE_MISSED_ALT:
			case CallLog.Calls.MISSED_TYPE: {
				call.setIncoming(true);
				call.setMissed(true);
				break;
			}

			case TYPE_REJECTED_ALT:
			case TYPE_REJECTED: {
				call.setIncoming(true);
				call.setRejected(true);
				break;
			}
		}

		return call;
	}

}
