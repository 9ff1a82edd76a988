package unnamed;

/**
 * Resumes a multi-selection contact point pick once the number the user just unblocked has fresh
 * capabilities (CapabilityCheckListener fetches them, CapabilityCallback posts this on the list's
 * UI thread): the pick starts again, so an RCS list now sees whether the number is capable.
 */
public final class CapabilityResultTask implements Runnable {
    public final GenericContactListActionReceiver receiver;
    public final BaseContactsListItem item;
    public final ContactChannel channel;
    public final int position;

    public CapabilityResultTask(GenericContactListActionReceiver receiver, BaseContactsListItem item, ContactChannel channel, int position) {
        this.receiver = receiver;
        this.item = item;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public final void run() {
        receiver.startMultiContactPointAction(item, channel, position);
    }
}
