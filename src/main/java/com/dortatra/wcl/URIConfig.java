/*
 * Exposes URI settings held in a native object: a country code, a default host, the schemas for
 * international and national forms, and a tel URI flag, each read or written by a native accessor.
 * UtilsConfiguration.getURIHelperConfig returns one and URIHelper.make takes one.
 */
package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;

public final class URIConfig extends Native {

    public URIConfig() {
    }

    private URIConfig(long nativeHandle) {
        super(nativeHandle);
    }

    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long thiz);

    public native boolean isValid();

    public native void setCountryCode(String s);

    public native String getCountryCode();

    public native void setDefaultHost(String s);

    public native String getDefaultHost();

    public native void setInternationalSchema(URI.Schema schema);

    public native URI.Schema getInternationalSchema();

    public native void setNationalSchema(URI.Schema schema);

    public native URI.Schema getNationalSchema();

    public native void setEnforceTelURIInternational(boolean flag);

    public native boolean getEnforceTelURIInternational();
}
