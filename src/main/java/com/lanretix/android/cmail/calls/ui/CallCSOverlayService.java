package com.lanretix.android.cmail.calls.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.overlays.engine.OverlayService;

import unnamed.EnrichedCallOverlay;
import unnamed.WindowOverlayView;

/**
 * A service that displays the overlay of an ongoing CS call (overlay id 3): the caller's name,
 * number and call composer details.
 */
public class CallCSOverlayService extends OverlayService {

    /**
     * What to do with the CS call overlay.
     */
    public enum Action {
        SHOW,
        HIDE,
        DESTROY
    }

    @Override
    @NonNull
    public final WindowOverlayView createView(@NonNull Context context) {
        EnrichedCallOverlay overlayView = new EnrichedCallOverlay(context);
        overlayView.logTag = "CallCSOverlayView";
        overlayView.create();
        return overlayView;
    }

    @Override
    public final void onDestroy() {
        // Key 3 marks this overlay as no longer visible before the base class tears the views
        // down.
        visibleOverlays.put(3, false);
        super.onDestroy();
    }
}
