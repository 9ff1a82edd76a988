package com.dortatra.wcl;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * URI component for URL, Phone Number, etc.
 */
public final class URI implements Serializable {

    /**
     * Various URI conversion formats, used by {@link #toString(int)}
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            URIConversion.CONV_ORIGINAL,
            URIConversion.CONV_CLEAN,
            URIConversion.CONV_COMPLETE,
            URIConversion.CONV_COMPLETE_WITH_EXTRA,
            URIConversion.CONV_ABSOLUTE
    })
    public @interface URIConversion {
        int CONV_ORIGINAL = 0;
        int CONV_CLEAN = 1;
        int CONV_COMPLETE = 2;
        int CONV_COMPLETE_WITH_EXTRA = 3;
        int CONV_ABSOLUTE = 4;
    }

    /**
     * Schema Type for URI, e.g. "tel:", "sip:", "call:".
     */
    public enum Schema {
        SCHEMA_SIP("sip"),
        SCHEMA_SIPS("sips"),
        SCHEMA_TEL("tel"),
        SCHEMA_SMS("sms"),
        SCHEMA_MMS("mms"),
        SCHEMA_CALL("call"),
        SCHEMA_SMSPLUGIN("smsplugin"),
        SCHEMA_MAILTO("mailto"),
        SCHEMA_OTHER(null);

        final String mStr;

        // Static cache map to convert from String to Enum
        private static HashMap<String, Schema> sSchemeMap = new HashMap<>();

        Schema(String str) {
            mStr = str;
        }

        public String asString() {
            return mStr;
        }

        /**
         * Unknown strings, including null, fall back to SCHEMA_OTHER; lookup is case-sensitive, so
         * "SIP" is not SCHEMA_SIP.
         */
        public static Schema fromString(String str) {
            return sSchemeMap.containsKey(str) ? sSchemeMap.get(str) : SCHEMA_OTHER;
        }

        private static Schema fromInt(int i) {
            Schema ret;
            switch (i) {
                case 0:
                    ret = SCHEMA_SIP;
                    break;
                case 1:
                    ret = SCHEMA_SIPS;
                    break;
                case 2:
                    ret = SCHEMA_TEL;
                    break;
                case 3:
                    ret = SCHEMA_SMS;
                    break;
                case 4:
                    ret = SCHEMA_MMS;
                    break;
                // There is no case 5; that native value, like any out of range, returns null.
                case 6:
                    ret = SCHEMA_CALL;
                    break;
                case 7:
                    ret = SCHEMA_SMSPLUGIN;
                    break;
                case 8:
                    ret = SCHEMA_MAILTO;
                    break;
                case 9:
                    ret = SCHEMA_OTHER;
                    break;
                default:
                    ret = null;
                    break;
            }
            return ret;
        }

        /**
         * SCHEMA_OTHER is left out on purpose, since its string is null and fromString already
         * falls back to it.
         */
        private static void staticInit() {
            sSchemeMap.put(SCHEMA_SIP.asString(), SCHEMA_SIP);
            sSchemeMap.put(SCHEMA_SIPS.asString(), SCHEMA_SIPS);
            sSchemeMap.put(SCHEMA_TEL.asString(), SCHEMA_TEL);
            sSchemeMap.put(SCHEMA_SMS.asString(), SCHEMA_SMS);
            sSchemeMap.put(SCHEMA_MMS.asString(), SCHEMA_MMS);
            sSchemeMap.put(SCHEMA_CALL.asString(), SCHEMA_CALL);
            sSchemeMap.put(SCHEMA_SMSPLUGIN.asString(), SCHEMA_SMSPLUGIN);
            sSchemeMap.put(SCHEMA_MAILTO.asString(), SCHEMA_MAILTO);
        }

        static {
            // The map is filled in the enum's static block because the constants must exist before
            // they can be looked up.
            staticInit();
        }
    }


