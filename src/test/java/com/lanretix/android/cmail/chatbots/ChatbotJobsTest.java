package com.lanretix.android.cmail.chatbots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.ChatStandIn;
import com.dortatra.wcl.URI;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.lanretix.android.cmail.qrcode.ui.ScanBotQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ChatbotUriConverter;
import unnamed.IntentCreator;
import unnamed.ServiceCallbacks;

/** Finding a chatbot in the chatbot directory, its chat and details (from the bot information server), and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotJobsTest extends EngineTestBase {
    @Test
    public void chatbotPickedInACategoryOpensItsChatAndItsDetails() throws Exception {
        responses.put("/categories", "{\"items\":[{\"id\":\"7\",\"description\":\"Food\",\"accountsNumber\":1}],"
                + "\"uncategorizedAccounts\":0}");
        responses.put("/directory", "{\"items\":[" + bot("sip:pizza@bots.example", "Pizza") + "]}");
        profile("sip:pizza@bots.example", "Pizza", "Pizza by the slice");
        Activity picker = open(IntentCreator.INSTANCE.getChatbotPickerIntent(RuntimeEnvironment.getApplication()));
        tapMenu(picker, R.id.action_filter);
        Activity categories = open(shadowOf(picker).getNextStartedActivity());
        waitFor(() -> row(categories, "Food", R.id.category_item_container) != null);
        tap(row(categories, "Food", R.id.category_item_container));
        requests.clear();
        Activity inFood = open(shadowOf(categories).getNextStartedActivity());
        waitFor(() -> row(inFood, "Pizza", R.id.stickers_item_container) != null);
        assertTrue(requests.toString(), requested("GET /directory?category=7&"));
        tap(row(inFood, "Pizza", R.id.stickers_item_container));

        Intent chatIntent = shadowOf(inFood).getNextStartedActivity();
        assertEquals(ChatbotUriConverter.serviceIdToUri("sip:pizza@bots.example"),
                chatIntent.getSerializableExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER"));
        Activity chat = open(chatIntent);
        tapMenu(chat, R.id.action_view_chat_details);
        Activity details = open(shadowOf(chat).getNextStartedActivity());
        // the details show the bot's full information, which the app asked the bot information server for
        TextView description = details.findViewById(R.id.tv_chatbot_description);
        waitFor(() -> "Pizza by the slice".contentEquals(description.getText()));
        assertTrue(requests.toString(), requested("GET https /botinfo?") && requested("&id=sip%3Apizza%40bots.example&"));
        assertEquals("Pizza", ((TextView) details.findViewById(R.id.tv_chatbot_display_name)).getText().toString());
        assertEquals("Pizza by the slice", description.getText().toString());
    }

    @Test
    public void detailsOfAChatbotWithAMistypedLocationAreShown() throws Exception {
        // The bot's information carries its address and coordinates with a typo in the longitude.
        profiles.put("sip:deli@bots.example", "{\"botinfo\":{\"version\":\"3\","
                + "\"address\":{\"address-entry\":[{\"addr-string\":\"1 Main Street\",\"label\":\"BusinessLocation\"}]},"
                + "\"pcc\":{\"pcc-type\":\"Org\",\"org-details\":{"
                + "\"org-name\":[{\"org-name-type\":\"OfficialName\",\"display-name\":\"Deli\"}],"
                + "\"org-description\":\"Sandwiches\",\"external-properties\":{\"addressCoordinates\":\"38.7,-9.1x\"},"
                + "\"comm-addr\":{\"uri-entry\":[{\"addr-uri-type\":\"SIPURI\","
                + "\"addr-uri\":\"sip:deli@bots.example\",\"label\":\"ServiceID\"}]}}}}}");
        Activity chat = open(IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                ChatbotUriConverter.serviceIdToUri("sip:deli@bots.example"), null, null, 0, null));
        tapMenu(chat, R.id.action_view_chat_details);
        Activity details = open(shadowOf(chat).getNextStartedActivity());
        TextView description = details.findViewById(R.id.tv_chatbot_description);
        waitFor(() -> "Sandwiches".contentEquals(description.getText()));
        assertEquals("Deli", ((TextView) details.findViewById(R.id.tv_chatbot_display_name)).getText().toString());
        assertEquals("Sandwiches", description.getText().toString());
    }

    @Test
    public void detailsOfAnUp20ChatbotWithAnUnlabelledMediaEntryAreShown() throws Exception {
        // The bot's information in the UP 2.0 form (no version); one entry of its media list has no label.
        profiles.put("sip:deli@bots.example", "{\"pcc\":{\"pcc-type\":\"Org\",\"org-details\":{"
                + "\"name\":{\"name-entry\":{\"display-name\":\"Deli\"}},\"org-description\":\"Sandwiches\","
                + "\"media-list\":{\"media-entry\":[{\"media\":{\"media-url\":\"https://bots.example/banner.png\"}},"
                + "{\"label\":\"Icon\",\"media\":{\"media-url\":\"https://bots.example/deli.png\"}}]},"
                + "\"comm-addr\":{\"uri-entry\":[{\"addr-uri-type\":\"SIPURI\","
                + "\"addr-uri\":\"sip:deli@bots.example\",\"label\":\"ServiceID\"}]}}}}");
        Activity chat = open(IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                ChatbotUriConverter.serviceIdToUri("sip:deli@bots.example"), null, null, 0, null));
        tapMenu(chat, R.id.action_view_chat_details);
        Activity details = open(shadowOf(chat).getNextStartedActivity());
        TextView description = details.findViewById(R.id.tv_chatbot_description);
        waitFor(() -> "Sandwiches".contentEquals(description.getText()));
        assertEquals("Deli", ((TextView) details.findViewById(R.id.tv_chatbot_display_name)).getText().toString());
        assertEquals("Sandwiches", description.getText().toString());
    }

    @Test
    public void detailsOfAnUp20ChatbotWhoseExternalPropertiesLeaveOutVerifiedAreShown() throws Exception {
        // The bot's information in the UP 2.0 form (no version); its external properties carry no "verified" flag.
        profiles.put("sip:deli@bots.example", "{\"pcc\":{\"pcc-type\":\"Org\",\"org-details\":{"
                + "\"name\":{\"name-entry\":{\"display-name\":\"Deli\"}},\"org-description\":\"Sandwiches\","
                + "\"external-properties\":{\"nickname\":\"deli\",\"featured\":true},"
                + "\"comm-addr\":{\"uri-entry\":[{\"addr-uri-type\":\"SIPURI\","
                + "\"addr-uri\":\"sip:deli@bots.example\",\"label\":\"ServiceID\"}]}}}}");
        Activity chat = open(IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                ChatbotUriConverter.serviceIdToUri("sip:deli@bots.example"), null, null, 0, null));
        tapMenu(chat, R.id.action_view_chat_details);
        Activity details = open(shadowOf(chat).getNextStartedActivity());
        TextView description = details.findViewById(R.id.tv_chatbot_description);
        waitFor(() -> "Sandwiches".contentEquals(description.getText()));
        assertEquals("Deli", ((TextView) details.findViewById(R.id.tv_chatbot_display_name)).getText().toString());
        assertEquals("Sandwiches", description.getText().toString());
    }

    @Test
    public void chatbotsEmojiOnlyMessageIsShownInItsChat() throws Exception {
        profile("sip:bot@botplatform.example", "Bot", "A bot");
        URI bot = ChatbotUriConverter.serviceIdToUri("sip:bot@botplatform.example");
        Activity chat = open(IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                bot, null, null, 0, null));
        // The chat has loaded the bot's (empty) history: its header and its row of chips.
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The bot answers with emojis only; the user scrolls down to the bot's message.
        ChatStandIn.arriveFromBot(bot, "\uD83D\uDC4D\uD83C\uDF89", null);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(chat, "\uD83D\uDC4D\uD83C\uDF89");
        });
        assertTrue(shows(chat, "\uD83D\uDC4D\uD83C\uDF89"));
    }

    @Test
    public void scannedChatbotLinkIsOpened() throws Exception {
        ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo;
        app.metaData = app.metaData == null ? new Bundle() : app.metaData;
        app.metaData.putString("com.lanretix.android.cmail.CHATBOT_HOST", "bots.example");
        ScanBotQRCodeActivity scan = Robolectric.buildActivity(ScanBotQRCodeActivity.class,
                IntentCreator.createScanBotQrIntent(RuntimeEnvironment.getApplication())).setup().get();
        ServiceCallbacks screen = (ServiceCallbacks) scan.getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);

        screen.barcodeResult(new BarcodeResult(new Result("https://bots.example/bot?id=1", null,
                null, BarcodeFormat.QR_CODE), null));
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(ExternalIntentReceiverActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://bots.example/bot?id=1", opened.getDataString());
    }
}
