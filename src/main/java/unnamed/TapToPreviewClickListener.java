package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretix.android.cmail.chats.links.LinksManager;

import java.util.Collections;

/**
 * Tap on a message's "tap to preview" area: marks its part as loading and asks the links manager
 * for the link's preview; the item, a registered link listener, updates itself when it arrives.
 */
public final class TapToPreviewClickListener implements View.OnClickListener {
    public final LinkPreviewItem<?> item;
    public final ImageView icon;
    public final TextView stateText;

    public TapToPreviewClickListener(LinkPreviewItem<?> item, ImageView icon, TextView stateText) {
        this.item = item;
        this.icon = icon;
        this.stateText = stateText;
    }

    @Override
    public void onClick(View view) {
        // Only single-link messages with a part get the tap to preview area.
        if (item.mmsPart == null || ListUtils2.isNullOrEmpty(item.urls)) {
            return;
        }
        item.setLoadState(2, item.mmsPart.id);
        LinkPreviewItem.applyTapToPreviewState(icon, stateText, 2);
        LinksManager.getInstance().loadLinksData(Collections.singletonList(item.urls.get(0)), true);
    }
}
