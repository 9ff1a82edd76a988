/*
 * Connects Android SMS traffic to the native agent in JniXMSAgent. Received messages arrive as
 * broadcast intents carrying PDUs. They are parsed, deduplicated and filtered through
 * SmsWhitelist, then handed to a Handler running on COMLibApp's looper. That thread stores each
 * message in LiveDbSms before forwarding it. Outgoing sends block the caller until the looper
 * thread has passed the text to the platform SMS manager. The platform's sent and delivered
 * broadcasts come back as state updates on the same thread. Nothing reaches the agent until
 * registerHandler sets the started flag. Until then, rows stay in the database, and
 * handleSyncPendingSms replays them later.
 */
package com.dortatra.wcl.sdk.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ChatAPI;
import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;
import com.dortatra.wcl.sync.JniXMSAgent;
import com.dortatra.wcl.sync.NativeSMS;
import com.dortatra.wcl.sync.live.sms.ILiveSmsOperations;
import com.dortatra.wcl.sync.live.sms.LiveDbSms;
import com.dortatra.wcl.util.MutableBoolean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every handle* method runs from handleMessage on the looper thread, so database writes and agent
 * calls happen one at a time there. The public process* and send* methods only build data and post
 * messages, and the send* methods then wait for the result.
 */
public class SMSModule implements Handler.Callback, ILiveSmsOperations {

    private static final String TAG = "COMLib.Sync.Live.SMSModule";

    public static final boolean ACTION_XCRYPT_ENABLE = true;

    /**
     * Pause in milliseconds that processReceivedSms takes on its calling thread after queueing an
     * incoming message and before it returns true.
     */
    private static final int HANDLE_INCOMING_SMS_WAIT = 1000;

    private final Context mContext;

    /**
     * Holds messages in flight. Incoming rows stay until the agent has taken them. Outgoing rows
     * stay until a final state. Leftover rows are replayed by handleSyncPendingSms.
     */
    private LiveDbSms mLiveSmsDb;

    private final DeviceController mDeviceController;

    /**
     * Guards mRegisteredHandlers. It also keeps the store-then-forward sequences for incoming
     * messages, status updates and pending sync from interleaving with each other.
     */
    private final Object mSmsLock = new Object();

    /**
     * Bound to COMLibApp's looper with this object as callback, so every Message.* value posted
     * here is run by handleMessage on that thread, never on the poster's thread.
     */
    private Handler mSmsOperationsHandler;

    /**
     * Registration count per RegisterType value (key 1 or 2). A missing key reads as 0, and a type
     * counts as enabled while its count is above zero.
     */
    private final SparseIntArray mRegisteredHandlers;

    /**
     * Set by registerHandler and cleared by unregisterHandler. While it is false, incoming
     * messages and status updates are only stored. Outgoing sends are also stored, but the caller
     * is told false.
     */
    private final AtomicBoolean mIsStarted = new AtomicBoolean(false);

    /**
     * Request codes for PendingIntent.getBroadcast. Sent and delivered intents differ only in
     * extras, and extras do not count toward PendingIntent identity. A fresh code per intent keeps
     * FLAG_CANCEL_CURRENT from cancelling an earlier message's or part's intent. The first code
     * handed out is 2.
     */
    private final AtomicInteger mUniqueCounterId = new AtomicInteger(1);

    /**
     * Dedup keys for the last 20 received first parts. The value equals the key, and only its
     * presence is checked.
     */
    private final LruCache<String, String> mLastMessages = new LruCache<>(20);

    /**
     * Per-message part counters for multipart sends, keyed by network id, holding at most 20
     * entries. If an entry has been evicted, later notifications for that id take the no-entry
     * branch and report the state at once.
     */
    private final LruCache<String, MultipartMessage> mMultipartPendingIntents = new LruCache<>(20);

    public SMSModule(final Context context, final DeviceController deviceController) {

        ReportManagerAPI.trace(TAG, "new");

        mContext = context;

        // sqlite database for storing sms being processed
        mLiveSmsDb = new LiveDbSms(context);

        mDeviceController = deviceController;

        mRegisteredHandlers = new SparseIntArray();

        // Created after every field it reads is set, because messages may be dispatched on the
        // looper thread as soon as it exists.
        mSmsOperationsHandler = new Handler(COMLibApp.getLooper(), this);
    }

    @Override
    public boolean processReceivedSms(@NonNull final Intent intent) {

        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }

        final String format = bundle.getString("format");
        final Object[] pdus = (Object[]) bundle.get("pdus");

        if (pdus == null) {
            ReportManagerAPI.error(TAG, "Invalid pdu");
            return false;
        }

        final long onReceiveTime = System.currentTimeMillis();

        final StringBuilder contentBuilder = new StringBuilder();

        final int parts = pdus.length;

        SmsMessage[] messages = new SmsMessage[parts];

