/*
 * Handles quick-reply requests on an IntentService worker thread and sends them through the
 * platform SMS or MMS module. It acts only when this app is the default SMS app and the action is
 * ACTION_RESPOND_VIA_MESSAGE. Recipients come from the intent URI and the text from EXTRA_TEXT,
 * and each recipient is sent separately with its own random id.
 */
package com.dortatra.wcl.sdk.sms;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.telephony.TelephonyManager;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.module.MmsModule;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.util.KitKatHelper;

import java.util.Locale;
import java.util.UUID;

public class HeadlessSmsSendService extends IntentService {
    private static final String TAG = "COMLib.HeadlessSmsSendService";

    public HeadlessSmsSendService() {
        this(TAG);
    }

    /**
     * The name argument is not used; the worker thread is always named after TAG.
     */
    public HeadlessSmsSendService(String name) {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (KitKatHelper.isDefaultSmsApp(this)) {
            if (TelephonyManager.ACTION_RESPOND_VIA_MESSAGE.equals(intent.getAction())) {
                Uri intentUri = intent.getData();
                String destinations[] = null;
                if (intentUri.getSchemeSpecificPart() != null) {
                    // Example: smsto:111,222 gives the scheme-specific part 111,222, which splits
                    // into two destinations.
                    destinations = intentUri.getSchemeSpecificPart().split(",");
                }
                BaseBundle bundle = intent.getExtras();

                String message = null;
                if (bundle != null) {
                    message = bundle.getString(Intent.EXTRA_TEXT);
                }
                String scheme = intentUri.getScheme();
                if (scheme != null) {
                    scheme = scheme.toLowerCase(Locale.US);
                    // startsWith matches both sms and smsto, and likewise mms and mmsto. SMS needs
                    // a message, while MMS is sent even when the message is null, passing it as
                    // the subject.
                    if (scheme.startsWith("sms")) {
                        if (message != null) {
                            sendSms(destinations, message);
                        }
                    } else if (scheme.startsWith("mms")) {
                        sendMms(destinations, message);
                    }
                }
            }
        }
    }

    public void sendSms(String destinations[], String message) {
        SMSModule module = PlatformService.getInstance().smsModule();
        for (String destination : destinations) {
            // A new random id for each destination keeps every recipient's message tracked
            // separately; getBytes encodes the text with the platform default charset.
            boolean submitted = module.sendHeadlessSms(UUID.randomUUID().toString(),
                    destination, message.getBytes(), -1);
            ReportManagerAPI.debug(TAG,
                    "sendHeadlessSms | destination=" + destination + " | success=" + submitted);
        }
    }

    public void sendMms(String destinations[], String subject) {
        MmsModule module = PlatformService.getInstance().mmsModule();
        for (String destination : destinations) {
            module.sendHeadlessMms(UUID.randomUUID().toString(), destination, subject, new MediaType(
                            "text/plain"), -1, false);
        }
    }

}
