package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.postcall.PostCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IntentCreator;

/**
 * Job: the post-call screen, opened with the app's post-call intent for the call peer; a peer the
 * engine knows no chat capabilities of is shown with the unregistered-user suggestion.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCallTest {
    @Before
    public void engine() throws Exception {
        CallsTestSupport.engineAccount();
    }

    @Test
    public void showsThePeerOfTheEndedCall() {
        URI peer = new URI.Builder().setScheme("tel").setUsername("+14155550104").build();
        Activity screen = Robolectric.buildActivity(PostCallActivity.class,
                IntentCreator.INSTANCE.getPostCallIntent(RuntimeEnvironment.getApplication(), peer)).setup().get();
        ShadowLooper.idleMainLooper();
        String name = ((TextView) screen.findViewById(R.id.tv_contact_profile_name)).getText().toString();
        assertEquals(screen.getString(R.string.unregistered_user_suggestion, "+14155550104"), name);
    }
}
