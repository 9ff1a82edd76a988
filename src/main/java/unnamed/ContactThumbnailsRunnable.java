package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Set;

/**
 * Loads the address book thumbnail of every requested contact, hands each one to the manager, and
 * only then fires every non-null action callback.
 */
public final class ContactThumbnailsRunnable extends ContactThumbnailsTask {
    public final AndroidContactPhotoManager manager;

    public ContactThumbnailsRunnable(AndroidContactPhotoManager manager, ContactPhotosLoadedCallback callback, Set<Long> ids) {
        super(callback);
        this.manager = manager;
        contactIds = ids;
    }

    @Override
    public void run() {
        for (long id : contactIds) {
            // negative ids get no thumbnail and no callback
            if (id < 0) {
                continue;
            }
            InputStream input = ContactsCacheMapper.openThumbnailInputStream(id);
            Bitmap bitmap = input == null ? null : BitmapUtils.decodeBitmapFromStream(input, new BitmapFactory.Options());
            AppUtils.closeQuietly(input);
            // A contact without a thumbnail is recorded as missing; a stored thumbnail is used at its
            // own size.
            manager.putThumbnail(id, bitmap == null ? null : new CachedPhoto(bitmap, true, true));
        }
        // Callbacks run only after every thumbnail has been stored, so listeners see the whole batch.
        for (ContactPhotosLoadedCallback callback : listeners) {
            if (callback != null) {
                callback.onAction();
            }
        }
    }
}
