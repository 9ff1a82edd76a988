package unnamed

import android.view.View

/**
 * Click on a chat input form's share button. Kind 1: the collapsed quick share bar is expanded
 * (the button only shows while the bar is collapsed).
 */
class ShareClickAction(private val form: ChatInputFormFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> form.showQuickShare()
            else -> throw IllegalArgumentException("Unsupported kind=$kind")
        }
    }
}
