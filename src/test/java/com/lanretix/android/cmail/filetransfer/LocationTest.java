package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.lanretix.android.cmail.AppHost;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.location.ui.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.IntentCreator;

/**
 * The send-location screen as the chat opens it, on a phone with Play services: it stays open
 * with its map area and place search (the map itself needs the Maps runtime, which this host lacks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.PlayServicesPresent.class)
public class LocationTest {
    @Test
    public void theSendLocationScreenStaysOpenWithItsMapAndSearch() throws Exception {
        FtTestEngine.start();
        Activity location = Robolectric.buildActivity(LocationActivity.class,
                IntentCreator.INSTANCE.createLocationIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        FtTestEngine.await(() -> location.findViewById(R.id.action_search) != null); // its screen and tool bar are set up

        assertFalse(location.isFinishing());
        assertEquals(View.VISIBLE, location.findViewById(R.id.map).getVisibility());
        assertEquals(View.VISIBLE, location.findViewById(R.id.action_search).getVisibility());
    }
}
