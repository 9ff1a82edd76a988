package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.IntentCreator;
import unnamed.MessageAdapter;
import unnamed.SingleChatFragment;

/** A long-pressed message is selected and offers its actions: its text is copied, then it is deleted from the history and the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsJobTest {
    static Menu longPress(SingleChatActivity chat) throws InterruptedException {
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        SingleChatFragment fragment = (SingleChatFragment) chat.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A late reload of the list binds its rows anew and the held row loses its press: press again.
        ChatTestEngine.until(() -> {
            int row = list.getChildCount() - 1;
            row -= list.getChildAt(row).findViewById(R.id.tv_separator_message) != null ? 1 : 0;
            View balloon = ((ViewGroup) list.getChildAt(row)).getChildAt(0);
            int[] at = new int[2];
            balloon.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            balloon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 5, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return fragment.toolbar.isActionModeActive();
        });
        assertTrue(fragment.toolbar.isActionModeActive());
        return fragment.toolbar.actionMode.getMenu();
    }

    /** The texts the chat's message list shows. */
    static String shown(SingleChatActivity chat) {
        StringBuilder out = new StringBuilder();
        IncomingMessageJobTest.texts(chat.findViewById(R.id.rv_chat_messages), out);
        return out.toString();
    }

    @Test
    public void selectedMessageIsCopiedAndDeleted() throws Exception {
        ChatTestEngine.start();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ChatStandIn.arrive(peer, "incoming hello");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        ChatTestEngine.until(() -> shown(chat).contains("incoming hello"));
        // As the list's change animation does: the row is bound anew while its old holder still holds
        // the message, and the old holder is recycled after; the message stays selectable.
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        int row = list.getChildCount() - 1;
        row -= list.getChildAt(row).findViewById(R.id.tv_separator_message) != null ? 1 : 0;
        MessageAdapter.BindingHolder shown = (MessageAdapter.BindingHolder) list.getChildViewHolder(list.getChildAt(row));
        MessageAdapter.BindingHolder old = adapter.createViewHolder(list, shown.getItemViewType());
        adapter.bindViewHolder(old, shown.getBindingAdapterPosition());
        adapter.bindViewHolder(shown, shown.getBindingAdapterPosition());
        adapter.onViewRecycled(old);

        // An incoming text offers what the history's rules give it: copy, forward and delete.
        Menu actions = longPress(chat);
        List<Integer> offered = new ArrayList<>();
        for (int i = 0; i < actions.size(); i++) {
            if (actions.getItem(i).isVisible()) {
                offered.add(actions.getItem(i).getItemId());
            }
        }
        assertEquals(List.of(R.id.action_copy_text, R.id.action_forward, R.id.action_delete), offered);
        actions.performIdentifierAction(R.id.action_copy_text, 0);
        ClipboardManager clipboard = chat.getSystemService(ClipboardManager.class);
        ChatTestEngine.until(clipboard::hasPrimaryClip);
        assertEquals("incoming hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPress(chat).performIdentifierAction(R.id.action_delete, 0);
        ChatTestEngine.until(() -> ChatTestEngine.history().isEmpty());
        assertEquals(List.of(), ChatTestEngine.history());
        ChatTestEngine.until(() -> !shown(chat).contains("incoming hello"));
        assertFalse(shown(chat), shown(chat).contains("incoming hello"));
    }
}
