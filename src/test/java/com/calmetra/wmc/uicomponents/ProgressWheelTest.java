package com.calmetra.wmc.uicomponents;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Rule: a progress wheel keeps its circle when a list recycles it at the same size. */
@RunWith(RobolectricTestRunner.class)
public class ProgressWheelTest {
    @Test
    public void aWheelAttachedAgainAtTheSameSizeKeepsItsCircle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout row = new FrameLayout(activity);
        activity.setContentView(row, new ViewGroup.LayoutParams(100, 100));
        ProgressWheel wheel = new ProgressWheel(activity);
        row.addView(wheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ShadowLooper.idleMainLooper();
        RectF shown = new RectF(wheel.circleBounds);
        row.removeView(wheel);
        row.addView(wheel);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, wheel.circleBounds);
    }
}
