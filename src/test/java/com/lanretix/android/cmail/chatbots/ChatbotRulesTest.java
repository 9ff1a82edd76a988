package com.lanretix.android.cmail.chatbots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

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

import unnamed.Chatbot;
import unnamed.ChatbotApi;
import unnamed.ChatbotsManagerImpl;
import unnamed.IntentCreator;
import unnamed.ServiceCallbacks;

/** The rules that finding a chatbot rests on: its cache and its QR codes. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotRulesTest extends EngineTestBase {
    @Test
    public void fullInformationIsNotReplacedByBasicInformation() throws Exception {
        directoryAnswers("sip:bot@botplatform.example", "Bot");
        ChatbotApi api = ((ChatbotsManagerImpl) ChatbotsManager.getInstance()).mChatbotApi;
        // setMessageCount sets the information status: 1, basic information only.
        api.onChatbotRequestSuccess("sip:bot@botplatform.example", new Chatbot.Builder()
                .serviceId("sip:bot@botplatform.example").name("Other").setMessageCount(1).build(),
                "etag2", Long.MAX_VALUE);

        assertEquals("Bot", api.getChatbot("bot@botplatform.example", false).getName());
    }

    @Test
    public void codeOfAnotherHostIsNotOpened() throws Exception {
        ApplicationInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo;
        app.metaData = app.metaData == null ? new Bundle() : app.metaData;
        app.metaData.putString("com.lanretix.android.cmail.CHATBOT_HOST", "bots.example");
        directoryAnswers("sip:bot@botplatform.example", "Bot");
        ScanBotQRCodeActivity scan = Robolectric.buildActivity(ScanBotQRCodeActivity.class,
                IntentCreator.createScanBotQrIntent(RuntimeEnvironment.getApplication())).setup().get();

        ((ServiceCallbacks) scan.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container))
                .barcodeResult(new BarcodeResult(new Result("https://evil.example/bot", null, null,
                        BarcodeFormat.QR_CODE), null));
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}
