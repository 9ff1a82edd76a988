/*
 * Named runnable that wraps a Kotlin function; execute invokes it once and returns -1.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FunctionTask extends NamedRunnable {
    public final Function0 callback;

    public FunctionTask(final String name, final Function0 callback) {
        super(name, true);

        this.callback = callback;
    }

    @Override
    public final long execute() {
        this.callback.invoke();

        return -1L;
    }
}
