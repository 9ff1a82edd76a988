/*
 * Turns each new-content notification into a state-changed call on the setting callbacks of the
 * stored fragment.
 */
package unnamed;

public final class CallbackForwarder implements ChatbotNewContentListener {

    public final ShareManager owner;
    public final ResultForwardingFragment listener;

    public CallbackForwarder(final ShareManager owner, final ResultForwardingFragment listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void notifyChanged(final String s, final boolean b) {
        // The string and flag received are not passed on; only the fragment is.
        BaseSetting.SettingCallbacks.notifyStateChanged(this.listener);
    }
}