    /**
     * Builder for URI instances. Java wrapper on native {@link URIBuilder} instance
     */
    public static class Builder {
        private URIBuilder uriBuilder;

        public Builder(URIBuilder uriBuilder) {
            this.uriBuilder = uriBuilder;
        }

        public Builder() {
            this(new URIBuilder());
        }

        public Builder(
                PhoneNumberHelper phoneHelper,
                URIConfig config) {
            this(new URIBuilder(phoneHelper, config));
        }

        public Builder(
                PhoneNumberHelper phoneHelper,
                URIConfig config,
                String str) {
            this(phoneHelper, config, str, "");
        }

        public Builder(
                PhoneNumberHelper phoneHelper,
                URIConfig config,
                String str,
                String defaultPrefix) {
            this(phoneHelper, config, str, defaultPrefix, false);
        }

        public Builder(
                PhoneNumberHelper phoneHelper,
                URIConfig config,
                String str,
                String defaultPrefix,
                boolean onlyValidUri) {
            this(new URIBuilder(
                    phoneHelper,
                    config,
                    str,
                    defaultPrefix,
                    onlyValidUri));
        }

        public Builder(PhoneNumberHelper phoneHelper, URIConfig config, URI uriToCopy) {
            this(new URIBuilder(phoneHelper, config, uriToCopy));
        }

        /** Sets Alias for the uri. Alias is a human-readable String and can be empty. */
        @Nullable
        static public URI setAlias(URI uri, String alias) {
            // The static helpers return a new URI from native code and may return null; the input
            // URI is not changed.
            return URIBuilder.setAlias(uri, alias);
        }

        /**
         * Set Service-Code (simplified MMI parameter written in text format) for this URI.
         */
        @Nullable
        static public URI setServiceCodeParameter(URI address, String serviceCode) {
            return URIBuilder.setServiceCodeParameter(address, serviceCode);
        }

        /**
         * Sets the "slot" parameter to a given URI.
         *
         * @param uri  Target URI
         * @param slot The new slot number to set
         * @return Reference to the URI with the new parameter set
         */
        @Nullable
        static public URI setSlotParameter(
                URI uri,
                int slot) {
            return URIBuilder.setSlotParameter(uri, slot);
        }

        /**
         * Removes the "slot" parameter if it exists.
         *
         * @param uri Target URI
         * @return The URI without the "slot" parameter
         */
        @Nullable
        static public URI removeSlotParameter(URI uri) {
            return URIBuilder.removeSlotParameter(uri);
        }


        public URIBuilder getURIBuilder() {
            return uriBuilder;
        }

        public boolean isValid() {
            return uriBuilder.isValid();
        }

        public Builder removeExtraParameter(String key) {
            // These setters change the shared native-backed builder in place; a URI already built
            // from it keeps its own values.
            uriBuilder.extraParameters.remove(key);
            return this;
        }

        public Builder setAlias(String newAlias) {
            uriBuilder.alias = newAlias;
            return this;
        }

        public Builder setExtraParameter(String key, String value) {
            uriBuilder.extraParameters.put(key, value);
            return this;
        }

        public Builder setHost(String host) {
            uriBuilder.host = host;
            return this;
        }

        public Builder setScheme(String scheme) {
            uriBuilder.scheme = scheme;
            return this;
        }

        public Builder setUsername(String username) {
            uriBuilder.setUsername(username);
            return this;
        }

        /**
         * Each call builds a new immutable URI from the builder's current state, so the builder
         * can be reused afterwards.
         */
        public URI build() {
            return new URI(uriBuilder);
        }
    }


