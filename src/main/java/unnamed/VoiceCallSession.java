/*
 * Action listener that follows voice call state for one URI while its panel is attached. Attaching
 * registers a new ActionButtonsListener for the URI with VoiceCallActionManager, and detaching
 * removes it.
 */
package unnamed;

import com.lanretix.android.cmail.calls.VoiceCallActionManager;
import com.dortatra.wcl.URI;

public final class VoiceCallSession extends ActionPanel.ActionListener {
    public final URI uri;
    public ActionButtonsListener listener;

    public VoiceCallSession(URI uri) {
        this.uri = uri;
    }

    @Override
    public final void onDetached(ResultForwardingFragment fragment) {
        ActionButtonsListener voiceCallStateListener = listener;
        // A detach with no prior attach, or a second detach, does nothing. Clearing the field
        // limits each registration to one removal.
        if (voiceCallStateListener != null) {
            VoiceCallActionManager.INSTANCE.removeListener(voiceCallStateListener);
            listener = null;
        }
    }

    @Override
    public final void onAttached(ResultForwardingFragment fragment) {
        // Attach and detach are expected to alternate. A second attach overwrites the field, and
        // only the newest listener can then be removed.
        listener = new ActionButtonsListener(fragment);
        VoiceCallActionManager.INSTANCE.addUriListener(uri, listener);
    }

    @Override
    public final void onReset() {

    }
}
