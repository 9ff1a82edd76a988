/*
 * Toggles a link preview's image view as its text's ellipsis state changes. When the text is
 * truncated, the view is shown and clicks go to an ActionClickListener9 bound to the chat
 * fragment. Otherwise the view is hidden and its click listener removed. Layout updates only log a
 * debug line under the holder's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatContextHolder implements FontTextView.EllipsisListener {
    public final LinkPreviewItem holder;
    public final ImageView imageView;
    public final BaseChatFragment context;

    public ChatContextHolder(LinkPreviewItem holder, ImageView imageView, BaseChatFragment clickListener) {
        this.holder = holder;
        this.imageView = imageView;
        this.context = clickListener;
    }

    @Override
    public void onEllipsisChanged(boolean textHasEllipses) {
        if (textHasEllipses) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new ActionClickListener9(1, this, context));
        } else {
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
        }
    }

    @Override
    public void onLayoutUpdated() {
        UiLog.debug(holder.tag, "bindView.onTextClicked", "");
    }
}