    /**
     * Held as a long but narrowed to int by hashCode, so only the low 32 bits count.
     */
    private final long mCachedHashCode;
    @Nullable
    private final String mScheme;
    @Nullable
    private final String mHost;
    private final int mPort;
    @Nullable
    private final String mAlias;
    @Nullable
    private final String mUsername;
    @Nullable
    private final String mUsernameOriginal;
    @Nullable
    private final String mPassword;
    @Nullable
    private final String mOriginalString;
    @Nullable
    private final HashMap<String, String> mHeaders;
    @Nullable
    private final HashMap<String, String> mParameters;
    @Nullable
    private final HashMap<String, String> mUsernameParams;
    @Nullable
    private final HashMap<String, String> mExtraParameters;
    private final boolean mCachedIsValid;
    @Nullable
    private final String mCachedUsernameClean;
    @Nullable
    private final String mCachedFormatClean;
    @Nullable
    private final String mCachedFormatComplete;
    @Nullable
    private final String mCachedFormatCompleteWithExtra;
    @Nullable
    private final String mCachedFormatAbsolute;
    private final boolean mCachePhoneNumberIsValid;
    private final boolean mCachePhoneNumberIsInternational;

    public URI() {
        // Default uri with valid defaultEntries
        mPort = 0;
        mHost = "";
        mAlias = "";
        mScheme = "";
        mPassword = "";
        mUsername = "";
        mUsernameOriginal = "";
        mOriginalString = "";
        mHeaders = new HashMap<>();
        mParameters = new HashMap<>();
        mUsernameParams = new HashMap<>();
        mExtraParameters = new HashMap<>();
        mCachedIsValid = false;
        mCachedHashCode = 0;
        mCachedUsernameClean = "";
        mCachedFormatClean = "";
        mCachedFormatAbsolute = "";
        mCachedFormatComplete = "";
        mCachedFormatCompleteWithExtra = "";
        mCachePhoneNumberIsValid = false;
        mCachePhoneNumberIsInternational = false;
    }

    public URI(URI uri) {
        mAlias = uri.mAlias;
        mHost = uri.mHost;
        mOriginalString = uri.mOriginalString;
        mPassword = uri.mPassword;
        mPort = uri.mPort;
        mScheme = uri.mScheme;
        mUsername = uri.mUsername;
        mUsernameOriginal = uri.mUsernameOriginal;
        // Maps are copied so the clone cannot be changed through the source; strings are shared
        // because they are immutable.
        mHeaders = new HashMap<>(uri.mHeaders);
        mParameters = new HashMap<>(uri.mParameters);
        mUsernameParams = new HashMap<>(uri.mUsernameParams);
        mExtraParameters = new HashMap<>(uri.mExtraParameters);
        mCachedIsValid = uri.mCachedIsValid;
        mCachedHashCode = uri.mCachedHashCode;
        mCachedUsernameClean = uri.mCachedUsernameClean;
        mCachedFormatClean = uri.mCachedFormatClean;
        mCachedFormatAbsolute = uri.mCachedFormatAbsolute;
        mCachedFormatComplete = uri.mCachedFormatComplete;
        mCachedFormatCompleteWithExtra = uri.mCachedFormatCompleteWithExtra;
        mCachePhoneNumberIsValid = uri.mCachePhoneNumberIsValid;
        mCachePhoneNumberIsInternational = uri.mCachePhoneNumberIsInternational;
    }

    /**
     * Constructs a new URI from a URIBuilder.
     * Attention: the new URI is constructed entirely native-side.
     *
     * @param uriBuilder The URIBuilder native reference to copy from
     */
    public URI(URIBuilder uriBuilder) {
        // Defaults are set first so that fields the native fill skips keep their non-null values.
        this();
        makeFromBuilder(uriBuilder);
    }

    /**
     * Returns the slot parameter from this URI
     *
     * @return The slot number, or -1 if not found
     */
    public static int getSlotParameter(URI uri) {
        // Missing or empty "slot" gives -1; a non-numeric value throws NumberFormatException.
        String slotParam = uri.getExtraParameter("slot", null);

        return TextUtils.isEmpty(slotParam) ?
                -1 : Integer.parseInt(slotParam);
    }


