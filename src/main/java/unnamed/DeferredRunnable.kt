package unnamed

import com.lanretix.android.cmail.components.BottomBarTab
import com.lanretix.android.cmail.components.CustomBottomNavigationView

class DeferredRunnable(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any) : Runnable {

    override fun run() {
        val argument = this.argument
        val target = this.target
        // Kind 0 expects the ListCallbacks with its QuickShareAction; any other kind expects the
        // bottom bar view and a tab, and a wrong type throws ClassCastException.
        when (kind) {
            0 -> {
                // Reset the quick share state and refresh the screen
                val holder = target as ListCallbacks
                (argument as QuickShareAction).quickShareState = 0
                holder.listener.quickShareAdapter.refresh()
            }
            else -> {
                // Update the menu item and badge of the bottom bar tab
                target as CustomBottomNavigationView
                argument as BottomBarTab
                target.menu
                    .findItem(argument.id)
                    .setTitle(argument.name)
                    .setIcon(argument.icon)
                target.updateBadge(argument.id, argument.badgeText)
            }
        }
    }

}
