package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

/**
 * Shows the image of an image share, decoded and resized off the UI thread by DispatchRunnable10,
 * in the small holder of the calls content share screen (the counterpart of ContentShareBitmapTask
 * for the large holder). A null bitmap (resize gave up) leaves the holder without an image.
 */
public final class SmallHolderApplyRunnable implements Runnable {

    public final CallsContentShareFragment fragment;

    @Nullable
    public final Bitmap bitmap;

    public final FileTransferContentShare share;

    public SmallHolderApplyRunnable(CallsContentShareFragment fragment, @Nullable Bitmap bitmap,
            FileTransferContentShare share) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.share = share;
    }

    @Override
    public final void run() {
        if (!FragmentUtils.isFragmentAlive(fragment) || fragment.getView() == null) {
            return;
        }
        // The share may have ended while its image was decoding.
        if (!CallsContentShareFragment.getActiveContentShares().contains(share)) {
            UiLog.warn(fragment.logTag, "setSmallHolder", "Invalid image share: " + share);
            return;
        }
        View smallHolder = fragment.getView().findViewById(R.id.small_holder);
        smallHolder.setBackground(bitmap == null ? null : new BitmapDrawable(fragment.getResources(), bitmap));
        smallHolder.setVisibility(View.VISIBLE);
    }
}
