/*
 * Feeds preview callbacks into a CameraVideoFragment's preview ImageView, either setting a bitmap
 * or painting a theme-driven background color.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.media.camera.CameraVideoFragment;

public final class CameraPreviewCallback implements PreviewBitmapCallback {
    public final CameraVideoFragment fragment;

    public CameraPreviewCallback(CameraVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showPreview(@Nullable Bitmap bitmap) {
        // Passing null clears the image shown in the view.
        fragment.previewImage.setImageBitmap(bitmap);
    }

    @Override
    public final void applyBackground() {
        CameraVideoFragment fragment = this.fragment;
        fragment.getClass();
        // The theme attribute is first resolved to a color resource id, then turned into a color;
        // requireContext throws if the fragment is detached.
        int colorResId = AttributeManager.INSTANCE.getResourceId(R.attr.cameraVideoFragmentPreviewBackgroundColor);
        fragment.previewImage.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), colorResId));
    }
}
