package com.dortatra.wcl;


import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** Test-only: fills a built URI's scheme and user from its builder, as the engine does natively. */
@Implements(URI.class)
public class ShadowFtURI {
    @RealObject
    private URI real;

    @Implementation
    protected void makeFromBuilder(URIBuilder builder) {
        ReflectionHelpers.setField(real, "mScheme", builder.scheme);
        ReflectionHelpers.setField(real, "mUsername", builder.username);
        ReflectionHelpers.setField(real, "mUsernameOriginal", builder.username);
        ReflectionHelpers.setField(real, "mCachedUsernameClean", builder.username);
    }
}
