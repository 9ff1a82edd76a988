package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WebviewActivity;
import com.lanretix.android.cmail.storage.ui.FreeSpaceActivity;
import com.lanretix.android.cmail.settings.ui.SettingsAboutActivity;
import com.lanretix.android.cmail.settings.ui.SettingsTermsOfServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;

/** Jobs: the about, terms of service and copyright page screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    static final String TOS = "https://tos.example.com/terms";
    static final String COPYRIGHT = "https://operator.test/copyright";

    @Before
    public void engine() throws Exception {
        EngineStandIn.configure("/application/serviceproviderext/termsofservice", TOS);
        EngineStandIn.configure("/application/serviceproviderext/copyrightinfo", COPYRIGHT);
        SettingsTestSupport.engineStarted();
    }

    @Test
    public void theTermsOfServiceAndTheCopyrightPageOpenFromTheSettingsListThroughAbout() {
        Intent open = SettingsTestSupport.tap(SettingsTestSupport.openList(SettingsTestSupport.settingsMenu()), "about");
        Activity about = Robolectric.buildActivity(SettingsAboutActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(AppUtils.getCurrentVersionName(), ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        ViewGroup legal = about.findViewById(R.id.ll_legal_container);
        legal.getChildAt(0).findViewById(R.id.tv_title).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        Activity tos = Robolectric.buildActivity(SettingsTermsOfServiceActivity.class, terms).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = tos.findViewById(R.id.webview);
        assertEquals(TOS, shadowOf(web).getLastLoadedUrl());
        // the operator's copyright page, the next legal row, opens in the app's web view
        legal.getChildAt(1).findViewById(R.id.tv_title).performClick();
        Activity page = Robolectric.buildActivity(WebviewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals(COPYRIGHT, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aFullDataPartitionShowsTheFreeSpaceScreenUntilThereIsRoom() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100, 100);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100, 100);
        Activity about = Robolectric.buildActivity(SettingsAboutActivity.class).setup().get();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(FreeSpaceActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FreeSpaceActivity> screen = Robolectric.buildActivity(FreeSpaceActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(about.getString(R.string.storage_full_title),
                ((TextView) screen.get().findViewById(R.id.tv_onboarding_title)).getText().toString());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 100_000, 100_000);
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }
}
