/*
 * An OverlayService whose createView builds a CallHeadRemoveView with its layout listener off. On
 * destroy it marks overlay id 1 as not visible in the shared static map before the base service
 * teardown.
 */
package com.lanretix.android.cmail.overlays.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.CallHeadRemoveView;
import unnamed.WindowOverlayView;

/**
 * A service that displays the view used to remove the call head.
 */
public class RemoveCallHeadService extends OverlayService {

    @Override
    @NonNull
    public final WindowOverlayView createView(@NonNull Context context) {
        WindowOverlayView overlayView = new CallHeadRemoveView(context);
        overlayView.logTag = "RemoveCallHeadView";
        overlayView.refreshFocusable();
        overlayView.setApplicationOverlay(false);
        // The call head overlay turns this listener on; the remove view keeps it off.
        overlayView.layoutListenerEnabled = false;

        overlayView.create();

        return overlayView;
    }

    @Override
    public final void onDestroy() {

        visibleOverlays.put(1, false);

        super.onDestroy();
    }
}
