package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.lanretix.android.cmail.vowifi.ui.VoWifiListSettingsActivity;

import unnamed.VoWifiListSettingsAdapter;

/** Job: the Wi-Fi calling networks managed from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManageTest {
    @Before
    public void engine() throws Exception {
        SettingsTestSupport.engineStarted();
        shadowOf(COMLibApp.getLooper()).idle();
    }

    @Test
    public void wifiCallingNetworksListShowsThatNoneIsKnownYet() throws Exception {
        Activity vowifi = Robolectric.buildActivity(VoWifiListSettingsActivity.class).setup().get();
        RecyclerView rv = vowifi.findViewById(R.id.rv_settings);
        for (int i = 0; i < 400 && rv.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        VoWifiListSettingsAdapter adapter = (VoWifiListSettingsAdapter) rv.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(vowifi.getString(R.string.settings_vowifi_nowifi), adapter.items.get(0).title);
    }
}
