package com.lanretix.android.cmail.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.upgradesystem.AppUpgradeManager;
import com.lanretix.android.cmail.wizards.StartFlow;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PreferencesManager;

/**
 * Job: the upgrade check. The last check was made just before the start, so none is due during it;
 * a day later the next one falls due while the user has the app open: it asks the operator's upgrade
 * server (here a local server, named by the configuration's check URL), and the main screen offers
 * the newer optional version with its release notes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeOfferTest {
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aCheckDueWhileTheAppIsOpenOffersTheNewerVersion() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = ("{\"latestVersion\": \"9.1\", \"mandatory\": false, \"url\": \"https://upgrade.example/app\","
                    + " \"releaseNotes\": [\"Faster chats\", \"Fewer bugs\"]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Android makes the app's content providers as the process starts: the process lifecycle's with them
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lanretix.android.cmail.androidx-startup");
        AppHost.userGrants();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace(System.out);
            crashes.add(e);
        });
        AppHost.startedBefore();
        PreferencesManager.getInstance(true).putLong("last_upgrade_check_timestamp_millis", System.currentTimeMillis());
        EngineStandIn.configure("/application/serviceproviderext/appupgrade/newversioncheckurl",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/check/");

        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        StartFlow.awaitScreen(TabNavActivity.class);
        // A day passes with the main screen open: the last check is a day old, and the armed timer comes due
        PreferencesManager.getInstance(true).putLong("last_upgrade_check_timestamp_millis",
                System.currentTimeMillis() - AppUpgradeManager.UPDATE_CHECK_INTERVAL_MILLIS);
        // re-armed at 0 rather than AppUpgradeTask called here, so the app's own timer thread runs the timer's task
        AppUpgradeManager.getInstance().scheduleCheckForUpdateTimer(0);
        assertTrue(Background.waitFor(() -> Background.shownDialog("Update available") != null, 20000));

        assertEquals(List.of("/check/?client_vendor=pmgw&client_version=1.0"), asked);
        Dialog offer = Background.shownDialog("Update available");
        assertEquals("A new version of the app is available.\n\nFaster chats\n\nFewer bugs",
                ((TextView) offer.findViewById(R.id.wmc_dialog_message)).getText().toString());
        assertEquals("Update", ((TextView) offer.findViewById(R.id.wmc_dialog_action_positive)).getText().toString());
        assertEquals(List.of(), crashes);
    }
}
