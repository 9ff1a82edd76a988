package unnamed;

import com.lanretix.android.cmail.chats.links.objects.LinkData;

import java.net.URL;

/**
 * Told by the links manager when the preview data of a link has been loaded, or could not be
 * (error -2 or -1: not available, 0: failed, may be retried).
 */
public interface LinkListener {

    void onLinkLoaded(LinkData linkData);

    void onLinkLoadFailed(URL url, int error);
}
