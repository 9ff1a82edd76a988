package com.lanretix.android.cmail.calls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileActivity;
import com.lanretix.android.cmail.contacts.report.ReportContactActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ContactUtils2;

/** Job: a contact reported from its profile and confirmed reaches the report server with the user's own number. */
@RunWith(RobolectricTestRunner.class)
public class ReportContactTest {
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void engine() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uploads.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        EngineStandIn.configure("/application/serviceproviderext/wcas-profile/report/url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // the phone's SIM reports the user's own number
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setTelephonyManagerForSubscriptionId(1, phone);
        shadowOf(phone).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setLine1Number("+14155550100");
        DeviceContacts.install("Ada", "Lovelace", "+14155550111");
        CallsTestSupport.engineAccount();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void contactReportedAndConfirmedReachesTheReportServer() throws Exception {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).get();
        ContactUtils2.openContactProfile(host, 1, false);
        Activity profile = Robolectric.buildActivity(ContactProfileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ContactsTest.settle();
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_report_contact, 0);
        Activity report = Robolectric.buildActivity(ReportContactActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ContactsTest.settle();
        ((Toolbar) report.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_report, 0);
        ContactsTest.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wmc_dialog_action_positive).performClick();
        for (int i = 0; i < 100 && uploads.isEmpty(); i++) {
            ContactsTest.settle();
        }
        String upload = uploads.get(0);
        assertTrue(upload, upload.startsWith("POST ") && upload.contains("\"reported\":\"+14155550111\"") && upload.contains("\"reporter\":\"+14155550100\""));
    }
}
