package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.fcd.ui.FastContactsDiscoveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferencesManager;

/**
 * Job: the engine's fast contacts discovery, which the app starts with the configuration, finds a
 * contact the network reported able to chat since the last discovery; the user is told and shown
 * the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class FastContactsDiscoveryTest {
    /** Alan's number, which the network reports able to chat. */
    static URI alan() {
        return new URI.Builder().setScheme("tel").setUsername("+14155550112").build();
    }

    @Test
    public void aContactNewlyAbleToChatIsNotifiedAndShown() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112");
        PreferencesManager.getInstance(true).putLong("LAST_CONTACT_DISCOVERY_TIME", 1000L); // an earlier discovery
        CapabilityStandIn.report(alan(), "RCSEENABLED", "RCSIM");
        CallsTestSupport.engineAccount();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (int i = 0; i < 1000 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Notification told = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("1 new contact with chat features", told.tickerText.toString());
        Intent open = shadowOf(told.contentIntent).getSavedIntent();
        Activity main = Robolectric.buildActivity(TabNavActivity.class, open).setup().get();
        ContactsTest.settle();
        Intent shown = shadowOf(main).getNextStartedActivity();
        Activity fcd = Robolectric.buildActivity(FastContactsDiscoveryActivity.class, shown).setup().get();
        ContactsTest.settle();
        View page = fcd.findViewById(R.id.vp_fcd_contacts);
        assertEquals("Alan Turing", ((TextView) page.findViewById(R.id.tv_contact_name)).getText().toString());
    }
}
