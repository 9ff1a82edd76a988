package com.lanretix.android.cmail.provisioning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WebviewActivity;
import com.lanretix.android.cmail.settings.ui.SettingsAboutActivity;
import com.lanretix.android.cmail.wizards.StartFlow;
import com.dortatra.wcl.EngineStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page the operator's configuration names (the copyright information of the about screen)
 * opens in the app's web view, which loads it. Robolectric's web view fetches nothing, so the
 * address (a reserved test domain) is only handed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    @Test
    public void configuredPageOpensInTheWebView() throws Exception {
        String page = "https://operator.test/copyright";
        EngineStandIn.configure("/application/serviceproviderext/copyrightinfo", page);
        AppHost.startProvisioned();
        Activity about = Robolectric.buildActivity(SettingsAboutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        about.findViewById(R.id.ll_legal_container).findViewById(R.id.tv_title).performClick();
        WebviewActivity web = StartFlow.awaitScreen(WebviewActivity.class);
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
