package com.dortatra.wcl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Java side of URI building: how a username set on a builder is decoded, per scheme. */
public class URIBuilderTest {

    private static URIBuilder withUsername(String scheme, String username) {
        return new URI.Builder().setScheme(scheme).setUsername(username).getURIBuilder();
    }

    @Test
    public void usernameIsPercentDecodedExceptForSms() {
        URIBuilder sip = withUsername("sip", "test%20test1%2540x");
        assertEquals("test test1%40x", sip.username);
        assertEquals("test%20test1%2540x", sip.usernameOriginal);

        assertEquals("%2B34600", withUsername("sms", "%2B34600").username);
    }
}
