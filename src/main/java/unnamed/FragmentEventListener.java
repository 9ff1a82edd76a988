/*
 * Progress listener that asks the chat event bus to notify a state change for the held fragment on
 * every progress event, without looking at the event itself.
 */
package unnamed;

public final class FragmentEventListener implements ProgressStatusListener {

    public final ContactManagerCallbacks owner;

    public final ResultForwardingFragment fragment;

    public FragmentEventListener(ContactManagerCallbacks owner, ResultForwardingFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(ProgressStatus progressStatus) {
        owner.getClass();
        ChatEventBus.notifyStateChanged(fragment);
    }
}
