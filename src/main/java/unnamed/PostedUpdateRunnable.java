package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Posted to a view of the enriched call overlay when a value loaded in the background is ready
 * (StatusTextUpdater). Kind 1 is the reverse-geocoded address of the caller's location: it is
 * shown as the cached address is, and the overlay is measured again for the new text.
 */
public final class PostedUpdateRunnable implements Runnable {
    public final EnrichedCallOverlay presenter;
    public final String text;
    public final int kind;
    public final TextView view;

    public PostedUpdateRunnable(EnrichedCallOverlay presenter, String text, int kind, TextView view) {
        this.presenter = presenter;
        this.text = text;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind != 1) {
            UiLog.reportAssertException(new IllegalArgumentException("Invalid update kind=" + kind));
            return;
        }
        // An empty address leaves the location view in its current visibility.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            presenter.measureView(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
