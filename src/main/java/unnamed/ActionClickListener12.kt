package unnamed

import android.view.View

/**
 * Click listener shared by two screens; kind picks the action and the type target is cast to.
 */
class ActionClickListener12(val target: Any, val kind: Int = 0) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Retake: the recording is deleted and the recorder shows its empty state again.
            0 -> {
                val fragment = target as AudioRecorderFragment
                fragment.handleFileDeletion()
                fragment.updateViews()
            }
            // Back action of the chatbot category screen.
            else -> (target as ChatbotCategoryItemsFragment).requireActivity().finish()
        }
    }
}
