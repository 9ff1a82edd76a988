package com.lanretix.android.cmail.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.wizards.whatsnew.WhatsNewActivity;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferencesManager;

/**
 * The what's new screen, as provisioning opens it in its WHATS_NEW state, shows the page of
 * assets/whatsnew/config.json; "Start now" records the page as seen and leads to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    @Test
    public void pageIsShownAndStartNowLeadsToTheMainScreen() throws Exception {
        AppHost.startProvisioned();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WhatsNewActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", false);
        Activity screen = Robolectric.buildActivity(WhatsNewActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.whats_new_title), ((TextView) screen.findViewById(R.id.tv_whats_new)).getText().toString());
        screen.findViewById(R.id.btn_start_now).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Set.of("whats_new"), PreferencesManager.getInstance(true).getStringSet2("whats_new_pages_shown"));
        StartFlow.awaitScreen(TabNavActivity.class);
    }
}