    /**
     * Retrieves the username from a URI as a string. In case the string is not a valid URI,
     * an empty string will be returned.
     *
     * @param uriString String to fetch from
     * @return Valid username or empty String
     */
    static public String getUsername(String uriString) {
        // Parses with a fresh default helper and config, so the result ignores any caller-specific
        // phone settings.
        Builder uriBuilder = new Builder(
                new PhoneNumberHelper(),
                new URIConfig(),
                uriString);
        if (!uriBuilder.isValid()) {
            return "";
        }

        // Returns the decoded username from parsing, not the original percent-encoded form.
        return uriBuilder.getURIBuilder().username;
    }

    /**
     * Builds a URI from a peer description.
     *
     * @param peer A string describing the peer.
     * @return URI built from the peer.
     */
    @Nullable
    public native static URI getURIFromDRPeer(String peer);

    /**
     * Compares 2 URI using the internal library
     *
     * @param obj URI to be compare with
     * @return {@code true} if both URIs are equal by the internal logic.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // Same object
        if (obj == this) {
            return true;
        }

        // Check null
        if (obj == null) {
            return false;
        }

        // Check class
        if (!(obj instanceof URI)) {
            return false;
        }

        // Compare the internal member variables
        return URIUtils.compare(this, (URI) obj);
    }

    /**
     * Gets the host part of this URI.
     *
     * @return The host part of the URI
     */
    @NonNull
    public String getHost() {
        return mHost;
    }

    /**
     * Returns the scheme part of this URI.
     *
     * @return "sip", ..
     */
    @NonNull
    public String getScheme() {
        return mScheme;
    }

    /**
     *  Get human-readable Alias for the uri if exists or empty String.
     */
    @NonNull
    public String getAlias() {
        return mAlias;
    }

    /**
     * Gets extra parameter for this URI by parameter name
     *
     * @param name         The key of the parameter
     * @param defaultValue The value to return if the key is not found
     * @return The value of the extra parameter, or defaultValue if key
     * is not found
     */
    @Nullable
    public String getExtraParameter(
            String name,
            String defaultValue) {
        // containsKey is checked first so a key stored with a null value returns null instead of
        // the default.
        return mExtraParameters.containsKey(name) ?
                mExtraParameters.get(name) : defaultValue;
    }

    /**
     * Gets extra parameter for this URI by parameter name
     * @param name The key of the parameter
     * @return The value of the extra parameter, or null if key
     * is not found
     */
    @Nullable
    public String getExtraParameter(String name) {
        return getExtraParameter(name, null);
    }

    /**
     * Gets header for this URI by header name
     *
     * @param name         The key of the header
     * @param defaultValue The value to return if the key is not found
     * @return The value of the header, or defaultValue if key
     * is not found
     */
    @Nullable
    public String getHeader(
            String name,
            String defaultValue) {
        return mHeaders.containsKey(name) ?
                mHeaders.get(name) : defaultValue;
    }

    /**
     * Gets header for this URI by header name
     *
     * @param name The key of the header
     * @return The value of the header, or null if key
     * is not found
     */
    @Nullable
    public String getHeader(String name) {
        return getHeader(name, null);
    }

    /**
     * Gets uri parameter for this URI by parameter name
     *
     * @param name         The key of the parameter
     * @param defaultValue The value to return if the key is not found
     * @return The value of the uri parameter, or defaultValue if key
     * is not found
     */
    @Nullable
    public String getParameter(
            String name,
            String defaultValue) {
        return mParameters.containsKey(name) ?
                mParameters.get(name) : defaultValue;
    }

    /**
     * Gets uri parameter for this URI by parameter name
     *
     * @param name The key of the parameter
     * @return The value of the uri parameter, or null if key
     * is not found
     */
    @Nullable
    public String getParameter(String name) {
        return getParameter(name, null);
    }

    /**
     * Get URI's password if exists or empty String.
     *
     * @return URI's password if exists or empty String
     */
    @NonNull
    public String getPassword() {
        return mPassword;
    }

