/*
 * Static helpers for the enriched-call composer. They cap image sizes by screen density and pick a
 * composer mode from library state, remote config and message flags. They also test for a pre-call
 * photo and load a photo or map location into image views through Glide. loadPhotoOrLocation ties
 * these together: it prefers the photo and either loads the stored file at once, waits on the
 * transfer's state events, or measures the view for a map. When neither applies, it clears the
 * view.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GeoURI;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposerFT;
import com.dortatra.wcl.sdk.filestore.FileStore;

public final class EnrichedCallUtils {
   /**
    * Cap on the longer side when the display density, truncated to an int, is 1 or less;
    * MAX_SIZE_XHD applies above that.
    */
   private static final int MAX_SIZE = 640;
   private static final int MAX_SIZE_XHD = 1280;

   @NonNull
   public static PixelSize computeImageSize(int width, int height) {
      int maxSize;
      // The cast truncates, so density 1.5 gives 1 and the 640 cap; only densities of 2.0 and up
      // use 1280.
      if ((int)WmcApplication.instance.getResources().getDisplayMetrics().density > 1) {
         maxSize = MAX_SIZE_XHD;
      } else {
         maxSize = MAX_SIZE;
      }

      if (height <= maxSize && width <= maxSize) {
         return new PixelSize(width, height);
      }

      // The longer side becomes the cap and the other is scaled by integer division to keep the
      // ratio; with a 640 cap, 600x1200 becomes 320x640.
      if (height > width) {
         int scaledWidth = width * maxSize / height;
         return new PixelSize(scaledWidth, maxSize);
      }

      if (width > height) {
         // With a 1280 cap, 2000x1000 gives 1000*1280/2000 = 640, so 1280x640.
         int scaledHeight = height * maxSize / width;
         return new PixelSize(maxSize, scaledHeight);
      }

      // Reached only for a square image larger than the cap, which becomes cap by cap.
      return new PixelSize(maxSize, maxSize);
   }

   /**
    * Returns a mode code from 0 to 3, checked in order. The result is 0 whenever the library isn't
    * initialized. With no message, it is 3 if SMS over IP and the chat-handler remote flag are
    * both on, else 0. A selected message gives 1 without consulting remote config. Otherwise the
    * remote flag and call-composer support must both hold; then a read-only muted message gives 2,
    * and any other gives 3 with SMS over IP, else 0.
    */
   public static int getCallComposerMode(@Nullable MessageInfo info) {
      if (!ControlManager.getInstance().isComLibInitialized()) {
         return 0;
      } else if (info == null) {
         return ServiceFeatures.isSmsOverIpEnabled() && RemoteConfig.instance.getBoolean("/wcl/enrichedcalling/callcomposercontroller/chathandler/enabled", false) ? 3 : 0;
      } else if (info.isSelected()) {
         return 1;
      } else {
         RemoteConfig config = RemoteConfig.instance;
         if (config.getBoolean("/wcl/enrichedcalling/callcomposercontroller/chathandler/enabled", false) && config.isCallComposerSupported()) {
            if (info.isReadOnly() && info.isMuted()) {
               return 2;
            } else {
               return ServiceFeatures.isSmsOverIpEnabled() ? 3 : 0;
            }
         } else {
            return 0;
         }
      }
   }

   /**
    * True only when the composer exists, has a nonzero pre-call file id, and carries a file
    * transfer whose id is also nonzero.
    */
   public static boolean hasPreCallPhoto(EnrichedCallingCallComposerFT fileTransfer) {
      boolean result = false;
      if (fileTransfer == null) {
         return false;
      } else if (fileTransfer.getPreCallFileId() == 0) {
         return false;
      } else {
         FileTransferInfo info = fileTransfer.getFileTransfer();
         if (info != null && info.getId() != 0) {
            result = true;
         }

         return result;
      }
   }

   /**
    * With a null view the error is logged and the callback is never invoked; otherwise a static
    * map URL for the coordinates and pixel size is loaded, with the callback wrapped in
    * CallComposerMapLoadListener.
    */
   public static void loadLocation(ImageView view, double latitude, double longitude, int width, int height, CallbackRelay callback) {
      if (view == null) {
         UiLog.error("EnrichedCallUtils", "loadEnrichedCallLocation", "null view, impossible to set call composer location");
      } else {
         RequestManager requestManager = Glide.with(view.getContext());
         String url = LocationUtils.buildStaticMapUrl(latitude, longitude, width, height);
         RequestBuilder<Drawable> request = requestManager.load(url);
         RequestOptions options = new RequestOptions();
         request.apply(options.clone());
         request.listener(new CallComposerMapLoadListener(callback)).into(view);
      }
   }

   public static void loadPhoto(ImageView view, String path, CallbackAdapter6 callback) {
      if (view == null) {
         UiLog.error("EnrichedCallUtils", "loadEnrichedCallPhoto", "Null view, impossible to set call composer photo");
      } else {
         // Same flow as loadLocation for a file path, with results passed through
         // ImageLoadListener; loadPhotoOrLocation passes a null callback here.
         RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(path).listener(new ImageLoadListener(callback));
         RequestOptions options = new RequestOptions();
         request.apply(options.clone());
         request.into(view);
      }
   }

   public static void loadPhotoOrLocation(OverlayImageView view, CallComposerData data) {
      if (view == null) {
         UiLog.warn("EnrichedCallUtils", "loadEnrichedCallPhotoOrLocation", "OverlayImageView is not valid");
         return;
      }

      if (data != null) {
         EnrichedCallingCallComposer composer = data.composer;
         if (composer != null) {
            // A nonzero pre-call file id or a valid location dims the view and returns without
            // clearing it; a photo takes precedence when both exist.
            if (composer.getPreCallFileId() != 0 || data.composer.getLocation() != null && data.composer.getLocation().isValid()) {
               view.setDimVisibility(true);
               // Loading is skipped when the view's tag is already an Integer equal to this
               // composer's id.
               if (!(view.getTag() instanceof Integer) || (Integer)view.getTag() != data.composer.getId()) {
                  if (data.composer.getPreCallFileId() != 0) {
                     UiLog.debug("EnrichedCallUtils", "loadEnrichedCallPhoto", DebugStrings.fileTransferInfoToString(data.fileTransferInfo));
                     FileTransferInfo fileTransfer = data.fileTransferInfo;
                     // With no transfer or a zero transfer id nothing is loaded, though the view
                     // stays dimmed.
                     if (fileTransfer != null && fileTransfer.getId() != 0) {
                        // A file in any other state is not loaded yet; PhotoStateListener is
                        // subscribed to state changes of this transfer id instead. Transferred or
                        // sending files load at once from their full file-store path.
                        if (fileTransfer.getState() != FileTransferInfo.State.FT_STATE_TRANSFERRED && fileTransfer.getState() != FileTransferInfo.State.FT_STATE_SENDING) {
                           COMLibApp.comLibInstance().apis().genericFileTransfer().subscribeStateChangedEventById(new PhotoStateListener(data, view), fileTransfer.getId());
                        } else {
                           loadPhoto(view, FileStore.fullpath(fileTransfer.getFilePath()), (CallbackAdapter6)null);
                        }
                     }
                  } else if (data.composer.getLocation() != null && data.composer.getLocation().isValid()) {
                     // The view's size is determined through SizeDeterminer, with
                     // LeaveGroupCallback holding the view and location for the result.
                     GeoURI location = data.composer.getLocation();
                     StringBuilder message = new StringBuilder("Load enriched call location. Latitude: ");
                     message.append(location.getLatitude());
                     message.append(" | Longitude: ");
                     message.append(location.getLongitude());
                     UiLog.debug("EnrichedCallUtils", "loadEnrichedCallLocation", message.toString());
                     (new SizeDeterminer()).determineSize(view, false, new LeaveGroupCallback(view, location));
                  }
               }

               return;
            }
         } else {
            UiLog.warn("EnrichedCallUtils", "hasPhotoOrLocation", "loadEnrichedCallPhotoOrLocation. WmcEnrichedCallData is not valid");
         }
      } else {
         UiLog.warn("EnrichedCallUtils", "hasPhotoOrLocation", "loadEnrichedCallPhotoOrLocation. WmcEnrichedCallData is not valid");
      }

      // Reached when data or its composer is null, or when neither a photo nor a valid location
      // exists. The pending Glide request is cleared and the image removed, so no earlier content
      // stays in the view. Null data logs two warnings.
      UiLog.warn("EnrichedCallUtils", "loadEnrichedCallPhotoOrLocation", "WmcEnrichedCallData is not valid");
      Glide.with(view).clear(view);
      view.setImageDrawable((Drawable)null);
   }

   /**
    * Disables composer authorization only when the URI has no non-empty mmi parameter and has a
    * non-empty username, and CallActionHelper reports that username as not handled. A null URI
    * does nothing.
    */
   public static void checkMmi(@NonNull Context context, @Nullable URI uri) {
      if (uri != null && TextUtils.isEmpty(uri.getExtraParameter("mmi"))) {
         String username = uri.getUsername(false);
         if (!TextUtils.isEmpty(username) && !CallActionHelper.isMmiHandled(context, username)) {
            ServiceFeatures.disableComposerAuth();
         }
      }

   }

   public interface CallComposerCallback {
   }

   public interface CallComposerListener {
   }
}
