/*
 * Turns a picked image into the saved default background. run() passes the first item's resource,
 * or null when there are no items, to the owner's image handler. It saves the resulting bitmap
 * under the key "default_background" only when the handler returns one.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.List;

public final class BackgroundUpdateTask implements Runnable {

    public final DefaultBackgroundFileCallback owner;
    public final boolean hasItems;
    public final List items;

    public BackgroundUpdateTask(DefaultBackgroundFileCallback fileDownloadCallback3, boolean hasItems, List list) {
        this.owner = fileDownloadCallback3;
        this.hasItems = hasItems;
        this.items = list;
    }

    @Override
    public final void run() {
        // hasItems false, or a null or empty list, both lead to a null resource being passed.
        Bitmap bitmap2 = this.owner.owner.handleSelectedImage(!this.hasItems || ListUtils2.isNullOrEmpty(this.items) ? null : ((SimpleResourceObject)this.items.get(0)).getResource());
        if (bitmap2 != null) {
            BackgroundUtils.saveBackground(bitmap2, "default_background");
        }
    }
}
