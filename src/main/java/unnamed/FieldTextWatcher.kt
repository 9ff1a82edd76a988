/*
 * Copies an email field's whole current text into its editor row on each change; the before and
 * after hooks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

class FieldTextWatcher(private val row: ContactEditorFragment.EmailRow) : TextWatcher {
      override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun afterTextChanged(editable: Editable?) {}

      override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
         row.value = sequence.toString()
      }
   }
