/*
 * Static helpers and MediaStore projections for the gallery: one projection reads only the date
 * taken, the other reads id, path, MIME type and the added, modified and taken dates of media
 * files. The methods find a gallery list by its mode and give each mode its display name.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;

import java.util.List;

public final class GalleryUtils {

    @SuppressLint("InlinedApi")
	public static final String[] DATE_TAKEN_PROJECTION = new String[] {
            MediaStore.Images.Media.DATE_TAKEN
    };

    @SuppressLint("InlinedApi")
	public static final String[] MEDIA_PROJECTION = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATE_TAKEN
    };

    @Nullable
    public static SelectableList findItemByType(@SelectableList.Mode int galleryType, @NonNull List collection) {
        // Returns the first SelectableList whose mode equals the given type; elements of other
        // types are passed over, and null comes back when nothing matches.
        for (NamedEntry element : (List<NamedEntry>) collection) {
            if ((element instanceof SelectableList)
                    && ((SelectableList) element).mode == galleryType)
                return (SelectableList) element;
        }
        return null;
    }

    public static @NonNull
    String getGalleryTypeName(@SelectableList.Mode int galleryType) {
        // Mode 3 gives the photos name, 2 videos, 1 all items and 4 other; any other mode returns
        // an empty string.
        switch (galleryType) {
            case 3:
                return COMLibApp.getContext().getString(R.string.gallery_all_photos);
            case 2:
                return COMLibApp.getContext().getString(R.string.gallery_all_videos);
            case 1:
                return COMLibApp.getContext().getString(R.string.gallery_all_items);
            case 4:
                return COMLibApp.getContext().getString(R.string.gallery_other);
        }
        return "";
    }

    public @interface GalleryType {
    }
}
