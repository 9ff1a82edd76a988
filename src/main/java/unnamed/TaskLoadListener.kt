package unnamed

/**
 * Marks the gallery presenter as the receiver of the meta info load (GalleryMetaInfoLoader hands
 * its sections to GalleryPresenter on the main thread); nothing calls through this type.
 */
interface TaskLoadListener
