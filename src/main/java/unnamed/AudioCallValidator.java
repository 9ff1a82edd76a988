package unnamed;

import com.lanretix.android.cmail.calls.ui.CallsLogFragment;

/**
 * Starts the voice call of the calls log once the call checks let it through.
 */
public final class AudioCallValidator implements Runnable {
    public final int type;
    public final Object target;
    public final StartCallParams params;

    public AudioCallValidator(final int type, final Object target, final StartCallParams params) {
        this.type = type;
        this.target = target;
        this.params = params;
    }

    @Override
    public void run() {
        // Type 0 is the only caller: a voice call started from the calls log.
        ((CallsLogFragment) target).startCall(params);
    }
}
