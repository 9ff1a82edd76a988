package com.dortatra.wcl;


import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host: the engine's parse of a typed phone number into a "tel:" URI, its fill of the URI, its
 * number checks and the account's number helper.
 */
public final class ShadowCallsEngineUri {
    private ShadowCallsEngineUri() {
    }

    @Implements(URIBuilder.class)
    public static class Builder {
        @RealObject private URIBuilder real;

        @Implementation
        protected void parse(PhoneNumberHelper helper, URIConfig config, String string, String defaultPrefix,
                boolean onlyValidUri) {
            real.scheme = "tel";
            real.setUsername(string.startsWith("tel:") ? string.substring(4) : string);
        }

        @Implementation
        protected boolean isValid() {
            return !real.username.isEmpty();
        }
    }

    @Implements(URI.class)
    public static class Uri {
        @RealObject private URI real;

        @Implementation
        protected void makeFromBuilder(URIBuilder b) {
            String text = b.scheme + ":" + b.username;
            String[][] fields = {{"mScheme", b.scheme}, {"mUsername", b.username}, {"mUsernameOriginal", b.username},
                    {"mCachedUsernameClean", b.username}, {"mOriginalString", text}, {"mCachedFormatClean", text},
                    {"mCachedFormatComplete", text}, {"mCachedFormatCompleteWithExtra", text},
                    {"mCachedFormatAbsolute", text}};
            for (String[] f : fields) {
                ReflectionHelpers.setField(real, f[0], f[1]);
            }
            ReflectionHelpers.setField(real, "mCachedIsValid", true);
            ReflectionHelpers.setField(real, "mCachedHashCode", (long) text.hashCode());
        }
    }

    @Implements(PhoneNumberHelper.class)
    public static class Numbers {
        @Implementation
        protected boolean isValidNumber(String number) {
            return true;
        }

        @Implementation
        protected String normalizeNumber(String number) {
            return number;
        }
    }

    @Implements(com.dortatra.wcl.api.COMLib.class)
    public static class Account {
        private final PhoneNumberHelper helper = new PhoneNumberHelper();

        @Implementation
        protected PhoneNumberHelper phoneHelper() {
            return helper;
        }
    }
}
