package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

/**
 * Shows the image of an image share, loaded off the UI thread by ContentLoadRunnable, in the large
 * holder of the calls content share screen. A null bitmap (file missing or not decodable) leaves
 * the holder without an image.
 */
public final class ContentShareBitmapTask implements Runnable {

    public final CallsContentShareFragment fragment;

    public final FileTransferContentShare share;

    @Nullable
    public final Bitmap bitmap;

    /**
     * Task kind of the posting code; 0 is the only one used.
     */
    public final int kind;

    public ContentShareBitmapTask(CallsContentShareFragment fragment, FileTransferContentShare share,
            @Nullable Bitmap bitmap, int kind) {
        this.fragment = fragment;
        this.share = share;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!FragmentUtils.isFragmentAlive(fragment) || fragment.getView() == null) {
            return;
        }
        // The share may have ended while its image was loading.
        if (!CallsContentShareFragment.getActiveContentShares().contains(share)) {
            UiLog.warn(fragment.logTag, "setLargeHolder", "Invalid image share: " + share);
            return;
        }
        View largeHolder = fragment.getView().findViewById(R.id.large_holder);
        largeHolder.setBackground(bitmap == null ? null : new BitmapDrawable(fragment.getResources(), bitmap));
        largeHolder.setVisibility(View.VISIBLE);
    }
}
