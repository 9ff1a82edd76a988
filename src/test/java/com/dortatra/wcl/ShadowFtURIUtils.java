package com.dortatra.wcl;

import com.dortatra.wcl.api.COMLibURICtx;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test-only: the engine's URI helpers for a plain phone number: converting it to another schema
 * or dropping its SIM slot leaves the same peer.
 */
public class ShadowFtURIUtils {
    @Implements(URIUtils.class)
    public static class Utils {
        @Implementation
        protected URI convertURI(URI u, URI.Schema toSchema) {
            return u;
        }
    }

    @Implements(URIBuilder.class)
    public static class Builder {
        @Implementation
        protected static URI removeSlotParameter(URI uri) {
            return uri;
        }
    }

    @Implements(COMLibURICtx.class)
    public static class Ctx {
        @Implementation
        protected URIUtils utils() {
            return ReflectionHelpers.callConstructor(URIUtils.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        }
    }
}
