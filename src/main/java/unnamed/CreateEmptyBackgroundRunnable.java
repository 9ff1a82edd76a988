/*
 * Writes a solid-colour PNG, sized to the fragment controller's size, as sketch.png in the misc
 * cache folder. The path is recorded on the controller once the file is written, while the colour
 * is recorded on the controller in every case.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lanretix.android.cmail.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CreateEmptyBackgroundRunnable implements Runnable {
   public final SelfieStickerFragment target;
   public final int backgroundColor;

   public CreateEmptyBackgroundRunnable(SelfieStickerFragment target, int backgroundColor) {
      this.target = target;
      this.backgroundColor = backgroundColor;
   }

   @Override
   public final void run() {
      int color = this.backgroundColor;
      SelfieStickerFragment fragment = this.target;
      fragment.getClass();
      File folder = new File(((StoragePaths) StorageManager.getInstance()).getMiscCachePath());
      // Creates the folder if needed; the result is not checked, so a failure surfaces as an
      // IOException on open.
      folder.mkdirs();
      File file = new File(folder.getPath(), "sketch.png");
      // Any earlier sketch.png is removed before the new one is written.
      if (file.exists()) {
         file.delete();
      }

      Bitmap bitmap = null;
      FileOutputStream stream = null;
      try {
         stream = new FileOutputStream(file);
         PixelSize size = fragment.controller.size;
         // RGB_565 has no alpha and uses 2 bytes per pixel, e.g. 1080x1920 takes 4,147,200 bytes.
         bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.RGB_565);
         new Canvas(bitmap).drawColor(color);
         // PNG is lossless, so the quality value of 100 has no effect.
         if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
            fragment.controller.backgroundImagePath = file.getPath();
         } else {
            UiLog.error(fragment.tag, "createEmptyBackground.runnable", "Could not create an empty background: PNG could not be written");
         }
      } catch (IOException e) {
         UiLog.error(fragment.tag, "createEmptyBackground.runnable", "Could not create an empty background: " + e.getMessage());
         if (folder.exists()) {
            // File.delete removes a directory only when it is empty.
            folder.delete();
         }
      } finally {
         // The background color is stored even when writing the file failed
         AppUtils.closeQuietly(stream);
         // Runs even on failure; the path is only stored once the PNG has been written.
         fragment.controller.backgroundColor = color;
         if (bitmap != null) {
            // Frees the bitmap's pixel memory straight away; the bitmap is no longer needed once
            // it has been compressed.
            bitmap.recycle();
         }
      }
   }
}
