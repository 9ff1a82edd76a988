/*
 * Process-wide singleton that answers per-operator settings lookups by passing the MCC and MNC to
 * an XmlMccMncSettingsParser built once, with the first Context supplied.
 */
package com.dortatra.wcl.sdk.platform;

import android.content.Context;

import com.dortatra.wcl.sdk.platform.entities.MccMncItem;

public class MccMncSettings {
    public static final String PROPERTY_DEFAULT_SMS_DELIVERY_REPORT = "default_sms_delivery_report";
    public static final String PROPERTY_DEFAULT_MMS_DELIVERY_REPORT = "default_mms_delivery_report";
    private XmlMccMncSettingsParser whiteListParser;
    private static MccMncSettings instance;

    private MccMncSettings(Context context) {
        whiteListParser = new XmlMccMncSettingsParser(context);
    }
    /**
     * Being synchronized, concurrent first calls create only one instance; the context is used
     * only on that first call and ignored afterwards.
     */
    public static synchronized MccMncSettings getInstance(Context context) {
        if (instance == null) {
            instance = new MccMncSettings(context);
        }
        return instance;
    }
    public MccMncItem getSettings(String mcc, String mnc) {
        return whiteListParser.getMatch(mcc, mnc);
    }
}
