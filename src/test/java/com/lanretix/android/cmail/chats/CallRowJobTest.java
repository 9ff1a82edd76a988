package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallStandIn;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * A call while a one-to-one chat is open shows in it as in the chat opened after it: one row for the
 * call, and only the entry types that the chat loads.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRowJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    /** Jonas's voice call, started at the time, as the engine describes it in the state. */
    private static Call call(URI jonas, Call.State state, Date start) {
        Call call = new Call();
        call.setId(3);
        call.setTech(Call.Tech.TECH_VOIP);
        call.setState(state);
        call.setIncoming(true);
        call.setHasAudio(true);
        call.setPeer(jonas);
        call.setAudioStatus(Call.MediaStatus.MEDIASTATUS_NONE);
        call.setVideoStatus(Call.MediaStatus.MEDIASTATUS_NONE);
        call.setTimestamp(start);
        call.setSubject("");
        return call;
    }

    /**
     * Jonas calls while his chat is open; on the call screen the user taps the button (Jonas hangs up
     * an answered call), and once the call screen closes Jonas writes. Returns the chat's rows once
     * his text shows.
     */
    private String callWhileTheChatIsOpen(URI jonas, int button) throws Exception {
        ChatTestEngine.start();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ChatTestEngine.register();
        CallsManager.instance = null; // a new process's calls controller (an earlier test's app in this JVM made one)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(app, jonas)).setup().get();
        Date start = new Date(System.currentTimeMillis() - 1000);
        CallStandIn.ring(call(jonas, Call.State.STATE_RINGING, start));
        ChatTestEngine.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ringing = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(ringing.getComponent().getClassName())
                .asSubclass(Activity.class), ringing).setup().get();
        ChatTestEngine.until(() -> screen.findViewById(button) != null);
        screen.findViewById(button).performClick();
        if (button == R.id.iv_answer_call_voice) {
            ChatTestEngine.until(() -> screen.findViewById(R.id.tv_call_duration) != null);
            CallStandIn.report(call(jonas, Call.State.STATE_DISCONNECTED, start));
        }
        ChatTestEngine.until(screen::isFinishing);
        ChatStandIn.arrive(jonas, "Sorry, wrong number");
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains("[Sorry, wrong number]"));
        return IncomingMessageJobTest.shown(chat);
    }

    @Test
    public void answeredCallIsOneRowInTheOpenChatAndReopened() throws Exception {
        EngineStandIn.configure("/application/services/composerauth", "1");
        URI jonas = new URI.Builder().setScheme("tel").setUsername("+4917655501234").build();
        String shown = callWhileTheChatIsOpen(jonas, R.id.iv_answer_call_voice);
        assertEquals("[Today][Voice call][T][Sorry, wrong number][T]", shown.replaceAll("\\[\\d+:\\d+ [AP]M]", "[T]"));
        Activity reopened = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(app, jonas)).setup().get();
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(reopened).contains("[Sorry, wrong number]"));
        assertEquals(shown, IncomingMessageJobTest.shown(reopened));
        assertEquals(List.of(), crashes);
    }

    @Test
    public void declinedCallIsNotShownInAChatThatLoadsNoCalls() throws Exception {
        URI jonas = new URI.Builder().setScheme("tel").setUsername("+4917655501234").build();
        // Without enriched calling a one-to-one chat loads no call entries.
        String shown = callWhileTheChatIsOpen(jonas, R.id.iv_reject_call);
        assertEquals("[Today][Sorry, wrong number][T]", shown.replaceAll("\\[\\d+:\\d+ [AP]M]", "[T]"));
        assertEquals(List.of(), crashes);
    }
}
