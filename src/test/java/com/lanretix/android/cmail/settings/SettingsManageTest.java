package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowLooper;

import com.lanretix.android.cmail.sims.SettingManageSimCardsActivity;
import com.lanretix.android.cmail.vowifi.ui.VoWifiListSettingsActivity;

import unnamed.VoWifiListSettingsAdapter;

/** Jobs: the SIM card and the Wi-Fi calling networks managed from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManageTest {
    @Before
    public void engine() throws Exception {
        // a dual-SIM phone with both SIMs ready, as the engine reads it when it starts
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSubscriptionManager subs = shadowOf(app.getSystemService(SubscriptionManager.class));
        subs.setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        ShadowTelephonyManager phone = shadowOf(tm);
        phone.setTelephonyManagerForSubscriptionId(1, tm);
        phone.setTelephonyManagerForSubscriptionId(2, tm);
        phone.setActiveModemCount(2);
        phone.setSimState(0, TelephonyManager.SIM_STATE_READY);
        phone.setSimState(1, TelephonyManager.SIM_STATE_READY);
        SettingsTestSupport.engineStarted();
        shadowOf(COMLibApp.getLooper()).idle();
    }

    @Test
    public void theOtherSimPickedBecomesTheActiveOne() {
        Activity sims = Robolectric.buildActivity(SettingManageSimCardsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View sim1 = sims.findViewById(R.id.setting_toggle_sim_card_1);
        View sim2 = sims.findViewById(R.id.setting_toggle_sim_card_2);
        assertFalse(sim1.isEnabled());
        // the SIMs report no number
        assertEquals(sims.getString(R.string.setting_sim_card_msisdn_unknown),
                ((TextView) sim2.findViewById(R.id.sbr_tv_subtitle)).getText().toString());
        sim2.performClick();
        shadowOf(COMLibApp.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertEquals(1, COMLibApp.comLibInstance().apis().simManager().getActiveSIMSlotInfo().getSlotId());
        assertEquals(sims.getString(R.string.setting_sim_card_msisdn_title, 2), ((TextView) sims.findViewById(R.id.setting_manage_sim_card_selected)
                .findViewById(R.id.sbr_tv_subtitle)).getText().toString());
        assertTrue(sim1.isEnabled());
        assertFalse(sim2.isEnabled());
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
