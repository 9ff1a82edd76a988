package com.lanretix.android.cmail.chats;

import com.dortatra.wcl.URI;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Test host only: the engine fills a URI from its builder (scheme:username[@host]), as its native
 * side would for plain tel/sip addresses; equal URIs have the same complete form.
 */
@Implements(URI.class)
public class ShadowURI {
    @RealObject URI real;

    @Implementation
    protected void makeFromBuilder(@ClassName("com.dortatra.wcl.URIBuilder") Object b) throws Exception {
        String scheme = (String) get(b, "scheme"), user = (String) get(b, "username"), host = (String) get(b, "host");
        String complete = scheme + ":" + user + (host.isEmpty() ? "" : "@" + host);
        boolean valid = !scheme.isEmpty() && !(user.isEmpty() && host.isEmpty());
        set("mScheme", scheme); set("mUsername", user); set("mHost", host);
        set("mUsernameOriginal", get(b, "usernameOriginal")); set("mAlias", get(b, "alias"));
        set("mExtraParameters", new HashMap<>((HashMap<?, ?>) get(b, "extraParameters")));
        set("mParameters", new HashMap<>((HashMap<?, ?>) get(b, "parameters")));
        set("mCachedIsValid", valid); set("mCachedHashCode", (long) complete.hashCode());
        set("mCachedUsernameClean", user); set("mCachedFormatClean", complete);
        set("mCachedFormatComplete", complete); set("mCachedFormatCompleteWithExtra", complete);
        set("mCachedFormatAbsolute", complete);
        set("mCachePhoneNumberIsValid", user.matches("\\+?[0-9]{3,}"));
        set("mCachePhoneNumberIsInternational", user.startsWith("+"));
    }

    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private void set(String name, Object value) throws Exception {
        Field f = URI.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(real, value);
    }

    /** The engine drops a URI's "slot" parameter (these URIs carry none). */
    @Implements(className = "com.dortatra.wcl.URIBuilder")
    public static class ShadowURIBuilder {
        @Implementation
        protected static URI removeSlotParameter(URI uri) {
            return uri;
        }
    }
}
