/*
 * Decodes one thumbnail per queued contact photo request and stores each result, or null when
 * decoding fails, in the photo manager. When the batch is done it calls onAction on every non-null
 * listener. Each file is read twice: first for its size only, then for pixels, with sampling and
 * density scaling that bring large images to about 96 pixels wide.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortatra.wcl.sdk.filestore.FileStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class BitmapDecodeTask extends ContactThumbnailTask {

    /**
     * Photo manager that receives every decoded thumbnail.
     */
    public final ContactPhotoManager callback;

    public BitmapDecodeTask(ContactPhotoManager callback, ArrayList arrayList, ContactPhotosLoadedCallback taskCallback) {
        super(taskCallback);
        this.callback = callback;
        this.mRequestsData = arrayList;
    }

	@Override
    public final void run() {
        HashSet<Long> found = new HashSet<>();

        Iterator<ContactThumbnailTask.RequestData> it = this.mRequestsData.iterator();
        while (it.hasNext()) {
            ContactThumbnailTask.RequestData currentRequest = it.next();
            found.add(currentRequest.contactId);
            BaseContactPhotoManager baseContactPhotoManager = this.callback;
            baseContactPhotoManager.getClass();
            long contactId = currentRequest.contactId;
            // Requests with a negative contact id are skipped and get no cache entry at all.
            if (0 <= contactId) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight and
                // returns no bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(FileStore.fullpath(currentRequest.path), options);
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Images under 96 pixels on both sides are decoded at full size with default
                // options. Example for 800 wide by 600 high: the halves are 400 and 300, and the
                // loop doubles sampleSize to 4, where 300/4=75 is 96 or below. inDensity is then
                // 800 and inTargetDensity 384, so the sampled 200-pixel width is scaled by 384/800
                // to 96.
                if (96 <= options.outHeight || 96 <= options.outWidth) {
                    decodeOptions.inScaled = true;
                    int height = options.outHeight;
                    int width = options.outWidth;
                    int sampleSize = 1;
                    if (height > 96 || width > 96) {
                        int halfHeight = height / 2;
                        int halfWidth = width / 2;
                        while (true) {
                            if (halfHeight / sampleSize <= 96 || halfWidth / sampleSize <= 96) {
                                break;
                            }
                            sampleSize *= 2;
                        }
                    }
                    decodeOptions.inSampleSize = sampleSize;
                    decodeOptions.inDensity = options.outWidth;
                    decodeOptions.inTargetDensity = 96 * sampleSize;
                }
                Bitmap decodeFile = BitmapFactory.decodeFile(FileStore.fullpath(currentRequest.path), decodeOptions);
                if (decodeFile == null) {
                    baseContactPhotoManager.putThumbnail(contactId, null);
                } else {
                    // The flag is true when the decoded width equals the source width, that is
                    // when nothing shrank the image.
                    baseContactPhotoManager.putThumbnail(contactId, new CachedPhoto(decodeFile, decodeFile.getWidth() == options.outWidth, true));
                }
            }
        }
        Iterator<ContactPhotosLoadedCallback> it2 = this.listeners.iterator();
        while (it2.hasNext()) {
            ContactPhotosLoadedCallback callback = it2.next();
            if (callback != null) {
                callback.onAction();
            }
        }
    }
}
