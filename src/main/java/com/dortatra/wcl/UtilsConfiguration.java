/*
 * Wraps a native configuration object that deserialize builds from a string and serialize turns
 * back into one, exposing read-only values for number and URI handling. It also hands out a ready
 * URIConfig and PhoneNumberHelper.Config, the inputs that URIHelper.make expects. Every method is
 * native and none changes the configuration.
 */
package com.dortatra.wcl;

import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.NativeRef;

import java.util.List;
import java.util.Map;

public class UtilsConfiguration extends NativeRef {

    /**
     * Private, so Java code gets instances from deserialize rather than by construction.
     */
    private UtilsConfiguration(long nativeHandle) {
        this.m_native = nativeHandle;
    }

    public static native @NonNull UtilsConfiguration deserialize(String str);

    public native @NonNull String serialize();

    public native @NonNull String getCountryCode();

    public native @NonNull String getMCC();

    public native @NonNull String getDefaultDomain();

    public native boolean getAllowCountryCodeDup();

    public native @NonNull List<String> getInternationalReplaceByCountryCode();

    public native @NonNull List<String> getInternationalDialPrefixes();

    public native @NonNull String getShortCodeRegex();

    public native @NonNull URIConfig getURIHelperConfig();

    public native @NonNull PhoneNumberHelper.Config getPhoneNumberHelperConfig();

    public native boolean getPhoneNumberAllowNatFmtStartZero();

    public native @NonNull URI.Schema getIntNumberSchema();

    public native @NonNull URI.Schema getNatNumberSchema();

    public native @NonNull String getNetworkCountryCode();

    public native @NonNull String getNetworkMCC();

    public native @NonNull Map<String,String> getConfigMap();

    public native boolean getUriEnforceInternationalFormat();
};
