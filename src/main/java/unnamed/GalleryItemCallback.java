/*
 * Receives one gallery entry once it has been obtained.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface GalleryItemCallback {
	void onItemObtained(@NonNull NamedEntry galleryItem);
}
