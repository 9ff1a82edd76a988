package unnamed;

import androidx.annotation.Nullable;
import java.util.Comparator;

/**
 * Orders queued tasks by task priority (TaskPriorityComparator) rather than in plain arrival order.
 */
public final class NamedPriorityThreadPool extends ThrottledExecutor {
    @Override
    @Nullable
    public final Comparator<Runnable> createComparator() {
        return new TaskPriorityComparator();
    }

    public NamedPriorityThreadPool(String str, BackgroundThreadExecutor backgroundThreadExecutor, int i) {
        super(str, backgroundThreadExecutor, i);
    }
}
