package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

/**
 * A "first come – first served" consensus: the first decision stored in {@code _consensus} wins, and
 * [complete] is then called with it.
 *
 * @param <T>
 */
@InternalApi4
public abstract class ConsensusProtocol<T> extends SimpleNamedBase {

    @NonNull
    public static final AtomicReferenceFieldUpdater CONSENSUS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                    ConsensusProtocol.class, Object.class, "_consensus");

    /**
     * Holds NO_DECISION until the first successful compare-and-set; after that, nothing here
     * changes it.
     */
    @Volatile
    @Nullable
    private volatile Object _consensus = PermissionUtils2.NO_DECISION;

    /**
     * Runs the consensus protocol on behalf of [process] argument and returns the resulting consensus decision.
     */
    @Override
    @Nullable
    public final Object process(@Nullable Object process) {
        AtomicReferenceFieldUpdater updater = CONSENSUS_UPDATER;
        Object consensus = updater.get(this);
        Symbol noDecision = PermissionUtils2.NO_DECISION;
        if (consensus == noDecision) {
            // prepare runs only while no decision is seen, but another caller may still win the
            // race, and this result is then discarded.
            Symbol decision = prepare(process);
            consensus = updater.get(this);
            if (consensus == noDecision) {
                // retry the swap while no decision has been stored yet
                do {
                    if (updater.compareAndSet(this, noDecision, decision)) {
                        consensus = decision;
                        this.complete((T) process, consensus);
                        return consensus;
                    }
                } while (updater.get(this) == noDecision);
                consensus = updater.get(this);
            }
        }
        // complete runs on every call, always with the stored decision, whether or not this caller
        // stored it.
        this.complete((T) process, consensus);
        return consensus;
    }

    @Nullable
    public abstract Symbol prepare(Object process);

    /**
     * Called once with the decision that [process] returns.
     */
    public abstract void complete(T process, @Nullable Object decision);


}
