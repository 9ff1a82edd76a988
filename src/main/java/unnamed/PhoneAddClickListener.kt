package unnamed

import android.view.View
import android.view.ViewGroup
import com.lanretix.android.cmail.R

/**
 * Kind 0: the "add" button of the contact editor's phone section adds an empty phone row (owner
 * is the ContactEditorFragment, section the section view holding the rows). Kind 1, the mention
 * tap, is posted only by ChatbotMentionAdapter, which stays out of the build (nothing creates it),
 * so it is dropped here.
 */
class PhoneAddClickListener(private val owner: Any, private val section: View, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (owner as ContactEditorFragment).addPhoneRow(section.findViewById<ViewGroup>(R.id.tv_rows)!!, null)
            else -> throw IllegalStateException("Unsupported click kind $kind")
        }
    }
}
