package com.dortatra.wcl;


import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test host: the engine's parse of a "scheme:user@host" URI, the only form these tests use; such a
 * URI carries no SIM slot parameter.
 */
@Implements(URIBuilder.class)
public class ShadowEngineUriBuilder {
    @RealObject private URIBuilder real;

    @Implementation
    protected void parse(PhoneNumberHelper helper, URIConfig config, String string,
            String defaultPrefix, boolean onlyValidUri) {
        int colon = string.indexOf(':');
        int at = string.indexOf('@');
        if (colon > 0 && at > colon) {
            real.scheme = string.substring(0, colon);
            real.setUsername(string.substring(colon + 1, at));
            real.host = string.substring(at + 1);
        }
    }

    @Implementation
    protected boolean isValid() {
        return !real.scheme.isEmpty() && !real.host.isEmpty();
    }

    @Implementation
    protected static URI removeSlotParameter(URI uri) {
        return uri;
    }
}
