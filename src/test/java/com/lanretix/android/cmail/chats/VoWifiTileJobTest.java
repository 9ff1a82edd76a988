package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;

import android.service.quicksettings.Tile;

import com.dortatra.wcl.EngineStandIn;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.tile.VoWifiTileService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job: where the operator offers VoWiFi, the quick settings tile is a switch the user can tap
 * (inactive off Wi-Fi), labelled with the current network.
 */
@RunWith(RobolectricTestRunner.class)
public class VoWifiTileJobTest {
    @Test
    public void theTileIsASwitchWhereVoWifiIsOffered() throws Exception {
        EngineStandIn.configure("/wcl/call/voiceoverwifi/enabled", 1);
        ChatTestEngine.start();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        VoWifiTileService tile = Robolectric.buildService(VoWifiTileService.class).create().get();
        // Android: the user opens the quick settings panel that holds the tile
        tile.onStartListening();
        ShadowLooper.idleMainLooper();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertEquals(tile.getString(R.string.vowifi_knownnetworks_nowifi), String.valueOf(tile.getQsTile().getLabel()));
        tile.onStopListening();
        assertEquals(List.of(), crashes);
    }
}
