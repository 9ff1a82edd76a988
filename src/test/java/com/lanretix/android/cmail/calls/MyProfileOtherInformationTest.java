package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.PresenceStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.presence.ui.MyProfileActivity;
import com.lanretix.android.cmail.presence.ui.MyProfileOtherInformationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import unnamed.IntentCreator;

/** Job: the other information typed in My profile's other information screen and saved reaches the app's store of it. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileOtherInformationTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
        ReflectionHelpers.setField(PresenceStandIn.own, "mPeer", new URI.Builder().setScheme("tel").setUsername("+14155550100").build());
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void companyTypedAndSavedIsStored() throws Exception {
        Intent open = IntentCreator.createMyProfileIntent(Robolectric.buildActivity(FragmentActivity.class).get());
        ActivityController<MyProfileActivity> shown = Robolectric.buildActivity(MyProfileActivity.class, open).setup();
        Activity profile = shown.get();
        ContactsTest.settle();
        profile.findViewById(R.id.ll_other_information_container).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        shown.pause(); // the other information screen comes on top
        Activity other = Robolectric.buildActivity(MyProfileOtherInformationActivity.class, started.intent).setup().get();
        ContactsTest.settle();
        ((EditText) other.findViewById(R.id.et_company)).setText(" Analytical Engines ");
        other.onBackPressed(); // the screen's back keeps what was typed
        assertTrue(other.isFinishing());
        shadowOf(profile).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        shown.resume();
        ContactsTest.settle();
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        ContactsTest.settle();
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "other_info.json");
        assertEquals("Analytical Engines", new JSONObject(Files.readString(stored.toPath())).getString("company"));
    }
}
