package unnamed;

import com.google.auto.value.AutoValue;

/**
 * Snapshot of a task's start, end and creation times.
 */
@AutoValue
public abstract class TimeSnapshot
{
    /**
     * Each getter returns a time value recorded for the task.
     */
    public abstract long getStartTime();

    public abstract long getEndTime();

    public abstract long getCreatedTime();

}
