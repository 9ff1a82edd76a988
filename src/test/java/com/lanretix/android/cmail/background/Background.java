package com.lanretix.android.cmail.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanretix.android.cmail.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test host of the background jobs: waits for the app's threads and reads the services it started. */
final class Background {
    private Background() {
    }

    /** Idles the main looper until the condition holds or the time is up; returns whether it held. */
    static boolean waitFor(BooleanSupplier condition, int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 20) {
            if (condition.getAsBoolean()) {
                return true;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return false;
    }

    /** The dialog of that title that the user sees, if any. */
    static Dialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView shownTitle = dialog.findViewById(R.id.wmc_dialog_title);
            if (dialog.isShowing() && shownTitle != null && title.equals(shownTitle.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    /** Whether the app has started the service since the last call (the others started are passed over). */
    static boolean started(Class<?> service) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }
}
