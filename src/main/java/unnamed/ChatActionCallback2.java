package unnamed;

import androidx.annotation.NonNull;

/**
 * Callbacks for gallery item actions and for dismissal.
 */
public interface ChatActionCallback2 {
    void onDismiss();

    boolean onItemAction(@NonNull GalleryItem galleryItem, boolean z);
}
