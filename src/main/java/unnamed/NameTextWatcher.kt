/*
 * Watches name fields in one of two modes. With a callback, it reports whether the text is
 * non-blank. Otherwise, on every change it rebuilds the display and sort names of the fragment's
 * contact from its first-name and surname fields.
 */
package unnamed

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

class NameTextWatcher(
    private val fragment: ContactEditorFragment?, private val callback: TextChangeCallback?) : TextWatcher {

    constructor(fragment: ContactEditorFragment) : this(fragment, null)

    /**
     * For a field of another screen: each change is reported to the callback with whether the
     * field now holds non-blank text.
     */
    constructor(callback: TextChangeCallback) : this(null, callback)

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val listener = callback
        if (listener != null) {
            // If both a callback and a fragment are set, only the callback is used.
            listener.onTextChange(!s.isNullOrBlank())
            return
        }
        val fragment = fragment ?: return
        val firstName = fragment.firstNameEdit!!.text.toString().trimText()
        val surname = fragment.surnameEdit!!.text.toString().trimText()
        val newContact = fragment.contact

        // The first name and surname are joined with one space only when the surname is non-empty.
        // For example, First and Last give "First Last", and First alone gives "First".
        val displayName = StringBuilder().append(firstName.trimText() ?: "").apply {
            if (surname.isNotEmpty()) {
                append(' ')
                append(surname.trimText())
            }
        }.toString()
        val sortName = ContactUtils2.formatTwoNames(firstName, surname)

        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(surname)) {
            newContact!!.displayNameSource = 0
        } else {
            newContact!!.displayNameSource = 2
        }

        newContact.updateDisplayNames(displayName, sortName, displayName, sortName)
    }
}
