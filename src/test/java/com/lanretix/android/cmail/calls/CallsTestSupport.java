package com.lanretix.android.cmail.calls;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.AppHost;

import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test host only: the app started for a provisioned account, and the calls that the network plays. */
final class CallsTestSupport {
    private CallsTestSupport() {
    }

    /** The app as it stands once the engine has started a provisioned account (AppHost). */
    static void engineAccount() throws Exception {
        AppHost.startProvisioned();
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
