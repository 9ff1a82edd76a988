package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WebviewActivity;
import com.lanretix.android.cmail.language.LanguagePickerActivity;
import com.lanretix.android.cmail.language.search.SearchLanguageActivity;
import com.lanretix.android.cmail.storage.ui.FreeSpaceActivity;
import com.lanretix.android.cmail.settings.ui.SettingsAboutActivity;
import com.lanretix.android.cmail.settings.ui.SettingsTermsOfServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.StickerUtils;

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

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    @Test
    public void aStickerSearchLanguagePickedFromTheLanguagesIsKept() throws Exception {
        // as the sticker search languages setting opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchLanguageActivity.class)
                .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LANGUAGE_PICKER_TYPE", 2);
        Activity search = Robolectric.buildActivity(SearchLanguageActivity.class, open).setup().get();
        laidOut(search.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.rl_add_language_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(LanguagePickerActivity.class, pick.intent).setup().get();
        RecyclerView languages = laidOut(picker.findViewById(R.id.recycler_view));
        assertEquals(3, languages.getChildCount());
        View english = languages.getChildAt(1);
        assertEquals("English", ((TextView) english.findViewById(R.id.tv_language_name)).getText().toString());
        english.findViewById(R.id.rl_language_container).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        for (int i = 0; i < 1000 && StickerUtils.getSearchLanguages().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("en", StickerUtils.getSearchLanguages().get(0).getCode());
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
