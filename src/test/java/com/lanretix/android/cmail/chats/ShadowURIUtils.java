package com.lanretix.android.cmail.chats;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibURICtx;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;

/**
 * Test host only: the engine compares URIs by their complete form and converts one to another
 * scheme by swapping the scheme (SCHEMA_OTHER keeps it).
 */
@Implements(URIUtils.class)
public class ShadowURIUtils {
    @Implementation
    protected static boolean compare(URI a, URI b) {
        return a.toString().equals(b.toString());
    }

    @Implementation
    protected URI convertURI(URI u, URI.Schema schema) {
        return schema.asString() == null ? u
                : new URI.Builder().setScheme(schema.asString()).setUsername(u.getUsername()).setHost(u.getHost()).build();
    }

    /** The engine's URI context hands out its URI utilities. */
    @Implements(COMLibURICtx.class)
    public static class ShadowCOMLibURICtx {
        @Implementation
        protected URIUtils utils(COMLib self) throws Exception {
            Constructor<URIUtils> c = URIUtils.class.getDeclaredConstructor(long.class);
            c.setAccessible(true);
            return c.newInstance(1L);
        }
    }
}
