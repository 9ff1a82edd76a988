package com.lanretix.android.cmail.chatbots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lanretix.android.cmail.R;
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

/** The rules that finding a chatbot rests on: its cache and its QR codes. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotRulesTest extends EngineTestBase {
    @Test
    public void fullInformationIsNotReplacedByBasicInformation() throws Exception {
        profile("sip:bot@botplatform.example", "Bot", "A bot");
        responses.put("/categories", "{\"items\":[{\"id\":\"7\",\"description\":\"Food\",\"accountsNumber\":1}],"
                + "\"uncategorizedAccounts\":0}");
        // the directory lists the bot with its basic information only, under another name
        responses.put("/directory", "{\"items\":[" + bot("sip:bot@botplatform.example", "Other") + "]}");
        // the bot's chat has its full information from the bot information server
        Activity chat = open(IntentCreator.INSTANCE.createChatbotChatIntent(RuntimeEnvironment.getApplication(),
                ChatbotUriConverter.serviceIdToUri("sip:bot@botplatform.example"), null, null, 0, null));
        waitFor(() -> chat.findViewById(R.id.et_chat_input_message).isEnabled());
        // then the user browses the store's category that lists it (the store's Categories tab)
        Activity store = open(IntentCreator.INSTANCE.createChatbotsStoreIntent(RuntimeEnvironment.getApplication()));
        tap(((ViewGroup) ((ViewGroup) store.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        waitFor(() -> row(store, "Food", R.id.category_item_container) != null);
        tap(row(store, "Food", R.id.category_item_container));
        Activity inFood = open(shadowOf(store).getNextStartedActivity());
        waitFor(() -> row(inFood, "Other", R.id.stickers_item_container) != null);
        assertTrue(requests.toString(), requested("GET /directory?category=7&"));

        tapMenu(chat, R.id.action_view_chat_details);
        Activity details = open(shadowOf(chat).getNextStartedActivity());
        assertEquals("Bot", ((TextView) details.findViewById(R.id.tv_chatbot_display_name)).getText().toString());
    }

    @Test
    public void codeOfAnotherHostIsNotOpened() throws Exception {
        ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo;
        app.metaData = app.metaData == null ? new Bundle() : app.metaData;
        app.metaData.putString("com.lanretix.android.cmail.CHATBOT_HOST", "bots.example");
        ScanBotQRCodeActivity scan = Robolectric.buildActivity(ScanBotQRCodeActivity.class,
                IntentCreator.createScanBotQrIntent(RuntimeEnvironment.getApplication())).setup().get();

        ((ServiceCallbacks) scan.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container))
                .barcodeResult(new BarcodeResult(new Result("https://evil.example/bot", null, null,
                        BarcodeFormat.QR_CODE), null));
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
