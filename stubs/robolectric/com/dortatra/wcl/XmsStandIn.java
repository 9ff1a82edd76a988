package com.dortatra.wcl;

import com.dortatra.wcl.api.ChatAPI;
import com.dortatra.wcl.sync.JniXMSAgent;
import com.dortatra.wcl.sync.NativeSMS;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.UUID;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): the engine's XMS agent, which
 * carries SMS over the platform's SMS module (JniXMSAgent). It loads with the account and
 * registers with the module for sending and receiving; a text that the app sends through the chat
 * API to an sms: peer is handed by the agent, on its own thread, to the module, which sends it
 * with the platform's SmsManager. Other chat sends go nowhere, as in the rest of the stand-in. An
 * SMS that the module receives becomes an incoming message from the sender's number (sms:) in the
 * chat history, told to the subscribers as ChatStandIn.arrive tells one.
 */
public final class XmsStandIn {
    /** JniXMSAgent's handler types, SEND (1) and RECEIVE (2). */
    private static final int SEND_AND_RECEIVE = 3;

    private XmsStandIn() {
    }

    /** The account's XMS agent has loaded: it registers with the platform's SMS module. */
    static void load() {
        ReflectionHelpers.callStaticMethod(JniXMSAgent.class, "registerSmsHandler",
            ClassParameter.from(int.class, SEND_AND_RECEIVE));
    }

    @Implements(ChatAPI.class)
    public static class Chat {
        @Implementation
        protected void sendMessage(ChatAPI.SendMessageCallback callback, URI uri, byte[] content, MediaType mimeType,
                int flags, String subject, boolean encrypted) {
            if (!URI.Schema.SCHEMA_SMS.asString().equals(uri.getScheme())) {
                return;
            }
            String networkId = UUID.randomUUID().toString();
            // The module waits for its looper thread, so the agent hands it the text from its own.
            new Thread(() -> ReflectionHelpers.callStaticMethod(JniXMSAgent.class, "sendSms",
                ClassParameter.from(String.class, networkId), ClassParameter.from(String.class, uri.getUsername()),
                ClassParameter.from(byte[].class, content), ClassParameter.from(int.class, -1)), "XmsAgent").start();
        }
    }

    @Implements(JniXMSAgent.class)
    public static class Agent {
        @Implementation
        protected static void processIncomingSms(NativeSMS sms) {
            ChatStandIn.arrive(new URI.Builder().setScheme(URI.Schema.SCHEMA_SMS.asString()).setUsername(sms.getPeer()).build(),
                sms.getContent());
        }
    }
}
