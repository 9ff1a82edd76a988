/*
 * Handles a click in one of two ways chosen by the cluster field: case 0 resends a location
 * message through the chat context of the pref object, and any other value works on the ViewPager
 * held in width.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanretix.android.cmail.chats.ui.messages.IncomingLocationMessage;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.dortatra.wcl.FileTransferInfo;

public final class ChatClickListener implements View.OnClickListener {
    public final int cluster;
    public final Object pref;
    public final Object width;
    public final int zoom;

    /**
     * The fourth argument is stored in cluster and picks the branch, while the second is stored in
     * zoom and used as the page or message index.
     */
    public ChatClickListener( final Object pref, final int cluster, final Object width, final int integer) {
        this.cluster = integer;
        this.pref = pref;
        this.width = width;
        this.zoom = cluster;
    }

    @Override
    public final void onClick(final View view) {
        final int cluster = this.cluster;
        final int zoom = this.zoom;
        final Object width = this.width;
        final Object pref = this.pref;
        switch (cluster) {
            default: {
                final ViewPager pager = (ViewPager) width;
                final int currentItem = pager.getCurrentItem();
                // Clicking the page already shown opens that contact's card, and clicking another
                // page scrolls the pager to it with animation.
                if (currentItem == zoom) {
                    final Contact contact = ((FastContactPagerAdapter) pref).items.get(zoom);
                    ContactUtils2.openContactCard(view.getContext(), contact);
                } else {
                    pager.setCurrentItem(zoom, true);
                }
                break;
            }
            case 0: {
                ((BaseChatMessage) pref).chatContext.resendLocationMessage((FileTransferInfo) width, zoom);
                break;
            }
        }
    }
}
