/*
 * Wraps a native URI helper that the native make builds from a URIConfig and a PhoneNumberHelper,
 * offering URI validation, username and alias extraction, and builder creation. Each builder
 * overload calls a native builderInternal and wraps the URIBuilder it returns in a URI.Builder.
 */
package com.dortatra.wcl;

import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.NativeRef;

public class URIHelper extends NativeRef {
    PhoneNumberHelper m_phoneHelper;

    /**
     * Private and only stores the handle in the inherited m_native, so Java callers obtain
     * instances through make.
     */
    private URIHelper(long nativeHandle) {
        this.m_native = nativeHandle;
    }

    public static native URIHelper make(URIConfig uriConfig, PhoneNumberHelper phoneHelper);

    public native String getCountryCode();

    public native @NonNull boolean isValidUri(@NonNull String s);

    public native @NonNull String extractUsername(@NonNull String s);

    public native @NonNull String extractAlias(@NonNull String s);

    @Deprecated
    public native @NonNull String extractConvClean(@NonNull String s);

    private native URIBuilder builderInternal(String s, String s1, boolean flag);

    private native URIBuilder builderInternal(URI uri);

    private native URIBuilder builderInternal();

    public @NonNull URI.Builder builder(String s, String s1, boolean flag) {
        return new URI.Builder(builderInternal(s, s1, flag));
    }

    public @NonNull URI.Builder builder(String s, String s1) {
        return new URI.Builder(builderInternal(s, s1, false));
    }

    /**
     * Passes null as the second string and false as the flag, the same flag default that
     * builder(s, s1) uses.
     */
    public @NonNull URI.Builder builder(String s) {
        return new URI.Builder(builderInternal(s, null, false));
    }

    public @NonNull URI.Builder builder(URI uri) {
        return new URI.Builder(builderInternal(uri));
    }

    public @NonNull URI.Builder builder() {
        return new URI.Builder(builderInternal());
    }
};
