package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.lanretix.android.cmail.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import unnamed.UriUtils;
import unnamed.UxReportFactory;

/** A message sent as SMS instead of chat is reported (ChatActionsController.triggerAnalyticEvent). */
@RunWith(RobolectricTestRunner.class)
public class SmsFallbackReportTest {
    @Test
    public void onlyAPeerInAnotherCountryIsReportedInternational() throws Exception {
        // the phone's SIM reports the user's own number, in the US
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
        shadowOf(phone).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setLine1Number("+14155550100");
        AppHost.startProvisioned();
        assertEquals("0", UxReportFactory.smsFallback(UriUtils.makeURI("+14155550123", false, false), "hi", 0).getPayloads().get("international"));
        assertEquals("1", UxReportFactory.smsFallback(UriUtils.makeURI("+4915112345678", false, false), "hi", 0).getPayloads().get("international"));
    }
}
