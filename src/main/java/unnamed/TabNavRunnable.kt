package unnamed

import com.lanretix.android.cmail.chats.ui.ChatListTabNavFragment

class TabNavRunnable(private val view: ResultForwardingFragment, private val screenHeight: Int, private val type: Int) : Runnable {

    override fun run() {
        // Type 0 expects a ChatListTabNavFragment; any other type expects a BaseBackupFragment,
        // otherwise the cast throws.
        when (type) {
            0 -> {
                val fragment = view as ChatListTabNavFragment
                ChatListTabNavLayout.applyOffset(screenHeight, fragment.getView())
            }
            else -> {
                val fragment = view as BaseBackupFragment
                fragment.onStepChanged(screenHeight)
            }
        }
    }
}
