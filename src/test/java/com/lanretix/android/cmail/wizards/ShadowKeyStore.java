package com.lanretix.android.cmail.wizards;

import com.calmetra.kryptonite.Kryptonite;
import com.calmetra.kryptonite.ShadowKryptonite;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only key store: hands back a key, as the native key store does. */
@Implements(Kryptonite.class)
public class ShadowKeyStore extends ShadowKryptonite {
    @Implementation
    protected static String getValue(int key) {
        return "test-key-" + key;
    }
}
