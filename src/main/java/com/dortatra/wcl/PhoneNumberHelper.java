/*
 * Exposes phone-number validation, comparison and formatting that run in native code through JNI,
 * on top of the Native base class. A caller fills a Config through its native setters and passes
 * it to configure, then calls the instance methods on this helper. The static checks run without
 * an instance. The Java-side overloads only fill in default arguments and forward to the full
 * native signatures.
 */
package com.dortatra.wcl;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.dortatra.wcl.jni.Native;

import java.util.List;

/**
 * Phone Number utility class.
 * <p/>
 */
public final class PhoneNumberHelper extends Native {
    public static final String SC_CLIR = "31";

    /**
     * Private, so only code inside this class can wrap an existing native handle, which goes
     * straight to Native's constructor.
     */
    private PhoneNumberHelper(long nativeHandle) {
        super(nativeHandle);
    }

    /**
     * Public callers use this constructor, which implicitly runs Native's no-argument constructor.
     */
    public PhoneNumberHelper() {
    }

    public native void configure(Config config);

    public native boolean isValidNumber(@NonNull String phoneNumber);

    /**
     * Static, unlike the one-argument form, so it needs no helper instance and takes the
     * technology as an int.
     */
    public static native boolean isValidNumber(@NonNull String phoneNumber, int forTechnology);

    public native boolean isShortCode(@NonNull String phoneNumber);

    public native boolean isInternationalNumber(@NonNull String phoneNumber,
                                                boolean allowNetworkPrefix,
                                                boolean allowShortCode);

    public boolean isInternationalNumber(@NonNull String phoneNumber) {
        return this.isInternationalNumber(phoneNumber, false, false);
    }

    /**
     * Keeps the caller's network-prefix flag and fixes allowShortCode at false.
     */
    public boolean isInternationalNumber(@NonNull String phoneNumber,
                                         boolean allowNetworkPrefix) {
        return this.isInternationalNumber(phoneNumber, allowNetworkPrefix, false);
    }

    public native boolean isForeignNumber(@NonNull String phoneNumber);

    /**
     * Passes an empty string for both country codes to the four-argument native form.
     */
    public boolean sameAs(@NonNull String left, @NonNull String right) {
        return this.sameAs(left, right, "", "");
    }

    /**
     * The single country code applies to the left number only; the right side gets an empty
     * string.
     */
    public boolean sameAs(@NonNull String left,
                          @NonNull String right,
                          @NonNull String countryCode) {
        return this.sameAs(left, right, countryCode, "");
    }

    public native boolean sameAs(@NonNull String left,
                                 @NonNull String right,
                                 @NonNull String leftCountryCode,
                                 @NonNull String rightCountryCode);

    @NonNull
    public native String normalizeNumber(@NonNull String number);

    @NonNull
    public native String cleanNumber(@NonNull String number);

    @NonNull
    public native String toCleanFormat(@NonNull String number, boolean keepInternationalPrefix);

    /**
     * Defaults keepInternationalPrefix to true, so dropping the prefix needs the two-argument
     * form.
     */
    @NonNull
    public String toCleanFormat(@NonNull String number) {
        return this.toCleanFormat(number, true);
    }

    @NonNull
    public native String toComparisonFormat(@NonNull String number, @NonNull String countryCode);

    @NonNull
    public String toComparisonFormat(@NonNull String number) {
        return this.toComparisonFormat(number, "");
    }

    @NonNull
    public native String toInternationalFormat(@NonNull String number, boolean forDisplay);

    @NonNull
    public String toInternationalFormat(@NonNull String number) {
        return this.toInternationalFormat(number, false);
    }

    @NonNull
    public String toInternationalFormat(@NonNull String number, @NonNull String countryCode) {
        // Goes to the three-argument native form with appendInternationalPrefix false, not to the
        // forDisplay overload, so the two boolean flags belong to different methods.
        return this.toInternationalFormat(number, countryCode, false);
    }

    @NonNull
    public native String toInternationalFormat(@NonNull String number,
                                               @NonNull String countryCode,
                                               boolean appendInternationalPrefix);

    @NonNull
    public static native Pair<String, String> cleanMMI(@NonNull String mmi);

    public static native boolean isMMI(@NonNull String mmi);

    public static native boolean isUSSD(@NonNull String ussd);

    /**
     * Native implementations of the jniCtor and jniDtor members that Native declares; the
     * destructor receives a long pointer value.
     */
    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long ptr);

    /**
     * Every getter and setter here is native, so the settings handed to configure live on the
     * native side, not in Java fields.
     */
    public static final class Config extends Native {
        public Config() {
            super();
        }

        @Override
        public native long jniCtor();

        @Override
        public native void jniDtor(long ptr);

        private Config(long nativeHandle) {
            super(nativeHandle);
        }

        public native String getDefaultCountryCode();

        public native void setDefaultCountryCode(String countryCode);

        public native String getShortCodeRegex();

        public native void setShortCodeRegex(String shortCodeRegex);

        public native int getMaxMSISDNSize();

        public native void setMaxMSISDNSize(int size);

        public native List<String> getInternationalDialingPrefixes();

        public native void setInternationalDialingPrefixes(List<String> prefixes);

        public native List<String> getInternationalPrefixesReplaceByCC();

        public native void setInternationalPrefixesReplaceByCC(List<String> prefixes);

        public native boolean getAllowCountryCodeDup();

        public native void setAllowCountryCodeDup(boolean enable);
    }
}
