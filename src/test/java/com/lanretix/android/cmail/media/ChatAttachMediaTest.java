package com.lanretix.android.cmail.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.SessionAPI;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.sketch.SketchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.IntentCreator;

/**
 * A one-to-one chat's attachment menu: the share button opens the quick share bar, "More" opens the
 * share panel's grid (contact, sketch, file), and what its screens give back is sent to the peer as
 * a file transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachMediaTest {
    private URI peer;
    private SingleChatActivity chat;

    /** A provisioned, registered account authorized for file transfer; the chat with a peer open. */
    @Before
    public void chatOpen() throws Exception {
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        AppHost.startProvisioned();
        for (SessionAPI.EventRegistrationCallback listener : EngineStandIn.subscribers(SessionAPI.EventRegistrationCallback.class)) {
            listener.onEventRegistration(Session.SessionState.REG_STATE_REGISTERED, Session.SessionRegistrationError.REG_ERROR_NONE, 200, 0);
        }
        peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        until(() -> chat.findViewById(R.id.btn_chat_share_button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sketchDrawnAndDoneIsSentToThePeer() throws Exception {
        Intent opened = moreOption(1);
        assertEquals(SketchActivity.class.getName(), opened.getComponent().getClassName());
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, opened).setup().get();
        until(() -> false);
        View canvas = sketch.findViewById(R.id.wmc_image_view);
        long down = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 160, 200, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 160, 200, 0));
        sketch.findViewById(R.id.action_done).performClick();
        until(sketch::isFinishing);
        Intent drawn = shadowOf(sketch).getResultIntent();
        File picture = new File(drawn.getStringExtra("com.lanretix.android.cmail.intent.extra.FILE_PATH"));
        assertTrue(picture.length() > 0);

        shadowOf(chat).receiveResult(opened, shadowOf(sketch).getResultCode(), drawn);
        assertEquals(List.of(peer + " " + picture.getPath() + " image/jpeg"), sent());
    }

    /** Opens the share panel's "More" grid from the chat and taps its option at that position; the screen it opens. */
    private Intent moreOption(int position) throws Exception {
        chat.findViewById(R.id.btn_chat_share_button).performClick();
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        until(() -> bar.getChildCount() == 5);
        bar.getChildAt(4).performClick();
        until(() -> chat.findViewById(R.id.gv_share_more) != null
                && ((RecyclerView) chat.findViewById(R.id.gv_share_more)).getChildCount() == 3);
        ((RecyclerView) chat.findViewById(R.id.gv_share_more)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(chat).getNextStartedActivity();
    }

    /** The transfers the engine was handed, once one is there: "peer path type". */
    private static List<String> sent() throws InterruptedException {
        until(() -> !FileTransferStandIn.TRANSFERS.isEmpty());
        List<String> sent = new ArrayList<>();
        for (FileTransferInfo info : FileTransferStandIn.TRANSFERS.values()) {
            sent.add(info.getPeer() + " " + info.getFilePath().getPath() + " " + info.getFileType());
        }
        return sent;
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
