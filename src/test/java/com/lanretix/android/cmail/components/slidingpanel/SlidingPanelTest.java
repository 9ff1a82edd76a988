package com.lanretix.android.cmail.components.slidingpanel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Rule: a sliding panel already on screen takes a new max height of its content at once. */
@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {
    @Test
    public void aNewMaxHeightIsLaidOutOnAPanelAlreadyShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingPanel panel = new SlidingPanel(activity);
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();
        panel.setSliderMaxHeight(300);
        ShadowLooper.idleMainLooper();
        assertEquals(300, panel.sliderContent.getHeight());
    }
}
