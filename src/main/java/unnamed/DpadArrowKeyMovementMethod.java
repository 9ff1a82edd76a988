package unnamed;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Movement method that always reports D-pad arrow keys as handled.
 */
public class DpadArrowKeyMovementMethod extends ArrowKeyMovementMethod {
	@Override
	public boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
		// Only the four D-pad arrows, the key codes from UP to RIGHT, are forced to be handled;
		// others keep default behaviour.
		if (keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_RIGHT) {
			return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
		}

		// always consume it, but still let super handle the key
		super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
		// Returns true even when super could not move, so the key does not leave the view.
		return true;
	}
}
