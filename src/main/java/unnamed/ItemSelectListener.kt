package unnamed

/**
 * Marks the gallery presenter as the receiver of item selections (GalleryPresenter.selectItem);
 * nothing calls through this type.
 */
interface ItemSelectListener
