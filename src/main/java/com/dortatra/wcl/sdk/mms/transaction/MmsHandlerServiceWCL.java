/*
 * Turns MMS requests from the rest of the library into work for a transaction service. Downloads,
 * acknowledgements, notify responses and read reports are each packed into an Intent with a
 * numeric "type" and posted, while processPendingOperations posts with no Intent. Sending is the
 * one path that writes first: sendMms sets the outgoing headers with updateHeaders and writes them
 * and the address rows into the stored message with updateMmsNativeBox. It then records a progress
 * token under the message id, and only after that posts work. Both restriction checks answer true,
 * meaning restricted, when a reference they need is missing, and subclasses can swap the
 * transaction service and log tag through the longer constructor.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.MailURIUtils;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.api.settings.GlobalSettingsInterface;
import com.dortatra.wcl.sdk.mms.TokenInfo;
import com.dortatra.wcl.sdk.mms.TokenManager;
import com.dortatra.wcl.sdk.mms.util.SendingProgressTokenManager;
import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import unnamed.EncodedStringValue;
import unnamed.MmsContract;
import unnamed.MmsSmsUris;
import unnamed.MultipartPdu;
import unnamed.PduHeaders;
import unnamed.PduPersister;
import unnamed.SqliteWrapper;
import unnamed.StringFormatter;
import unnamed.ThreadIdResolver;

public class MmsHandlerServiceWCL implements IMmsHandlerService {

    /**
     * 7*24*60*60 = 604800 seconds; updateHeaders stores it as the relative value of the expiry
     * pair, and updateMmsNativeBox later turns that pair into an absolute time for the exp column.
     */
    private static final long DEFAULT_EXPIRY_TIME = 7 * 24 * 60 * 60;  // 7 days in seconds

    /**
     * Set once in the constructor; subclasses pass their own tag so their log lines can be told
     * apart.
     */
    protected final String mTAG;

    protected final Context mContext;
    protected final SqliteWrapper mSqliteWrapper;
    protected final DeviceController mDeviceController;
    /**
     * Receives every operation posted by this class; it is never null after construction because a
     * TransactionServiceWCL is created when none is passed.
     */
    protected final ITransactionService mTransactionService;
    protected final GlobalSettingsInterface mGlobalSettingsInterface;

    private final PlatformService mPlatformService;


    /**
     * Delegates with a null transaction service and a null tag, so both defaults chosen in the
     * longer constructor apply.
     */
    public MmsHandlerServiceWCL(@NonNull Context context,
                         @NonNull PlatformService platformService,
                         @NonNull SqliteWrapper sqliteWrapper,
                         @NonNull DeviceController deviceController,
                         @NonNull GlobalSettingsInterface globalSettingsInterface) {
        this(context, platformService, sqliteWrapper, deviceController, globalSettingsInterface,
            null, null);
    }

    public MmsHandlerServiceWCL(@NonNull Context context,
                                   @NonNull PlatformService platformService,
                                   @NonNull SqliteWrapper sqliteWrapper,
                                   @NonNull DeviceController deviceController,
                                   @NonNull GlobalSettingsInterface settings,
                                   @Nullable ITransactionService transactionService,
                                   @Nullable String tag) {
        // A null or empty tag falls back to the default tag.
        if (!TextUtils.isEmpty(tag)) {
            mTAG = tag;
        } else {
            mTAG = "COMLib.Sync.Live.MmsHandlerServiceWCL";
        }

        if (transactionService == null) {
            mTransactionService = new TransactionServiceWCL();
        } else {
            mTransactionService = transactionService;
        }

        mContext = context;
        mSqliteWrapper = sqliteWrapper;
        mDeviceController = deviceController;
        mGlobalSettingsInterface = settings;
        mPlatformService = platformService;
    }

    @Override
    public void downloadMms(@NonNull Uri contentUri,
                            @NonNull String contentLocation,
                            @NonNull String localUri,
                            int slotId,
                            boolean isManualDownload) {
        ReportManagerAPI.info(mTAG, "downloadMms | uri=" + contentUri + " | contentLocation=" + contentLocation
            + " | networkId=" + localUri + " | slotId=" + slotId + " | isManualDownload=" + isManualDownload);

        // The transaction service reads these extras: the content URI travels as a string and
        // "type" selects the operation.
        Intent intent = new Intent();
        intent.putExtra("slotId", slotId);
        // The caller's localUri is stored under "localId" and appears as networkId in the log line
        // above.
        intent.putExtra("localId", localUri);
        intent.putExtra("uri", contentUri.toString());
        intent.putExtra("manualDownload", isManualDownload); // Manual download
        intent.putExtra("type", 0); //Download operation
        mTransactionService.postWork(mContext, intent);
    }

    @Override
    public boolean isBackgroundTimeRestrictedForMMSDownload() {
        // A missing context or platform reference counts as restricted, so downloads are held
        // back; only when both are present does the shared utility decide.
        if (mContext == null) {
            ReportManagerAPI.warn(mTAG, "isBackgroundTimeRestrictedForMMSDownload | invalid Context reference");
            return true;
        }

        if (mPlatformService == null) {
            ReportManagerAPI.warn(mTAG, "isBackgroundTimeRestrictedForMMSDownload | invalid Platform reference");
            return true;
        }

        return Utils.isBackgroundTimeRestrictedForMMSDownload(mContext, mPlatformService);
    }

    @Override
    public boolean isNetworkRestrictedForMMSDownload() {
        // Same rule as the check above: with no platform reference the download counts as
        // restricted.
        if (mPlatformService == null) {
            ReportManagerAPI.warn(mTAG, "isNetworkRestrictedForMMSDownload | invalid Platform reference");
            return true;
        }

        return Utils.isNetworkRestrictedForMMSDownload(mPlatformService);
    }

    @Override
    public void processPendingOperations() {
        ReportManagerAPI.info(mTAG, "processPendingOperations");
        // No Intent is built here, so no operation type or URI is attached; only the context is
        // handed to the service.
        mTransactionService.postWork(mContext);
    }

    @Override
    public void sendMAcknowledgeInd(@NonNull Uri contentUri, int slotId) {
        ReportManagerAPI.info(mTAG, "sendMAcknowledgeInd | uri=" + contentUri + " | slotId=" + slotId);

        Intent intent = new Intent();
        intent.putExtra("uri", contentUri.toString());
        intent.putExtra("slotId", slotId);
        intent.putExtra("type", 4); //Acknowledge operation
        mTransactionService.postWork(mContext, intent);
    }

    @Override
    public void sendMNotifyRespInd(@NonNull Uri contentUri, int slotId, int retrieveStatus) {
        ReportManagerAPI.info(mTAG, "sendMNotifyRespInd | uri=" + contentUri + " | slotId=" +
                slotId + " | retrieveStatus=" + retrieveStatus);

        Intent intent = new Intent();
        intent.putExtra("uri", contentUri.toString());
        intent.putExtra("slotId", slotId);
        intent.putExtra("retrieveStatus", retrieveStatus);
        intent.putExtra("type", 3); //Notify response operation
        mTransactionService.postWork(mContext, intent);
    }

    /**
     * The order matters: headers must be set before updateMmsNativeBox copies them into the
     * database row, and the token must be stored before postWork lets the service start sending.
     * Read and delivery report flags come from the global settings at call time. If the header or
     * database step throws, the exception propagates, so no token is stored and nothing is posted.
     */
    @Override
    public void sendMms(@NonNull Uri uri, @NonNull MultipartPdu pdu, @NonNull String localUri, @NonNull String[] recipients, int slotId) throws Exception {
        boolean readReportRequested = mGlobalSettingsInterface.isMmsRequestReadReportActive();
        boolean deliveryReportRequested = mGlobalSettingsInterface.isMmsRequestDeliveryReportActive();

        ReportManagerAPI.info(mTAG, "sendMms | uri=" + uri + " | networkId=" + localUri
            + " | recipients=" + Arrays.toString(recipients)
            + " | slotId=" + slotId + " | deliveryReport=" + deliveryReportRequested
            + " | readReport=" + readReportRequested
            + " | charsets="+ Utils.printMmsPartCharset(pdu));

        //set some MMS headers
        updateHeaders(pdu, deliveryReportRequested, readReportRequested);

        //Update changes to database
        updateMmsNativeBox(uri, pdu, slotId);

        //Track send progress
        TokenInfo tokenInfo = new TokenInfo(recipients, localUri, uri.getLastPathSegment());
        // The token bundles the recipients, localUri and the URI's last path segment; it is stored
        // under the numeric id parsed from the same URI, so the URI must end in a numeric id or
        // parseId throws.
        long progressToken = TokenManager.generateToken(tokenInfo);
        SendingProgressTokenManager.put(ContentUris.parseId(uri), progressToken);

        mTransactionService.postWork(mContext);
    }

    @Override
    public void sendReadRecInd(@NonNull Uri contentUri, int slotId) {
        ReportManagerAPI.info(mTAG, "sendReadRecInd | uri=" + contentUri + "; slotId=" + slotId + ";");

        Intent intent = new Intent();
        intent.putExtra("uri", contentUri.toString());
        intent.putExtra("slotId", slotId);
        intent.putExtra("type", 2); //Read report operation
        mTransactionService.postWork(mContext, intent);
    }


    //region Private helper methods used to prepare Asynchronous Operations
    public void updateHeaders(MultipartPdu pdu, boolean deliveryReportRequested, boolean readReportRequested) throws Exception {
        // priority (143): normal (129)
        pdu.headers.setOctet(129, 143);
        // message size (142)
        pdu.headers.setLongInteger(142, pdu.headers.getLongInteger(142));

        // expiry (136): relative (129) time
        pdu.headers.putPair(new Pair<>(129, DEFAULT_EXPIRY_TIME), 136);
        // getBytes uses the platform default charset to turn the class name into the raw text
        // value.
        byte[] messageClass = "personal".getBytes();
        // message class (138)
        pdu.headers.setTextString(138, messageClass);
        // read report (144) and delivery report (134): yes (128) / no (129)
        pdu.headers.setOctet(readReportRequested ? 128 : 129, 144);
        // True maps to 128 and false to 129 for both flags; updateMmsNativeBox later copies these
        // octets into the rr and d_rpt columns.
        pdu.headers.setOctet(deliveryReportRequested ? 128 : 129, 134);
    }

    /**
     * Copies the PDU headers into the stored message row, rewrites its address rows and resolves a
     * conversation thread from those addresses. It then either queues the message as pending or
     * moves it to the outbox. First it blocks until no other updater holds this URI in the shared
     * PduPersister update state, waiting on that object's monitor. Columns are put only for
     * headers that are present or non-zero, so the update changes just those columns.
     */
    public void updateMmsNativeBox(Uri contentUri, MultipartPdu pdu, int slotId) throws Exception {
        PduPersister pa = PduPersister.getPduPersister(mContext, mDeviceController, mSqliteWrapper);

        // wait while the same message is being updated elsewhere
        synchronized (PduPersister.sUpdateState) {
            boolean isUpdating;
            synchronized (PduPersister.sUpdateState) {
                isUpdating = PduPersister.sUpdateState.updatingUris.contains(contentUri);
            }
            // wait releases the lock on sUpdateState until another thread notifies it, and then
            // the URI is checked again; an interruption is logged and ends the wait early, so the
            // update goes ahead even if the URI is still listed.
            while (isUpdating) {
                ReportManagerAPI.trace("COMLib.PduPersister", "updateHeaders: " + contentUri + " blocked by isUpdating()");
                try {
                    PduPersister.sUpdateState.wait();
                } catch (InterruptedException e) {
                    ReportManagerAPI.error("COMLib.PduPersister", "updateHeaders: ", e);
                    break;
                }
                isUpdating = PduPersister.sUpdateState.updatingUris.contains(contentUri);
            }
        }
        PduPersister.sUpdateState.purge(contentUri);

        ContentValues values = new ContentValues(10);
        byte[] contentType = pdu.headers.getTextString(132);
        if (contentType != null) {
            values.put("ct_t", PduPersister.toIsoString(contentType));
        }
        long date = pdu.getDate();
        // -1 stands for a missing date, in which case no date column is written.
        if (date != -1L) {
            values.put("date", Long.valueOf(date));
        }
        int deliveryReport = pdu.headers.getOctet(134);
        // 0 means the octet is not set; the same test guards priority and read report below.
        if (deliveryReport != 0) {
            values.put("d_rpt", Integer.valueOf(deliveryReport));
        }

        // The expiry is read straight from the header map as the Pair stored by updateHeaders; a
        // value of another type makes the cast throw, which is logged and treated as no expiry.
        Object expiryHeader = ((HashMap) pdu.headers.headerMap).get(136);
        Pair expiry;
        try {
            expiry = (Pair) expiryHeader;
        } catch (Exception e) {
            ReportManagerAPI.error("COMLib.SendReq", "getExpiry | invalid expiry header", e);
            expiry = null;
        }
        // Only a positive relative value is converted. The base time is the PDU date in seconds
        // turned into milliseconds, or the current time when that date is not positive; for
        // example, a PDU date of 1000 gives a base of 1,000,000 ms, passed with the 604800
        // relative value.
        if (expiry != null && (Long) expiry.second > 0L) {
            long pduDate = Utils.getPduDate(pdu);
            values.put("exp",
                    Long.valueOf(Utils.HeaderFormatter.expiryToAbsolute(expiry,
                    pduDate > 0L ? TimeUnit.SECONDS.toMillis(pduDate) : System.currentTimeMillis())));
        }

        byte[] messageClass = pdu.headers.getTextString(138);
        if (messageClass != null) {
            values.put("m_cls", PduPersister.toIsoString(messageClass));
        }
        int priority = pdu.headers.getOctet(143);
        if (priority != 0) {
            values.put("pri", Integer.valueOf(priority));
        }
        int readReport = pdu.headers.getOctet(144);
        if (readReport != 0) {
            values.put("rr", Integer.valueOf(readReport));
        }
        byte[] transactionId = pdu.headers.getTextString(152);
        if (transactionId != null) {
            values.put("tr_id", PduPersister.toIsoString(transactionId));
        }
        EncodedStringValue subject = pdu.headers.getEncodedStringValue(150);
        if (subject != null) {
            values.put("sub", PduPersister.toIsoString(subject.getTextString()));
            values.put("sub_cs", Integer.valueOf(subject.getCharacterSet()));
        } else {
            // sub is always written, so an existing subject is replaced by an empty string when
            // the PDU has none.
            values.put("sub", "");
        }
        long messageSize = pdu.headers.getLongInteger(142);
        if (messageSize > 0L) {
            values.put("m_size", Long.valueOf(messageSize));
        }

        // rewrite the address rows and collect the addresses of the message
        PduHeaders headers = pdu.headers;
        // Only the first four entries of ADDRESS_FIELDS are visited.
        int[] addressFields = PduPersister.ADDRESS_FIELDS;
        String[] toAddresses = null;
        String fromAddress = null;
        for (int index = 0; index < 4; index++) {
            int field = addressFields[index];
            EncodedStringValue[] addresses;
            // This field holds a single value, read with the single getter and kept as
            // fromAddress; the other fields can hold several values.
            if (field == 137) {
                EncodedStringValue from = headers.getEncodedStringValue(field);
                if (from != null) {
                    addresses = new EncodedStringValue[]{from};
                    fromAddress = from.getString();
                } else {
                    addresses = null;
                }
            } else {
                addresses = headers.getEncodedStringValues(field);
            }
            // Existing address rows of this field type are deleted before the new ones are
            // persisted, so repeated updates do not pile up rows; a field with no values keeps its
            // old rows.
            if (addresses != null) {
                long msgId = ContentUris.parseId(contentUri);
                Uri addrUri = Uri.parse("content://mms/" + msgId + "/addr");
                String selection = StringFormatter.format(field, "type=");
                pa.mSqliteWrapper.delete(pa.mContentResolver, addrUri, selection, null);
                pa.persistAddress(msgId, field, addresses);
                // These addresses are also kept as strings for thread lookup; a null entry leaves
                // a null slot in toAddresses.
                if (field == 151) {
                    toAddresses = new String[addresses.length];
                    for (int i = 0; i < addresses.length; i++) {
                        EncodedStringValue address = addresses[i];
                        if (address != null) {
                            toAddresses[i] = address.getString();
                        }
                    }
                }
            }
        }

        String ownIdentity = null;
        // Thread resolution runs only when at least one address was found; otherwise thread_id is
        // not put and keeps its stored value.
        if (toAddresses != null || fromAddress != null) {
            HashSet<String> recipients;
            if (toAddresses != null) {
                recipients = new HashSet<>(Arrays.asList(toAddresses));
            } else {
                recipients = new HashSet<>();
            }
            if (fromAddress != null) {
                recipients.add(fromAddress);
            }
            // Empty strings are dropped so they neither count toward the size test nor reach
            // thread lookup.
            recipients.remove("");
            // The own number is removed only when more than one address remains, so a message
            // whose only address is the user's own still gets a thread. Example: to {A, B} with
            // from O, where O matches the own number of slotId, gives {A, B, O}; O is removed and
            // the thread is resolved for {A, B}.
            if (recipients.size() > 1) {
                String ownNumber = COMLibApp.comLibCoreInstance().apis().coreSettings()
                        .getStringValue(300, Integer.toString(slotId));
                if (!TextUtils.isEmpty(ownNumber)) {
                    String normalizedOwnNumber = new EncodedStringValue(ownNumber).getString();
                    for (String address : recipients) {
                        // Mail addresses are skipped; the first phone address that sameAs matches
                        // with the normalized own number is taken as the user's identity.
                        if (MailURIUtils.isValidMailURI(address) || !COMLibApp.phoneHelper().sameAs(normalizedOwnNumber, address)) {
                            continue;
                        }
                        ownIdentity = address;
                        break;
                    }
                }
                if (ownIdentity != null && recipients.remove(ownIdentity)) {
                    ReportManagerAPI.trace("COMLib.PduPersister", "removed own identity: " + ownNumber);
                }
            }
            values.put("thread_id", Long.valueOf(ThreadIdResolver.getOrCreateThreadId(pa.mContext, recipients, pa.mSqliteWrapper)));
        }
        // Only the collected columns are written to the row at contentUri.
        pa.mSqliteWrapper.update(pa.mContentResolver, contentUri, values, null, null);

        // Messages outside the drafts URI get a row in the pending table; messages under the
        // drafts URI are moved to the outbox instead.
        if (!contentUri.toString().startsWith(MmsContract.Drafts.DRAFTS_URI.toString())) {
            ReportManagerAPI.debug(mTAG, "updateMmsNativeBox | Placing MMS into Pending Messages");
            ContentValues pmv = new ContentValues(7);
            // The pending row starts with zero error type, error code and retry index, and takes
            // msg_type from the PDU.
            pmv.put("proto_type", Integer.valueOf(1));
            pmv.put("msg_id", Long.valueOf(ContentUris.parseId(contentUri)));
            pmv.put("msg_type", Integer.valueOf(pdu.getMessageType()));
            pmv.put("err_type", Integer.valueOf(0));
            pmv.put("err_code", Integer.valueOf(0));
            pmv.put("retry_index", Integer.valueOf(0));
            // due in one day
            pmv.put("due_time", Long.valueOf(System.currentTimeMillis() + 86400000L));
            mSqliteWrapper.insert(mContext.getContentResolver(), MmsSmsUris.PendingUris.PENDING_URI, pmv);
        } else {
            ReportManagerAPI.debug(mTAG, "updateMmsNativeBox | Placing MMS into Outbox");
            pa.move(contentUri, MmsContract.Outbox.OUTBOX_URI);
        }
    }
    //endregion Private helper methods used to prepare Asynchronous Operations
}
