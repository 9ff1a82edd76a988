package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.CapabilityStandIn;
import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.ConversationAPI;
import com.lanretix.android.cmail.R;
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

/**
 * Sending more than text: a place picked in the location screen opened from the chat reaches the
 * engine; the chat's attach bar offers Location to a peer the network reported able to take it.
 */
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

    @Test
    public void attachBarOffersLocationToAPeerReportedAbleToTakeIt() throws Exception {
        EngineStandIn.configure("/application/services/geolocpushauth", 1);
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        ChatTestEngine.start();
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        CapabilityStandIn.report(peer, "RCSEENABLED", "RCSIM", "GEOPUSH");
        ChatTestEngine.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION); // as the user grants them
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        ChatTestEngine.until(() -> chat.findViewById(R.id.btn_chat_share_button).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.btn_chat_share_button).performClick();
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        View[] location = new View[1];
        ChatTestEngine.until(() -> {
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (chat.getString(R.string.chat_share_location).contentEquals(String.valueOf(bar.getChildAt(i).getContentDescription()))) {
                    location[0] = bar.getChildAt(i);
                }
            }
            return location[0] != null && location[0].isEnabled();
        });
        assertTrue(location[0].isEnabled());
        location[0].performClick();
        // The location panel opens in the chat (a place is picked on its map, which needs Google's Maps runtime).
        ChatTestEngine.until(() -> chat.findViewById(R.id.fab_share_send) != null);
        assertNotNull(chat.findViewById(R.id.iv_button_current_location));
    }
}
