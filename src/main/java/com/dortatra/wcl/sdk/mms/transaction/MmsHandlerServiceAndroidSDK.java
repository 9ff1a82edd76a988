/*
 * Carries out MMS download and send through the platform `SmsManager` rather than its own
 * transport. The outcome comes back as broadcasts to `MmsBroadcastReceiver` via `PendingIntent`s.
 * Both paths name a content URI under the "<package>.MmsFileProvider" authority with a random file
 * name, put message-identifying extras on the intent and pick an `SmsManager` for the slot.
 * Sending first updates headers and the native box, composes the PDU and writes it to the cache
 * directory. Downloading leaves the platform to fill the target. Both restriction checks report
 * false.
 */
package com.dortatra.wcl.sdk.mms.transaction;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.api.settings.GlobalSettingsInterface;
import com.dortatra.wcl.sdk.mms.MmsBroadcastReceiver;
import com.dortatra.wcl.sdk.mms.MmsConfig;
import com.dortatra.wcl.sdk.mms.util.Utils;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.DeviceController;
import com.dortatra.wcl.sdk.platform.device.utils.ReflectionMethod;
import com.dortatra.wcl.util.LollipopHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MultipartPdu;
import unnamed.PduComposer;
import unnamed.SqliteWrapper;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MmsHandlerServiceAndroidSDK extends MmsHandlerServiceWCL {
    /**
     * `sRandom` supplies file-name suffixes. `sUniqueCounterId` gives each `PendingIntent` its own
     * request code, first 2, so cancel-current on a new request does not replace one still in
     * flight.
     */
    @Keep
    private static final Random sRandom = new Random();
    /**
     * Unique counter id for pending intents.
     */
    @Keep
    private static final AtomicInteger sUniqueCounterId = new AtomicInteger(1);

    /**
     * Hands the parent a `TransactionServiceWCLDoze` and this class's log tag.
     */
    public MmsHandlerServiceAndroidSDK(@NonNull Context context, @NonNull PlatformService platformService, @NonNull SqliteWrapper sqliteWrapper, @NonNull DeviceController deviceController, @NonNull GlobalSettingsInterface globalSettingsInterface) {
        super(context, platformService, sqliteWrapper, deviceController, globalSettingsInterface, new TransactionServiceWCLDoze(), "COMLib.Sync.Live.MmsHandlerServiceAndroidSDK");
    }

    /**
     * Get good SmsManagerAPI instance for the specified subscription. Before Lollipop MR1 returns default SmsManagerAPI instance.
     *
     * @param subscriptionId
     *         - subscription to get {@link SmsManager} for
     * @return SmsManager instance for given subscriptionId
     */
    private SmsManager getSmsManagerImplementation(final int subscriptionId) {
        SmsManager smsManager;
        // On Lollipop MR1 and later, an invalid id falls back to the default manager. Any other
        // value is mapped through the subscription manager before the per-subscription manager is
        // fetched. Older releases always use the default manager.
        if (LollipopHelper.supportsLollipopMR1()) {
            if (SubscriptionManager.INVALID_SUBSCRIPTION_ID == subscriptionId) {
                smsManager = SmsManager.getDefault();
            } else {
                smsManager = SmsManager.getSmsManagerForSubscriptionId(mDeviceController.getSubscriptionManager().getSubscriptionId(subscriptionId));
            }
        } else {
            smsManager = SmsManager.getDefault();
        }
        return smsManager;
    }

    @Keep
    private void setAutoPersisting(SmsManager smsManager) {
        // only applied below Android P
        int androidPreP = 28;
        // Returns early from API 28 on, so the reflective call is only tried on older releases.
        if (Build.VERSION.SDK_INT >= androidPreP)
            return;

        // Looks up the method by reflection and calls it with false. Any failure, such as the
        // method not existing, is only logged, and sending continues.
        try {
            ReflectionMethod.loadInstanceMethod(
                    smsManager,
                    "setAutoPersisting",
                    void.class,
                    boolean.class).invoke(false);
        } catch (Exception ex) {
            // optional method
            ReportManagerAPI.warn(mTAG, "setAutoPersisting not available", ex);
        }
    }

    @Override
    public void downloadMms(@NonNull final Uri nativeUri, @NonNull final String contentLocation, @NonNull final String netId, final int slotId, boolean manualDownload) {
        ReportManagerAPI.info(mTAG, "downloadMms | uri=" + nativeUri + " | contentLocation=" + contentLocation + " | networkId=" + netId + " | slotId=" + slotId + " | isManualDownload=" + manualDownload);

        // `Math.abs` of a random long gives the suffix that keeps concurrent download files apart.
        long randomInt = Math.abs(sRandom.nextLong());
        final String messageID = nativeUri.getLastPathSegment();
        final String fileName = "download." + String.valueOf(randomInt) + ".dat";
        Uri finalTarget = new Uri.Builder()
                .authority(mContext.getPackageName() + ".MmsFileProvider")
                .path(fileName)
                .scheme(ContentResolver.SCHEME_CONTENT)
                .build();

        Intent intentReceive = new Intent(mContext, MmsBroadcastReceiver.class);
        intentReceive.setAction("com.dortatra.wcl.sdk.mms.MMS_RECEIVED");
        intentReceive.putExtra("uri", nativeUri);
        intentReceive.putExtra("slotId", slotId);
        intentReceive.putExtra("netId", netId);
        intentReceive.putExtra("fileName", fileName);
        // The last path segment must be numeric. Otherwise `Long.parseLong` throws
        // `NumberFormatException` before any download starts.
        intentReceive.putExtra("natId", Long.parseLong(messageID));
        intentReceive.putExtra("manualDownload", manualDownload);

        // Using byte code directly to be as much compatible as possible, this byte code should make a FLAG_CANCEL_CURRENT
        int FLAG_CANCEL_CURRENT = 268435456;
        PendingIntent contentIntentReceive = PendingIntent.getBroadcast(
                mContext,
                sUniqueCounterId.incrementAndGet(),
                intentReceive,
                Utils.pendingIntentAddMutableFlagIfPossible(FLAG_CANCEL_CURRENT));
        // No extra config bundle is passed for downloads, unlike sends. The receiver intent
        // carries the file name so the result can be found.
        getSmsManagerImplementation(slotId).downloadMultimediaMessage(
                mContext,
                contentLocation,
                finalTarget,
                null,
                contentIntentReceive);
    }

    @Override
    public void sendMms(@NonNull final Uri naUri, @NonNull final MultipartPdu multipartPdu, @NonNull final String netId, @NonNull final String[] phoneNumbers, final int phoneSlotId) throws Exception {
        final boolean readReportsActive = mGlobalSettingsInterface.isMmsRequestReadReportActive();
        final boolean deliveryReportsActive = mGlobalSettingsInterface.isMmsRequestDeliveryReportActive();
        ReportManagerAPI.info(mTAG, "sendMms | uri=" + naUri + " | networkId=" + netId + " | recipients=" + Arrays.toString(phoneNumbers) + " | slotId=" + phoneSlotId + " | deliveryReport=" + deliveryReportsActive + " | readReport=" + readReportsActive + " | charsets=" + Utils.printMmsPartCharset(multipartPdu));
        // Headers and the native box are updated before composing, so the written bytes include
        // the chosen delivery and read report flags.
        updateHeaders(multipartPdu, deliveryReportsActive, readReportsActive);
        updateMmsNativeBox(naUri, multipartPdu, phoneSlotId);
        PduComposer composer = new PduComposer(mContext, multipartPdu);
        byte[] bytes = composer.make();
        long randomInt = Math.abs(sRandom.nextLong());
        String fileName = "send." + String.valueOf(randomInt) + ".dat";
        Uri finalTarget = new Uri.Builder()
                .authority(mContext.getPackageName() + ".MmsFileProvider")
                .path(fileName)
                .scheme(ContentResolver.SCHEME_CONTENT)
                .build();
        //write pdu ro cache and start send
        File mFile = new File(mContext.getCacheDir(), fileName);
        // Opens with append false, so any file with the same name is overwritten. The file must be
        // complete before `sendMultimediaMessage` reads it through the provider URI. A write
        // failure throws out of `sendMms` before anything is sent.
        try (FileOutputStream fileOutputStream = new FileOutputStream(mFile, false)) {
            fileOutputStream.write(bytes);
        }
        Intent intentReceive = new Intent(mContext, MmsBroadcastReceiver.class);
        intentReceive.setAction("com.dortatra.wcl.sdk.mms.MMS_SENT");
        intentReceive.putExtra("uri", naUri);
        intentReceive.putExtra("sloId", phoneSlotId);
        intentReceive.putExtra("networkId", netId);
        // The file name lets the sent-result receiver find the cached PDU.
        intentReceive.putExtra("fileName", fileName);

        // Using byte code directly to be as much compatible as possible, this byte code should make a FLAG_CANCEL_CURRENT
        int FLAG_CANCEL_CURRENT = 268435456;
        // Provide PendingIntent in order to receive status of the sent MMS
        PendingIntent contentIntentRecieve = PendingIntent.getBroadcast(
                mContext, sUniqueCounterId.incrementAndGet(),
                intentReceive,
                Utils.pendingIntentAddMutableFlagIfPossible(FLAG_CANCEL_CURRENT));
        ReportManagerAPI.trace(mTAG, "sendMms | using SmsManagerAPI for MMS");
        // Slot selection matches the download path.
        SmsManager smsManager = getSmsManagerImplementation(phoneSlotId);
        // Avoid saving the pdu in the provider on older Android versions
        setAutoPersisting(smsManager);
        ReportManagerAPI.info(mTAG, "sendMms | finalTarget=" + finalTarget);
        smsManager.sendMultimediaMessage(mContext, finalTarget, null, MmsConfig.getMMSConfigOverrides(), contentIntentRecieve);
    }

    @Override
    public boolean isBackgroundTimeRestrictedForMMSDownload() {
        // Always false, so background timing never blocks downloads with this handler.
        return false;
    }

    @Override
    public boolean isNetworkRestrictedForMMSDownload() {
        // Always false, so data network restrictions never block downloads with this handler.
        return false;
    }
}
