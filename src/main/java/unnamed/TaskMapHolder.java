package unnamed;

import androidx.collection.ArrayMap;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Container for task cache map and task executor
 */
final public class TaskMapHolder {
    /**
     * Holds the task cache map alongside the executor that runs the tasks.
     */
    @MemberMarker
    public final ArrayMap cache = new ArrayMap<>();
    public final Executor  executor;

    /**
     * Takes a ThreadPoolExecutor but stores it only as a plain Executor.
     */
    public TaskMapHolder(ThreadPoolExecutor executor) {
        this.executor = executor;
    }
}
