package com.lanretix.android.cmail.chatbots;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.chat.ChatbotChatActivity;
import com.lanretix.android.cmail.chatbots.details.ChatbotDetailsActivity;
import com.lanretix.android.cmail.chatbots.picker.ChatbotPickerActivity;
import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;
import com.lanretix.android.cmail.qrcode.ui.ScanBotQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import unnamed.Chatbot;
import unnamed.ChatbotApi;
import unnamed.ChatbotListFragment;
import unnamed.ChatbotUriConverter;
import unnamed.ChatbotsManagerImpl;
import unnamed.IntentCreator;
import unnamed.SearchResultListener;
import unnamed.ServiceCallbacks;

/** Finding a chatbot, its details and its QR code, as the app's screens offer them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatbotJobsTest extends EngineTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void pickedChatbotOpensItsChat() throws Exception {
        Chatbot bot = directoryAnswers("sip:bot@botplatform.example", "Bot");
        ChatbotPickerActivity picker = Robolectric.buildActivity(ChatbotPickerActivity.class,
                IntentCreator.INSTANCE.getChatbotPickerIntent(RuntimeEnvironment.getApplication()))
                .setup().get();
        // The directory answers the picker's search with the bot.
        Field listeners = ChatbotApi.class.getDeclaredField("searchResultListeners");
        listeners.setAccessible(true);
        ChatbotApi api = ((ChatbotsManagerImpl) ChatbotsManager.getInstance()).mChatbotApi;
        for (SearchResultListener<Chatbot> l : (List<SearchResultListener<Chatbot>>) listeners.get(api)) {
            l.onSearchResults("", Collections.singletonList(bot));
        }
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((ChatbotListFragment) picker.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.stickers_item_title);
            if (title != null && "Bot".contentEquals(title.getText())) {
                row = list.getChildAt(i).findViewById(R.id.stickers_item_container);
            }
        }
        row.performClick();

        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatbotChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ChatbotUriConverter.serviceIdToUri("sip:bot@botplatform.example"),
                chat.getSerializableExtra("com.lanretix.android.cmail.intent.extra.PHONE_NUMBER"));
    }

    @Test
    public void detailsShowTheChatbotFromTheDirectory() throws Exception {
        directoryAnswers("sip:bot@botplatform.example", "Weather Bot");
        ChatbotDetailsActivity details = Robolectric.buildActivity(ChatbotDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatbotDetailsActivity.class)
                        .putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_SERVICE_ID",
                                "sip:bot@botplatform.example")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Weather Bot",
                ((TextView) details.findViewById(R.id.tv_chatbot_display_name)).getText().toString());
    }

    @Test
    public void scannedChatbotLinkIsOpened() throws Exception {
        ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo;
        app.metaData = app.metaData == null ? new Bundle() : app.metaData;
        app.metaData.putString("com.lanretix.android.cmail.CHATBOT_HOST", "bots.example");
        directoryAnswers("sip:bot@botplatform.example", "Bot");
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
