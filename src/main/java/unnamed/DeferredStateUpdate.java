/*
 * Refreshes a group chat details fragment when run. The header is updated first, then the
 * notification settings with the flag fixed at construction.
 */
package unnamed;

public final class DeferredStateUpdate implements Runnable {
    public final GroupChatDetailsFragment target;
    public final boolean needsNotificationUpdate;

    public DeferredStateUpdate(GroupChatDetailsFragment target, boolean needsNotificationUpdate) {
        this.target = target;
        this.needsNotificationUpdate = needsNotificationUpdate;
    }

    @Override
    public final void run() {
        this.target.updateHeader();
        this.target.updateNotificationSettings(this.needsNotificationUpdate);
    }
}
