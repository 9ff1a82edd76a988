package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.composer.GroupChatComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntentCreator;
import unnamed.RemoteConfig;

/**
 * The group composer: three numbers the network reported able to chat, typed as recipients, make a
 * new group chat (not a group MMS), for four parties.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupComposerJobTest {
    @Test
    public void threeChatCapableParticipantsMakeANewGroupChat() throws Exception {
        ChatTestEngine.start();
        List<URI> peers = new ArrayList<>();
        for (String number : new String[]{"+4915112345671", "+4915112345672", "+4915112345673"}) {
            URI peer = new URI.Builder().setScheme("tel").setUsername(number).build();
            CapabilityStandIn.report(peer, "RCSEENABLED", "RCSIM");
            peers.add(peer);
        }
        ChatTestEngine.register();
        GroupChatComposerActivity composer = Robolectric.buildActivity(GroupChatComposerActivity.class,
                IntentCreator.INSTANCE.createGroupChatComposerIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        ChatTestEngine.until(() -> composer.findViewById(R.id.composer_chip_input) != null);
        EditText to = composer.findViewById(R.id.composer_chip_input);
        Toolbar toolbar = composer.findViewById(R.id.toolbar);
        for (URI peer : peers) {
            to.setText(peer.getUsername());
            to.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        String parties = composer.getString(R.string.contacts_participants_n_of_m, 4, RemoteConfig.instance.getMaxParticipants());
        ChatTestEngine.until(() -> parties.equals(String.valueOf(toolbar.getSubtitle())));
        assertEquals(composer.getString(R.string.chat_start_new_group_chat), String.valueOf(toolbar.getTitle()));
        assertEquals(parties, String.valueOf(toolbar.getSubtitle()));
    }
}
