/*
 * Keeps the done button of the scheduled message editor in step with text changes.
 */
package unnamed;

import com.lanretix.android.cmail.R;

import java.util.HashMap;

public final class NameValidationListener implements TextChangeListener {

    public final EditScheduledMessageFragment host;

    public NameValidationListener(EditScheduledMessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onResult(String location, String address, boolean url) {
        EditScheduledMessageFragment this_ = host;
        // Text that is empty or only whitespace counts as empty.
        this_.isTextEmpty = location.isEmpty() || DisplayUtils.trimWhitespace(location).isEmpty();
        boolean hasTextChanged = !this_.scheduledMessage.getMessage().equals(location);
        // When the text's difference from the saved message flips, the button is refreshed and the
        // method stops; otherwise empty text disables done directly.
        if (hasTextChanged != this_.hasTextChanged) {
            this_.hasTextChanged = hasTextChanged;
            this_.updateDoneButton();
            return;
        }
        if (this_.isTextEmpty) {
            this_.toolbar.findMenuItem(R.id.action_done).setEnabled(false);
            return;
        }
        // A blank address also refreshes the button.
        if (address.isEmpty() || DisplayUtils.trimWhitespace(address).isEmpty()) {
            this_.updateDoneButton();
        }
    }
}
