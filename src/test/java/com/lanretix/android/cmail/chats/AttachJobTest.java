package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.location.ui.LocationActivity;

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

import unnamed.IntentCreator;

/** Sending more than text: a place picked in the location screen opened from the chat reaches the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachJobTest.Locations.class)
public class AttachJobTest {
    /** Records the locations the app hands the engine to send. */
    @Implements(ConversationAPI.class)
    public static class Locations extends ChatStandIn.Conversation {
        static final List<URI> sent = new ArrayList<>();

        @Implementation
        protected void sendLocation(ConversationAPI.LocationCallback callback, URI uri, Location location,
                FileTransferInfo.Tech tech) {
            sent.add(uri);
        }
    }

    @Test
    public void placePickedInTheLocationScreenIsSent() throws Exception {
        ChatTestEngine.start();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        Intent intent = IntentCreator.INSTANCE.createGeoLocationIntent(RuntimeEnvironment.getApplication(), peer, false, null);
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        ChatTestEngine.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());

        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent("com.lanretix.android.cmail.intent.action.ACTION_SEND_LOCATION")
                .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE", 0)
                .putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", 52.52)
                .putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", 13.40));
        ChatTestEngine.until(() -> !Locations.sent.isEmpty());
        assertEquals(List.of(peer), Locations.sent);
    }
}
