package com.dortatra.wcl.sdk.sms;

import android.content.Context;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.sms.entities.WhitelistItem;
import com.dortatra.wcl.util.KitKatHelper;

/**
 * This class provides handler for skipping whitelisted SMS, depending on SMS content and originator.
 *
 */
public class SmsWhitelist
{
    /**
     * Prefixed to every log message from this class.
     */
    private static String TAG = "COMLib.SmsWhiteList";
    private XmlSmsWhitelistParser whiteListParser;
    private static SmsWhitelist instance;

    /**
     * Loads the whitelist rules from the assets right away.
     */
    private SmsWhitelist(Context context)
    {
        whiteListParser = new XmlSmsWhitelistParser((context));
    }

    /**
     * Returns the singleton instance
     *
     */
    public static synchronized SmsWhitelist getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SmsWhitelist(context);
        }
        return instance;
    }

    /**
     * Checks whether an SMS should be skipped, depending on its received
     * content and originator.
     *
     * @param originator originator of the message
     * @param msg message to check
     * @return true if the received SMS message is whitelisted, false otherwise.
     */
    public boolean isWhitelisted(Context context,String originator,String msg)
    {
        // A default SMS app must keep every message, so nothing counts as whitelisted there.
        if (KitKatHelper.supportsKitKat() && KitKatHelper.isDefaultSmsApp(context))
        {
            return false;
        }

        boolean result = false;

        // The first rule that matches wins.
        WhitelistItem item = whiteListParser.getMatch(originator,msg);

        if(item != null)
        {
            ReportManagerAPI.debug(TAG, TAG + " | Received whitelist message: " + item);
            return true;
        }

        return result;
    }
}
