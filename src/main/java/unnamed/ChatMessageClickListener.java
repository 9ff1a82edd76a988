/*
 * Click handler for a link-preview message's tap-to-preview control that moves the presenter to
 * state 2, redraws the given text and image views, stamps the load start time and starts loading
 * links.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChatMessageClickListener implements View.OnClickListener {
    public final LinkPreviewMessage presenter;
    public final TextView textView;
    public final ImageView imageView;

    public ChatMessageClickListener(LinkPreviewMessage presenter, ImageView imageView, TextView textView) {
        this.presenter = presenter;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        // Only states 4 and 1 start a load; a tap in any other state does nothing.
        if (this.presenter.tapToPreviewState == 4 || this.presenter.tapToPreviewState == 1) {
            this.presenter.setTapToPreviewState(2);
            this.presenter.updateTapToPreviewState(this.textView, this.imageView);
            this.presenter.setLoadStartTime(System.currentTimeMillis());
            this.presenter.loadLinks(v.getContext(), true);
        }
    }
}
