package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.dortatra.wcl.CapabilityStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesManager;

/** The first fast contacts discovery only marks its time: a contact able to chat is not told as new. */
@RunWith(RobolectricTestRunner.class)
public class FastContactsFirstDiscoveryTest {
    private static long lastDiscovery() {
        return PreferencesManager.getInstance(true).getLong("LAST_CONTACT_DISCOVERY_TIME", -1L);
    }

    @Test
    public void theFirstDiscoveryOnlyMarksItsTime() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112");
        PreferencesManager.getInstance(true).remove("LAST_CONTACT_DISCOVERY_TIME"); // no discovery finished before
        CapabilityStandIn.report(FastContactsDiscoveryTest.alan(), "RCSEENABLED", "RCSIM");
        CallsTestSupport.engineAccount();
        for (int i = 0; i < 1000 && lastDiscovery() < 0; i++) {
            Thread.sleep(20);
        }
        ContactsTest.settle();
        assertTrue(lastDiscovery() > 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
