package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.EntryId;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * With the operator's revoke timer set, a chat message the network reports undelivered is sent as
 * SMS from its selection menu: the engine is asked to revoke it first, then the text goes out as SMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RevokeJobTest.Revokes.class)
public class RevokeJobTest {
    static final List<Integer> REVOKED = new CopyOnWriteArrayList<>();

    @Implements(ConversationAPI.class)
    public static class Revokes extends ChatStandIn.Conversation {
        @Implementation
        @Override
        protected void revokeEntry(ConversationAPI.RevokeCallback callback, EntryId id) {
            REVOKED.add(id.getEntryId());
            super.revokeEntry(callback, id);
        }
    }

    @Test
    public void undeliveredMessageSentAsSmsIsRevokedFirst() throws Exception {
        ChatTestEngine.start();
        EngineStandIn.configure("/application/im/chatrevoketimer", 30);
        ChatTestEngine.register();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_input_message)).setText("are you there");
        chat.findViewById(R.id.iv_chat_send_button).performClick();
        ChatTestEngine.until(() -> !ChatTestEngine.history().isEmpty());
        ChatMessage sent = ChatStandIn.HISTORY.get(0).getData();
        ChatStandIn.undelivered(sent);
        ArrayList<View> failed = new ArrayList<>();
        ChatTestEngine.until(() -> {
            chat.findViewById(R.id.rv_chat_messages).findViewsWithText(failed, chat.getString(R.string.cd_message_state_failed),
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !failed.isEmpty();
        });

        MessageActionsJobTest.longPress(chat).performIdentifierAction(R.id.action_send_as_sms, 0);
        ChatTestEngine.until(() -> ChatTestEngine.history().toString().startsWith("[sms:"));
        assertEquals(List.of(sent.getId()), REVOKED);
        // Handed on as SMS, the undelivered chat message gives way to its copy.
        assertEquals(List.of("sms:+4915112345678|are you there"), ChatTestEngine.history());
    }
}
