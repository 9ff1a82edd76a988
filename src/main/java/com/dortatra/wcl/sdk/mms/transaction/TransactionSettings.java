package com.dortatra.wcl.sdk.mms.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.dortatra.wcl.ReportManagerAPI;
import com.dortatra.wcl.sdk.mms.entities.MmsSettings;
import com.dortatra.wcl.sdk.mms.module.MmsModule;

/**
 * The connection settings of a transaction: the MMSC url, the proxy and the notification url
 * prefix rewrite, either given by the request or taken from the module's MMSC settings.
 */
public class TransactionSettings {
    private static final String TAG = "TransactionSettings";

    private final String mMmscUrl;
    private final String mProxyAddress;
    private final int mProxyPort;
    private String mProxyUsr;
    private String mProxyPwd;
    private String mNotificationIndUrlPrefixToReplace;
    private String mNotificationIndUrlReplacementPrefix;

    public TransactionSettings(String mmscUrl, String proxyAddress, int proxyPort) {
        mMmscUrl = mmscUrl != null ? mmscUrl.trim() : null;
        mProxyAddress = proxyAddress;
        mProxyPort = proxyPort;
    }

    /**
     * Takes the settings that the module holds for the slot; apnName names the APN when known
     * (for the log only, the module picks the settings by the slot's network).
     */
    public TransactionSettings(Context context, MmsModule mmsModule, String apnName, int slotId) {
        MmsSettings settings = mmsModule.getMmscSettings(slotId);
        mMmscUrl = settings.getUrl() != null ? settings.getUrl().trim() : null;
        mProxyAddress = settings.getProxyHost();
        mProxyPort = settings.getProxyPort();
        mProxyUsr = settings.getProxyUsr();
        mProxyPwd = settings.getProxyPwd();
        mNotificationIndUrlPrefixToReplace = settings.getNotificationIndUrlPrefixToReplace();
        mNotificationIndUrlReplacementPrefix = settings.getNotificationIndUrlReplacementPrefix();
        ReportManagerAPI.debug(TAG, "apn=" + apnName + " | slotId=" + slotId + " | mmscUrl=" + mMmscUrl + " | proxy=" + mProxyAddress + ":" + mProxyPort);
    }

    public String getMmscUrl() {
        return mMmscUrl;
    }

    public String getProxyAddress() {
        return mProxyAddress;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    public String getProxyUsr() {
        return mProxyUsr;
    }

    public String getProxyPwd() {
        return mProxyPwd;
    }

    public boolean isProxySet() {
        return mProxyAddress != null && !TextUtils.isEmpty(mProxyAddress.trim());
    }

    public String getNotificationIndUrlPrefixToReplace() {
        return mNotificationIndUrlPrefixToReplace;
    }

    public String getNotificationIndUrlReplacementPrefix() {
        return mNotificationIndUrlReplacementPrefix;
    }
}