    /**
     * Get port from this URI.
     *
     * @return Port from this URI
     */
    public int getPort() {
        return mPort;
    }

    /**
     * Retrieves original string that was used to construct
     * the URI object.
     *
     * @return String
     */
    @NonNull
    public String getOriginalString() {
        return mOriginalString;
    }

    /**
     * Retrieves the value of service code (simplified MMI parameter written in text format) or
     * empty string if it does not exist.
     *
     * @return Value of the parameter or empty string if none found.
     */
    @NonNull
    public String getServiceCodeParameter() {
        return getExtraParameter("mmi", "");
    }

    /**
     * Generates the string representation of this URI.
     *
     * @return String representation of this URI, or empty string if it is not valid.
     */
    @Override
    @NonNull
    public String toString() {
        // An invalid URI always prints as an empty string, even if it has cached formats.
        return mCachedIsValid ? mCachedFormatComplete : "";
    }

    /**
     * Generates the string representation of this URI.
     *
     * @param uriConversion the conversion format
     * @return String representation of this URI.
     * @see URIConversion
     */
    @NonNull
    public String toString(@URIConversion int uriConversion) {
        String ret;

        switch (uriConversion) {

            case URIConversion.CONV_ORIGINAL:
                // Return what user provided
                ret = mOriginalString;
                break;

            case URIConversion.CONV_CLEAN:
                ret = mCachedFormatClean;
                break;

            case URIConversion.CONV_COMPLETE:
                ret = mCachedFormatComplete;
                break;

            case URIConversion.CONV_COMPLETE_WITH_EXTRA:
                ret = mCachedFormatCompleteWithExtra;
                break;

            case URIConversion.CONV_ABSOLUTE:
                ret = mCachedFormatAbsolute;
                break;

            // Unknown conversion codes fall back to the complete format, the same as toString().
            default:
                ret = mCachedFormatComplete;
                break;
        }

        return ret;
    }

    /**
     * Username part of URI. If this part was written in % encode in URI then it will be returned
     * decoded. To get original "username" part of URI use {@link #getUsernameOriginal()} method.
     * <br>
     * URI1: "sip:test%20test1@mydomain.example" here username part would be "test test1"
     * <br>
     * URI2: "sip:test%2540test1@mydomain.example" here username part would be "test%40test1"
     *
     * @return username part of uri
     */
    @NonNull
    public String getUsername() {
        return getUsername(true);
    }

    /**
     * Returns the username of the URI
     *
     * @param isCleanResult Get the cleaned username
     * @return The cleaned username if isCleanResult is true,
     * otherwise the username as stored.
     */
    @NonNull
    public String getUsername(boolean isCleanResult) {
        return isCleanResult ?
                mCachedUsernameClean :
                mUsername;
    }

    /**
     * Username part of URI in the original form written in the source URI string.
     * To get the decoded "username" part of URI use {@link #getUsername()} method.
     * <br/>
     * URI1: "sip:test%20test1@mydomain.example" here username part would be "test%20test1"<br/>
     * URI2: "sip:test%2540test1@mydomain.example" here username part would be "test%2540test1"<br/>
     *
     * @return Username part of URI in an original form
     */
    @NonNull
    public String getUsernameOriginal() {
        return mUsernameOriginal;
    }

    /**
     * Get value of uri username parameter by given key bound to this parameter.
     *
     * @param key The key of the parameter
     * @return null if the parameter doesn't exist or its value is null
     * @see #hasUsernameParameter(String)
     */
    @Nullable
    public String getUsernameParameter(String key) {
        return getUsernameParameter(key, null);
    }

    /**
     * Get value of uri username parameter by given key bound to this parameter.
     *
     * @param key          The key of the parameter
     * @param defaultValue The value that will be returned if the parameter doesn't exist
     * @return defaultValue if the parameter doesn't exist, else its value
     * @see #hasUsernameParameter(String)
     */
    @Nullable
    public String getUsernameParameter(
            String key,
            String defaultValue) {
        return mUsernameParams.containsKey(key) ?
                mUsernameParams.get(key) : defaultValue;
    }

