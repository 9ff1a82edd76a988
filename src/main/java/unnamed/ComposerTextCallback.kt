package unnamed

import com.lanretix.android.cmail.R

/**
 * Text watcher result of the post-call composer: Done is enabled only while the trimmed text is not
 * empty. The type is the one of the watcher (1, the composer text).
 */
class ComposerTextCallback(val fragment: PostCallFragment, val type: Int) : TextChangeListener {

    override fun onResult(key: String, value: String, result: Boolean) {
        fragment.toolbar?.setMenuItemEnabled(R.id.action_done, result)
    }
}
