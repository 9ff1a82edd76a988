/*
 * Handles the broadcasts that drive incoming and outgoing MMS: it routes WAP push deliveries and
 * the library's own transaction intents to background tasks that parse PDUs, write them to the
 * telephony provider and report state changes to the MMS module. handleBroadcastIntent first
 * checks whether a listed receiver ranks ahead of this app's PushReceiver, then dispatches on the
 * action and MIME type. Pushed MMS data goes through ReceivePushTask, which parses the data, drops
 * duplicates, persists the message and chooses automatic or manual retrieval.
 * Transaction-completed intents go through TransactionCompletedPushTask, which keeps the broadcast
 * open via goAsync and holds a wake lock until handleTransactionCompleted returns. The module,
 * device controller, SQLite wrapper and MmsDatabase are built once per instance and shared by both
 * tasks.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.MmsConfig;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sync.live.mms.WclMmsContentAuthorityTranslator;
import com.dortatra.wcl.sync.live.mms.WclMmsContentSubIdColumnTranslator;
import com.dortatra.wcl.util.KitKatHelper;
import com.dortatra.wcl.util.ObjectPrinter;

import java.util.List;
import java.util.UUID;

import unnamed.ApplicationException;
import unnamed.DeliveryIndPdu;
import unnamed.EncodedStringValue;
import unnamed.GenericPdu;
import unnamed.IntLogHelper;
import android.provider.Telephony;
import unnamed.PduParser;
import unnamed.PduPersister;
import unnamed.ReadOrigIndPdu;
import unnamed.ReadReqPdu;
import unnamed.SqliteWrapper;

/**
 * ReceivePushTask is an inner class and reads these instance fields directly.
 * TransactionCompletedPushTask is static, so the module and database are passed to it instead.
 */
public class PushReceiverDefault implements IPushReceiver {

	private static final String TAG = "COMLib.Sync.Live.PushReceiverDefault";
	/**
	 * Constant true, so every DEBUG-guarded trace and debug call below always runs.
	 */
	private static final boolean DEBUG = true;

	/**
	 * Only the deliver action is matched in handleBroadcastIntent. An intent with any other action
	 * that is not one of the library's own falls through every branch and does nothing.
	 */
	public static final String WAP_PUSH_DELIVER_ACTION = "android.provider.Telephony.WAP_PUSH_DELIVER";
	public static final String WAP_PUSH_RECEIVED_ACTION = "android.provider.Telephony.WAP_PUSH_RECEIVED";
	public static final String STARTUP_ACTION = "com.dortatra.wcl.sdk.sms.STARTUP_SERVICE";

	@NonNull
	private final MmsModule mMmsModule;
	@NonNull
	private final DeviceController mDeviceController;
	@NonNull
	protected final SqliteWrapper mSqliteWrapper;
	@NonNull
	private final MmsDatabase mMmsDatabase;

	/**
	 * Receiver class names matched exactly by isTroubleApp. If one of them comes before this app's
	 * PushReceiver in the resolve list, the incoming intent is dropped.
	 */
	private static final String[] TROUBLE_APPS = {
			"com.google.android.apps.babel.sms.MmsWapPushReceiver"
	};

	/**
	 * The wrapper must be built before MmsDatabase, because the database takes it together with
	 * the device controller and the application context.
	 */
	public PushReceiverDefault() {
		mMmsModule = PlatformService.getInstance().mmsModule();
		mDeviceController = PlatformService.getInstance().deviceController();
		mSqliteWrapper = new SqliteWrapper(new WclMmsContentAuthorityTranslator(), new WclMmsContentSubIdColumnTranslator());

		mMmsDatabase = new MmsDatabase(COMLibApp.getContext(), mDeviceController, mSqliteWrapper);
	}

