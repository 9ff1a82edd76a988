/*
 * Shows a loaded bitmap in a share item's file preview. When the bitmap is null, it shows instead
 * the icon resource resolved from the theme attribute for the vCard share balloon icon.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lanretix.android.cmail.R;

public final class SharePreviewBitmapCallback implements BitmapCallback {
    public final ChatEntry.ShareViewHolder holder;

    public SharePreviewBitmapCallback(ChatEntry.ShareViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        ChatEntry.ShareViewHolder holder = this.holder;
        if (bitmap == null) {
            int resourceId = AttributeManager.INSTANCE.getResourceId(R.attr.imageViewVCardShareBalloonIcon);
            holder.filePreviewView.setImageResource(resourceId);
        } else {
            holder.filePreviewView.setImageBitmap(bitmap);
        }
    }
}
