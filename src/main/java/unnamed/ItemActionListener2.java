/*
 * Receives click and long-click events, each with an item and an int.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ItemActionListener2 {
    void onStickerClick(@NonNull MapPlaceItem mapPlaceItem, int i);

    void onStickerLongClick(@NonNull PlaceItem placeItem, int i);
}
