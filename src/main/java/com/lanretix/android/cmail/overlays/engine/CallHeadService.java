/*
 * An OverlayService whose createView builds a HeartbeatScheduler overlay with zero initial
 * position and size and with its layout listener on. On destroy it marks overlay id 2 as not
 * visible before the base teardown.
 */
package com.lanretix.android.cmail.overlays.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.HeartbeatScheduler;
import unnamed.WindowOverlayView;

/**
 * A service that displays the call head view.
 */
public class CallHeadService extends OverlayService {

    @Override
    @NonNull
    public final WindowOverlayView createView(@NonNull Context context) {
        HeartbeatScheduler overlayView = new HeartbeatScheduler(context);

        overlayView.initialPosition = new int[]{0, 0};
        overlayView.initialSize = new int[]{0, 0};

        overlayView.logTag = "CallHeadView";
        overlayView.refreshFocusable();
        overlayView.setApplicationOverlay(false);
        overlayView.layoutListenerEnabled = true;

        overlayView.create();

        return overlayView;
    }

    @Override
    public final void onDestroy() {
        // visibleOverlays is a static map shared by all overlay services and outlives this
        // instance, so id 2 is cleared explicitly here.
        visibleOverlays.put(2, false);
        super.onDestroy();
    }
}
