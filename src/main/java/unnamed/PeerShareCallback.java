/*
 * Share callback that, on completion, accepts the held video share item and then starts a video
 * share with that item's peer.
 */
package unnamed;

import com.lanretix.android.cmail.contentshare.ContentShareController;
import com.lanretix.android.cmail.contentshare.ContentShareManager;
import com.dortatra.wcl.URI;

public final class PeerShareCallback implements ContentShareManager.ShareCallback {
    public final VideoShareItem item;

    public PeerShareCallback(VideoShareItem videoShareItem) {
        this.item = videoShareItem;
    }

    @Override
    public final void onComplete() {
        ((ContentShareController) ContentShareManager.getInstance()).acceptContentShare(this.item);
        // The peer is read after the accept call and passed to startVideoShare; both calls need
        // the ContentShareManager instance to be a ContentShareController, or the cast throws.
        URI peer = this.item.videoShare.getPeer();
        ((ContentShareController) ContentShareManager.getInstance()).startVideoShare(peer);
    }
}
