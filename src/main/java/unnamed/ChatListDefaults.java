/*
 * Hands out a cancellable continuation, reusing one parked on a ReusableContinuation when it can
 * be claimed and otherwise building a new one. The class is also a NabTaskHost singleton.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

public final class ChatListDefaults implements NabTaskHost {
    @NonNull
    public static final ChatListDefaults INSTANCE = new ChatListDefaults();

    @NonNull
    public static final CancellableContinuation2 obtainCancellableContinuation(@NonNull Continuation continuation) {
        // A plain continuation cannot hold a parked instance, so it always gets a fresh one in
        // mode 1.
        if (!(continuation instanceof ReusableContinuation)) {
            return new CancellableContinuation2<>(1, continuation);
        }
        ReusableContinuation reusableContinuation = (ReusableContinuation) continuation;
        reusableContinuation.getClass();
        CancellableContinuation2 reusable;
        CancellableContinuation2 claimed;
        claimLoop:
        while (true) {
            AtomicReferenceFieldUpdater updater = ReusableContinuation.continuationUpdater;
            Object obj = updater.get(reusableContinuation);
            BracketedText claimedMarker = ContinuationMarkers.CLAIMED;
            reusable = null;
            // An empty slot is marked as claimed with nothing to reuse, so the code falls through
            // to a new instance in mode 2.
            if (obj == null) {
                updater.set(reusableContinuation, claimedMarker);
                claimed = null;
                break;
            }
            if (obj instanceof CancellableContinuation2) {
                // Retries the swap while the slot still holds the same instance; if another thread
                // changed it, the outer loop reads the slot again.
                do {
                    if (updater.compareAndSet(reusableContinuation, obj, claimedMarker)) {
                        claimed = (CancellableContinuation2) obj;
                        break claimLoop;
                    }
                } while (updater.get(reusableContinuation) == obj);
                continue;
            }
            // The claimed marker or a Throwable sends the loop round again until the slot changes;
            // any other value is an illegal state.
            if (obj != claimedMarker && !(obj instanceof Throwable)) {
                throw new IllegalStateException(("Inconsistent state " + obj).toString());
            }
        }
        if (claimed != null) {
            AtomicReferenceFieldUpdater stateUpdater = CancellableContinuation2.stateUpdater;
            Object state = stateUpdater.get(claimed);
            // A claimed instance whose state is an ic1 with d set is detached and not reused.
            // Otherwise its decision and state are reset so it can start afresh.
            if (state instanceof ic1 && ((ic1) state).d != null) {
                claimed.detach();
            } else {
                CancellableContinuation2.decisionUpdater.set(claimed, 536870911);
                stateUpdater.set(claimed, ActiveState.INSTANCE);
                reusable = claimed;
            }
            if (reusable != null) {
                return reusable;
            }
        }
        return new CancellableContinuation2<>(2, continuation);
    }
}
