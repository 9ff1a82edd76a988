package com.lanretix.android.cmail.calls;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test host only: the app started for a provisioned account, a phone's telephony and SIM, and the
 * calls that the network plays.
 */
final class CallsTestSupport {
    private CallsTestSupport() {
    }

    /** The app as it stands once the engine has started a provisioned account (AppHost). */
    static void engineAccount() throws Exception {
        AppHost.startProvisioned();
    }

    /**
     * A phone: the device has telephony (read once as the app starts, so a test names this host
     * setting in its @Config).
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class Telephony extends ShadowApplicationPackageManager {
        @Implementation
        protected boolean hasSystemFeature(String name) {
            return PackageManager.FEATURE_TELEPHONY.equals(name) || super.hasSystemFeature(name);
        }
    }

    /** The phone's SIM is in and ready, its state readable by the app. */
    static void simReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
        shadowOf(phone).setSimState(0, TelephonyManager.SIM_STATE_READY);
    }

    /** A call as the engine describes it. */
    static Call call(int id, Call.Tech tech, Call.State state, String number, boolean incoming) {
        Call call = new Call();
        call.setId(id);
        call.setTech(tech);
        call.setState(state);
        call.setIncoming(incoming);
        call.setHasAudio(true);
        call.setPeer(new URI.Builder().setScheme("tel").setUsername(number).build());
        call.setAudioStatus(Call.MediaStatus.MEDIASTATUS_NONE);
        call.setVideoStatus(Call.MediaStatus.MEDIASTATUS_NONE);
        call.setTimestamp(new Date());
        call.setSubject("");
        return call;
    }

    /** Runs what the engine's thread and then the main thread have queued, a few rounds. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            COMLibApp.post(done::countDown);
            done.await(5, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
    }
}
