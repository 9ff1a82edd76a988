package unnamed;

/**
 * Tap and long-press callbacks for sticker items. The int is passed through as given.
 */
public interface ItemActionListener2 {
    void onStickerClick(@NonNull2 MapPlaceItem mapPlaceItem, int i);

    void onStickerLongClick(@NonNull2 PlaceItem placeItem, int i);
}
