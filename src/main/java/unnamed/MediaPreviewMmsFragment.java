/*
 * Shows one MMS attachment inside the media exchange preview pager. onCreateView inflates the
 * layout, and onActivityCreated reads the current item id from the arguments and calls loadPage.
 * loadContent fills the placeholder image by kind of part: a Glide GIF load, a thumbnail for video
 * and audio, a contact photo for vCards and a file-type icon otherwise. onPageSelected and
 * onPageUnselected start and stop a GIF already shown in the placeholder, so only the page in view
 * animates.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.MediaType;
import com.calmetra.wmc.uicomponents.font.FontButton;

import pl.droidsonroids.gif.GifDrawable;

public final class MediaPreviewMmsFragment extends MediaExchangePreviewPage {

   public MediaPreviewMmsFragment() {
      this.logTag = "MediaExchangePreviewMMSPageFragment";
   }

   @Override
   public final void onPageSelected() {
      super.onPageSelected();
      if (getView() != null) {
         // Any drawable that is not a GifDrawable has no playback and is left alone.
         Drawable drawable = ((ImageView) getView().findViewById(R.id.iv_media_place_holder)).getDrawable();
         if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
         }
      }
   }

   @Override
   public final void onPageUnselected() {
      super.onPageUnselected();
      if (getView() != null) {
         Drawable drawable = ((ImageView) getView().findViewById(R.id.iv_media_place_holder)).getDrawable();
         if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).stop();
         }
      }
   }

   /**
    * A GIF that finishes loading starts playing only when this page is the one shown; a page
    * selected later starts it in onPageSelected.
    */
   public final boolean shouldAutoPlay() {
      return isCurrentPage();
   }

   @Override
   public final void loadContent() {
      // With no view or no entry the call does nothing. Past this check, the click listeners are
      // set again on every call.
      if (getView() == null || this.pageEntry == null) {
         return;
      }

      getView().findViewById(R.id.fl_media_preview_container).setOnClickListener(new PreviewClickListener(this, 1));
      ((FontButton) getView().findViewById(R.id.bt_open_mms)).setOnClickListener(new ActionClickListener10(this, 1));

      if (pageEntry instanceof MediaMessage) {
         ImageView imageViewPlaceHolder = (ImageView) getView().findViewById(R.id.iv_media_place_holder);
         MmsPart part = ((MediaMessage) pageEntry).item;

         // The GIF check uses the file path and runs before the content-type checks, so a path
         // that counts as GIF loads as an animation whatever its content type.
         if (MediaTypeUtils.isGif(part.filePath)) {
            // GIF
            RequestOptions defaultGifOptions = RequestOptions.placeholderOf(
                        AttributeManager.INSTANCE.getResourceId(
                                R.attr.imageViewMediaPreviewImageIcon));

            RequestBuilder gifRequest = Glide.with(
                    imageViewPlaceHolder.getContext()).as(WmcGifDrawable.class);
            gifRequest.load(part.filePath);
            // The image-icon placeholder from the current theme shows until the GIF has loaded.
            gifRequest.apply(defaultGifOptions);
            gifRequest.listener(new GifReadyListener(this))
                .into(new ImageViewGifTarget<>(imageViewPlaceHolder, false));
            return;
         }

         MediaType mediaType = part.contentType;

         if (MediaTypeUtils.isVideo(mediaType) || MediaTypeUtils.isAudio(mediaType)) {
            //Video or Audio
            setImage(imageViewPlaceHolder, part.filePath, MediaTypeUtils.isVideo(mediaType));
            return;
         }

         if (MediaTypeUtils.isVCard(mediaType)) {
            //Vcard
            VCardManager imageLoader = ImageLoaderProvider.get();
            // The photo is requested at the placeholder's current width and height and is
            // delivered through MediaPreviewCallback.
            imageLoader.loadVCardPhoto(
                    part.filePath,
                    -1,
                    imageViewPlaceHolder.getWidth(),
                    imageViewPlaceHolder.getHeight(),
                    new MediaPreviewCallback(imageViewPlaceHolder, 0));
         } else {
            // Any other content type gets a static icon chosen from its media type and file path.
            imageViewPlaceHolder.setImageResource(
                    FileTransferHelper.getFileIcon(
                            MediaTypeUtils.fromMediaType(mediaType),
                            part.filePath));
         }

      }

   }

   private void setImage(ImageView imageView, String filePath, boolean isVideo) {
      // A null or empty path is logged as an error and leaves the ImageView as it was.
      if (TextUtils.isEmpty(filePath)) {
         UiLog.error(logTag, "setImage", "Invalid image file path!");
         return;
      }
      // Video parts show the video icon while loading and all others the image icon; centerCrop
      // fills the view.
      RequestOptions options = RequestOptions.placeholderOf(
                  AttributeManager.INSTANCE.getResourceId(
                          isVideo ? R.attr.imageViewMediaPreviewVideoIcon : R.attr.imageViewMediaPreviewImageIcon))
              .centerCrop();
      RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(filePath);
      request.apply(options);
      request.into(imageView);
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (getArguments() != null
            && !getArguments().isEmpty()) {
         // Without that key, conversationId keeps its previous value.
         if (getArguments().containsKey("media_exchanged_preview_current_item_id")) {
            this.conversationId = getArguments().getInt("media_exchanged_preview_current_item_id");
         }
      }
      loadPage(2);
   }

   @Override
   public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      View layout = inflater.inflate(R.layout.media_exchange_mms_preview, container, false);
      return layout;
   }
}
