package com.lanretix.android.cmail.chatbots;

import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.ReplyMessage;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test host: records the messages that the app hands to the engine to send. */
@Implements(ConversationAPI.class)
public class ShadowEngineConversations {
    public static final List<Object[]> sent = new ArrayList<>();

    @Implementation
    protected void sendMessage(ConversationAPI.MessageCallback callback, URI uri, String text,
            MediaType mediaType, int flags, String featureTag, boolean replaceLast,
            ReplyMessage reply) {
        sent.add(new Object[] {uri, text, mediaType});
    }
}
