package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.lanretix.android.cmail.R;

/**
 * Bitmap callback used to update the media preview.
 */
public final class MediaPreviewCallback implements BitmapCallback {

    /**
     * 0 = the target is an image view; any other value = the target is a share menu controller
     */
    public final int kind;

    /**
     * Reference object to act upon
     */
    public final Object target;

    public MediaPreviewCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBitmapReady(final Bitmap thumbnail) {

        // kind decides how target is cast; a target of the other type throws ClassCastException.
        switch (this.kind) {
            case 0:
                final ImageView imageView = (ImageView) this.target;
                // A null thumbnail shows the themed vCard icon instead.
                if (thumbnail == null) {
                    @DrawableRes final int drawableId = AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewVcardIcon);
                    imageView.setImageResource(drawableId);
                } else {
                    imageView.setImageBitmap(thumbnail);
                }
                break;
            default:
                // Any non-zero kind hands the thumbnail, possibly null, straight to the
                // controller.
                ShareMenuController shareMenuController = (ShareMenuController) this.target;
                shareMenuController.updateAvatar(thumbnail);
        }
    }
}
