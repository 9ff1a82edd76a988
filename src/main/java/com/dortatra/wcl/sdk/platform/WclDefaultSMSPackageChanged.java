/*
 * Passes default-SMS-app changes to callbacks held in a static list shared by the whole process.
 * subscribe and unsubscribe edit the list under its lock, and onValidIntentReceived reads the
 * intent's default-app flag and calls every subscriber with it.
 */
package com.dortatra.wcl.sdk.platform;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.dortatra.wcl.ReportManagerAPI;

import java.util.ArrayList;

public class WclDefaultSMSPackageChanged
{
    private static final String TAG = "COMLib.WclDefaultSMSPackageChanged";

    public static interface SMSPackageChangedCallback
    {
        public void onSMSPackagedChanged(boolean isDefaultApp);
    }

    private static final ArrayList<SMSPackageChangedCallback> sCallbacks = new ArrayList<SMSPackageChangedCallback>();

    public static void onValidIntentReceived(Context context, Intent intent)
    {
        // A missing extra is read as false, meaning not the default app.
        boolean isdefault = intent.getBooleanExtra(Telephony.Sms.Intents.EXTRA_IS_DEFAULT_SMS_APP, false);

        ReportManagerAPI.trace(TAG, "Default SMS app changed | default=" + isdefault);

        synchronized (sCallbacks)
        {
            // Looping over a copy lets a callback subscribe or unsubscribe during dispatch; the
            // lock is reentrant, so the same thread may take it again.
            for (SMSPackageChangedCallback c : new ArrayList<SMSPackageChangedCallback>(sCallbacks))
            {
                c.onSMSPackagedChanged(isdefault);
            }
        }
    }

    public static void subscribe(SMSPackageChangedCallback key)
    {
        synchronized (sCallbacks)
        {
            // Duplicates are ignored, so each callback hears each change once.
            if (!sCallbacks.contains(key))
            {
                sCallbacks.add(key);
            }
        }
    }

    public static void unsubscribe(SMSPackageChangedCallback key)
    {
        synchronized (sCallbacks)
        {
            sCallbacks.remove(key);
        }
    }

}
