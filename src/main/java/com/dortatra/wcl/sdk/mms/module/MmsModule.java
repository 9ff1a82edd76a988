/*
 * Connects the Android MMS provider to the native JniXMSAgent layer for sending, receiving,
 * downloading and reporting the status of MMS messages. Incoming PDUs arrive through
 * processIncomingMms, and pending provider rows are replayed through handleSyncPendingMms. Each is
 * address-checked, written to a .mms file, wrapped in a NativeMMS and passed to
 * JniXMSAgent.processMms, whose completion callbacks delete finished messages from the local
 * MmsDatabase. Outgoing messages are stored in the provider and handed to a lazily created
 * IMmsHandlerService, and every path keeps the networkId-to-nativeId links in MmsDatabase current.
 * registerHandler must run first: it marks the module started, counts handlers per RegisterType
 * and replays pending rows, with mMmsLock guarding the counts and database sequences.
 */
package com.dortatra.wcl.sdk.mms.module;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ChatAPI;
import com.dortatra.wcl.api.settings.GlobalSettingsInterface;
import com.dortatra.wcl.sdk.mms.MmsConfig;
import com.dortatra.wcl.sdk.mms.MmsDatabase;
import com.dortatra.wcl.sdk.mms.XmlMmsParser;
import com.dortatra.wcl.sdk.mms.entities.MmsSettings;
import com.dortatra.wcl.sdk.mms.transaction.IMmsHandlerService;
import com.dortatra.wcl.sdk.mms.transaction.MmsHandlerServiceFactory;
import com.dortatra.wcl.sdk.mms.transaction.PushReceiver;
import com.dortatra.wcl.sdk.mms.util.DownloadManager;
import com.dortatra.wcl.sdk.mms.util.MmsConverter;
import com.dortatra.wcl.sdk.mms.util.RateController;
import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;
import com.dortatra.wcl.sync.JniXMSAgent;
import com.dortatra.wcl.sync.NativeMMS;
import com.dortatra.wcl.sync.live.mms.WclMmsContentAuthorityTranslator;
import com.dortatra.wcl.sync.live.mms.WclMmsContentSubIdColumnTranslator;
import com.dortatra.wcl.util.KitKatHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ReadReqPdu;
import unnamed.PduHeaders;
import unnamed.PduParser;
import unnamed.PduPersister;
import unnamed.IntLogHelper;
import unnamed.SqliteWrapper;
import unnamed.EncodedStringValue;
import unnamed.MmsContract;
import unnamed.GenericPdu;
import unnamed.LogStringAppender;
import unnamed.MultipartPdu;
import unnamed.RetrieveConfPdu;

public class MmsModule {

    private static final String TAG = "COMLib.Sync.Live.MMSModule";

    public static final boolean ACTION_XCRYPT_ENABLE = true;
    /**
     * Last default-SMS-app state seen by onEnterForeground; it starts false, so the first
     * foreground after registration while the app is default counts as a change and triggers
     * processPendingOperations.
     */
    private boolean mIsDefaultSmsApp = false;
    /**
     * Set by registerHandler and cleared by unregisterHandler; it gates onEnterForeground, the
     * direct chat path of sendHeadlessMms, whether processIncomingMms normalizes addresses and
     * notifies the native layer, and the six-argument processMmsStatusChange.
     */
    private final AtomicBoolean mIsStarted = new AtomicBoolean(false);
    /**
     * One-shot request set through setFetchMmsOnNextForeground; onEnterForeground consumes it with
     * compareAndSet so each request runs pending operations at most once, and becoming the default
     * app clears it.
     */
    private final AtomicBoolean mFetchPendingMmsOnNextForeground = new AtomicBoolean(false);
    /**
     * Created on first use by getMmsHandlerService; volatile so the unlocked null check there sees
     * an instance fully published by another thread.
     */
    private volatile IMmsHandlerService mMmsHandlerService = null;
    /**
     * Guards mRegisteredHandlers and the MmsDatabase read-modify-write sequences; Java monitors
     * are reentrant, so code already holding it can call deleteMmsFromDatabaseInternal, which
     * takes it again.
     */
    public final Object mMmsLock = new Object();

    /**
     * Remote MMSC configuration, read and written only through the synchronized
     * getMMSConfiguration and setMMSConfiguration, which lock this instance rather than mMmsLock;
     * null means no remote settings, and getMmscSettings and hasMmsApnConfigs then return empty
     * settings or false.
     */
    private MmsHandlerConfig mMmsHandlerConfig;

    private Context mContext;
    /**
     * Per-operator MMSC table keyed by MCC and MNC, consulted by getMmscSettings for every config
     * type other than 1.
     */
    private XmlMmsParser mmscSettings;
    private MmsDatabase mmsDatabase;
    /**
     * Registration count per RegisterType flag, keyed by mValue; a missing key reads as 0, so a
     * flag is active only while its count is above 0.
     */
    private final SparseIntArray mRegisteredHandlers;
    private final DeviceController mDeviceController;
    /**
     * Shared by MmsDatabase, PduPersister, RateController and DownloadManager; its translators
     * rewrite the content authority and the sub-id column, and handleSyncPendingMms uses its
     * subIdTranslator to map the slot column name before querying.
     */
    private SqliteWrapper mSqliteWrapper;
    /**
     * Bit flags combined with OR into the int given to registerHandler and unregisterHandler; e.g.
     * TEXT_SEND | MEDIA_RECEIVE is 1 | 8 = 9, which changes the counts under keys 1 and 8.
     */
    public enum RegisterType {
        TEXT_SEND(1),
        MEDIA_SEND(1 << 1),
        TEXT_RECEIVE(1 << 2),
        MEDIA_RECEIVE(1 << 3);

        public int mValue;

        RegisterType(int value) {
            mValue = value;
        }
    }

    /**
     * Result of the send entry points; sendMms returns SUCCESS even when handing the request to
     * the service fails, because that failure is only reported as status change 4.
     */
    public enum SEND_MMS_RESULTS {
        SUCCESS,
        ERROR_CONNECTIVITY_ERROR,
        ERROR_INVALID_PARAMS,
        ERROR_FILE_NOT_FOUND,
        ERROR_FILE_TOO_BIG,
        ERROR_FILE_NOT_MATCH_MEDIA_TYPE,
        ERROR_CANNOT_RESIZE_FILE,
        ERROR_NOT_DEFAULT_APP
    };

    /**
     * Builds the SqliteWrapper first because MmsDatabase, RateController and DownloadManager all
     * take it; it also initializes RateController and DownloadManager and registers the local push
     * receivers, so constructing the module has process-wide effects beyond this instance.
     */
    public MmsModule(Context context, DeviceController deviceController) {
        mContext = context;
        mDeviceController = deviceController;
        mSqliteWrapper = new SqliteWrapper(new WclMmsContentAuthorityTranslator(), new WclMmsContentSubIdColumnTranslator());
        mmscSettings = new XmlMmsParser(context);
        mRegisteredHandlers = new SparseIntArray();

        mmsDatabase = new MmsDatabase(context, deviceController, mSqliteWrapper);

        RateController.init(context, mSqliteWrapper);
        PushReceiver.LocalReceivers.register(mContext);
        DownloadManager.init(context, deviceController, mSqliteWrapper);
    }

    /**
     * Raises the count of each flag set in type; bits matching no RegisterType are ignored, and a
     * flag registered twice needs two removals to return to 0.
     */
    private void addToHandlerList(int type) {
        synchronized (mMmsLock) {
            for (RegisterType register : RegisterType.values()) {
                if ((type & register.mValue) != 0) {
                    int access = mRegisteredHandlers.get(register.mValue);
                    access++;
                    mRegisteredHandlers.put(register.mValue, access);
                }
            }
        }
    }

    /**
     * Returns quietly on a null or empty id; the database's row count only feeds the log, so
     * callers never learn whether anything was removed. Used after the native layer accepts a
     * replayed incoming message.
     */
    private void deleteMmsContentFromDatabaseInternal(final String nativeId) {
        synchronized (mMmsLock) {
            ReportManagerAPI.info(TAG, "deleteMmsContentFromDatabaseInternal | nativeId=" + nativeId);
            if (TextUtils.isEmpty(nativeId)) {
                return;
            }

            final boolean success = mmsDatabase.deleteMmsContentFromDatabaseInternal(nativeId) > 0;
            ReportManagerAPI.debug(TAG, "deleteMmsContentFromDatabaseInternal | success=" + success);
        }
    }

    /**
     * Same pattern as deleteMmsContentFromDatabaseInternal but calls the database's whole-message
     * delete; taking mMmsLock here lets native completion callbacks call it from whatever thread
     * they run on.
     */
    private void deleteMmsFromDatabaseInternal(final String nativeId) {
        synchronized (mMmsLock) {
            ReportManagerAPI.info(TAG, "deleteMmsFromDatabaseInternal | nativeId=" + nativeId);
            if (TextUtils.isEmpty(nativeId)) {
                return;
            }
            final boolean success = mmsDatabase.deleteMmsFromDatabaseInternal(nativeId) > 0;
            ReportManagerAPI.debug(TAG, "deleteMmsFromDatabaseInternal | success=" + success);
        }
    }

    /**
     * Locks this instance like setMMSConfiguration, so a reader sees the config most recently
     * assigned.
     */
    private synchronized MmsHandlerConfig getMMSConfiguration() {
        return mMmsHandlerConfig;
    }

