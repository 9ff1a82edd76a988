/*
 * Kotlin predicate that returns true when a WmcTask's runnable is a ContactCapabilitiesSyncTask.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SpecialEventPredicate implements Function1 {
    @Override
    public final Object invoke(Object task) {
        return Boolean.valueOf(((WmcTask)task).runnable instanceof ContactCapabilitiesSyncTask);
    }
}
