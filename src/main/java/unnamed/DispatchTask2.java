package unnamed;

import java.util.ArrayList;

public final class DispatchTask2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kind 0 expects a fragment and a preview item; any other kind expects a delayed post task
        // and a component host. The argument casts depend on this pairing.
        switch (kind) {
            case 0: {
                MediaExchangeFragment fragment = (MediaExchangeFragment) first;
                // The chatbot content entry is shown alone, under its month separator.
                ArrayList<HistoryPreviewItem> items = new ArrayList<>();
                items.add((HistoryPreviewItem) second);
                fragment.adapter.items = new ArrayList<>();
                fragment.adapter.notifyDataSetChanged();
                fragment.adapter.updateItems(items);
                break;
            }
            default: {
                DelayedPostTask task = (DelayedPostTask) first;
                ComponentHost host = (ComponentHost) second;
                host.getNavigator();
                boolean mainThread = ThreadUtils.isMainThread();
                // On the main thread the runnable reposts itself through the repository instead of
                // running the task here.
                if (mainThread) {
                    host.getRepository()
                            .post(this);
                } else {
                    // Runs the task only if it was pending, clearing the mark first
                    boolean pending = task.scheduledTime != 0L;
                    // The pending time is cleared before execute so the same pending run cannot
                    // start twice.
                    task.scheduledTime = 0L;
                    if (pending) {
                        task.execute();
                    }
                }
                break;
            }
        }
    }
}
