/*
 * Passes each focus change on to whatever listener the owning ChatInputFormFragment returns at
 * that moment, so a swapped listener needs no re-registration.
 */
package unnamed;

import android.view.View;

public final class FocusChangeForwarder implements View.OnFocusChangeListener {
    public final ChatInputFormFragment owner;

    public FocusChangeForwarder(final ChatInputFormFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        final View.OnFocusChangeListener focusListener = this.owner.getInputFocusListener();
        // With no listener the event is dropped.
        if (focusListener != null) {
            focusListener.onFocusChange(view, b);
        }
    }
}
