package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.ui.SettingsListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsListAdapter;

/** Test host only: the app as it stands after the engine's start, and its settings list as a user sees it. */
final class SettingsTestSupport {
    private SettingsTestSupport() {
    }

    /** The app's own start of a provisioned account (AppHost), which binds the modules' settings. */
    static void engineStarted() throws Exception {
        AppHost.startProvisioned();
    }

    /** The settings list as the chat list's and the call log's settings menu item opens it. */
    static Intent settingsMenu() {
        return new Intent(RuntimeEnvironment.getApplication(), SettingsListActivity.class);
    }

    /** The list that [open] opens, laid out on a tall screen. */
    static RecyclerView openList(Intent open) {
        return openList(Robolectric.buildActivity(SettingsListActivity.class, open));
    }

    static RecyclerView openList(ActivityController<SettingsListActivity> screen) {
        Activity list = screen.setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = list.findViewById(R.id.rv_settings);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        return rv;
    }

    static View row(RecyclerView rv, String settingId) {
        int position = ((SettingsListAdapter) rv.getAdapter()).indexOfItem(settingId);
        assertTrue(settingId + " listed", position >= 0);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row [settingId] of [rv]; returns the screen it starts. */
    static Intent tap(RecyclerView rv, String settingId) {
        row(rv, settingId).performClick();
        return shadowOf((Activity) rv.getContext()).getNextStartedActivity();
    }
}
