package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.ui.SettingsAboutActivity;
import com.lanretix.android.cmail.settings.ui.SettingsLegalNoticeActivity;
import com.lanretix.android.cmail.settings.ui.SettingsTermsOfServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;

/** Jobs: the about, terms of service and legal notice screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    static final String TOS = "https://tos.example.com/terms";

    @Before
    public void engine() throws Exception {
        EngineStandIn.configure("/application/serviceproviderext/termsofservice", TOS);
        SettingsTestSupport.engineStarted();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTermsOfService() {
        Activity about = Robolectric.buildActivity(SettingsAboutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(AppUtils.getCurrentVersionName(), ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        ViewGroup legal = about.findViewById(R.id.ll_legal_container);
        legal.getChildAt(0).findViewById(R.id.tv_title).performClick();
        assertEquals(SettingsTermsOfServiceActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsOfServiceLoadsTheConfiguredPage() {
        Activity tos = Robolectric.buildActivity(SettingsTermsOfServiceActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = tos.findViewById(R.id.webview);
        assertEquals(TOS, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void legalNoticeListsTheLicenses() {
        Activity legal = Robolectric.buildActivity(SettingsLegalNoticeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = legal.findViewById(R.id.rv_licenses);
        assertTrue(rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        TextView title = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_license_title);
        assertTrue(title.getText().length() > 0);
    }
}
