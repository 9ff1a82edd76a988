/*
 * Applies one of two UI updates chosen by kind, casting target and state to match; a kind that
 * does not fit the objects passed makes the casts throw ClassCastException. Kind 0 refreshes a
 * share-with activity's state, then shows the file processing dialog with state as Refreshable
 * when enabled, or hides the downloading dialog otherwise. Any other kind treats the target as an
 * image view and state as a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.lanretix.android.cmail.sharewith.ShareWithActionActivity;
import com.calmetra.wmc.imagelibrary.transformations.ui.WMCImageView;

public final class ViewUpdateTask implements Runnable {

    public final int kind;
    public final KeyEvent.Callback target;
    public final boolean enabled;
    public final Object state;

    public ViewUpdateTask(KeyEvent.Callback target, boolean enabled, Object state, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public void run() {

        switch (kind) {
            case 0: {
                ShareWithActionActivity activity = (ShareWithActionActivity) target;
                int keyCode = ShareWithActionActivity.NONE;

                activity.updateState();

                if (enabled) {
                    FileOperationHelper.showFileProcessingDialog(activity, (Refreshable) state);
                } else {
                    FileOperationHelper.hideDownloadingRemoteResourcesDialog(activity);
                }

                break;
            }
            default: {
                WMCImageView layout = (WMCImageView) target;
                Bitmap bitmap = (Bitmap) state;

                // The bitmap goes into the crop view only when enabled. The crop state is still
                // set to 2 and the listener still gets the bitmap in both cases.
                if (enabled) {
                    layout.cropImageView.setImageBitmap(bitmap);
                } else {
                    int foo = WMCImageView.DEFAULT_FLAG;
                }

                layout.setCropState(2);

                ImageViewListener listener = layout.listener;

                // With no listener attached, no preview is shown.
                if (listener != null) {
                    listener.showPreview(bitmap);
                }

                break;
            }
        }
    }
}
