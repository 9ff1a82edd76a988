/*
 * When run, calls prepare and then process(first, second) on the owner's delegate, in that order,
 * on whichever thread executes it. The three values are fixed at construction.
 */
package unnamed;

public final class OwnerTask implements Runnable {
    public final ServiceScope owner;
    public final DataObject first;
    public final ParcelableStatusData second;

    public OwnerTask(ServiceScope owner, DataObject first, ParcelableStatusData second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        ServiceScope owner = this.owner;
        owner.delegate.prepare();
        owner.delegate.process(first, second);
    }
}