    /**
     * Double-checked lazy creation: the unlocked check keeps the usual path lock-free, and the
     * second check under the MmsModule.class lock stops two threads that both saw null from
     * creating two services. The factory picks the implementation from
     * MmsConfig.getMmsConfigType() at first use, and nothing here resets the field, so that choice
     * holds for the life of this module.
     */
    @NonNull
    private IMmsHandlerService getMmsHandlerService() {
        // check if the IMMSHandlerService was created
        if (mMmsHandlerService == null) {
            // need to create it, but we need to synchronize +  double check to prevent multiple instance creation
            synchronized (MmsModule.class) {
                if (mMmsHandlerService == null) {
                    // create the service
                    ReportManagerAPI.debug(TAG, "getMmsHandlerService | lazy init MmsHandlerService");

                    int mmsConfig = MmsConfig.getMmsConfigType();
                    PlatformService psInstance = PlatformService.getInstance();
                    GlobalSettingsInterface globalSettings = COMLibApp.getGlobalSettings();
                    mMmsHandlerService = MmsHandlerServiceFactory.make(mmsConfig, mContext,
                                                                       psInstance, mSqliteWrapper, mDeviceController, globalSettings);
                }
            }
        }

        return mMmsHandlerService;
    }

    /**
     * Maps network ids to native ids through loadNativeId and skips any result that does not
     * parse, including null, since Long.parseLong(null) throws NumberFormatException. The result
     * can be shorter than the input and is not aligned with it by position; e.g. ["a", "b"] where
     * only "a" is linked to 42 asks for message ids of [42] alone.
     */
    private List<String> getMmsMessageIdsInternal(List<String> networkIdList) {
        final ArrayList<Long> nativeIdList = new ArrayList<>();
        for (String networkId : networkIdList) {
            String value = null;
            try {
                value = mmsDatabase.loadNativeId(networkId);
                Long nativeId = Long.parseLong(value);
                nativeIdList.add(nativeId);
            } catch (NumberFormatException ex) {
                ReportManagerAPI.warn(TAG, "getMmsMessageIdsInternal | unable to parse value=" + value);
                continue;
            }
        }

        return mmsDatabase.getMmsMessageIds(nativeIdList);
    }

    /**
     * Copies the cellular MMSC URL, proxy, credentials and notification-URL prefix rewrite from
     * the remote config, plus the caller's MCC and MNC; a null config yields the empty settings.
     */
    private MmsSettings getMmscCellularSettings(String mobileNetCountryCode, String mobileNetNetworkCode, final MmsHandlerConfig config) {
        if (config == null) {
            return getMmscEmptySettings();
        }

        MmsSettings settings = new MmsSettings();
        settings.setUrl(config.getCellularMmsc());
        settings.setProxyHost(config.getCellularMmsProxy());
        settings.setProxyPort(config.getCellularMmsPort());
        settings.setProxyUsr(config.getCellularProxyUsr());
        settings.setProxyPwd(config.getCellularProxyPwd());
        settings.setNotificationIndUrlPrefixToReplace(config.getCellularMmsNotificationIndUrlPrefixToReplace());
        settings.setNotificationIndUrlReplacementPrefix(config.getCellularMmsNotificationIndUrlReplacementPrefix());
        settings.setMcc(mobileNetCountryCode);
        settings.setMnc(mobileNetNetworkCode);

        return settings;
    }

    /**
     * Fallback whenever no usable MMSC is known: only MCC and MNC are set, both to empty strings,
     * and getMmscSettings relies on it so that it never returns null.
     */
    private MmsSettings getMmscEmptySettings() {
        MmsSettings settings = new MmsSettings();
        settings.setMcc("");
        settings.setMnc("");
        return settings;
    }

    /**
     * Wi-Fi counterpart of getMmscCellularSettings, reading the Wi-Fi fields of the same config.
     */
    private MmsSettings getMmscWifiSettings(String mobileNetCountryCode, String mobileNetNetworkCode, final MmsHandlerConfig config) {
        if (config == null) {
            return getMmscEmptySettings();
        }

        MmsSettings settings = new MmsSettings();
        settings.setUrl(config.getWifiMmsc());
        settings.setProxyHost(config.getWifiMmsProxy());
        settings.setProxyPort(config.getWifiMmsPort());
        settings.setProxyUsr(config.getWifiProxyUsr());
        settings.setProxyPwd(config.getWifiProxyPwd());
        settings.setNotificationIndUrlPrefixToReplace(config.getWifiMmsNotificationIndUrlPrefixToReplace());
        settings.setNotificationIndUrlReplacementPrefix(config.getWifiMmsNotificationIndUrlReplacementPrefix());
        settings.setMcc(mobileNetCountryCode);
        settings.setMnc(mobileNetNetworkCode);

        return settings;
    }

    /**
     * Handles a delivery-report row: column 7 (st) gives the status and column 8 (m_id) the
     * Message-ID, which findNativeIdByMessageId maps back to the sent message whose network id is
     * reported. One status change goes out per address returned for this row, all with the same
     * state from Utils.getMmsStateFromDeliveryInd.
     */
    private void handleSyncPendingDeliveryIndMms(Cursor cursor) {
        final int status = cursor.getInt(7);
        final long id = cursor.getLong(0);
        final String messageId = cursor.getString(8);
        final long nativeId = mmsDatabase.findNativeIdByMessageId(messageId);
        final List<String> to = mmsDatabase.getMessageToAddresses(id);
        final String networkId;

        // A native id of 0 or below means no match, so no network id is loaded and only a warning
        // is logged.
        if (nativeId > 0) {
            networkId = mmsDatabase.loadNetworkId(String.valueOf(nativeId));
        } else {
            networkId = null;
        }

        if (TextUtils.isEmpty(networkId)) {
            ReportManagerAPI.warn(TAG, "handleSyncPendingDeliveryIndMms | networkId not found for nativeId=" + nativeId);
        } else {
            final int state = Utils.getMmsStateFromDeliveryInd(status);
            for (String recipient : to) {
                processMmsStatusChange(networkId, recipient, null, state);
            }
        }
    }

