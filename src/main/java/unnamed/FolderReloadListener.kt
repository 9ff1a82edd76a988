package unnamed

import androidx.annotation.WorkerThread
import java.util.ArrayList

/**
 * Receives the folders of a gallery reload and hands them to the presenter like a page load, with
 * [keepSelection] telling the presenter whether the whole list replaces the one it shows.
 */
class FolderReloadListener(val presenter: GalleryPresenter, val keepSelection: Boolean) : GalleryLoadListener {

    @WorkerThread
    override fun onGalleryLoaded(totalCount: Int, folders: ArrayList<NamedEntry>, hasMore: Boolean) {
        presenter.handleFoldersLoaded(folders, hasMore, totalCount, keepSelection)
    }
}
