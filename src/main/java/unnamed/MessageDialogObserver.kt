package unnamed

import androidx.lifecycle.Observer

class MessageDialogObserver(val owner: TermsAndConditionsFragment) : Observer<List<ChatbotTermsData>?> {

    override fun onChanged(value: List<ChatbotTermsData>?) {
        // A null list is shown as empty rather than left unchanged.
        owner.adapter.setItems(value ?: emptyList())
        owner.adapter.refresh()
    }
}
