package com.lanretix.android.cmail.chats;

import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.badge;
import static com.lanretix.android.cmail.chats.ChatListActionsJobTest.rows;
import static com.lanretix.android.cmail.chats.IncomingMessageJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dortatra.wcl.Location;
import com.dortatra.wcl.LocationStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ChatUtils;
import unnamed.IntentCreator;

/**
 * A place picked in the location screen that the chat opens is shared: the engine keeps it, and it
 * shows in the chat and its row. A location that the peer shares is notified, counted on the row,
 * shown in the chat that the notification opens, and marked read there.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationShareJobTest {
    @Test
    public void locationsSharedAndArrivingShowInTheChat() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        ChatUtils.setFilterUnknownSender(false);
        URI lena = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        ActivityController<SingleChatActivity> opened = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createGeoLocationIntent(RuntimeEnvironment.getApplication(), lena, false, null)).setup();
        SingleChatActivity chat = opened.get();
        ChatTestEngine.until(() -> shadowOf(chat).peekNextStartedActivity() != null);
        // The place searched on the map, as the location screen hands it back (type 3: a search result).
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent("com.lanretix.android.cmail.intent.action.ACTION_SEND_LOCATION")
                        .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_TYPE", 3)
                        .putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LATITUDE", 47.42)
                        .putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_LONGITUDE", 10.98)
                        .putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_PRECISION", 0.0f)
                        .putExtra("com.lanretix.android.cmail.intent.extra.LOCATION_NAME", "Zugspitze summit")
                        .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_LOCATION_ADDRESS", "Zugspitze summit"));
        ChatTestEngine.until(() -> shown(chat).contains("[Zugspitze summit]"));
        assertTrue(shown(chat), shown(chat).contains("[Zugspitze summit]"));
        Location shared = LocationStandIn.LOCATIONS.values().iterator().next();
        assertEquals(lena + " 47.42,10.98", shared.getPeer() + " " + shared.getLatitude() + "," + shared.getLongitude());
        opened.pause().stop().destroy();
        TabNavActivity main = Robolectric.buildActivity(TabNavActivity.class).setup().get();
        ChatTestEngine.until(() -> !rows(main, "Location sent").isEmpty());
        assertEquals(1, rows(main, "Location sent").size());

        Location hut = new Location(); // as Lena shares it
        hut.setLatitude(47.41);
        hut.setLongitude(11.00);
        hut.setLocationType(Location.LocationType.LOC_PLACE);
        hut.setLocationLabel("Knorrhuette");
        hut.setAddress("Knorrhuette");
        Location arrived = LocationStandIn.arrive(lena, hut);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatTestEngine.until(() -> shadowOf(manager).size() == 1 && !rows(main, "Location received").isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Knorrhuette", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("1", badge(main, "Location received").getText().toString());

        SingleChatActivity again = Robolectric.buildActivity(SingleChatActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        ChatTestEngine.until(() -> shown(again).contains("[Knorrhuette]") && arrived.isDisplayed());
        assertTrue(shown(again), shown(again).contains("[Zugspitze summit]") && shown(again).contains("[Unread messages][Knorrhuette]"));
        assertTrue(arrived.isDisplayed());
        assertEquals(List.of(), crashes);
    }

    /** On a low-density (ldpi) phone a location that the peer shares is notified and shown in the chat. */
    @Test
    @Config(qualifiers = "ldpi")
    public void aLocationArrivingOnALowDensityPhoneShowsInTheChat() throws Exception {
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        ChatTestEngine.register();
        ChatUtils.setFilterUnknownSender(false);
        URI jonas = new URI.Builder().setScheme("tel").setUsername("+4917612345678").build();
        Location hut = new Location(); // as Jonas shares it
        hut.setLatitude(47.41);
        hut.setLongitude(11.00);
        hut.setLocationType(Location.LocationType.LOC_PLACE);
        hut.setLocationLabel("Knorrhuette");
        hut.setAddress("Knorrhuette");
        Location arrived = LocationStandIn.arrive(jonas, hut);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ChatTestEngine.until(() -> shadowOf(manager).size() == 1 || !crashes.isEmpty());
        assertEquals(List.of(), crashes);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        ChatTestEngine.until(() -> shown(chat).contains("[Knorrhuette]") && arrived.isDisplayed());
        assertTrue(shown(chat), shown(chat).contains("[Knorrhuette]"));
        assertEquals(List.of(), crashes);
    }
}
