package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.PresenceStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.presence.ui.MyProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import unnamed.IntentCreator;
import unnamed.PreferencesManager;

/** Job: the name and status typed in My profile (the screen the settings' My profile row opens) and saved reach the engine and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    @Before
    public void engine() throws Exception {
        DeviceContacts.install("Ada", "Lovelace", "+14155550111");
        CallsTestSupport.engineAccount();
        // the engine's own presence is the user's
        ReflectionHelpers.setField(PresenceStandIn.own, "mPeer", new URI.Builder().setScheme("tel").setUsername("+14155550100").build());
        // the profile asks for a new layout after each one: frames come only as the clock goes on
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void nameAndStatusTypedAndSavedReachTheEngineAndTheSettings() throws Exception {
        Intent open = IntentCreator.createMyProfileIntent(Robolectric.buildActivity(FragmentActivity.class).get());
        Activity profile = Robolectric.buildActivity(MyProfileActivity.class, open).setup().get();
        ContactsTest.settle();
        ((EditText) profile.findViewById(R.id.et_display_name)).setText("Grace Hopper");
        ((EditText) profile.findViewById(R.id.et_mood)).setText(" At the lab ");
        ContactsTest.settle(); // the user pauses before tapping Done
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ContactsTest.settle();
        assertTrue(profile.isFinishing());
        assertEquals("Grace Hopper", PresenceStandIn.own.getName());
        assertEquals("At the lab", PresenceStandIn.own.getMood());
        assertEquals("Grace Hopper", PreferencesManager.getInstance(false).getString2("stored_alias", ""));
    }
}
