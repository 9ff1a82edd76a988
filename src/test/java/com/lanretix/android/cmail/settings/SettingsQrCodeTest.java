package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.ui.SettingsMyQRCodeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: my QR code, opened from the settings list, is fetched from the operator's QR code service and shown. */
@RunWith(RobolectricTestRunner.class)
public class SettingsQrCodeTest {
    private static final String NUMBER = "+4915112345678";
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer service;

    @After
    public void stopService() {
        service.stop(0);
    }

    @Test
    public void myQrCodeFromTheSettingsListShowsTheCodeOfMyNumber() throws Exception {
        // the operator's QR code service, here a local server, and its address in the configuration
        service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = ("{\"qrCode\": \"https://qr.example.com/c/1\", \"expiration\": " + (System.currentTimeMillis() + 3_600_000L) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        service.start();
        EngineStandIn.configure("/application/serviceproviderext/wcas-profile/qrcode/baseurl", "http://127.0.0.1:" + service.getAddress().getPort() + "/");
        EngineStandIn.configure("/application/serviceproviderext/wcas-profile/qrcode/username", "me");
        EngineStandIn.configure("/application/serviceproviderext/wcas-profile/qrcode/password", "secret");
        // a SIM that reports its number, which the user lets the app read
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
        shadowOf(phone).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setLine1Number(NUMBER);
        SettingsTestSupport.engineStarted();

        Intent open = SettingsTestSupport.tap(SettingsTestSupport.openList(SettingsTestSupport.settingsMenu()), "setting_my_qr_code");
        assertEquals(SettingsMyQRCodeActivity.class.getName(), open.getComponent().getClassName());
        Activity qr = Robolectric.buildActivity(SettingsMyQRCodeActivity.class, open).setup().get();
        ImageView code = qr.findViewById(R.id.iv_qr_code);
        for (int i = 0; i < 400 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[GET /QrCode/" + NUMBER + " Basic bWU6c2VjcmV0]", requests.toString());
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        assertEquals(qr.getString(R.string.my_qr_code_screen_hint), ((TextView) qr.findViewById(R.id.tv_hint)).getText().toString());
    }
}
