/*
 * Abstract runnable carrying a time and a non-null RevokeState2 for subclasses. The no-argument
 * constructor starts at time zero with the default state.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.PublishedApi;
import kotlin.jvm.JvmField;

@PublishedApi
public abstract class ResumableTask implements Runnable {

    @JvmField
    public long time;
    @NonNull
    @JvmField
    public RevokeState2 context;

    public ResumableTask(long time, @NonNull RevokeState2 context) {
        this.time = time;
        this.context = context;
    }

    public ResumableTask() {
        this(0L, RevokeStateDefaults.DEFAULT_STATE);
    }
}
