package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortatra.wcl.sdk.filestore.FileStore;

import java.util.List;

/**
 * Decodes stored contact photos at their requested sizes into the profile photo cache, then
 * notifies every callback.
 */
public final class ContactPhotoRunnable extends ContactPhotoTask {

    public final ContactPhotoManager manager;

    public ContactPhotoRunnable(ContactPhotoManager manager, List<RequestData> requests, ContactPhotosLoadedCallback callback) {
        super(callback);
        this.manager = manager;
        this.requestsData = requests;
    }

    @Override
    public final void run() {
        for (RequestData request : this.requestsData) {
            final String path = FileStore.fullpath(request.path);
            // The first pass reads only dimensions, to pick a sample size for the requested size.
            final BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = BitmapUtils.calculateInSampleSize(bounds, request.size.width, request.size.height);
            final Bitmap photo = BitmapFactory.decodeFile(path, options);
            // A failed decode records the contact as having no photo. The flag is true when the
            // photo was decoded at its full size, so no larger request needs to load it again.
            this.manager.putProfilePhoto(request.contactId,
                    photo == null ? null : new CachedPhoto(photo, photo.getWidth() == bounds.outWidth, true));
        }
        for (ContactPhotosLoadedCallback callback : this.listeners) {
            if (callback != null) {
                callback.onAction();
            }
        }
    }
}
