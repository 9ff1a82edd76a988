/*
 * Video page of the gallery file preview. While the fragment is alive, it loads the file's
 * thumbnail through Glide and sets click handlers on the thumbnail and on a preview button. It
 * reports itself as not editable.
 */
package unnamed;

import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanretix.android.cmail.R;

public final class GalleryVideoPreviewFragment extends BaseGalleryPreviewFragment {
   public GalleryVideoPreviewFragment() {
      this.logTag = "GalleryFilePreviewVideoPageFragment";
   }

   @Override
   public final void findThumbnailView() {
      // A fragment that is no longer alive gets no work at all, so a late call never touches its
      // views.
      if (FragmentUtils.isFragmentAlive(this)) {
         super.findThumbnailView();
         this.thumbnailView.setOnClickListener(new ButtonClickListener(this, 5));
         String filePath = this.getFilePath();
         if (TextUtils.isEmpty(filePath)) {
            // With an empty or null path the load is skipped, but the preview button below is
            // still set up.
            UiLog.warn(this.logTag, "setVideoThumbnail", "Invalid file path!");
         } else {
            // The placeholder comes from the theme attribute for the video icon and shows until
            // the thumbnail is ready.
            RequestOptions options = new RequestOptions().placeholder(AttributeManager.INSTANCE.getResourceId(R.attr.imageViewMediaPreviewVideoIcon)).dontAnimate().autoClone();
            String mimeType = this.getMimeType();
            long modifiedTimestamp = this.getModifiedTimestamp();
            // The signature ties the cached thumbnail to the mime type and modified time, so a
            // changed file is loaded again instead of coming from cache; orientation is passed as
            // 0.
            RequestOptions thumbnailOptions = options.signature(new MediaStoreSignature(mimeType, modifiedTimestamp, 0));
            RequestBuilder<Drawable> request = Glide.with(this.thumbnailView.getContext()).load(filePath);
            request.apply(thumbnailOptions);
            request.into(this.thumbnailView);
         }

         ImageView previewButton = (ImageView) this.getView().findViewById(R.id.iv_preview_button);
         previewButton.setOnClickListener(new SwitchClickListener(this, 3));
         // Visibility 0 makes the button shown.
         previewButton.setVisibility(0);
      }
   }

   @Override
   public final boolean isEditable() {
      return false;
   }
}
