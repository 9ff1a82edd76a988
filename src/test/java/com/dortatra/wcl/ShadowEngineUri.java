package com.dortatra.wcl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** Test host: the engine's fill of a URI from a builder, for "scheme:user@host" URIs. */
@Implements(URI.class)
public class ShadowEngineUri {
    @RealObject private URI real;

    @Implementation
    protected void makeFromBuilder(URIBuilder b) {
        String text = b.scheme + ":" + b.username + "@" + b.host;
        boolean valid = !b.scheme.isEmpty() && !b.host.isEmpty();
        String[][] fields = {{"mScheme", b.scheme}, {"mHost", b.host}, {"mUsername", b.username},
                {"mUsernameOriginal", b.usernameOriginal}, {"mCachedUsernameClean", b.username},
                {"mOriginalString", b.originalString.isEmpty() ? text : b.originalString},
                {"mCachedFormatClean", text}, {"mCachedFormatComplete", text},
                {"mCachedFormatCompleteWithExtra", text}, {"mCachedFormatAbsolute", text}};
        for (String[] f : fields) {
            ReflectionHelpers.setField(real, f[0], f[1]);
        }
        ReflectionHelpers.setField(real, "mCachedIsValid", valid);
        ReflectionHelpers.setField(real, "mCachedHashCode", (long) text.hashCode());
    }
}