	/**
	 * Runs on the main thread, so any parsing or provider work is handed to an AsyncTask and this
	 * method only dispatches.
	 */
	@SuppressLint("Wakelock")
	@UiThread
	@Override
	public void handleBroadcastIntent(Context context, BroadcastReceiver receiver, Intent intent) {
		ReportManagerAPI.info(TAG, "onReceive | intent=" + ObjectPrinter.toString(intent));

		// Captured here and passed to ReceivePushTask. A stopped module only produces a warning,
		// and processing still continues.
		boolean isRunning = mMmsModule.isStarted();
		if (!isRunning) {
			ReportManagerAPI.warn(TAG, "live mms handler is not ready");
		}

		// When this returns true, the intent is ignored whatever its action is.
		if (verifyThirdParty(context, intent)) {
			return;
		}

		final String action = intent.getAction();

		// A service-indication push is only logged.
		if (WAP_PUSH_DELIVER_ACTION.equals(action)
				&& "application/vnd.wap.sic".equals(intent.getType())) {
			if (DEBUG) {
				ReportManagerAPI.trace(TAG, "Received WAP PUSH: " + intent);
			}
		} else if (WAP_PUSH_DELIVER_ACTION.equals(action)
				&& "application/vnd.wap.mms-message".equals(intent.getType())) {
			// The partial wake lock uses a 5 second timeout, so it releases itself. Nothing in
			// this class releases it explicitly.
			PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName() + ":PushReceiverDefault");
			wl.acquire(5 * 1000);
			ReceivePushTask mReceivePushTask = new ReceivePushTask(context, isRunning);
			mReceivePushTask.execute(intent);
		} else if ("com.dortatra.wcl.sdk.mms.TRANSACTION_COMPLETED".equals(intent.getAction())) {
			// goAsync keeps the broadcast pending after this method returns. The task calls finish
			// on it in onPostExecute, and it receives the application context.
			BroadcastReceiver.PendingResult pendingResult = receiver.goAsync();
			TransactionCompletedPushTask mTransactionCompletedPushTask = new TransactionCompletedPushTask(context.getApplicationContext(), pendingResult, mMmsModule, mMmsDatabase);
			mTransactionCompletedPushTask.execute(intent);
		} else if ("com.dortatra.wcl.sdk.mms.TRANSACTION_PROGRESS".equals(intent.getAction())) {
			String networkId = intent.getStringExtra("networkId");
			int progress = intent.getIntExtra("progress", 0);

			// Only -1 is acted on; any other progress value is ignored. A missing or empty
			// networkId also skips the status change.
			if (progress == -1) {
				ReportManagerAPI.debug(TAG, "MMS post progress started " + networkId);
				if (!TextUtils.isEmpty(networkId)) {
					mMmsModule.processMmsStatusChange(networkId, null, null, 1);
				}
			}
		} else if ("com.dortatra.wcl.sdk.mms.ACTION_ONALARM".equals(intent.getAction())) {
			mMmsModule.processPendingOperations();
		}
	}

	public class ReceivePushTask extends AsyncTask<Intent,Void,Void> {
		private Context mContext;
		private boolean mIsRunning;

		public ReceivePushTask(Context context, boolean isRunning) {
			mContext = context;
			mIsRunning = isRunning;
		}

		@Override
		public Void doInBackground(Intent... intents) {
			// If the app is not the default SMS app, the task returns before the push data is read
			// or parsed.
			if (!KitKatHelper.isDefaultSmsApp(mContext)){
				ReportManagerAPI.info(TAG, "receivePushTask | doInBackground | not default sms app, ignoring intent");
				return null;
			}
			Intent intent = intents[0];
			ReportManagerAPI.debug(TAG, "receivePushTask | doInBackground | intent=" + ObjectPrinter.toString(intent));
			// The "data" extra carries the raw PDU bytes. A null result from parse means the bytes
			// could not be parsed, and the task stops.
			byte[] pushData = intent.getByteArrayExtra("data");
			PduParser parser = new PduParser(pushData);
			GenericPdu pdu = parser.parse();

			if (null == pdu) {
				ReportManagerAPI.info(TAG, "Invalid PUSH data");
				return null;
			}

			int type = pdu.getMessageType();
			// The persister is obtained once and used by both the report branch and the
			// notification branch.
			PduPersister p = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper);
			try {
				switch (type) {
					// delivery report
					case 134:
					// read report
					case 136: {
						GenericPdu statusPdu = pdu;
						// header 139: message id
						String statusMsgId = new String(statusPdu.headers.getTextString(139));
						String statusNetworkId = null;
						// The report is applied to a stored message only if a native id above 0 is
						// found and that id has a linked network id. Otherwise only the thread
						// lookup below runs.
						long statusNativeId = mMmsDatabase.findMessageId(statusPdu, type);

						ReportManagerAPI.debug(TAG, "Received notification " + (type == 134 ? "MESSAGE_TYPE_DELIVERY_IND" : "MESSAGE_TYPE_READ_ORIG_IND") + " | native:" + statusNativeId + " msgId:" + statusMsgId);
						if (statusNativeId > 0) {
							statusNetworkId = mMmsDatabase.loadNetworkId(String.valueOf(statusNativeId));
							if (statusNetworkId != null) {
								EncodedStringValue[] strs;
								String fromAddress = null;

								if (type == 134) {
									// header 149: X-Mms-Status
									int xMmsStatus = statusPdu.headers.getOctet(149);

									ReportManagerAPI.debug(TAG, "Processing delivery notification | networkId:" + statusNetworkId + " | xMmsStatus=" + xMmsStatus);

									// header 151: To
									strs = statusPdu.headers.getEncodedStringValues(151);
									// The first To address is reported as the sender. It is null
									// when the header is absent or empty.
									fromAddress = (strs != null && strs.length > 0) ? strs[0].getString() : null;

									// The cast holds because this branch runs only for type 134.
									int mmsState = Utils.getMmsStateFromDeliveryInd((DeliveryIndPdu) statusPdu);

									mMmsModule.processMmsStatusChange(String.valueOf(statusNativeId), statusNetworkId, fromAddress, null, mmsState, xMmsStatus);
								} else {
									ReportManagerAPI.debug(TAG, "Processing read notification | networkId:" + statusNetworkId);

									EncodedStringValue from = ((ReadOrigIndPdu) statusPdu).getFrom();

									fromAddress = (from != null) ? from.getString() : null;

									// Read reports always pass the fixed state 6 and status 0,
									// whatever the report contains.
									mMmsModule.processMmsStatusChange(String.valueOf(statusNativeId), statusNetworkId, fromAddress, null, 6, 0);
								}
							}
						}

						long statusThreadId = -1;
						// The -1 initial value is overwritten at once. The report PDU is stored
						// only when a thread is found.
						statusThreadId = mMmsDatabase.findThreadId(statusPdu, type);

						if (statusThreadId != -1) {
							Uri uri;
							// The report is persisted into the inbox on the slot of the original
							// message. The new row is then linked to the same network id, and its
							// thread_id is set to the thread found for the original.
							uri = p.persist(statusPdu, Telephony.Mms.Inbox.CONTENT_URI, mMmsDatabase.retrieveSlotId(statusNativeId), true, null);
							mMmsDatabase.storeNativeIdNetworkIdLink(uri.getLastPathSegment(), statusNetworkId, true);
							ContentValues values = new ContentValues(1);
							values.put("thread_id", statusThreadId);
							mSqliteWrapper.update(mContext.getContentResolver(), uri, values, null, null);
						}
					}
					break;
					// MMS notification
					case 130: {
						long nativeId = -1;
						ReadReqPdu rPdu = (ReadReqPdu) pdu;

						// When the content location ends with '=', the raw payload bytes are
						// appended to it. For example, a 12-byte location and a 5-byte payload
						// give a 17-byte location.
						if (MmsConfig.getTransIdEnabled()) {
							// header 131: content location
							byte[] contentLocation = rPdu.headers.getTextString(131);
							if ('=' == contentLocation[contentLocation.length - 1]) {
								byte[] transIdBytes = rPdu.getRawPayload();

								byte[] trickedContentLocation = new byte[contentLocation.length + transIdBytes.length];

								System.arraycopy(contentLocation, 0, trickedContentLocation, 0, contentLocation.length);

								System.arraycopy(transIdBytes, 0, trickedContentLocation, contentLocation.length, transIdBytes.length);

								// The header is replaced before the duplicate check, so both
								// deduplication and persistence use the extended location.
								rPdu.headers.setTextString(131, trickedContentLocation);
							}
						}

						if (!isDuplicateNotification(mContext, rPdu, mSqliteWrapper)) {

							if (DEBUG) {
								ReportManagerAPI.debug(TAG, "Starting transaction service for MMS Download");
							}

							// let default to slot id -1
							int slotId = -1;

							// load the slotId from the intent
							Integer slotIdFromIntent = mDeviceController.getMMSProvider().getSlotIdFromIntent(intent);
							if (slotIdFromIntent != null) {
								slotId = slotIdFromIntent;
							}

							String networkId = null;
							// A fresh random network id is created only if the module was started
							// when the broadcast arrived. Otherwise null is passed on to
							// processIncomingMms.
							if (mIsRunning) {
								networkId = UUID.randomUUID().toString();
							}

							Uri uri;
							// Persisting under the module's mMmsLock serializes this insert with
							// any other code that holds that lock.
							synchronized (mMmsModule.mMmsLock) {
								uri = p.persist(pdu, Telephony.Mms.Inbox.CONTENT_URI, slotId, true, null);
							}

							if (uri != null) {
								try {
									// If the last path segment is not numeric, nativeId stays -1
									// and is still passed on.
									nativeId = Long.parseLong(uri.getLastPathSegment());
								}
								catch (NumberFormatException e) {
									ReportManagerAPI.error(TAG, "PushReceiverDefault | doInBackground", e);
								}

								// Retrieval is chosen in this order. With no APN configs, the
								// message is left for manual retrieval (7). On a restricted
								// network or background time, it is manual and fetched on the next
								// foreground. If canAutoAccept refuses, it is manual after an
								// optional notify-response. Otherwise it is retrieved
								// automatically (1).
								if (!mMmsModule.hasMmsApnConfigs()) {
									ReportManagerAPI.debug(TAG, "Manual retrieve of MMS due to no config restrictions | uri=" + uri + " | networkId=" + networkId);
									// no APN configuration available, retrieve manually
									mMmsModule.processIncomingMms(pdu, networkId, null, 7, slotId, nativeId);
								} else {
									if (mMmsModule.isNetworkRestrictedForMMSDownload() || mMmsModule.isBackgroundTimeRestrictedForMMSDownload()) {
										ReportManagerAPI.debug(TAG, "Manual retrieve of MMS due to network / background time restrictions | uri=" + uri + " | networkId= " + networkId);

										mMmsModule.setFetchMmsOnNextForeground(true);
										mMmsModule.processIncomingMms(pdu, networkId, null, 7, slotId, nativeId);

									} else {
										boolean canAutoRetrieve = mMmsModule.canAutoAccept(System.currentTimeMillis());

										if (!canAutoRetrieve) {
											if (COMLibApp.getGlobalSettings().isMmsSendDeliveryReportActive()) {
												// Status 131 is sent only when the delivery-report
												// setting is active.
												mMmsModule.sendMNotifyRespInd(uri, slotId, 131);
											}

											ReportManagerAPI.debug(TAG, "Manual retrieve of MMS | uri=" + uri + " | networkId=" + networkId);
											mMmsModule.processIncomingMms(pdu, networkId, null, 7, slotId, nativeId);
										} else {
											ReportManagerAPI.debug(TAG, "AutoRetrieve MMS | uri=" + uri + " | networkId=" + networkId);
											mMmsModule.processIncomingMms(pdu, networkId, null, 1, slotId, nativeId);


											// Process pending operations to instantly process the MMS download
											mMmsModule.processPendingOperations();
										}
									}

								}
							}
						} else {
							// A duplicate is only logged; nothing is persisted or queued.
							ReportManagerAPI.trace(
									TAG,
									"Skip downloading duplicate message: "
											+ new String(rPdu.headers.getTextString(131)));
						}
					}
					break;
					default:
						ReportManagerAPI.error(TAG, "Received unrecognized PDU.");
				}
			} catch (ApplicationException e) {
				ReportManagerAPI.error(TAG, "Failed to save the data from PUSH: type=" + type, e);
			} catch (RuntimeException e) {
				ReportManagerAPI.error(TAG, "Unexpected RuntimeException.", e);
			}

			if (DEBUG) {
				ReportManagerAPI.trace(TAG, "PUSH Intent processed.");
			}

			return null;
		}
	}

	/**
	 * Returns true when any MMS row in the provider has a ct_l equal to the notification's content
	 * location. A null location or a null cursor gives false, and the cursor is closed in finally
	 * even on the early return.
	 */
	public static boolean isDuplicateNotification(Context context, ReadReqPdu rPdu, SqliteWrapper sqliteWrapper) {
		byte[] rawLocation = rPdu.headers.getTextString(131);
		if (rawLocation != null) {
			String location = new String(rawLocation);
			String[] selectionArgs = { location };
			String selection = "ct_l = ?";
			Cursor cursor = sqliteWrapper.query(context.getContentResolver(),
																					Telephony.Mms.CONTENT_URI, new String[] { "_id" }, selection,
																					selectionArgs, null);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						// We already received the same message before.
						return true;
					}
				} finally {
					cursor.close();
				}
			}
		}
		return false;
	}

	/**
	 * Missing extras take these defaults: slotId -1, type, state and xMmsStatus 0, and
	 * manualDownload false. An intent without extras or without localId is logged and ignored.
	 */
	private static void handleTransactionCompleted(@NonNull Intent intent, @NonNull MmsModule mmsModule, @NonNull MmsDatabase mmsDatabase){
		BaseBundle extras = intent.getExtras();

		if (extras == null) {
			ReportManagerAPI.error(TAG, "handleTransactionCompleted | intent data not found | intent=" + ObjectPrinter.toString(intent));
			return;
		}

		int type = extras.getInt("type");
		int state = extras.getInt("state");
		Uri uri = (Uri) extras.get("uri");
		int slotId = extras.getInt("slotId", -1);
		String localId = extras.getString("localId");
		int xMmsStatus = extras.getInt("xMmsStatus");
		String xMmsStatusText = extras.getString("xMmsStatusText");
		boolean manualDownload = extras.getBoolean("manualDownload", false);

		if (TextUtils.isEmpty(localId)) {
			ReportManagerAPI.warn(TAG, "Ignoring transaction completed action without localId");
			return;
		}

		switch (type) {
			// send transaction
			case 1: {
				// A send result with no uri returns silently before the state is examined.
				if (uri == null) {
					return;
				}

				// Result state 1 maps to status 2, and state 2 maps to status 4 with xMmsStatus
				// attached. Any other state is only logged.
				if (state == 1) {
					mmsModule.processMmsStatusChange(localId, null, xMmsStatusText, 2);
				} else if (state == 2) {
					mmsModule.processMmsStatusChange(localId, null, xMmsStatusText, 4, xMmsStatus);
				} else {
					ReportManagerAPI.warn(TAG, "Failed to send MMS, unexpected result | uri=" + uri + " | result=" + state);
				}
				break;
			}
			// retrieve transaction
			case 0: {
				if (state == 1) {
					if (uri == null) {
						return;
					}

					// The downloaded PDU is reloaded from the provider at uri. If it cannot be
					// loaded, no incoming message is reported.
					GenericPdu pdu = mmsDatabase.retrieveMmsPdu(uri);
					if (pdu == null) {
						return;
					}

					// If the uri does not end in a number, the message is still reported, with
					// nativeId 0.
					long nativeId = 0;

					try {
						nativeId = Long.parseLong(uri.getLastPathSegment());
					} catch (NumberFormatException e) {
						ReportManagerAPI.error(TAG, "unable to load nativeId for uri | uri=" + uri, e);
					}

					if (DEBUG) {
						ReportManagerAPI.debug(TAG, "Successfully download MMS uri=" + uri + " | type=" + type + " | localId=" + localId);
					}

					mmsModule.processIncomingMms(pdu, localId, xMmsStatusText, 2, slotId, nativeId);

					// When delivery reports are active, a manual download is answered with an
					// acknowledge indication. An automatic one gets a notify-response with status
					// 129.
					if(COMLibApp.getGlobalSettings().isMmsSendDeliveryReportActive()){
						if (manualDownload) {
							mmsModule.sendMAcknowledgeInd(uri, slotId);
						} else {
							mmsModule.sendMNotifyRespInd(uri, slotId, 129);
						}
					}
				} else if (state == 2) {
					mmsModule.processMmsStatusChange(localId, null, xMmsStatusText, 4, xMmsStatus);
				} else {
					ReportManagerAPI.warn(TAG, "Failed to retrieve MMS, unexpected result | uri=" + uri + " | result=" + state);
				}
				break;
			}
			case 2: {
				ReportManagerAPI.debug(TAG, "Ignoring transaction uri=" + uri + " | status=" + state + " | localId=" + localId + " | type=" + type);
				break;
			}
			case 3: {
				ReportManagerAPI.debug(TAG, "Ignoring transaction uri=" + uri + " | status=" + state + " | localId=" + localId + " | type=" + type);
				break;
			}
			case 4: {
				ReportManagerAPI.debug(TAG, "Ignoring transaction uri=" + uri + " | status=" + state + " | localId=" + localId + " | type=" + type);
				break;
			}
			default:
				IntLogHelper.error(type, "unknown transaction type | type=", TAG);
				break;
		}
	}

	/**
	 * Holds the pending broadcast result and a wake lock for the whole background run, and
	 * releases both on the main thread afterwards.
	 */
	public static class TransactionCompletedPushTask extends AsyncTask<Intent, Void, Void> {
		private @Nullable BroadcastReceiver.PendingResult mPendingResult;
		private @NonNull MmsModule mMmsModule;
		private @NonNull MmsDatabase mMmsDatabase;
		private @Nullable PowerManager.WakeLock mWakeLock;

		public TransactionCompletedPushTask(@NonNull Context context, @Nullable BroadcastReceiver.PendingResult pendingResult,
											@NonNull MmsModule mmsModule, @NonNull MmsDatabase mmsDatabase){
			mPendingResult = pendingResult;
			mMmsModule = mmsModule;
			mMmsDatabase = mmsDatabase;
			// newWakeLock may return null. If acquiring the lock fails, only a warning is logged,
			// and the task still runs without it.
			mWakeLock = Utils.Power.newWakeLock(context, "PushReceiverDefault");

			if (mWakeLock != null) {
				try {
					ReportManagerAPI.debug(TAG, "TransactionCompletedPushTask | acquire wake lock to handle mms");
					//release wake lock in two minutes
					mWakeLock.acquire(2 * 60 * 1000L);
				} catch (Exception e) {
					ReportManagerAPI.warn(TAG, "TransactionCompletedPushTask | unable to acquire wake lock", e);
				}
			}
		}
		@Override
		public Void doInBackground(Intent... intents) {
			Intent intent = intents[0];
			ReportManagerAPI.debug(TAG, "TransactionCompletedPushTask | start process | intent=" + ObjectPrinter.toString(intent));

			handleTransactionCompleted(intent, mMmsModule, mMmsDatabase);
			return null;
		}
		/**
		 * finish is called first, and the lock is released in finally, so the lock goes even if
		 * finish throws. The isHeld check skips release once the two-minute timeout has already
		 * dropped the lock.
		 */
		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				if (mPendingResult != null) {
					mPendingResult.finish();
				}
			} catch (Exception e){
				ReportManagerAPI.error(TAG, "", e);

			} finally {
				if (mWakeLock != null && mWakeLock.isHeld()) {
					try {
						ReportManagerAPI.debug(TAG, "TransactionCompletedPushTask | release wake lock");
						mWakeLock.release();
					} catch (Exception e) {
						ReportManagerAPI.warn(TAG, "TransactionCompletedPushTask | unable to release wake lock", e);
					}
				}
			}
		}
	}




	/**
	 * Walks the receivers resolved for this intent in the order the package manager returns them.
	 * It stops at this app's PushReceiver and returns true only if a listed receiver appears
	 * before it. Other receivers before it are only logged, and an empty or null list gives false.
	 */
	public boolean verifyThirdParty(Context context, Intent intent) {
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> resolves = pm.queryBroadcastReceivers(intent, 0);
		final String compName = PushReceiver.class.getName();

		if (resolves != null && !resolves.isEmpty()) {
			for (ResolveInfo resolve : resolves) {
				if (compName.equals(resolve.activityInfo.name)) {
					break;
				}

				if (isTroubleApp(resolve.activityInfo.name)) {
					ReportManagerAPI.warn(TAG, "COMLib.Sync.Live.PushReceiverDefault | Ignoring MMS notification, found third party receiver " + resolve.activityInfo.name + ", priority=" + resolve.priority);
					return true;
				} else {
					ReportManagerAPI.warn(TAG, "COMLib.Sync.Live.PushReceiverDefault | MMS, found third party receiver " + resolve.activityInfo.name + ", priority=" + resolve.priority);
				}
			}
		}

		return false;
	}

	/**
	 * Exact string match against TROUBLE_APPS, so a null name never matches and gives false.
	 */
	public boolean isTroubleApp(String app) {
		for (String trouble : TROUBLE_APPS) {
			if (trouble.equals(app)) {
				return true;
			}
		}

		return false;
	}
}
