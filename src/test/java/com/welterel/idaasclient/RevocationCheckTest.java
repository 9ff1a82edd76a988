package com.welterel.idaasclient;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettingsStore;
import unnamed.JpkiRevocationConnection;
import unnamed.XpkiConnection;

/** Certificate revocation checks post the certificate encrypted with the key of the stored app settings. */
@RunWith(RobolectricTestRunner.class)
public class RevocationCheckTest {
    @Test
    public void withNoStoredAppSettingsTheCheckGivesNoResult() {
        AppSettingsStore.appContext = RuntimeEnvironment.getApplication();
        XpkiConnection api = new XpkiConnection("token", "key", "subkey");
        assertNull(api.request("checkUserCertsRevocation", new JpkiRevocationConnection(), new byte[] {1, 2, 3}));
    }
}
