package unnamed;

import androidx.annotation.NonNull;

/**
 * Implementation for {@link ToolbarListener} where the loud speaker state is unknown and is
 * always reported as off.
 */
public final class UnknownLoudSpeakerImpl implements ToolbarListener {

    @Override
    public boolean isTypeAllowed(@Call2.CallTypeDef final int type) {
        // Only call type 0 is accepted.
        return type == 0;
    }

    @Override
    public boolean isActive() {
        UiLog.debug("LoudSpeakerUnknownImpl", "isLoudSpeakerOn", "value=false");
        // we do not have access to this value, keep it false by default
        return false;
    }

    @Override
    public void notifyChanged(final boolean value, @NonNull final SpeakerStateListener listener) {
        UiLog.debug("LoudSpeakerUnknownImpl", "setLoudSpeakerOn", "value=false");
        // notify the listener of the update
        listener.onSpeakerStateChanged(false);
    }
}