    /**
     * Checks whether the extra parameters have a value bound by a key.
     *
     * @param key String value of the key
     * @return true if the underlying map of extra parameters has such a parameter
     */
    public boolean hasExtraParameter(String key) {
        return mExtraParameters.containsKey(key);
    }

    /**
     * Checks whether the headers part of URI has such a parameter.
     *
     * @param key String value of the key
     * @return true if the underlying map of headers has such a parameter
     */
    public boolean hasHeader(String key) {
        return mHeaders.containsKey(key);
    }

    /**
     * Gets the headers of the URI.
     *
     * @return a copy of the headers
     */
    @NonNull
    public HashMap<String, String> retrieveHeaders() {
        // Copies are returned so callers cannot change the URI's own maps.
        return new HashMap<>(mHeaders);
    }

    /**
     * Gets the parameters of the URI.
     *
     * @return a copy of the URI parameters
     */
    @NonNull
    public HashMap<String, String> retrieveParameters() {
        return new HashMap<>(mParameters);
    }

    /**
     * Gets the extra parameters of the URI.
     *
     * @return a copy of the URI extra parameters
     */
    @NonNull
    public HashMap<String, String> retrieveExtraParameters() {
        return new HashMap<>(mExtraParameters);
    }

    /**
     * Retrieves the username parameters of the URI.
     *
     * @return a copy of the username params parsed from the URI
     */
    @NonNull
    public HashMap<String, String> retrieveUsernameParameters() {
        return new HashMap<>(mUsernameParams);
    }

    /**
     * Whether this URI is valid.
     *
     * @return true if the URI is valid
     */
    public boolean isValid() {
        return mCachedIsValid;
    }

    /**
     * Checks whether the URI has such a parameter, e.g. "phone-number" in
     * "sip:user@mydomain.example;phone-number".
     *
     * @param key String value of the key
     * @return true if the underlying map of parameters has such a parameter
     */
    public boolean hasParameter(String key) {
        return mParameters.containsKey(key);
    }

    /**
     * Checks whether the URI has such a username parameter.
     *
     * @param key String value of the key
     * @return true if the underlying map of username parameters has such a parameter
     */
    public boolean hasUsernameParameter(String key) {
        return mUsernameParams.containsKey(key);
    }

    /**
     * Compares 2 URI using the internal library.
     *
     * @param uriToCompare URI to be compare with
     */
    public boolean equals(URI uriToCompare) {
        // Overload taking URI, chosen at compile time when the argument type is URI; it must agree
        // with equals(Object).
        if (this == uriToCompare) {
            return true;
        }
        if (uriToCompare == null) {
            return false;
        }

        return URIUtils.compare(this, uriToCompare);
    }

    /**
     * Returns the cached hash code of the URI
     */
    public int hashCode() {
        // The hash is computed natively and cached, so it stays fixed for the object's lifetime.
        return (int) mCachedHashCode;
    }

    /**
     * @return true if the username is a valid phone number
     */
    public boolean isPhoneNumberValid() {
        return mCachePhoneNumberIsValid;
    }

    /**
     * @return true if the username is an international phone number
     */
    public boolean isPhoneNumberInternational() {
        return mCachePhoneNumberIsInternational;
    }

    /**
     * Creates a clone of this object
     * @return a clone of this object
     */
    @Override
    public URI clone() {
        return new URI(this);
    }

    /**
     * Fills this URI from a URIBuilder, natively.
     * <br/>
     * <br/>
     * <em>Attention</em>: this is a low-level method.
     * If you need to construct a new URI object, please use a {@link Builder} instead
     */
    private native void makeFromBuilder(URIBuilder uriBuilder);
}
