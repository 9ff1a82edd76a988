package com.lanretix.android.cmail.settings;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.devicemanagement.ui.DeviceManagementActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import unnamed.DeviceManagementFragment;

/** Job: the device management screen lists the account's devices as the operator's service reports them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest {
    private HttpServer service;

    @After
    public void stopService() {
        service.stop(0);
    }

    @Test
    public void aDeviceNamedByItsIdIsListedUnderItsOwnersName() throws Exception {
        // the operator's device management service, here a local server, and its address in the configuration
        service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", exchange -> {
            byte[] body = ("[{\"id\": \"dev-7\", \"name\": \"dev-7\", \"firstName\": \"Anna\", \"lastName\": \"Berg\", \"type\": \"Phone\"},"
                    + " {\"id\": \"dev-8\", \"name\": \"Laptop\", \"type\": \"PC\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        service.start();
        EngineStandIn.configure("/application/serviceproviderext/devicemanagement/devicemanagementurl", "http://127.0.0.1:" + service.getAddress().getPort() + "/devices");
        SettingsTestSupport.engineStarted();

        FragmentActivity screen = Robolectric.buildActivity(DeviceManagementActivity.class).setup().get();
        RecyclerView list = ((DeviceManagementFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content)).listRecyclerView;
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        // the device the service names by its id shows its owner's name; the other its own name
        assertEquals("Anna Berg", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("Laptop", ((TextView) list.getChildAt(1).findViewById(R.id.tv_device_name)).getText().toString());
    }
}
