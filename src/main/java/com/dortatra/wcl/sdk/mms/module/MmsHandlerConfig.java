/*
 * Holds two independent MMS endpoint configurations, one for Wi-Fi and one for cellular. Each has
 * an MMSC URL, a proxy host and port, proxy credentials, and a pair of URL prefixes for
 * notification indications. Every field starts as null or 0, and callers read the values through
 * the getters. The two validity checks tell a caller which path has an MMSC set, and toString
 * prints both groups without the password fields.
 */
package com.dortatra.wcl.sdk.mms.module;

import android.text.TextUtils;

public class MmsHandlerConfig {
    private String mWifiMmsc = null;
    private String mWifiMmsProxy = null;
    /**
     * 0 is the starting value when no proxy port has been assigned; the cellular port starts the
     * same way.
     */
    private int mWifiMmsPort = 0;
    private String mWifiProxyUsr = null;
    private String mWifiMmsNotificationIndUrlPrefixToReplace = null;
    private String mWifiMmsNotificationIndUrlReplacementPrefix = null;

    private String mCellularMmsc = null;
    private String mCellularMmsProxy = null;
    private int mCellularMmsPort = 0;
    private String mCellularProxyUsr = null;
    private String mCellularProxyPwd = null;
    private String mCellularMmsNotificationIndUrlPrefixToReplace = null;
    private String mCellularMmsNotificationIndUrlReplacementPrefix = null;

    public String getCellularMmsNotificationIndUrlPrefixToReplace() {
        return mCellularMmsNotificationIndUrlPrefixToReplace;
    }

    public String getCellularMmsNotificationIndUrlReplacementPrefix() {
        return mCellularMmsNotificationIndUrlReplacementPrefix;
    }

    public int getCellularMmsPort() {
        return mCellularMmsPort;
    }

    public String getCellularMmsProxy() {
        return mCellularMmsProxy;
    }

    public String getCellularMmsc() {
        return mCellularMmsc;
    }

    public String getCellularProxyPwd() {
        return mCellularProxyPwd;
    }

    public String getCellularProxyUsr() {
        return mCellularProxyUsr;
    }

    public String getWifiMmsNotificationIndUrlPrefixToReplace() {
        return mWifiMmsNotificationIndUrlPrefixToReplace;
    }

    public String getWifiMmsNotificationIndUrlReplacementPrefix() {
        return mWifiMmsNotificationIndUrlReplacementPrefix;
    }

    public int getWifiMmsPort() {
        return mWifiMmsPort;
    }

    public String getWifiMmsProxy() {
        return mWifiMmsProxy;
    }

    public String getWifiMmsc() {
        return mWifiMmsc;
    }

    public String getWifiProxyPwd() {
        return mWifiProxyPwd;
    }

    /**
     * Part of the Wi-Fi group even though it is declared after the getters; it starts null and is
     * left out of toString.
     */
    private String mWifiProxyPwd = null;

    public String getWifiProxyUsr() {
        return mWifiProxyUsr;
    }

    public boolean isCellularConfigValid() {
        // Only the MMSC URL decides validity. TextUtils.isEmpty is true for null and for an empty
        // string, so a config that has proxy settings but no MMSC still reports false.
        return !TextUtils.isEmpty(mCellularMmsc);
    }

    public boolean isWifiConfigValid() {
        // Applies the same rule to the Wi-Fi group on its own, so both paths, one path or neither
        // can be valid at once.
        return !TextUtils.isEmpty(mWifiMmsc);
    }

    @Override
    public String toString() {
        // Prints the Wi-Fi group first and then the cellular group, with string values in single
        // quotes; neither proxy password is appended, so the result can be logged without exposing
        // them.
        return new StringBuilder().append("MmsHandlerConfig{").append("mWifiMmsc='")
            .append(mWifiMmsc).append('\'').append(", mWifiMmsProxy='").append(mWifiMmsProxy)
            .append('\'').append(", mWifiMmsPort=").append(mWifiMmsPort)
            .append(", mWifiProxyUsr='").append(mWifiProxyUsr).append('\'')
            .append(", mWifiMmsNotificationIndUrlPrefixToReplace='")
            .append(mWifiMmsNotificationIndUrlPrefixToReplace).append('\'')
            .append(", mWifiMmsNotificationIndUrlReplacementPrefix='")
            .append(mWifiMmsNotificationIndUrlReplacementPrefix).append('\'')
            .append(", mCellularMmsc='").append(mCellularMmsc).append('\'')
            .append(", mCellularMmsProxy='").append(mCellularMmsProxy).append('\'')
            .append(", mCellularMmsPort=").append(mCellularMmsPort)
            .append(", mCellularProxyUsr='").append(mCellularProxyUsr).append('\'')
            .append(", mCellularMmsNotificationIndUrlPrefixToReplace='")
            .append(mCellularMmsNotificationIndUrlPrefixToReplace)
            .append('\'').append(", mCellularMmsNotificationIndUrlReplacementPrefix='")
            .append(mCellularMmsNotificationIndUrlReplacementPrefix).append('\'')
            .append('}').toString();
    }
}
