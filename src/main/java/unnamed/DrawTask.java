/*
 * Runnable whose type picks one of three jobs, casting target, arg1 and arg2 differently for each.
 * Type 0 loads an avatar sized to its ImageView, and 1 starts a call through
 * CallsOngoingActionsFragment. Any other value loads a link preview image. Arguments that do not
 * match the chosen type fail with ClassCastException.
 */
package unnamed;

import android.widget.ImageView;

import com.lanretix.android.cmail.chats.links.objects.LinkData;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;

public final class DrawTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public DrawTask(Object controller, Object imageView, int type, Object request) {
        this.type = type;
        this.target = controller;
        this.arg1 = imageView;
        this.arg2 = request;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AvatarController controller = (AvatarController) this.target;
                controller.getClass();
                ImageView imageView = (ImageView) this.arg1;
                AvatarRequest request = (AvatarRequest) this.arg2;
                // The view size is read when the task runs. A stale request, or a view with zero
                // width or height (for example one not yet laid out), is logged and dropped
                // instead of loaded.
                if (!BaseAvatarController.isAvatarStale(imageView, request) && imageView.getHeight() != 0 && imageView.getWidth() != 0) {
                    AvatarSize size = request.size;
                    int w = imageView.getWidth();
                    int h = imageView.getHeight();
                    // The request's size is overwritten with the current view size: a 96 by 96
                    // view hands loadAvatar a request sized 96 by 96.
                    size.width = w;
                    size.height = h;
                    controller.loadAvatar(request);
                    return;
                }
                UiLog.error("AvatarController", "drawAvatar.post", "Invalid size. Discarding request");
                return;
            case 1:
                ((CallsOngoingActionsFragment) this.target).startCall((URI) this.arg1, (CallDefinitions.CallType) this.arg2, 1, false);
                return;
            default:
                // Every type other than 0 and 1 lands here. target is the LinkData, and arg1 and
                // arg2 are the two ImageViews passed on to loadImage.
                LinkData linkData = (LinkData) this.target;
                ImageView binding = (ImageView) this.arg1;
                ImageView ivLinkPreview = (ImageView) this.arg2;
                ChatMessageViewHolder.loadImage(binding, ivLinkPreview, linkData);
                return;
        }
    }
}