        // May be null when no slot can be read from the intent. The NativeSMS then keeps its own
        // default slot.
        final Integer slotId = mDeviceController.getSMSProvider().getSlotIdFromIntent(intent);

        SmsMessage.MessageClass messageClass = SmsMessage.MessageClass.UNKNOWN;
        String address = null;
        boolean isReplace = false;
        String protocol = null;
        long smsSentTime = 0;

        for (int i = 0; i < parts; i++) {

            // If the PDU cannot be turned into a message this yields null. The next line then
            // throws NullPointerException, which is how a bad part rejects the whole message.
            messages[i] = getSmsMessageFromPdu((byte[]) pdus[i], format);

            // get originating address
            try {
                // Overwritten for each part, so the address of the last part is the one stored.
                address = messages[i].getOriginatingAddress();
            }
            catch (@NonNull final NullPointerException e) {
                ReportManagerAPI.error(TAG, "processReceivedSms | onReceive failure while parsing message | part= " + i);
                return false;
            }

            // get some additional information from the first part
            if (i == 0) {
                // Timestamp, replace flag, protocol and class are taken from the first part only,
                // and they apply to the whole message.
                smsSentTime = messages[0].getTimestampMillis();
                isReplace = messages[0].isReplace();
                protocol = String.valueOf(messages[0].getProtocolIdentifier());
                messageClass = messages[0].getMessageClass();

                ReportManagerAPI.debug(TAG, "processReceivedSms | onReceive sms | isReplace=" + isReplace + " | protocol=" + protocol + " | address=" + address + " | timestamp=" + onReceiveTime + " | networkTimestamp=" + smsSentTime + " | messageClass=" + messageClass);

                // skip messages that were already received
                final String lastMessageKey = address + "_" + smsSentTime + "_" + messages[0].getMessageBody();
                // Example key: address "+100", network time 42 and body "Hi" give "+100_42_Hi".
                // The same first part delivered twice produces the same key.
                final String lastMessage = mLastMessages.get(lastMessageKey);
                if (lastMessage != null) {
                    // A duplicate is reported as handled (true), but nothing is stored or queued
                    // for it.
                    return true;
                }
                else {
                    // The key is recorded as soon as the first part parses, before any later parts
                    // are read.
                    mLastMessages.put(lastMessageKey, lastMessageKey);
                }
            }

            // collect content
            contentBuilder.append(messages[i].getMessageBody());
        }

        final String content = contentBuilder.toString();

        ReportManagerAPI.debug(TAG, "processReceivedSms | onReceive sms | messageLength=" + parts + " | contentLength=" + content.length());

        // whitelist
        if (SmsWhitelist.getInstance(mContext).isWhitelisted(mContext, address, content)) {

            ReportManagerAPI.info(TAG, "processReceivedSms | received whitelisted message | from=" + address + " | ignoring=" + content);

            return false;
        }

        // A network time of zero or less, including the initial 0, is replaced by the local
        // receive time so the stored message always has a positive network timestamp.
        if (smsSentTime <= 0) {
            smsSentTime = onReceiveTime;
        }

        // A random local id acts as the network id. It is the database key and is what
        // handleIncomingSms deletes by once the agent has the message.
        final String internalId = UUID.randomUUID().toString();

        final NativeSMS sms = new NativeSMS();
        sms.setPeer(address);
        sms.setIncoming(true);
        sms.setContent(content);
        sms.setReplace(isReplace);
        sms.setProtocol(protocol);
        sms.setNetworkId(internalId);
        sms.setMessageClass(NativeSMS.toNativeMessageClass(messageClass));
        sms.setState(1);
        sms.setTimestamp(onReceiveTime);
        sms.setNetworkTimestamp(smsSentTime);
        if (slotId != null) {
            sms.setSlotId(slotId);
        }

        // Storing and forwarding happen later on the looper thread. This call does not wait for
        // them.
        mSmsOperationsHandler.obtainMessage(Message.HANDLE_INCOMING_SMS, sms).sendToTarget();

