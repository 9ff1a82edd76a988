/*
 * Holds one carrier's MMS connection settings: the MMSC URL, an optional proxy host, port and
 * credentials, a size limit, a concatenated SMS value, and the MCC/MNC pair that identifies the
 * carrier. It is a plain mutable holder. XmlMmsParser fills it through the setters while reading
 * XML and uses getKey to turn the MCC and MNC into the map key.
 */
package com.dortatra.wcl.sdk.mms.entities;

public class MmsSettings {
    private String mName;
    private String mMcc;
    private String mMnc;
    private String mUrl;
    private String mProxyHost;
    private String mProxyUsr;
    private String mProxyPwd;
    /**
     * The int fields default to 0, so 0 here, in mMmsSize and in mConcatenatedSms means no value
     * was set.
     */
    private int mProxyPort;
    private String mNotificationIndUrlPrefixToReplace;
    private String mNotificationIndUrlReplacementPrefix;
    private int mMmsSize;
    private int mConcatenatedSms;

    public MmsSettings() {
    }

    /**
     * Leaves mcc and mnc null, so for an object built only this way getKey returns null and
     * isValid returns false.
     */
    public MmsSettings(String mName, String mUrl, String mProxyHost, int mProxyPort) {
        this.mName = mName;
        this.mUrl = mUrl;
        this.mProxyHost = mProxyHost;
        this.mProxyPort = mProxyPort;
    }

    public int getConcatenatedSms() {
        return mConcatenatedSms;
    }

    /**
     * Joins MCC and MNC with an underscore; for example, mcc 310 and mnc 260 give 310_260. If
     * either is null the result is null, and XmlMmsParser then skips the entry.
     */
    public String getKey() {
        if (mMcc != null && mMnc != null) {
            return mMcc + "_" + mMnc;
        } else {
            return null;
        }
    }

    public String getMcc() {
        return mMcc;
    }

    public int getMmsSize() {
        return mMmsSize;
    }

    public String getMnc() {
        return mMnc;
    }

    public String getName() {
        return mName;
    }

    public String getNotificationIndUrlPrefixToReplace() {
        return mNotificationIndUrlPrefixToReplace;
    }

    public String getNotificationIndUrlReplacementPrefix() {
        return mNotificationIndUrlReplacementPrefix;
    }

    public String getProxyHost() {
        return mProxyHost;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    public String getProxyPwd() {
        return mProxyPwd;
    }

    public String getProxyUsr() {
        return mProxyUsr;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Checks if the MmsSettings is a valid object.
     * @return true if the Mcc, Mnc and Url is <i>not</i> null in order to create the
     * key.
     */
    public boolean isValid() {
        // Stricter than getKey because url must also be set, so an entry can have a key and still
        // be invalid.
        return (mMcc != null && mMnc != null && mUrl != null);
    }

    public void setConcatenatedSms(int mConcatenatedSms) {
        this.mConcatenatedSms = mConcatenatedSms;
    }

    public void setMcc(String mcc) {
        this.mMcc = mcc;
    }

    public void setMmsSize(int mms_size) {
        this.mMmsSize = mms_size;
    }

    public void setMnc(String mnc) {
        this.mMnc = mnc;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNotificationIndUrlPrefixToReplace(String mNotificationIndUrlPrefixToReplace) {
        this.mNotificationIndUrlPrefixToReplace = mNotificationIndUrlPrefixToReplace;
    }

    public void setNotificationIndUrlReplacementPrefix(String mNotificationIndUrlReplacementPrefix) {
        this.mNotificationIndUrlReplacementPrefix = mNotificationIndUrlReplacementPrefix;
    }

    public void setProxyHost(String proxyAddress) {
        this.mProxyHost = proxyAddress;
    }

    public void setProxyPort(int proxyPort) {
        this.mProxyPort = proxyPort;
    }

    public void setProxyPwd(String mProxyPwd) {
        this.mProxyPwd = mProxyPwd;
    }

    public void setProxyUsr(String mProxyUsr) {
        this.mProxyUsr = mProxyUsr;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public String toString() {
        // The proxy user and password, mms size and concatenated SMS value are not included in
        // this text.
        return "MmsSettings [mName=" + mName + ", mMcc=" + mMcc + ", mMnc=" + mMnc + ", mUrl="
            + mUrl + ", mProxyHost=" + mProxyHost + ", mProxyPort=" + mProxyPort
            + ", mNotificationIndUrlPrefixToReplace=" + mNotificationIndUrlPrefixToReplace
            + ", mNotificationIndUrlReplacementPrefix=" + mNotificationIndUrlReplacementPrefix
            + "]";
    }
}
