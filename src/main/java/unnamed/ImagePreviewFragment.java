/*
 * Base preview page for images that resets its thumbnail to a placeholder. loadContent finds the
 * thumbnail view and records its scale type. onPageReady cancels any Glide load on that view,
 * restores the recorded scale type and shows the drawable resolved from the subclass's placeholder
 * attribute. onPageReady uses the view found in loadContent, so loadContent must run first.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;

import com.lanretix.android.cmail.R;

public abstract class ImagePreviewFragment extends MediaExchangePreviewPage {

  public ImageView imageView;
  public ImageView.ScaleType scaleType;

  /*
   * ===============================================================
   * Override methods
   * ===============================================================
   */

  @Override
  @CallSuper
  public void loadContent() {
    if (!FragmentUtils.isFragmentAlive(this)) {
      return;
    }
    imageView = getView().findViewById(R.id.iv_preview_thumbnail);
    // Recorded so that onPageReady can restore this scale type after other code has changed it on
    // the same view.
    scaleType = imageView.getScaleType();
  }

  @Override
  public void onPageReady() {
    if (!FragmentUtils.isFragmentAlive(this)) {
      return;
    }
    RequestManager requestManager = Glide.with(imageView.getContext());
    // Clearing the Glide request on the view keeps a pending load from later replacing the
    // placeholder set below.
    requestManager.clear(imageView);
    imageView.setScaleType(scaleType);
    imageView.setImageResource(
        AttributeManager.INSTANCE.getResourceId(getPlaceholderAttr()));
  }

  /**
   * Get the attribute for the media placeholder.
   */
  @AttrRes
  public abstract int getPlaceholderAttr();
}