        // forced wait before returning
        try {
            ReportManagerAPI.debug(TAG, "processReceivedSms | waiting=" + HANDLE_INCOMING_SMS_WAIT);
            // The calling thread is held for HANDLE_INCOMING_SMS_WAIT ms whether or not
            // handleIncomingSms has finished yet.
            Thread.sleep(HANDLE_INCOMING_SMS_WAIT);
        }
        catch (InterruptedException e) {
            // An interrupt only prints the stack trace, and the method still returns true.
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void processSentNotification(@NonNull final Intent intent) {

        final String internalId = intent.getStringExtra("messageId");
        final int resultCode = intent.getIntExtra("resultCode", 0);
        final String contact = intent.getStringExtra("contact");

        ReportManagerAPI.debug(TAG, "processSentNotification | resultCode=" + resultCode + " | contact=" + contact + " | messageId=" + internalId);

        // Without an id the notification cannot be matched to a stored row, so it is dropped.
        if (internalId == null) {
            return;
        }

        final Bundle data = new Bundle();
        data.putString("networkId", internalId);
        data.putString("peer", contact);

        // Any non-OK part result posts state 2 at once. Later results for other parts of the same
        // message are still counted below.
        if (resultCode != Activity.RESULT_OK) {
            data.putInt("state", 2);
            mSmsOperationsHandler.obtainMessage(Message.HANDLE_OUTGOING_SMS_STATUS_UPDATE, data).sendToTarget();
        }
        else {
            // The multipart entry is not removed here. Only processDeliveredNotification removes
            // it once every part has been delivered.
            final MultipartMessage multipartMessage = mMultipartPendingIntents.get(internalId);

            if (multipartMessage != null) {
                multipartMessage.incrementSentCounter();

                // With 3 parts, the first two OK results post nothing, and the third brings the
                // counter to 3 and posts state 1.
                if (multipartMessage.getSentCounter() == multipartMessage.getPartsNum()) {
                    data.putInt("state", 1);
                    mSmsOperationsHandler.obtainMessage(Message.HANDLE_OUTGOING_SMS_STATUS_UPDATE, data).sendToTarget();
                }
            }
            else {
                // No counter means a single send or an evicted entry, so the first OK result posts
                // state 1.
                data.putInt("state", 1);
                mSmsOperationsHandler.obtainMessage(Message.HANDLE_OUTGOING_SMS_STATUS_UPDATE, data).sendToTarget();
            }
        }
    }

    @Override
    public void processDeliveredNotification(@NonNull Intent intent) {

        final byte[] pdu = intent.getByteArrayExtra("pdu");
        final String internalId = intent.getStringExtra("messageId");
        final String format = intent.getStringExtra("format");
        final String contact = intent.getStringExtra("contact");

        if (internalId == null) {
            ReportManagerAPI.warn(TAG, "processDeliveredNotification | discard message with unknown id");
            return;
        }

        // A null PDU or one that cannot be parsed gives null, and the report is discarded.
        final SmsMessage sm = getSmsMessageFromPdu(pdu, format);
        if (sm == null) {
            ReportManagerAPI.error(TAG, "processDeliveredNotification | unable to parse sms pdu");
            return;
        }

        final int status = sm.getStatus();
        // The report's own timestamp is forwarded as networkTimestamp. Only this path fills that
        // bundle key.
        final long networkTimestamp = sm.getTimestampMillis();

        ReportManagerAPI.debug(TAG, "processDeliveredNotification | status=" + status + " | contact=" + contact + " | messageId=" + internalId + " | networkTimestamp=" + networkTimestamp + " | status=" + status);

        final Bundle data = new Bundle();
        data.putString("networkId", internalId);
        data.putString("peer", contact);
        data.putLong("networkTimestamp", networkTimestamp);

        // One failing part posts state 2 at once and leaves the multipart entry in the cache.
        if (status >= 64) {
            data.putInt("state", 2);
            mSmsOperationsHandler.obtainMessage(Message.HANDLE_OUTGOING_SMS_STATUS_UPDATE, data).sendToTarget();
        }
        else if (status == 0) {

            // Mirrors the sent counting. Once every part has reported 0, state 3 is posted and the
            // counter entry is dropped.
            final MultipartMessage multipartMessage = mMultipartPendingIntents.get(internalId);

            if (multipartMessage != null) {
                multipartMessage.incrementDeliveryCounter();

                if (multipartMessage.getDeliveryCounter() == multipartMessage.getPartsNum()) {
                    data.putInt("state", 3);
                    mSmsOperationsHandler.obtainMessage(Message.HANDLE_OUTGOING_SMS_STATUS_UPDATE, data).sendToTarget();

                    mMultipartPendingIntents.remove(internalId);
                }
            }
            else {
                data.putInt("state", 3);
                mSmsOperationsHandler.obtainMessage(Message.HANDLE_OUTGOING_SMS_STATUS_UPDATE, data).sendToTarget();
            }
        }
    }

    @Override
    public boolean handleMessage(@NonNull final android.os.Message msg) {

        boolean result = true;

        switch (msg.what) {
            case Message.HANDLE_INCOMING_SMS:
                handleIncomingSms((NativeSMS) msg.obj);
                break;
            case Message.HANDLE_OUTGOING_SMS:
                // The object is the pair posted by sendSmsInternal: the flag the caller waits on,
                // plus the message.
                final Pair<MutableBoolean, NativeSMS> pair = (Pair<MutableBoolean, NativeSMS>) msg.obj;
                handleOutgoingSms(pair.second, pair.first);
                break;
            case Message.HANDLE_OUTGOING_HEADLESS_SMS:
                final Pair<MutableBoolean, NativeSMS> outgoingHeadlessSmsPair = (Pair<MutableBoolean, NativeSMS>) msg.obj;
                handleOutgoingHeadlessSms(outgoingHeadlessSmsPair.second, outgoingHeadlessSmsPair.first);
                break;
            case Message.HANDLE_OUTGOING_SMS_STATUS_UPDATE:
                final Bundle bundle = (Bundle) msg.obj;
                final int state = bundle.getInt("state");
                final String contact = bundle.getString("peer");
                // Bundles from processSentNotification have no "networkTimestamp", so they pass 0.
                handleOutgoingSmsStatusUpdate(bundle.getString("networkId"), contact, state, bundle.getLong("networkTimestamp",0l));
                break;
            case Message.HANDLE_SYNC_PENDING_SMS:
                handleSyncPendingSms();
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Sets the started flag, adds one to the count of each type bit set in registerType, and then
     * queues a pending sync. The flag is set before the sync is queued, so replayed rows reach the
     * agent. Example: 3 raises both the SEND and RECEIVE counts.
     */
    public void registerHandler(final int registerType) {

        ReportManagerAPI.info(TAG, "registerHandler | start smsmodule | types=" + registerType);

        mIsStarted.set(true);

        addToHandlerList(registerType);

        mSmsOperationsHandler.obtainMessage(Message.HANDLE_SYNC_PENDING_SMS).sendToTarget();
    }

    /**
     * The started flag is cleared whatever the remaining counts are. Counts are lowered only for
     * the bits set in registerType.
     */
    public void unregisterHandler(final int registerType) {

        ReportManagerAPI.info(TAG, "unregisterHandler | stop smsmodule | types=" + registerType);

        mIsStarted.set(false);

        removeFromHandlerList(registerType);
    }

    @Override
    public boolean isReady() {
        return mIsStarted.get();
    }

    /**
     * Builds a headless outgoing message with state 1 and both timestamps set to now, then blocks
     * until the looper thread has handled it. Returns true only if peer and content are non-empty,
     * the permission is granted, the module is started and SEND has a registration.
     */
    public boolean sendHeadlessSms(final String networkId, final String peer, final byte[] content, final int slotId) {

        final NativeSMS sms = new NativeSMS();
        sms.setNetworkId(networkId);
        sms.setPeer(peer);
        sms.setSlotId(slotId);
        sms.setIncoming(false);
        sms.setHeadless(true);
        // The bytes are decoded with the platform default charset.
        sms.setContent(new String(content));
        sms.setState(1);
        sms.setTimestamp(System.currentTimeMillis());
        sms.setNetworkTimestamp(System.currentTimeMillis());

        return sendHeadlessSms(sms);
    }

    /**
     * Blocks until the looper thread has handled the send. True means the text reached the
     * platform SMS manager without an exception, not that it was delivered.
     */
    public boolean sendSms(final String networkId, final String peer, final byte[] content, final int slotId) {

        final NativeSMS sms = new NativeSMS();
        sms.setNetworkId(networkId);
        sms.setPeer(peer);
        sms.setSlotId(slotId);
        sms.setContent(new String(content));
        sms.setTimestamp(System.currentTimeMillis());
        sms.setNetworkTimestamp(System.currentTimeMillis());

        return sendSms(sms);
    }

    private boolean sendSms(@NonNull final NativeSMS sms) {
        // Short-circuits, so an empty peer or content, or a missing permission, returns false
        // without posting anything to the handler.
        return isNativeSmsValid(sms) && isSendSmsPermissionAvailable() && sendSmsInternal(sms, Message.HANDLE_OUTGOING_SMS);
    }

    private boolean sendHeadlessSms(@NonNull final NativeSMS sms) {
        return isNativeSmsValid(sms) && isSendSmsPermissionAvailable() && sendSmsInternal(sms, Message.HANDLE_OUTGOING_HEADLESS_SMS);
    }

    /**
     * For each RegisterType whose bit is set in registerType, adds one to its count. Example: 2
     * raises RECEIVE from 0 to 1 and leaves SEND alone.
     */
    private void addToHandlerList(final int registerType) {

        synchronized (mSmsLock) {

            for (RegisterType currentRegisterType : RegisterType.values()) {

                if ((registerType & currentRegisterType.mValue) != 0) {
                    int registeredCount = mRegisteredHandlers.get(currentRegisterType.mValue);

                    registeredCount++;

                    mRegisteredHandlers.put(currentRegisterType.mValue, registeredCount);
                }
            }
        }
    }

    /**
     * Lowers the count for each bit set, but never below zero. Unregistering SEND twice after one
     * registration leaves it at 0.
     */
    private void removeFromHandlerList(final int registerType) {

        synchronized (mSmsLock) {

            for (RegisterType currentRegisterType : RegisterType.values()) {

                if ((registerType & currentRegisterType.mValue) != 0) {
                    int registeredCount = mRegisteredHandlers.get(currentRegisterType.mValue);

                    if (registeredCount != 0) {
                        registeredCount--;

                        mRegisteredHandlers.put(currentRegisterType.mValue, registeredCount);
                    }
                }
            }
        }
    }

    private boolean isNativeSmsValid(@NonNull final NativeSMS sms) {
        // Requires a non-empty peer and content. Content "" is rejected.
        return sms != null && sms.getPeer() != null && sms.getPeer().length() > 0 && sms.getContent() != null && sms.getContent().length() > 0;
    }

    /**
     * Checks whether the SEND_SMS permission is granted.
     */
    private boolean isSendSmsPermissionAvailable() {
        boolean status = ContextCompat.checkSelfPermission(COMLibApp.getContext(), "android.permission.SEND_SMS") == PackageManager.PERMISSION_GRANTED;

        if (!status) {
            ReportManagerAPI.warn(TAG, "isSendSmsPermissionAvailable | send sms permission not found");
        }

        return status;
    }

    /**
     * Blocks the caller on the pair's flag until the looper thread calls notify. The lock is taken
     * before posting, and the handler's synchronized block cannot start until wait() releases it,
     * so the notify cannot come before the wait. Calling this on the looper thread itself would
     * block the only thread that can answer.
     */
    private boolean sendSmsInternal(final NativeSMS sms, final int messageType) {

        final MutableBoolean atomicBoolean = new MutableBoolean(false);

        final Pair<MutableBoolean, NativeSMS> dataPair = new Pair<>(atomicBoolean, sms);

        synchronized (atomicBoolean) {

            mSmsOperationsHandler.obtainMessage(messageType, dataPair).sendToTarget();

            try {
                atomicBoolean.wait();
            }
            catch (final InterruptedException e) {
                // After an interrupt the current value is returned, which is false unless the
                // handler already set it.
                ReportManagerAPI.error(TAG, "sendSms | type=" + messageType, e);
            }

            return atomicBoolean.value;
        }
    }

    /**
     * Sends one text with one sent PendingIntent. A delivered PendingIntent is added only when
     * delivery reports are enabled in global settings. Slot -1 uses the send overload without a
     * slot.
     */
    private void sendShortSMS(@NonNull final String destAddress, @NonNull final String content, @NonNull final Intent sentIntent, @NonNull final Intent deliverIntent, final int slotId) {

        // The platform adds extras such as "pdu" and "format" when firing these intents, and
        // processDeliveredNotification reads them. The mutable flag helper is applied for that
        // reason.
        final PendingIntent sentPI = PendingIntent.getBroadcast(mContext, mUniqueCounterId.incrementAndGet(), sentIntent, Utils.pendingIntentAddMutableFlagIfPossible(PendingIntent.FLAG_CANCEL_CURRENT));

        final PendingIntent deliveredPI = COMLibApp.getGlobalSettings().isSmsDeliveryReportsEnabled() ? PendingIntent.getBroadcast(mContext, mUniqueCounterId.incrementAndGet(), deliverIntent, Utils.pendingIntentAddMutableFlagIfPossible(PendingIntent.FLAG_CANCEL_CURRENT)) : null;

        if (slotId == -1) {
            mDeviceController.getSMSManager().sendTextMessage(normalizeDestinationAddress(destAddress, slotId, mDeviceController), null, content, sentPI, deliveredPI);
        }
        else {
            mDeviceController.getSMSManager().sendTextMessage(normalizeDestinationAddress(destAddress, slotId, mDeviceController), null, content, sentPI, deliveredPI, slotId);
        }
    }

    /**
     * Builds one sent PendingIntent per part, plus one delivered PendingIntent per part when
     * reports are enabled. All parts share the same extras but get distinct request codes. The
     * counter entry is registered before the send so that the first part's callback can find it.
     */
    private void sendLongSMS(@NonNull final String internalId, @NonNull final String destAddress, @NonNull final ArrayList<String> parts, @NonNull final Intent sentIntent, @NonNull final Intent deliverIntent, final int slotId) {

        final int partsNum = parts.size();

        final ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>(partsNum);
        // Passing null here means the platform sends no delivery reports, so no message sent
        // through this path reaches state 3.
        final ArrayList<PendingIntent> deliverPendingIntents = COMLibApp.getGlobalSettings().isSmsDeliveryReportsEnabled() ? new ArrayList<PendingIntent>(partsNum) : null;

        int flags = Utils.pendingIntentAddMutableFlagIfPossible(PendingIntent.FLAG_CANCEL_CURRENT);

        for (int i = 0; i < partsNum; i++) {
            sentPendingIntents.add(PendingIntent.getBroadcast(mContext, mUniqueCounterId.incrementAndGet(), sentIntent, flags));

            if (deliverPendingIntents != null) {
                deliverPendingIntents.add(PendingIntent.getBroadcast(mContext, mUniqueCounterId.incrementAndGet(), deliverIntent, flags));
            }
        }

        final MultipartMessage multipartMessage = new MultipartMessage(internalId, partsNum);
        mMultipartPendingIntents.put(internalId, multipartMessage);

        if (slotId == -1) {
            mDeviceController.getSMSManager().sendMultipartTextMessage(normalizeDestinationAddress(destAddress, slotId, mDeviceController), null, parts, sentPendingIntents, deliverPendingIntents);
        }
        else {
            mDeviceController.getSMSManager().sendMultipartTextMessage(normalizeDestinationAddress(destAddress, slotId, mDeviceController), null, parts, sentPendingIntents, deliverPendingIntents, slotId);
        }
    }

    private String normalizeDestinationAddress(@NonNull final String destAddress, int slotId, @NonNull final DeviceController deviceController) {

        if (!TextUtils.isEmpty(destAddress) && destAddress.startsWith("+")) {
            if (slotId == -1) {
                slotId = 0;
            }

            int phoneType;
            try {
                phoneType = deviceController.getTelephonyManager().getPhoneType(slotId);
            }
            catch (final Exception e) {
                ReportManagerAPI.warn(TAG, "normalizeDestinationAddress | unable to get phoneType", e);
                // If the phone type cannot be read, the address is sent unchanged.
                return destAddress;
            }

            // The network type is only logged. It does not affect the result.
            final int networkType = deviceController.getTelephonyManager().getCellularNetworkType(slotId);

            ReportManagerAPI.debug(TAG, "normalizeDestinationAddress | peer=" + destAddress + " | slotId=" + slotId + " | networkType=" + networkType + " | phoneType=" + phoneType);

            if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                return "010" + destAddress.substring(1);
            }
        }

        return destAddress;
    }

    private SmsMessage getSmsMessageFromPdu(final byte[] pdu, final String format) {

        return SmsMessage.createFromPdu(pdu, format);
    }

    @WorkerThread
    private void handleIncomingSms(final NativeSMS sms) {

        synchronized (mSmsLock) {

            ReportManagerAPI.debug(TAG, "handleIncomingSms | nativeSms=" + sms);

            mLiveSmsDb.storeIncomingSms(sms, true);

            if (mIsStarted.get()) {
                JniXMSAgent.processIncomingSms(sms);

                mLiveSmsDb.deleteSms(sms.getNetworkId());
            }
            else {
                //The xmsagent is not yet loaded, so the message will be handled on sync
                ReportManagerAPI.warn(TAG, "handleIncomingSms | xmsagent not ready, wait for agent to handle message");
            }
        }
    }

    @WorkerThread
    private void handleOutgoingHeadlessSms(final NativeSMS sms, final MutableBoolean atomicBoolean) {

        synchronized (atomicBoolean) {

            ReportManagerAPI.debug(TAG, "handleOutgoingHeadlessSms | nativeSms=" + sms);

            mLiveSmsDb.storeOutgoingHeadlessSms(sms, true);

            final boolean isSendRegistered;
            synchronized (mSmsLock) {
                isSendRegistered = mRegisteredHandlers.get(RegisterType.SEND.mValue) != 0;
            }
            if (!mIsStarted.get() || !isSendRegistered) {
                //The xmsagent is not yet loaded, so the message will be handled on sync
                ReportManagerAPI.warn(TAG, "handleOutgoingHeadlessSms | xmsagent not ready, wait for agent to handle message");
                atomicBoolean.notify();
                return;
            }

            handleOutgoingHeadlessSmsInternal(sms);

            atomicBoolean.value = true;

            // The content is cleared instead of deleting the row, so the row stays in the store
            // but no longer carries the text.
            mLiveSmsDb.updateSmsContent(sms.getNetworkId(), null, false);

            atomicBoolean.notify();
        }
    }

    private void handleOutgoingHeadlessSmsInternal(final NativeSMS sms) {

        try {
            URI destination = COMLibApp.uri().builder(sms.getPeer()).build();
            destination = COMLibApp.uri().utils().convertURI(destination, URI.Schema.SCHEMA_SMS);

            COMLibApp.comLibInstance().apis().chat().sendMessage(new ChatAPI.SendMessageCallback() {
                @Override
                public void onMessageSent(@NonNull ChatMessage message) {
                    ReportManagerAPI.debug(TAG, "handleOutgoingHeadlessSms | onMessageSent | networkId=" + message.getNetworkId());
                }
            }, destination, sms.getContent().getBytes(), new MediaType("text/plain"));
        }
        catch (final Exception e) {
            ReportManagerAPI.error(TAG, "handleOutgoingHeadlessSms | sms=" + sms, e);
        }
    }

    @WorkerThread
    private void handleOutgoingSms(final NativeSMS sms, final MutableBoolean atomicBoolean) {

        synchronized (atomicBoolean) {

            ReportManagerAPI.debug(TAG, "handleOutgoingSms | nativeSms=" + sms);

            mLiveSmsDb.storeOutgoingSms(sms, true);

            if (mIsStarted.get()) {
                handleOutgoingSmsInternal(sms, atomicBoolean);

                // Clearing the content marks the send as done. On a later sync, an outgoing row
                // with empty content is handled as a status update rather than sent again.
                mLiveSmsDb.updateSmsContent(sms.getNetworkId(), null, false);

                atomicBoolean.notify();
            }
            else {
                //The xmsagent is not yet loaded, so the message will be handled on sync
                ReportManagerAPI.warn(TAG, "handleOutgoingSms | xmsagent not ready, wait for agent to handle message");

                atomicBoolean.notify();
            }
        }
    }

    @WorkerThread
    private void handleOutgoingSmsInternal(final NativeSMS sms, final MutableBoolean atomicBoolean) {

        // report the message as being sent
        JniXMSAgent.processSmsStatusChange(sms.getNetworkId(), sms.getPeer(), 5, sms.getNetworkTimestamp());

        final Intent sentIntent = new Intent(COMLibApp.getContext(), SmsBroadcastReceiver.class);
        sentIntent.setAction("com.dortatra.wcl.sdk.sms.SMS_SENT");
        sentIntent.putExtra("contact", sms.getPeer());
        sentIntent.putExtra("messageId", sms.getNetworkId());

        final Intent deliverIntent = new Intent(COMLibApp.getContext(), SmsBroadcastReceiver.class);
        deliverIntent.setAction("com.dortatra.wcl.sdk.sms.SMS_DELIVERED");
        deliverIntent.putExtra("contact", sms.getPeer());
        deliverIntent.putExtra("messageId", sms.getNetworkId());

        // A non-null list, even with one part, goes through sendLongSMS. With one part the counter
        // reaches 1 on the first callback, so it behaves like a single send. A null list sends the
        // whole text as one message.
        final ArrayList<String> parts = mDeviceController.getSMSManager().divideMessage(sms.getContent());

        try {
            if (Build.VERSION.SDK_INT < 28) {
                // setAutoPersisting is hidden Api : the message won't be saved to the sms provider (sent items folder)
                try {
                    int finalSlotId = sms.getSlotId();
                    final SmsManager smsManager;
                    if (finalSlotId == -1) {
                        smsManager = SmsManager.getDefault();
                    }
                    else {
                        smsManager = SmsManager.getSmsManagerForSubscriptionId(mDeviceController.getSubscriptionManager().getSubscriptionId(finalSlotId));
                    }

                    // A failure here is only logged, and the send below goes ahead either way.
                    // Slot -1 uses the default SmsManager.
                    ReflectionMethod.loadInstanceMethod(smsManager, "setAutoPersisting", void.class, boolean.class).invoke(false);
                }
                catch (final Exception e) {
                    ReportManagerAPI.warn(TAG, "setAutoPersisting not available", e);
                }
            }

            if (parts != null) {
                sendLongSMS(sms.getNetworkId(), sms.getPeer(), parts, sentIntent, deliverIntent, sms.getSlotId());
            }
            else {
                sendShortSMS(sms.getPeer(), sms.getContent(), sentIntent, deliverIntent, sms.getSlotId());
            }

            ReportManagerAPI.debug(TAG, "SMS processed | messageID=" + sms.getNetworkId() + " | contact=" + sms.getPeer());

            // True means the text was handed to the SMS manager without throwing. Sent and
            // delivered results arrive later through the broadcasts.
            atomicBoolean.value = true;
        }
        catch (final Exception e) {
            ReportManagerAPI.error(TAG, "Error sending sms: ", e);

            atomicBoolean.value = false;
        }
    }

    @WorkerThread
    private void handleOutgoingSmsStatusUpdate(final String internalId, final String contact, final int status, final long networkTimestamp) {

        synchronized (mSmsLock) {

            ReportManagerAPI.debug(TAG, "handleOutgoingSmsStatusUpdate | networkId=" + internalId + " | peer=" + contact + " | status=" + status + " | networkTimestamp=" + networkTimestamp);

            mLiveSmsDb.updateSmsStatus(internalId, status, networkTimestamp, true);

            if (mIsStarted.get()) {
                JniXMSAgent.processSmsStatusChange(internalId, contact, status, networkTimestamp);

                if (isStateFinal(status, false)) {
                    // delete the message from database
                    mLiveSmsDb.deleteSms(internalId);
                }
            }
            else {
                //The xmsagent is not yet loaded, so the message will be handled on sync
                ReportManagerAPI.warn(TAG, "handleOutgoingSmsStatusUpdate | xmsagent not ready, wait for agent to handle message");
            }
        }
    }

    @WorkerThread
    private void handleSyncPendingSms() {

        synchronized (mSmsLock) {

            ReportManagerAPI.info(TAG, "handleSyncPendingSms");

            final List<NativeSMS> nativeSmsList = mLiveSmsDb.getPendingSmsList();

            if (nativeSmsList != null) {
                final boolean isSendEnabled = mRegisteredHandlers.get(RegisterType.SEND.mValue) > 0;
                final boolean isReceiveEnabled = mRegisteredHandlers.get(RegisterType.RECEIVE.mValue) > 0;

                for (final NativeSMS nativeSms : nativeSmsList) {

                    if (nativeSms.isHeadless() && isSendEnabled) {
                        handlePendingHeadlessOutgoingSms(nativeSms);
                    }
                    else if (nativeSms.isIncoming() && isReceiveEnabled) {
                        handlePendingIncomingSms(nativeSms);
                    }
                    else if (TextUtils.isEmpty(nativeSms.getContent()) && isSendEnabled) {
                        handlePendingOutgoingSmsStatusUpdate(nativeSms);
                    }
                    else if (isSendEnabled){
                        handlePendingOutgoingSms(nativeSms);
                    }
                }
            }
        }
    }

    @WorkerThread
    private void handlePendingIncomingSms(final NativeSMS nativeSms) {

        ReportManagerAPI.info(TAG, "handlePendingIncomingSms | nativeSms=" + nativeSms);

        JniXMSAgent.processIncomingSms(nativeSms);

        // delete the message from database
        mLiveSmsDb.deleteSms(nativeSms.getNetworkId());
    }

    @WorkerThread
    private void handlePendingHeadlessOutgoingSms(final NativeSMS nativeSms) {

        ReportManagerAPI.info(TAG, "handlePendingOutgoingSms | nativeSms=" + nativeSms);

        handleOutgoingHeadlessSmsInternal(nativeSms);

        mLiveSmsDb.updateSmsContent(nativeSms.getNetworkId(), null, false);
    }

    @WorkerThread
    private void handlePendingOutgoingSms(final NativeSMS nativeSms) {

        ReportManagerAPI.info(TAG, "handlePendingOutgoingSms | nativeSms=" + nativeSms);

        handleOutgoingSmsInternal(nativeSms, new MutableBoolean(false));

        mLiveSmsDb.updateSmsContent(nativeSms.getNetworkId(), null, false);
    }

    @WorkerThread
    private void handlePendingOutgoingSmsStatusUpdate(final NativeSMS nativeSms) {

        ReportManagerAPI.info(TAG, "handlePendingOutgoingSmsStatusUpdate | nativeSms=" + nativeSms);

        JniXMSAgent.processSmsStatusChange(nativeSms.getNetworkId(), nativeSms.getPeer(), nativeSms.getState(), nativeSms.getNetworkTimestamp());

        mLiveSmsDb.updateSmsContent(nativeSms.getNetworkId(), null, false);
    }

    /**
     * States 2 and 3 are final. State 1 is final only for incoming messages or when delivery
     * reports are off, since no later report would follow. State 5 and unknown values are not
     * final, and unknown values are also logged.
     */
    private boolean isStateFinal(final int status, final boolean isIncomingSms) {
        switch (status) {
            case 2:
                return true;
            case 1:
                return isIncomingSms || !COMLibApp.getGlobalSettings().isSmsDeliveryReportsEnabled();
            case 3:
                return true;
            case 5:
                return false;
            default:
                ReportManagerAPI.error(TAG, "invalid status | status=" + status);
        }
        return false;
    }

    /**
     * handler message types
     */
    private static class Message {
        /**
         * Values for the what field of messages posted to mSmsOperationsHandler. Each maps to one
         * case in handleMessage.
         */
        private final static int HANDLE_INCOMING_SMS = 0;
        private final static int HANDLE_OUTGOING_SMS = 1;
        private final static int HANDLE_OUTGOING_HEADLESS_SMS = 2;
        private final static int HANDLE_OUTGOING_SMS_STATUS_UPDATE = 3;
        private final static int HANDLE_SYNC_PENDING_SMS = 4;

        private Message() {
            // not used
        }
    }

    /**
     * Bit flags that registerHandler and unregisterHandler read from their int argument. SEND is 1
     * and RECEIVE is 2, so 3 means both.
     */
    public enum RegisterType {

        SEND(1),
        RECEIVE(2);

        /**
         * Used both as the bit mask tested against registerType and as the key into
         * mRegisteredHandlers.
         */
        public int mValue;

        RegisterType(int value) {
            mValue = value;
        }
    }
}
