package unnamed

import android.view.Menu
import android.view.ViewGroup
import com.lanretix.android.cmail.components.toolbar.CustomToolbar

/**
 * Posted to the action bar of a light-themed action mode once its views are laid out: the menu
 * icons take the chat theme's tint and the overflow button its state and tint.
 */
class ActionModeMenuUpdaterRunnable(
    val toolbar: CustomToolbar,
    val actionBarView: ViewGroup,
    val kind: Int,
    val menu: Menu
) : Runnable {
    override fun run() {
        toolbar.applyMenuColorFilter(menu, toolbar.chatTheme?.colorFilter)
        toolbar.updateOverflowState(actionBarView)
    }
}
