package com.lanretix.android.cmail.chatbots;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;
import com.dortatra.wcl.api.COMLibURICtx;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test host: the loaded account's URI context is valid, as the engine reports once it is set up,
 * and its utilities leave the sip URIs of these tests as they are.
 */
@Implements(COMLibURICtx.class)
public class ShadowEngineUriContext {
    @Implementation
    protected boolean hasValidContext() {
        return true;
    }

    @Implementation
    protected URIUtils utils() {
        return ReflectionHelpers.callConstructor(URIUtils.class, ClassParameter.from(long.class, 1L));
    }

    /** The engine's URI utilities. */
    @Implements(URIUtils.class)
    public static class ShadowUtils {
        @Implementation
        protected URI convertURI(URI uri, URI.Schema toSchema) {
            return uri;
        }
    }
}
