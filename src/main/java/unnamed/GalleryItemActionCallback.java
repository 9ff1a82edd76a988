package unnamed;

import androidx.annotation.NonNull;

/**
 * Callbacks for gallery item actions and for dismissal.
 */
public interface GalleryItemActionCallback {
    void onDismiss();

    boolean onItemAction(@NonNull GalleryItem galleryItem, boolean z);
}
