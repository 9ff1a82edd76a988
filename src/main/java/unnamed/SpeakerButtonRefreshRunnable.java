package unnamed;

/**
 * UI-thread task for a call control screen; the kind picks the action.
 */
public final class SpeakerButtonRefreshRunnable implements Runnable {

    public final Object target;

    public final int kind;

    public SpeakerButtonRefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The only kind: the speaker state changed, so the button and its icon are refreshed.
        IngoingCallControlFragment fragment = (IngoingCallControlFragment) target;
        fragment.updateSpeakerButton();
        fragment.updateSpeakerIcon();
    }
}
