package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallStandIn;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * With enriched calling, a conversation's row on the main screen shows its newest text after its
 * calls, and the chat opened from the row shows the calls in place among the texts.
 */
@RunWith(RobolectricTestRunner.class)
public class CallThenTextRowJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Jonas's voice call with that id, started at the time, as the engine describes it in the state. */
    private static Call call(URI jonas, int id, Call.State state, Date start) {
        Call call = new Call();
        call.setId(id);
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

    /** Jonas calls; on the call screen the user taps the button (Jonas hangs up an answered call). */
    private void call(URI jonas, int id, int button) throws Exception {
        Date start = new Date();
        CallStandIn.ring(call(jonas, id, Call.State.STATE_RINGING, start));
        ChatTestEngine.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ringing = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(ringing.getComponent().getClassName())
                .asSubclass(Activity.class), ringing).setup().get();
        ChatTestEngine.until(() -> screen.findViewById(button) != null);
        screen.findViewById(button).performClick();
        if (button == R.id.iv_answer_call_voice) {
            ChatTestEngine.until(() -> screen.findViewById(R.id.tv_call_duration) != null);
            CallStandIn.report(call(jonas, id, Call.State.STATE_DISCONNECTED, start));
        }
        ChatTestEngine.until(screen::isFinishing);
    }

    @Test
    public void rowShowsTheTextAfterTheCallsAndTheChatTheCallsInPlace() throws Exception {
        EngineStandIn.configure("/application/services/composerauth", "1");
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        URI jonas = new URI.Builder().setScheme("tel").setUsername("+4917655501234").build();
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatStandIn.arrive(jonas, "Jonas: are you free?");
        ChatTestEngine.until(() -> !rows(main, "Unknown senders").isEmpty());
        ((View) rows(main, "Unknown senders").get(0).getParent().getParent().getParent()).performClick();
        ChatTestEngine.until(() -> !rows(main, "Jonas: are you free?").isEmpty());
        call(jonas, 1, R.id.iv_answer_call_voice);
        ChatStandIn.arrive(jonas, "Jonas: call me back");
        ChatTestEngine.until(() -> !rows(main, "Jonas: call me back").isEmpty());
        call(jonas, 2, R.id.iv_reject_call);
        ChatStandIn.arrive(jonas, "Jonas: ok, texting instead");
        ChatTestEngine.until(() -> !rows(main, "Jonas: ok, texting instead").isEmpty());
        View row = (View) rows(main, "+4917655501234").get(0).getParent();
        assertEquals("Jonas: ok, texting instead", ((TextView) row.findViewById(R.id.tv_last_message)).getText().toString());

        row.performClick();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> IncomingMessageJobTest.shown(chat).contains("[Jonas: ok, texting instead]"));
        assertEquals("[Today][Unread messages][Jonas: are you free?][T][Voice call][T][Jonas: call me back][T]"
                + "[Missed voice call][T][Jonas: ok, texting instead][T]",
                IncomingMessageJobTest.shown(chat).replaceAll("\\[\\d+:\\d+ [AP]M]", "[T]"));
        assertEquals(List.of(), crashes);
    }
}
