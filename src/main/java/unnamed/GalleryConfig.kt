package unnamed

/**
 * What a composer's share panel gallery reports back: picked items and the loading state.
 */
interface GalleryConfig {

    fun updateShareItems(items: List<GalleryItem>)

    fun isBottomLoading(): Boolean

    fun openGallery()
}