    /**
     * Sends a stored headless request of type 128 as a chat message rather than as MMS; any other
     * type is logged and dropped.
     */
    private void handleSyncPendingHeadlessMms(Cursor cursor) {
        long nativeId = -1;
        try {
            nativeId = cursor.getLong(0);

            final Uri uri = ContentUris.withAppendedId(MmsContract.BASE_URI, nativeId);
            final GenericPdu pdu = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper).load(uri);
            if (pdu.getMessageType() == 128) {
                // Only body part 0 is read, and only the first To address receives it; further
                // parts and recipients are not sent.
                final MultipartPdu sendReq = (MultipartPdu) pdu;

                // Only support text bodies
                final byte[] body = sendReq.body.getPart(0).getData();

                final EncodedStringValue[] to = sendReq.getTo();
                // An empty recipient list ends the attempt, but the finally block still deletes
                // the row.
                if (to == null || to.length == 0) {
                    ReportManagerAPI.warn(TAG, "handleSyncPendingHeadlessMms | invalid to list from pdu");
                    return;
                }

                sendChatMessage(to[0].getString(), body, new MediaType("text/plain"));
            }
            else {
                ReportManagerAPI.warn(TAG, "handleSyncPendingHeadlessMms | unexpected headless mms type | messageType=" + pdu.getMessageType());
            }
        }
        catch (Exception ex) {
            ReportManagerAPI.error(TAG, "handleSyncPendingHeadlessMms | unable to send mms", ex);
        }
        finally {
            // Runs on every path, failures included, so each pending headless row is attempted
            // once and then removed; nativeId stays -1 only if reading column 0 threw, and then
            // nothing is deleted.
            synchronized (mMmsLock) {
                if (nativeId >= 0) {
                    deleteMmsFromDatabase("" + nativeId);
                }
            }
        }
    }

    /**
     * Rebuilds a NativeMMS for an incoming provider row and hands it to the native layer. Column
     * indexes follow the projection built in handleSyncPendingMms: 2 date, 5 read_status, 11
     * retr_st, 12 retr_txt, 13 date_sent. The boxType parameter receives the message type read
     * from column 3, so the 132 check and generateMmsName here work on message types.
     */
    private void handleSyncPendingIncomingMms(Cursor cursor, int boxType, int slotId) throws Exception {
        final int readStatus = cursor.getInt(5);
        final int retrieveStatus = cursor.getInt(11);
        final long id = cursor.getLong(0);
        final long dateReceived = cursor.getInt(2);
        final String textContentLocation = cursor.getString(12);
        final long networkTimestamp = cursor.getLong(13);

        final Uri uri = ContentUris.withAppendedId(MmsContract.BASE_URI, id);
        final GenericPdu pdu = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper).load(uri);

        // Type 132 rows load as RetrieveConfPdu, so their To and From addresses are checked and
        // replaced before Utils reads them.
        if (pdu.getMessageType() == 132) {
            normalizeRetrieveConfAddress((RetrieveConfPdu)pdu, slotId);
        }

        final String from = Utils.getPduFrom(pdu);
        final ArrayList<String> to = Utils.getPduTo(pdu);

        // A row without a sender ends here before any file is written; because this returns
        // normally, handleSyncPendingMms still rewrites its link afterwards.
        if (TextUtils.isEmpty(from)) {
            ReportManagerAPI.warn(TAG, "handleSyncPendingIncomingMms | from not found for nativeId=" + id);
            return;
        }

        final String filename = Utils.generateMmsName(boxType);

        if (!MmsConverter.pduToFile(mContext, pdu, filename, mSqliteWrapper)) {
            ReportManagerAPI.warn(TAG, "handleSyncPendingIncomingMms | ignoring mms unable to create .mms=" + filename);
            return;
        }

        final int state;
        // A retr_st of 128 gives state 2; any other value gives state 4.
        if (retrieveStatus != 128) {
            state = 4;
        } else {
            state = 2;
        }

        final String networkId = mmsDatabase.loadNetworkId(String.valueOf(id));
        final long networkTimestampSeconds;
        // date_sent serves as the network timestamp only when it is positive and the type is 132;
        // otherwise the date column stands in. Both are seconds and are scaled to milliseconds
        // below, e.g. 1500 becomes 1500000.
        if (networkTimestamp > 0 && boxType == 132) {
            networkTimestampSeconds = networkTimestamp;
        } else {
            networkTimestampSeconds = dateReceived;
        }

        final NativeMMS nativeMms = new NativeMMS();
        nativeMms.setNetworkId(networkId);
        nativeMms.setRecipients(to);
        nativeMms.setIncoming(true);
        nativeMms.setRead(readStatus == 128);
        nativeMms.setState(state);
        nativeMms.setTimestamp(dateReceived * 1000L);
        nativeMms.setNativeId(id);
        nativeMms.setFilePath(filename);
        nativeMms.setFileType(new MediaType("application/vnd.wap.mms-message"));
        nativeMms.setReasonDescription(textContentLocation);
        nativeMms.setNetworkTimestamp(networkTimestampSeconds * 1000L);
        if (slotId > -1) {
            nativeMms.setSlotId(slotId);
        }

        // insert-address-token is the From that sendMmsInternal falls back to when no own number
        // is configured, so it is never passed on as a sender.
        if (!TextUtils.isEmpty(from)) {
            if (!TextUtils.equals(from, "insert-address-token")) {
                nativeMms.setFrom(from);
            }
        }

        // The Message-ID is looked up by this single native id; an empty result or a null entry
        // leaves it unset.
        final ArrayList<Long> nativeIdList = new ArrayList<>();
        nativeIdList.add(id);

        final List<String> mmsMessageIds = mmsDatabase.getMmsMessageIds(nativeIdList);
        if (!mmsMessageIds.isEmpty() && mmsMessageIds.get(0) != null) {
            nativeMms.setMessageId(mmsMessageIds.get(0));
        }

        ReportManagerAPI.debug(TAG, "handleSyncPendingIncomingMms | nativeMms=" + nativeMms);
        // The callback can run after this method returns; only on success is the row's content
        // removed through deleteMmsContentFromDatabaseInternal, which takes mMmsLock itself.
        JniXMSAgent.processMms(new JniXMSAgent.ProcessMMSDoneCallback() {
            @Override
            public void onProcessMMSDone(boolean succeeded) {
                ReportManagerAPI.debug(TAG, "handleSyncPendingIncomingMms | delete MMS from temporary database | processed=" + succeeded + "; nativeId=" + id);
                if (!succeeded) {
                    return;
                }

                deleteMmsContentFromDatabaseInternal("" + id);
            }
        }, nativeMms);
    }

    /**
     * Replays the rows the database lists as sync-pending, choosing per row from what is
     * registered. The whole pass holds mMmsLock, so registrations cannot change midway. Each row
     * is queried on its own with a fixed projection, and the handlers read columns by index.
     */
    private void handleSyncPendingMms() {
        synchronized (mMmsLock) {
            ReportManagerAPI.info(TAG, "handleSyncPendingMms");

            // Snapshot of the registration counts, taken once per pass.
            boolean sendText = mRegisteredHandlers.get(RegisterType.TEXT_SEND.mValue) > 0;
            boolean sendMedia = mRegisteredHandlers.get(RegisterType.MEDIA_SEND.mValue) > 0;
            boolean receiveMedia = mRegisteredHandlers.get(RegisterType.MEDIA_RECEIVE.mValue) > 0;

            final List<String> nativeIdList = mmsDatabase.loadSyncPendingNativeIds();
            ReportManagerAPI.debug(TAG, "handleSyncPendingMms | pending mms count=" + nativeIdList.size());

            for (String nativeId : nativeIdList) {
                final Uri uri = MmsContract.BASE_URI.buildUpon().appendPath(nativeId).build();

                // The slot column name comes from the device's MMS provider and is translated like
                // other sub-id columns; an empty name means no slot column is queried and slotId
                // stays -1.
                String slotIdDbColumnName = mDeviceController.getMMSProvider().getSlotIdDBColumnName();
                final WclMmsContentSubIdColumnTranslator subIdColumnTranslator = mSqliteWrapper.subIdTranslator;
                if (subIdColumnTranslator != null) {
                    slotIdDbColumnName = subIdColumnTranslator.translate(slotIdDbColumnName);
                }

                final String[] selectionArgs = null;
                final String selection = null;

                // Handlers depend on this order: 0 _id, 1 msg_box, 2 date, 3 m_type, 5
                // read_status, 6 resp_st, 7 st, 8 m_id, 9 headless, 11 retr_st, 12 retr_txt, 13
                // date_sent, and the slot column, when present, appended as 14; new columns may
                // only be added at the end.
                final List<String> projectionList = new ArrayList<>();
                projectionList.add("_id");
                projectionList.add("msg_box");
                projectionList.add("date");
                projectionList.add("m_type");
                projectionList.add("exp");
                projectionList.add("read_status");
                projectionList.add("resp_st");
                projectionList.add("st");
                projectionList.add("m_id");
                projectionList.add("headless");
                projectionList.add("resp_txt");
                projectionList.add("retr_st");
                projectionList.add("retr_txt");
                projectionList.add("date_sent");

                final String sortOrder = "_id ASC";

                boolean canUseSlotId = !TextUtils.isEmpty(slotIdDbColumnName);
                if (canUseSlotId) {
                    projectionList.add(slotIdDbColumnName);
                }

                Cursor cursor = null;
                try {
                    cursor = mSqliteWrapper.query(mContext.getContentResolver(), uri, projectionList.toArray(new String[1]),
                            selection, selectionArgs, sortOrder);

                    // The URI names one message id, so only the first row is read.
                    if (cursor != null && cursor.moveToFirst()) {
                        final int boxType = cursor.getInt(1);
                        final int messageType = cursor.getInt(3);
                        final int status = cursor.getInt(6);
                        final int isHeadless = cursor.getInt(9);

                        // msg_box 1 marks an incoming row; it is tested after the type-specific
                        // branches, so a 130, 134 or 136 row in that box goes to its own handler
                        // instead.
                        final boolean isIncoming = boxType == 1;
                        int slotId = -1;
                        if (canUseSlotId) {
                            final String rawSlotColValue = cursor.getString(14);
                            // The provider converts the raw column value; null leaves slotId at
                            // -1, which later handlers treat as no slot and do not set on the
                            // NativeMMS.
                            final Integer minSlotId = mDeviceController.getMMSProvider().convertSlotIdFromDBValue(rawSlotColValue);
                            if (minSlotId != null) {
                                slotId = minSlotId.intValue();
                            }
                        }

                        // The first matching branch wins, in this order: headless rows when
                        // TEXT_SEND is registered, then types 130, 134 and 136, then any other
                        // incoming row, then type 128 with resp_st 128, which is reported as state
                        // 2. Every branch but the headless one needs MEDIA_RECEIVE. A row matching
                        // none is skipped with continue and its link is left as it was.
                        final boolean isHeadlessEnabled = isHeadless == 1;
                        if (isHeadlessEnabled && sendText) {
                            handleSyncPendingHeadlessMms(cursor);
                        } else if (messageType == 130 && (receiveMedia)) {
                            handleSyncPendingNotificationIndMms(cursor, slotId);
                        } else if (messageType == 134 && receiveMedia) {
                            handleSyncPendingDeliveryIndMms(cursor);
                        } else if (messageType == 136 && receiveMedia) {
                            handleSyncPendingReadOrigIndMms(cursor);
                        } else if (isIncoming && receiveMedia) {
                            handleSyncPendingIncomingMms(cursor, messageType, slotId);
                        } else if (messageType == 128 && status == 128 && receiveMedia) {
                            processMmsStatusChange(
                                    mmsDatabase.loadNetworkId(String.valueOf(nativeId)),
                                    null, null, 2);
                        } else {
                            continue;
                        }
                        // Reached only after a handler returned normally; the row's stored network
                        // id is written back with the flag false. An exception skips this step, so
                        // such a row is not rewritten.
                        mmsDatabase.storeNativeIdNetworkIdLink(nativeId, mmsDatabase.loadNetworkId(nativeId), false);
                    } else {
                        ReportManagerAPI.warn(TAG, "handleSyncPendingMms | pending mms not found | uri=" + uri);
                    }
                }
                catch(Exception ex) {
                    ReportManagerAPI.error(TAG, "handleSyncPendingMms | unable to sync pending mms | uri=" + uri, ex);
                }
                finally {
                    if (cursor != null) { cursor.close(); }
                }
            }
        }
    }

    /**
     * Turns a notification row of type 130 into an unread NativeMMS in state 7, using the date
     * column for both timestamps. The loaded PDU is cast to ReadReqPdu, so a stored PDU of another
     * class throws ClassCastException, which handleSyncPendingMms catches and logs.
     */
    private void handleSyncPendingNotificationIndMms(Cursor cursor, int slotId) throws Exception {
        final long id = cursor.getLong(0);
        final long dateReceived = cursor.getInt(2);

        final String networkId = mmsDatabase.loadNetworkId(String.valueOf(id));
        final Uri uri = ContentUris.withAppendedId(MmsContract.BASE_URI, id);
        final ReadReqPdu pdu = (ReadReqPdu)PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper).load(uri);

        // The sender is checked against the slot before being read, so an invalid From becomes the
        // anonymous placeholder and the row carries on rather than stopping at the empty-sender
        // check.
        normalizeNotificationIndAddress(pdu, slotId);

        final String from = Utils.getPduFrom(pdu);
        if (TextUtils.isEmpty(from)) {
            ReportManagerAPI.warn(TAG, "handleSyncPendingNotificationIndMms | from not found for nativeId=" + id);
            return;
        }

        final String filename = Utils.generateMmsName(130);
        if (!MmsConverter.pduToFile(mContext, pdu, filename, mSqliteWrapper)) {
            ReportManagerAPI.warn(TAG, "handleSyncPendingNotificationIndMms | ignoring mms unable to create .mms=" + filename);
            return;
        }

        final NativeMMS nativeMms = new NativeMMS();
        nativeMms.setNetworkId(networkId);
        nativeMms.setIncoming(true);
        nativeMms.setRead(false);
        nativeMms.setState(7);
        nativeMms.setTimestamp(dateReceived * 1000L);
        nativeMms.setNativeId(id);
        nativeMms.setFilePath(filename);
        nativeMms.setFileType(new MediaType("application/vnd.wap.mms-message"));
        nativeMms.setReasonDescription(null);
        nativeMms.setNetworkTimestamp(dateReceived * 1000L);
        if (slotId > -1) {
            nativeMms.setSlotId(slotId);
        }

        if (!TextUtils.equals(from, "insert-address-token")) {
            nativeMms.setFrom(from);
        }

        ReportManagerAPI.debug(TAG, "handleSyncPendingNotificationIndMms | nativeMms=" + nativeMms);
        // No completion callback is passed, so nothing is deleted from the local database for
        // notification rows on this path.
        JniXMSAgent.processMms(null, nativeMms);
    }

    /**
     * Handles a read-report row: column 5 (read_status) of 128 gives state 6, any other value
     * state 2, and the report's sender is passed as the peer. Column 8 (m_id) finds the original
     * message through findNativeIdByMessageId, as for delivery reports.
     */
    private void handleSyncPendingReadOrigIndMms(Cursor cursor) {
        final int status = cursor.getInt(5);
        final long id = cursor.getLong(0);
        final String messageId = cursor.getString(8);
        final String from = mmsDatabase.getMessageFromAddress(id);
        final long nativeId = mmsDatabase.findNativeIdByMessageId(messageId);
        final String networkId;
        if (nativeId > 0) {
            networkId = mmsDatabase.loadNetworkId(String.valueOf(nativeId));
        } else {
            networkId = null;
        }

        if (TextUtils.isEmpty(networkId)) {
            ReportManagerAPI.warn(TAG, "handleSyncPendingReadOrigIndMms | networkId not found for nativeId=" + nativeId + " | messageId=" + messageId);
        } else {
            final int state = status != 128 ? 2 : 6;
            processMmsStatusChange(networkId, from, null, state);
        }
    }

    /**
     * Checks SEND_SMS against the library's global context rather than mContext; a missing grant
     * is logged and reported as false.
     */
    private boolean isSendSmsPermissionAvailable() {
        final boolean result = ContextCompat.checkSelfPermission(COMLibApp.getContext(), Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
        if (!result) {
            ReportManagerAPI.warn(TAG, "isSendSmsPermissionAvailable | send sms permission not found");
        }

        return result;
    }

    private void normalizeNotificationIndAddress(final ReadReqPdu readReqPdu, int slotId) {
        EncodedStringValue encodedStringValue = readReqPdu.getFrom();
        if (encodedStringValue != null) {
            if (!JniXMSAgent.isValidMmsAddress(encodedStringValue.getString(), slotId)) {
                ReportManagerAPI.warn(TAG, "Invalid from detected in NotificationInd, replace with anonymous");
                encodedStringValue = new EncodedStringValue("anonymous@anonymous.invalid");
            }

            // 137: From header
            readReqPdu.headers.setEncodedStringValue(encodedStringValue, 137);
        }
    }

    /**
     * Applies the same check to every To entry and to From of a retrieved message. The replacement
     * array has the same length, so null entries stay null in place and the recipient count never
     * changes; a null or empty To list is not rewritten.
     */
    private void normalizeRetrieveConfAddress(final RetrieveConfPdu retriveConf, int slotId) {
        // To addresses
        EncodedStringValue[] arrayEncodedStringValue = retriveConf.getTo();
        PduHeaders pduHeaders = retriveConf.headers;
        if (arrayEncodedStringValue != null && arrayEncodedStringValue.length > 0) {
            final EncodedStringValue[] to = new EncodedStringValue[arrayEncodedStringValue.length];
            for (int i = 0; i < arrayEncodedStringValue.length; ++i) {
                final EncodedStringValue encodedStringValue = arrayEncodedStringValue[i];
                if (encodedStringValue == null) {
                    continue;
                }

                if (JniXMSAgent.isValidMmsAddress(encodedStringValue.getString(), slotId)) {
                    to[i] = encodedStringValue;
                } else {
                    ReportManagerAPI.warn(TAG, "Invalid To detected in RetrieveConf, replace with anonymous");
                    to[i] = new EncodedStringValue("anonymous@anonymous.invalid");
                }
            }

            pduHeaders.setTo(to);
        }

        // From addresses
        EncodedStringValue encodedStringValue = retriveConf.getFrom();
        if (encodedStringValue != null) {

            if (!JniXMSAgent.isValidMmsAddress(encodedStringValue.getString(), slotId)) {
                ReportManagerAPI.warn(TAG, "Invalid From detected in RetrieveConf, replace with anonymous");
                encodedStringValue = new EncodedStringValue("anonymous@anonymous.invalid");
            }

            pduHeaders.setEncodedStringValue(encodedStringValue, 137);
        }
    }

    /**
     * Lowers the count of each flag set in type but never below 0, so extra removals leave it at
     * 0. It does not touch mIsStarted; unregisterHandler does that.
     */
    private void removeFromHandlerList(int type) {
        synchronized (mMmsLock) {
            for (RegisterType register : RegisterType.values()) {
                if ((type & register.mValue) != 0) {
                    int access = mRegisteredHandlers.get(register.mValue);
                    if (access != 0) {
                        access--;
                        mRegisteredHandlers.put(register.mValue, access);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 once the download is handed to the handler service, 1 when the PDU is missing, is
     * not type 130 or the download call throws, and 2 when the notification has expired, in which
     * case the message is also deleted from the local database.
     */
    private int retrieveMmsFromNotificationInd(final String nativeId, final String networkId, int slotId) {
        ReportManagerAPI.debug(TAG, "retrieveMmsFromNotificationInd | nativeId=" + nativeId);
        final GenericPdu pdu = mmsDatabase.retrieveMmsPdu(nativeId);
        if (pdu == null) {
            ReportManagerAPI.error(TAG, "retrieveMmsFromNotificationInd | notificationInd not found | networkId=" + networkId);
            return 1;
        }

        final int messageType = pdu.getMessageType();
        if (messageType != 130) {
            IntLogHelper.error(messageType, "retrieveMmsFromNotificationInd | unexpected pdu | type=", TAG);
            return 1;

        }

        final ReadReqPdu nInd = (ReadReqPdu)pdu;

        final Pair<Integer, Long> expiryPair = nInd.getExpiry();
        ReportManagerAPI.debug(TAG, "retrieveMmsFromNotificationInd | expiry=" + expiryPair.second);

        // Expiry is taken as seconds and compared with the wall clock in milliseconds; an expiry
        // of 0 converts to 0 and never counts as expired.
        final long expiryMilli = TimeUnit.SECONDS.toMillis(expiryPair.second);
        if (expiryMilli > 0 && System.currentTimeMillis() > expiryMilli) {
            ReportManagerAPI.warn(TAG, "retrieveMmsFromNotificationInd | pdu expired");
            deleteMmsFromDatabase(nativeId);
            return 2;
        }

        final Uri uri = Uri.parse(MmsContract.Message2.INBOX_URI + "/" + nativeId);
        // The Content-Location header (131) is decoded from bytes with the platform default
        // charset and used as the download location; isUserAction is always true on this path.
        try {
            // 131: Content-Location header
            getMmsHandlerService().downloadMms(uri, new String(nInd.headers.getTextString(131)), networkId, slotId, true);
        } catch (Exception ex) {
            ReportManagerAPI.error(TAG, "retrieveMmsFromNotificationInd | unable to download mms", ex);
            return 1;
        }

        return 0;
    }

    /**
     * Sends through the chat API instead of the MMS stack: the address becomes a URI converted to
     * the MMS scheme, and the callback only logs the sent message id. Exceptions from the URI or
     * chat calls reach the caller.
     */
    private void sendChatMessage(String to, byte[] messageData, MediaType mediaType) throws Exception {
        URI uri = COMLibApp.uri().builder(to).build();
        uri = COMLibApp.uri().utils().convertURI(uri, URI.Schema.SCHEMA_MMS);
        COMLibApp.comLibInstance().apis().chat().sendMessage(new ChatAPI.SendMessageCallback() {
            @Override
            public void onMessageSent(ChatMessage chatMessage) {
                ReportManagerAPI.info(TAG, "sendChatMessage | onMessageSent | id=" + chatMessage.getId());
            }
        }, uri, messageData, mediaType);
    }

    /**
     * Checks run in order, default SMS app first and then SEND_SMS, and both failures return
     * ERROR_NOT_DEFAULT_APP. For the mms-message media type, data is handed to
     * MmsConverter.fileToPdu to build the request; otherwise data becomes the body. In both cases
     * From is core setting 300 for the slot, falling back to insert-address-token.
     */
    private SEND_MMS_RESULTS sendMmsInternal(final String networkId, final String[] recipientsArray, final String data,
                                             final MediaType mediaType, int slotId, boolean reportStatus) {
        if (!KitKatHelper.isDefaultSmsApp(mContext)) {
            ReportManagerAPI.warn(TAG, "sendMmsInternal | could not send mms, not default application");
            return SEND_MMS_RESULTS.ERROR_NOT_DEFAULT_APP;
        }

        if (!isSendSmsPermissionAvailable()) {
            return SEND_MMS_RESULTS.ERROR_NOT_DEFAULT_APP;
        }

        try {
            // message body
            MultipartPdu sendReq;
            if ("application/vnd.wap.mms-message".equals(mediaType.toString())) {
                sendReq = (MultipartPdu) MmsConverter.fileToPdu(mContext, data);
                if (sendReq == null) {
                    return SEND_MMS_RESULTS.ERROR_INVALID_PARAMS;
                }
                String from = COMLibApp.comLibCoreInstance().apis().coreSettings().getStringValue(300, Integer.toString(slotId));
                if (TextUtils.isEmpty(from)) {
                    ReportManagerAPI.warn(TAG, "sendMmsInternal | invalid from param, fallback to insert-address-token | networkId=" + networkId);
                    from = "insert-address-token";
                }

                Utils.setupSendReq(networkId, from, recipientsArray, sendReq);
            }
            else {
                sendReq = new MultipartPdu();

                if (!Utils.addBodyToSendRequest(mContext, sendReq, data, mediaType, reportStatus)) {
                    ReportManagerAPI.debug(TAG, "failed to add body part!");
                    return SEND_MMS_RESULTS.ERROR_INVALID_PARAMS;
                }

                String from = COMLibApp.comLibCoreInstance().apis().coreSettings().getStringValue(300, Integer.toString(slotId));
                if (TextUtils.isEmpty(from)) {
                    ReportManagerAPI.warn(TAG, "sendMmsInternal | invalid from param, fallback to insert-address-token | networkId=" + networkId);
                    from = "insert-address-token";
                }

                Utils.setupSendReq(networkId, from, recipientsArray, sendReq);
            }

            ReportManagerAPI.debug(TAG, "sendMmsInternal | received a request to send a mms | networkId=" + networkId + " | data=" + data
                    + " | from=" + ((sendReq.getFrom() != null) ? sendReq.getFrom().getString() : "null")
                    + " | recipients=" + Arrays.toString(sendReq.getTo()) + " | mediaType=" + mediaType + " | slotId=" + slotId);

            // Recipients are checked after setupSendReq, so this tests the list the request
            // actually holds rather than recipientsArray.
            if (sendReq.getTo().length == 0) {
                ReportManagerAPI.debug(TAG, "invalid recipients");
                return SEND_MMS_RESULTS.ERROR_INVALID_PARAMS;
            }

            final Uri uri;
            // Under the lock, a message already linked to the same networkId is deleted before the
            // new request is stored, so a resend does not leave the old message linked as well.
            synchronized (mMmsLock) {
                final String oldNativeId = mmsDatabase.loadNativeId(networkId);
                if (!TextUtils.isEmpty(oldNativeId)) {
                    deleteMmsFromDatabaseInternal(oldNativeId);
                }

                uri = Utils.storeSendReq(mContext, mDeviceController, mSqliteWrapper, sendReq, slotId);
                if (uri == null) {
                    ReportManagerAPI.debug(TAG, "failed to store request!");
                    return SEND_MMS_RESULTS.ERROR_INVALID_PARAMS;
                }
            }

            // The native id is the last segment of the stored URI; if it does not parse, 0 is what
            // gets linked to networkId.
            long nativeId = 0;
            try {
                nativeId = Long.parseLong(uri.getLastPathSegment());
            } catch (NumberFormatException ex) {
                ReportManagerAPI.error(TAG, "sendMmsInternal | unable to parse nativeId from uri=" + uri, ex);
            }

            mmsDatabase.storeNativeIdNetworkIdLink(String.valueOf(nativeId), networkId, false);

            // State 1 is reported once sendMms returns. If the hand-off throws, only state 4 is
            // reported and the method still returns SUCCESS, because this catch keeps the
            // exception from the outer one.
            try {
                getMmsHandlerService().sendMms(uri, sendReq, networkId, recipientsArray, slotId);
                processMmsStatusChange(networkId, null, null, 1);
            }
            catch (Exception ex) {
                ReportManagerAPI.error(TAG, "sendMmsInternal | unable to send mms", ex);
                processMmsStatusChange(networkId, null, null, 4);
            }
        } catch (Exception e) {
            ReportManagerAPI.debug(TAG, "Unable to start MMS Connectivity. Aborting MMS Transaction", e);
            return SEND_MMS_RESULTS.ERROR_CONNECTIVITY_ERROR;
        }

        return SEND_MMS_RESULTS.SUCCESS;
    }

    /**
     * Writes messages the native layer reports as synced into the provider when they have no local
     * link yet. States 0, 1, 3 and 6, and incoming messages in state 2, are skipped, as are
     * messages already linked by networkId and those whose PDU bytes come back empty. Errors are
     * logged per message and the loop continues.
     */
    private void storeSyncedMessages(final ArrayList<NativeMMS> nativeMmsList) {
        synchronized (mMmsLock) {
            if (nativeMmsList == null || nativeMmsList.isEmpty()) {
                return;
            }

            for (NativeMMS nativeMms : nativeMmsList) {
                int mmsState = nativeMms.getState();
                if (mmsState == 0 || mmsState == 3
                        || mmsState == 1 || mmsState == 6
                        || (mmsState == 2 && nativeMms.isIncoming())) {
                    continue;
                }

                final String networkId = nativeMms.getNetworkId();
                String nativeId = mmsDatabase.loadNativeId(networkId);

                if (!TextUtils.isEmpty(nativeId)) {
                    continue;
                }

                final byte[] pduData = Utils.getPduFromNativeMms(nativeMms);
                if (!(pduData.length > 0)) {
                    continue;
                }

                try {
                    final PduPersister pduPersister = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper);

                    boolean storeLink;
                    Uri uri = null;

                    // Incoming messages go to the inbox and outgoing ones to the sent folder.
                    Uri folderUri = nativeMms.isIncoming() ? MmsContract.Message2.INBOX_URI : MmsContract.Sent.CONTENT_URI;
                    // A full mms-message file is parsed, given the NativeMMS recipients and
                    // sender, persisted and linked. Any other file type is persisted only when
                    // outgoing, as a new request built from the recipients; an incoming one is
                    // neither stored nor linked.
                    if (TextUtils.equals("application/vnd.wap.mms-message", nativeMms.getFileType().toString())) {
                        GenericPdu pdu = new PduParser(pduData).parse();
                        Utils.setPduTo(pdu, nativeMms.getRecipients());
                        Utils.setPduFrom(pdu, nativeMms.getFrom());

                        uri = pduPersister.persist(pdu, folderUri, nativeMms.getSlotId(), false, null);
                        storeLink = true;
                    } else {
                        storeLink = !nativeMms.isIncoming();
                        if (!nativeMms.isIncoming()) {
                            MultipartPdu multipartPdu = new MultipartPdu();
                            Utils.setPduFrom(multipartPdu, nativeMms.getFrom());

                            final String[] toList = new String[nativeMms.getRecipients().size()];
                            // From again comes from core setting 300 for the message's slot, with
                            // the insert-address-token fallback.
                            String from = COMLibApp.comLibCoreInstance().apis().coreSettings().getStringValue(300, Integer.toString(nativeMms.getSlotId()));
                            if (TextUtils.isEmpty(from)) {
                                ReportManagerAPI.warn(TAG, "storeSyncedMessages | invalid from param, fallback to insert-address-token | networkId=" + networkId);
                                from = "insert-address-token";
                            }

                            Utils.setupSendReq(nativeMms.getNetworkId(), from, nativeMms.getRecipients().toArray(toList), multipartPdu);
                            uri = pduPersister.persist(multipartPdu, folderUri, nativeMms.getSlotId(), false, null);

                            // When a Message-ID is known, it is written to m_id on the new row
                            // together with m_type 129.
                            if (!TextUtils.isEmpty(nativeMms.getMessageId())) {
                                // persist the message-id field of the multimedia message
                                final ContentValues contentValues = new ContentValues();
                                contentValues.put("m_id", nativeMms.getMessageId());
                                contentValues.put("m_type", 129);

                                mSqliteWrapper.update(mContext.getContentResolver(), uri, contentValues, null, null);
                            }
                        }
                    }

                    if (storeLink) {
                        // The link uses the new row id from the persisted URI, so on a later sync
                        // loadNativeId finds it and the message is skipped.
                        mmsDatabase.storeNativeIdNetworkIdLink(uri.getLastPathSegment(), networkId, false);
                    }
                }
                catch (Exception ex) {
                    ReportManagerAPI.error(TAG, "storeSyncedMessage | error parsing pdu", ex);
                }
            }
        }
    }

    /**
     * Forwards to the native layer and relays the result to cb; a null cb is accepted and the
     * result is then dropped.
     */
    public void acquireBckgTime(final BckgTimeActionCallback cb) {
        JniXMSAgent.acquireBckgTime(new JniXMSAgent.BckgTimeActionCallback() {
            @Override
            public void onBckgTime(boolean lockGotten) {
                if (cb != null) {
                    cb.onBckgTime(lockGotten);
                }
            }
        });
    }

    /**
     * The roaming threshold replaces the normal one only while roaming and only if the normal one
     * is not -1, so disabling auto-accept in general also disables it when roaming. time is
     * compared directly with the threshold and must use the same unit; e.g. threshold 5000 accepts
     * 5000 and rejects 4999, and a roaming threshold of -1 disables auto-accept while roaming.
     */
    public boolean canAutoAccept(long time) {
        long cfgTime = COMLibApp.getGlobalSettings().getMmsAutoAcceptCfgTimeMillis();

        if (PlatformService.getInstance().isCellularNetworkRoaming() && cfgTime != -1L) {
            cfgTime = COMLibApp.getGlobalSettings().getMmsRoamingAutoAcceptCfgTimeMillis();
        }

        ReportManagerAPI.debug(TAG, LogStringAppender.concat("canAutoAccept | cfgTime=", " | mmsTime=", cfgTime).append(time).toString());

        // -1 disables auto-accept
        return (cfgTime != -1L) && (time >= cfgTime);
    }

    /**
     * Public entry to deleteMmsFromDatabaseInternal; null or empty ids are ignored.
     */
    public void deleteMmsFromDatabase(final String nativeId) {
        deleteMmsFromDatabaseInternal(nativeId);
    }

    /**
     * Passes straight to the handler service, creating it on first use; exceptions propagate to
     * the caller.
     */
    public void downloadMms(final Uri uri, final String contentLocation, final String networkId, int slotId, boolean isUserAction)  throws Exception  {
        getMmsHandlerService().downloadMms(uri, contentLocation, networkId, slotId, isUserAction);
    }

    public List<String> getMmsMessageIds(final List<String> networkIdList) {
        ReportManagerAPI.debug(TAG, "getMmsMessageIds | networkIdList=" + networkIdList);
        return getMmsMessageIdsInternal(networkIdList);
    }

    /**
     * Slot -1 is read as slot 0. With config type 1 the remote config is used: network type 2
     * gives the Wi-Fi settings and 1 the cellular ones, each only when that part of the config is
     * valid. Other config types look up the operator table by the SIM's MCC and MNC. Every failing
     * case yields getMmscEmptySettings, so the result is never null.
     */
    public MmsSettings getMmscSettings(int slotId) {
        int targetSlotId = slotId == -1 ? 0 : slotId;

        final SIMSlotInfo simSlotInfo = mDeviceController.getTelephonyManager().getSIMSlotInfo(targetSlotId);

        final String mobCountryCode = simSlotInfo != null ? simSlotInfo.getMCC() : "";
        final String mobNetCode = simSlotInfo != null ? simSlotInfo.getMNC() : "";
        MmsSettings rc;

        final MmsHandlerConfig config = getMMSConfiguration();
        final int configType = MmsConfig.getMmsConfigType();

        ReportManagerAPI.trace(TAG, "getMmscSettings | configType=" + configType);

        switch (configType) {
            case 1:
                PlatformService ps = PlatformService.getInstance();

                int ipNetworkType = Utils.Network.getIpNetworkType(ps.network().getActiveNetworkInfo());

                ReportManagerAPI.debug(TAG, "getMmscSettings | ipNetworkType=" + ipNetworkType + " | configType=" + configType);

                if (config == null) {
                    rc = getMmscEmptySettings();
                } else {
                    switch (ipNetworkType) {
                        case 2:
                            if (config.isWifiConfigValid()) {
                                rc = getMmscWifiSettings(mobCountryCode, mobNetCode, config);
                            } else {
                                rc = getMmscEmptySettings();
                            }
                            break;

                        case 1:
                            if (config.isCellularConfigValid()) {
                                rc = getMmscCellularSettings(mobCountryCode, mobNetCode, config);
                            } else {
                                rc = getMmscEmptySettings();
                            }
                            break;

                        default:
                            rc = getMmscEmptySettings();
                    }
                }
                break;

            default:
                // Without SIM info no table lookup is made and the empty settings follow.
                rc = simSlotInfo != null ? mmscSettings.getSetting(mobCountryCode, mobNetCode) : null;
                if (rc == null) {
                    rc = getMmscEmptySettings();
                }
        }
        ReportManagerAPI.debug(TAG, "Retrieved:" + rc);
        return rc;
    }

    /**
     * Rejects only a null list; an empty one reaches storeSyncedMessages, which returns at once.
     */
    public void handleSyncedMessages(ArrayList<NativeMMS> nativeMmsList) {
        if (nativeMmsList == null) {
            ReportManagerAPI.warn(TAG, "handleSyncedMessages | invalid native mms list");
            return;
        }

        storeSyncedMessages(nativeMmsList);
    }

    /**
     * Config type 0 always counts as configured. Type 1 needs a remote config and a non-empty MMSC
     * URL for the current network, Wi-Fi for network type 2 and cellular for 1; any other network
     * type gives false. Unknown config types also give false.
     */
    public boolean hasMmsApnConfigs() {
        final int mmsConfigType = MmsConfig.getMmsConfigType();
        switch (mmsConfigType) {
            case 0:
                return true;

            case 1:
                MmsHandlerConfig config = getMMSConfiguration();
                if (config == null) {
                    ReportManagerAPI.warn(TAG, "canAutoAccept | missing remote config settings");
                    return false;
                }

                PlatformService ps = PlatformService.getInstance();
                int networkType = Utils.Network.getIpNetworkType(ps.network().getActiveNetworkInfo());
                boolean hasConfigs = false;
                switch (networkType) {
                    case 2:
                        hasConfigs = !TextUtils.isEmpty(config.getWifiMmsc());
                        break;

                    case 1:
                        hasConfigs = !TextUtils.isEmpty(config.getCellularMmsc());
                        break;
                }
                if (!hasConfigs) {
                    IntLogHelper.error(networkType, "canAutoAccept | missing remote config settings | networkType=", TAG);
                }

                return hasConfigs;
            default:
                IntLogHelper.error(mmsConfigType, "unknown mms config type | configType=", TAG);
                return false;
        }
    }

    /**
     * Delegates to the handler service, creating it on first use.
     */
    public boolean isBackgroundTimeRestrictedForMMSDownload() {
        return getMmsHandlerService().isBackgroundTimeRestrictedForMMSDownload();
    }

    public boolean isNetworkRestrictedForMMSDownload() {
        return getMmsHandlerService().isNetworkRestrictedForMMSDownload();
    }

    public boolean isStarted() {
        return mIsStarted.get();
    }

    /**
     * Does nothing until registerHandler has run. Becoming the default SMS app runs pending
     * operations at once and clears any queued request. Otherwise a queued request is consumed
     * with compareAndSet while the app stays default; e.g. a request set while not default waits
     * for a later foreground where the app is already default, and if that foreground is the
     * switch itself, the switch branch runs the operations and clears it.
     */
    public void onEnterForeground() {
        if (!mIsStarted.get()) {
            return;
        }

        ReportManagerAPI.trace(TAG, "onEnterForeground");

        boolean isDefaultSms = KitKatHelper.isDefaultSmsApp(COMLibApp.getContext());
        // Losing the default role only updates the field; the check below then fails because
        // mIsDefaultSmsApp is false.
        if (isDefaultSms != mIsDefaultSmsApp) {
            mIsDefaultSmsApp = isDefaultSms;

            if (isDefaultSms) {
                mFetchPendingMmsOnNextForeground.set(false);
                getMmsHandlerService().processPendingOperations();
                return;
            }
        }

        if (mIsDefaultSmsApp && mFetchPendingMmsOnNextForeground.compareAndSet(true, false)) {
            getMmsHandlerService().processPendingOperations();
        }
    }

    /**
     * Entry for a PDU the platform received: types 128, 130 and 132 pass the first check, and 128
     * then reaches the default case and returns. Addresses are normalized only while started. For
     * 130 the Message-Size header gives the size; for 132 the To list becomes the peers and its
     * Date header the network timestamp. An empty sender marks the message ignored, yet it is
     * still marked read before this returns.
     */
    public void processIncomingMms(GenericPdu pdu, String networkId, String xMmsStatusText, int state, int slotId, long nativeId) {
        if ((pdu.getMessageType() != 128) && (pdu.getMessageType() != 130)
                && (pdu.getMessageType() != 132)) {
            ReportManagerAPI.debug(TAG, "processIncomingMms | ignoring type=" + pdu.getMessageType());
            return;
        }

        final boolean isRunning = isStarted();
        final ArrayList<String> peers = new ArrayList<>();
        // Reception time in seconds; it also stands in for a missing network timestamp below.
        long dateReceived = System.currentTimeMillis() / 1000;
        long messageSize = 0;
        long networkTimestamp = 0;
        String from = null;
        boolean ignore = false;

        switch(pdu.getMessageType()) {
            case 130: {
                final ReadReqPdu readReqPdu = (ReadReqPdu)pdu;
                if (isRunning) { normalizeNotificationIndAddress(readReqPdu, slotId); }

                // 142: Message-Size header
                messageSize = readReqPdu.headers.getLongInteger(142);
                if (pdu.getFrom() != null) {
                    from = pdu.getFrom().getString();
                }

                if (TextUtils.isEmpty(from)) {
                    ReportManagerAPI.error(TAG, "processIncomingMms | ignoring message from empty contact");
                    ignore = true;
                }
                break;
            }

            case 132: {
                final RetrieveConfPdu retrieveConf = (RetrieveConfPdu) pdu;
                if (isRunning) { normalizeRetrieveConfAddress(retrieveConf, slotId); }

                final EncodedStringValue[] to = retrieveConf.getTo();
                if (to != null) {
                    for (EncodedStringValue encodedStringValue : to) {
                        peers.add(encodedStringValue.getString());
                    }
                }
                if (pdu.getFrom() != null) {
                    from = pdu.getFrom().getString();
                }

                networkTimestamp = retrieveConf.getDate(); // Seconds

                if (TextUtils.isEmpty(from)) {
                    ReportManagerAPI.error(TAG, "processIncomingMms | ignoring message from empty contact");
                    ignore = true;
                }
                break;
            }

            default:
                ReportManagerAPI.error(TAG, "processIncomingMms | unknown messageType=" + pdu.getMessageType());
                return;
        }

        // A missing networkId is taken from the stored link for nativeId or, failing that,
        // replaced by a random UUID, so a link can always be stored below.
        if (TextUtils.isEmpty(networkId)) {
            ReportManagerAPI.warn(TAG, "processIncomingMms | null networkId, try to load networkId from sync db");
            String storedNetworkId = mmsDatabase.loadNetworkId(String.valueOf(nativeId));
            if (!TextUtils.isEmpty(storedNetworkId)) {
                networkId = storedNetworkId;
            } else {
                networkId = UUID.randomUUID().toString();
            }
        }

        // Mark native mms as read
        mmsDatabase.markNativeMmsAsRead(String.valueOf(nativeId), System.currentTimeMillis(), false, true);

        // The file name depends on the message type; an empty name stops processing below, after
        // the link has been stored.
        final String filename = Utils.generateMmsName(pdu.getMessageType());

        ReportManagerAPI.debug(TAG, "processIncomingMms | nativeId=" + nativeId + " | networkId=" + networkId + " | from=" + from + " | peers="
                + peers.toString() + " | isRunning=" + isRunning + " | state=" + state + " | filename=" + filename
                + " | type=" + pdu.getMessageType() + " | ignore=" + ignore + " | xMmsStatusText=" + xMmsStatusText
                + " | slotId=" + slotId + " | timestamp=" + dateReceived + " | networkTimestamp=" + networkTimestamp);

        if (ignore) {
            return;
        }

        // Store correspondence between nativeId/networkId for the incoming MMS.
        mmsDatabase.storeNativeIdNetworkIdLink(String.valueOf(nativeId), networkId, true);

        // The link is stored with the flag true before the file is written, so it remains even
        // when writing fails.
        if (TextUtils.isEmpty(filename) || !MmsConverter.pduToFile(mContext, pdu, filename, mSqliteWrapper)) {
            ReportManagerAPI.error(TAG, "processIncomingMms | failed saving pdu to file | fileName=" + filename);
            return;
        }

        // Inform Native-Layer
        if (isRunning) {
            // A Date header of 0 or less falls back to the reception time; both are seconds and
            // are scaled to milliseconds.
            if (networkTimestamp <= 0) {
                networkTimestamp = dateReceived;
            }

            final NativeMMS nativeMms = new NativeMMS();
            nativeMms.setNetworkId(networkId);
            nativeMms.setRecipients(peers);
            nativeMms.setFrom(from);
            nativeMms.setIncoming(true);
            nativeMms.setState(state);
            nativeMms.setTimestamp(dateReceived * 1000L);
            nativeMms.setNativeId(nativeId);
            nativeMms.setFilePath(filename);
            nativeMms.setFileType(new MediaType("application/vnd.wap.mms-message"));
            nativeMms.setSlotId(slotId);
            nativeMms.setReasonDescription(xMmsStatusText);
            nativeMms.setNetworkTimestamp(networkTimestamp * 1000L);

            // Prefers the Message-Size header, which only type 130 sets; otherwise the written
            // file's length, and 0 if reading it throws.
            long fileSize = 0;
            try {
                if (messageSize > 0) {
                    fileSize = messageSize;
                } else {
                    File file = new File(filename);
                    fileSize = file.length();
                }
            } catch (Exception ex) {
                fileSize = 0;
            }

            nativeMms.setFileSize(fileSize);

            // While started, the link is written a second time, now with the flag false, after the
            // Message-ID lookup.
            ArrayList<Long> nativeIdList = new ArrayList<>();
            nativeIdList.add(nativeId);

            List<String> mmsMessageIds = mmsDatabase.getMmsMessageIds(nativeIdList);
            if (!mmsMessageIds.isEmpty() && mmsMessageIds.get(0) != null) {
                nativeMms.setMessageId(mmsMessageIds.get(0));
            }

            // store in local database
            mmsDatabase.storeNativeIdNetworkIdLink(String.valueOf(nativeId), networkId, false);

            // notify native layer
            JniXMSAgent.processMms(new JniXMSAgent.ProcessMMSDoneCallback() {
                // After a successful hand-off, states 3, 5 and 6 delete the message from the local
                // database while 0, 1, 2, 4 and 7 keep it; a failed hand-off keeps it in every
                // state.
                @Override
                public void onProcessMMSDone(boolean succeeded) {
                    ReportManagerAPI.debug(TAG, "processIncomingMms | check if MMS can be deleted from temporary database"
                                           + " | processed=" + succeeded
                                           + "; nativeId=" + nativeId
                                           + "; state=" + state);

                    if (!succeeded) {
                        return;
                    }

                    switch(state) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                            // keep mms
                            break;

                        case 3:
                        case 5:
                        case 6:
                            deleteMmsFromDatabaseInternal(String.valueOf(nativeId));
                            break;

                        default:
                            ReportManagerAPI.warn(TAG, "processIncomingMms | unknown state=" + state);
                            break;
                    }
                }
            }, nativeMms);
        } else {
            // When not started, the message is only linked and written to a file; the native layer
            // is not told.
            ReportManagerAPI.warn(TAG, "processIncomingMms | xmsagent not running");
        }
    }

    /**
     * Four-argument form; it reports slot 0.
     */
    public void processMmsStatusChange(String networkId, String from, String xMmsStatusText, int state) {
        processMmsStatusChange(networkId, from, xMmsStatusText, state, 0);
    }

    public void processPendingOperations() {
        getMmsHandlerService().processPendingOperations();
    }

    /**
     * Order matters: pending operations run first, then the module is marked started and the
     * counts are raised, and only then are pending rows replayed, since handleSyncPendingMms reads
     * those counts. Concurrent calls are serialized by mMmsLock.
     */
    public void registerHandler(int type) {
        synchronized (mMmsLock) {
            ReportManagerAPI.info(TAG, "registerHandler | start mmsmodule | type=" + type);
            getMmsHandlerService().processPendingOperations();

            mIsStarted.set(true);
            addToHandlerList(type);
            handleSyncPendingMms();
        }
    }


    /**
     * Release counterpart of acquireBckgTime, with the same relay that tolerates a null cb.
     */
    public void releaseBckgTime(final BckgTimeActionCallback cb) {
        JniXMSAgent.releaseBckgTime(new JniXMSAgent.BckgTimeActionCallback() {
            @Override
            public void onBckgTime(boolean lockGotten) {
                if (cb != null) {
                    cb.onBckgTime(lockGotten);
                }
            }
        });
    }

    /**
     * Returns 1 when networkId has no native id; otherwise the result of
     * retrieveMmsFromNotificationInd, which is 0 once the download is handed off, 1 on failure and
     * 2 when expired.
     */
    public int retrieveMms(final String networkId, int slotId) {
        final String nativeId = mmsDatabase.loadNativeId(networkId);
        ReportManagerAPI.debug(TAG, "retrieveMms | networkId=" + networkId + " | nativeId=" + nativeId + " | slotId=" + slotId);
        if (TextUtils.isEmpty(nativeId)) {
            return 1;
        } else {
            return retrieveMmsFromNotificationInd(nativeId, networkId, slotId);
        }
    }

    /**
     * While started with TEXT_SEND registered, data is sent at once as a chat message, using its
     * bytes in the platform default charset. Otherwise a one-recipient request is built, stored
     * with the extra Boolean.TRUE argument and linked with the flag true, but not sent here.
     * Failures on either path return ERROR_INVALID_PARAMS.
     */
    public SEND_MMS_RESULTS sendHeadlessMms(final String networkId, final String to, final String data, final MediaType mediaType, int slotId, boolean reportStatus) {
        synchronized (mMmsLock) {
            if (mIsStarted.get() && mRegisteredHandlers.get(RegisterType.TEXT_SEND.mValue) > 0) {
                try {
                    sendChatMessage(to, data.getBytes(), mediaType);
                } catch (Exception e) {
                    ReportManagerAPI.error(TAG, "sendHeadlessMms | networkId=" + networkId + " | data=" + data + " | slotId=" + slotId, e);
                    return SEND_MMS_RESULTS.ERROR_INVALID_PARAMS;
                }
            } else {
                try {
                    final MultipartPdu sendReq = new MultipartPdu();
                    if (!Utils.addBodyToSendRequest(mContext, sendReq, data, mediaType, reportStatus)) {
                        return SEND_MMS_RESULTS.ERROR_INVALID_PARAMS;
                    }
                    String from = COMLibApp.comLibCoreInstance().apis().coreSettings().getStringValue(300, Integer.toString(slotId));
                    if (TextUtils.isEmpty(from)) {
                        ReportManagerAPI.warn(TAG, "sendHeadlessMms | invalid from param, fallback to insert-address-token | networkId=" + networkId);
                        from = "insert-address-token";
                    }

                    final String[] recipientsArray = new String[1];
                    recipientsArray[0] = to;

                    Utils.setupSendReq(networkId, from, recipientsArray, sendReq);

                    final Uri uri = Utils.storeSendReq(mContext, mDeviceController, mSqliteWrapper, sendReq, slotId, Boolean.TRUE);
                    if (uri == null) {
                        ReportManagerAPI.debug(TAG, "sendHeadlessMms | failed to store request");
                        return SEND_MMS_RESULTS.ERROR_INVALID_PARAMS;
                    }

                    // A non-numeric last segment throws here and the catch below reports it as
                    // ERROR_INVALID_PARAMS.
                    final long nativeId = Long.parseLong(uri.getLastPathSegment());
                    mmsDatabase.storeNativeIdNetworkIdLink(String.valueOf(nativeId), networkId, true);
                } catch (Exception ex) {
                    ReportManagerAPI.error(TAG, "sendHeadlessMms | unable to setup send request", ex);
                    return SEND_MMS_RESULTS.ERROR_INVALID_PARAMS;
                }
            }
        }

        return SEND_MMS_RESULTS.SUCCESS;
    }

    /**
     * Pass-through to the handler service, created on first use.
     */
    public void sendMAcknowledgeInd(final Uri mmsUri, int slotId) {
        getMmsHandlerService().sendMAcknowledgeInd(mmsUri, slotId);
    }

    /**
     * Fails only when the app is not the default SMS app or lacks SEND_SMS. A disabled read-report
     * setting and an unknown networkId both return SUCCESS without sending anything, so SUCCESS
     * does not mean a report went out.
     */
    public SEND_MMS_RESULTS sendMMSReadReport(String networkId, int slotId) {

        if (!KitKatHelper.isDefaultSmsApp(mContext) || !isSendSmsPermissionAvailable()) {
            ReportManagerAPI.error(TAG, "sendMMSReadReport | Not default SMS app or missing required permissions");
            return SEND_MMS_RESULTS.ERROR_NOT_DEFAULT_APP;
        }

        if (!COMLibApp.getGlobalSettings().isMmsSendReadReportActive()) {
            return SEND_MMS_RESULTS.SUCCESS;
        }

        final String nativeId = mmsDatabase.loadNativeId(networkId);
        if (TextUtils.isEmpty(nativeId)) {
            ReportManagerAPI.debug(TAG, "sendMMSReadReport | No MMS found for given networkId"
                                               + " | networkId=" + networkId
                                               + ";");

            return SEND_MMS_RESULTS.SUCCESS;
        }

        // The stored native id must be numeric; Long.parseLong throws otherwise and the exception
        // reaches the caller.
        final Uri uri = ContentUris.withAppendedId(MmsContract.Message2.INBOX_URI, Long.parseLong(nativeId));

        getMmsHandlerService().sendReadRecInd(uri, slotId);

        return SEND_MMS_RESULTS.SUCCESS;
    }

    /**
     * Pass-through to the handler service, created on first use.
     */
    public void sendMNotifyRespInd(final Uri mmsUri, int status, int slotId) {
        getMmsHandlerService().sendMNotifyRespInd(mmsUri, status, slotId);
    }

    /**
     * Logs the media type and delegates; mediaType must not be null, since both this log line and
     * sendMmsInternal dereference it.
     */
    public SEND_MMS_RESULTS sendMms(final String networkId, final String[] recipientsArray, final String data,
                                    final MediaType mediaType, int slotId, boolean reportStatus) {
        ReportManagerAPI.debug(TAG, "MediaType=" + mediaType.getMajortype() + "/" + mediaType.getMinortype());
        return sendMmsInternal(networkId, recipientsArray, data, mediaType, slotId, reportStatus);
    }

    /**
     * Queues one processPendingOperations call for the next onEnterForeground while the app is
     * default; false withdraws the request.
     */
    public void setFetchMmsOnNextForeground(final boolean fetchMmsOnNextForeground) {
        mFetchPendingMmsOnNextForeground.set(fetchMmsOnNextForeground);
    }

    /**
     * Stores the config under this instance's monitor; null clears it and stops here. With config
     * type 1 and at least one MMSC URL, pending operations run at once, creating the handler
     * service if it does not exist yet.
     */
    public synchronized void setMMSConfiguration(MmsHandlerConfig config) {
        ReportManagerAPI.debug(TAG, "setMMSConfiguration | config=" + config);

        mMmsHandlerConfig = config;
        if (mMmsHandlerConfig == null) {
            return;
        }

        if (MmsConfig.getMmsConfigType() == 1
            && (!TextUtils.isEmpty(mMmsHandlerConfig.getCellularMmsc()) || !TextUtils.isEmpty(mMmsHandlerConfig.getWifiMmsc()))) {
            getMmsHandlerService().processPendingOperations();
        }
    }

    /**
     * Clears mIsStarted whatever counts remain, so the started-only paths stop even if another
     * registration is still counted, then lowers the counts.
     */
    public void unregisterHandler(int type) {
        synchronized (mMmsLock) {
            ReportManagerAPI.info(TAG, "unregisterHandler | stop mmsmodule | types=" + type);

            mIsStarted.set(false);
            removeFromHandlerList(type);
        }
    }

    /**
     * A null networkId is ignored. The native layer is told first; once it reports success, states
     * 3 and 6 delete the message found through loadNativeId, while 0, 1, 2, 4, 5 and 7 keep it, so
     * state 5 is kept here but deleted by the callback in processIncomingMms. Errors inside the
     * callback are logged.
     */
    public void processMmsStatusChange(String networkId, String clientId, String xMmsStatusText, int state, int slotId) {
        ReportManagerAPI.debug(TAG, "processMmsStatusChange"
                                           + " | id=" + networkId
                                           + " | peer=" + clientId
                                           + " | xMmsStatusText=" + xMmsStatusText
                                           + " | state=" + state
                                           + " | xMmsStatus=" + slotId);

        if (networkId == null) {
            return;
        }

        JniXMSAgent.processMmsStatusChange(new JniXMSAgent.ProcessMMSStatusChangeDoneCallback() {
                                               @Override
                                               public void onProcessMMSStatusChangeDone(boolean succeeded) {
                                                   ReportManagerAPI.debug(TAG, "processMmsStatusChange | check if MMS can be deleted from temporary database"
                                                                                  + " | processed=" + succeeded
                                                                                  + "; nativeId=" + networkId
                                                                                  + "; state=" + state);
                                                   if (!succeeded) {
                                                       return;
                                                   }

                                                   try {
                                                       switch (state) {
                                                           case 3:
                                                           case 6: {
                                                               String nativeId = mmsDatabase.loadNativeId(networkId);
                                                               if (TextUtils.isEmpty(nativeId)) {
                                                                   ReportManagerAPI.warn(TAG, "processMmsStatusChange | unable to load nativeId");
                                                                   break;
                                                               }

                                                               deleteMmsFromDatabaseInternal(nativeId);
                                                               break;
                                                           }
                                                           case 0:
                                                           case 1:
                                                           case 2:
                                                           case 4:
                                                           case 5:
                                                           case 7:
                                                               // keep mms
                                                               break;

                                                           default:
                                                               ReportManagerAPI.warn(TAG, "processMmsStatusChange | unknown state=" + state);
                                                               break;
                                                       }
                                                   } catch (Exception ex) {
                                                       ReportManagerAPI.error(TAG, "processMmsStatusChange | error", ex);
                                                   }
                                               }
                                           },

                                           networkId, clientId, xMmsStatusText, state, slotId);
    }

    /**
     * Before registerHandler the status is not forwarded; only the nativeId-networkId link is
     * stored, with the flag true. Once started, it forwards to the five-argument form and nativeId
     * is not used.
     */
    public void processMmsStatusChange(final String nativeId, final String networkId, final String peer, final String xMmsStatusText, int state, int slotId) {
        if (!isStarted()) {
            ReportManagerAPI.error(TAG, "processMmsStatusChange | handler not started | networkId=" + networkId);

            // Store correspondence between nativeId/networkId for the incoming MMS.
            mmsDatabase.storeNativeIdNetworkIdLink(nativeId, networkId, true);
        } else {
            processMmsStatusChange(networkId, peer, xMmsStatusText, state, slotId);
        }
    }

    /**
     * Receives whether background time could be reserved; called from the native callbacks that
     * acquireBckgTime and releaseBckgTime set up.
     */
    public interface BckgTimeActionCallback {
        void onBckgTime(boolean isBckgTimeReservationPossible);
    }
}
