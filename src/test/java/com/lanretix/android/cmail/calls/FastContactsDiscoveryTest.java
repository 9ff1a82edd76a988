package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortatra.wcl.Capabilities;
import com.dortatra.wcl.CapabilitiesDefinitions.CapabilitiesTech;
import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.CapabilityAPI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.fcd.ui.FastContactsDiscoveryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Date;
import java.util.List;

import unnamed.CapabilitiesManager2;
import unnamed.PreferencesManager;

/** Job: the engine's fast contacts discovery finds a contact newly able to chat; the user is told and shown the contact. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FastContactsDiscoveryTest.NewlyEnabled.class)
public class FastContactsDiscoveryTest {
    /** Test engine: Alan's number became able to chat since the last discovery. */
    @Implements(CapabilityAPI.class)
    public static class NewlyEnabled extends CapabilityStandIn.Fetch {
        static Date since;

        @Implementation
        protected void retrieveNewRSCEnabledCapabilitiesList(CapabilityAPI.CapabilitiesListCallback callback, Date from) {
            since = from;
            Capabilities alan = new Capabilities();
            alan.setUri(new URI.Builder().setScheme("tel").setUsername("+14155550112").build());
            COMLibApp.post(() -> callback.onCapabilitiesList(List.of(alan)));
        }
    }

    @Before
    public void engine() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111", "Alan", "Turing", "+14155550112");
        CallsTestSupport.engineAccount();
        ContactsTest.settle();
    }

    @Test
    public void aContactNewlyAbleToChatIsNotifiedAndShown() throws Exception {
        PreferencesManager.getInstance(true).putLong("LAST_CONTACT_DISCOVERY_TIME", 1000L);
        ((CapabilitiesManager2) CapabilitiesManager.getInstance()).onEventPollingProgress(CapabilitiesTech.TECH_FCD, 2, 0);
        ContactsTest.settle();
        assertEquals(1000L, NewlyEnabled.since.getTime());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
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

    @Test
    public void theFirstDiscoveryOnlyMarksItsTime() throws Exception {
        NewlyEnabled.since = null;
        PreferencesManager.getInstance(true).remove("LAST_CONTACT_DISCOVERY_TIME"); // no discovery finished before
        ((CapabilitiesManager2) CapabilitiesManager.getInstance()).onEventPollingProgress(CapabilitiesTech.TECH_FCD, 2, 0);
        ContactsTest.settle();
        assertNull(NewlyEnabled.since);
        assertTrue(PreferencesManager.getInstance(true).getLong("LAST_CONTACT_DISCOVERY_TIME", -1L) > 0);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
