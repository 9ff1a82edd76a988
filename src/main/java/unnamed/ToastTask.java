package unnamed;

import android.widget.Toast;

import com.dortatra.wcl.COMLibApp;

/**
 * Shows a short toast with the given text; posted to the main looper.
 */
public final class ToastTask implements Runnable {
    private final String text;

    public ToastTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(COMLibApp.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
