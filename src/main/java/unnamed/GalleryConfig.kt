package unnamed

/**
 * What a composer's share panel gallery reports back: picked items and the loading state.
 */
interface GalleryConfig {

    /** Returns whether the selection was taken. */
    fun onGalleryItemSelected(item: MediaItem, selected: Boolean): Boolean

    fun updateShareItems(items: List<GalleryItem>)

    fun isBottomLoading(): Boolean

    fun openGallery()
}
