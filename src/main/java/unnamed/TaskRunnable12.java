/*
 * Runs one of two deferred actions chosen by taskType, casting target and argument to the types
 * that action needs. Type 0 fills a MediaExchangeFragment's adapter with recommended sticker
 * packs; any other type releases a ServiceScope's service and then hands it the argument.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskRunnable12 implements Runnable {
    public final Object target;
    public final int taskType;
    public final Object argument;


    public TaskRunnable12(final int taskType, final Object target, final Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                final MediaExchangeFragment fragment = (MediaExchangeFragment) target;
                fragment.adapter.setItems((ArrayList<RecommendedStickerPackItem>) argument);
                final ArrayList<RecommendedStickerPackItem> entries = fragment.adapter.entries;
                // isEmpty ends false when entries is null or empty and true otherwise, so
                // toggleEmptyState receives true only when the list has nothing to show.
                boolean isEmpty = true;
                if (entries == null || entries.isEmpty()) {
                    isEmpty = false;
                }
                fragment.toggleEmptyState(!(isEmpty));
                break;
            }
            default: {
                final ServiceScope scope = (ServiceScope) target;
                // release runs before process, so the service is released before it handles the
                // new argument.
                scope.service.release();
                scope.service.process((BinderProxy3) argument);
                break;
            }
        }
    }
}
