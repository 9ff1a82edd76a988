/*
 * Hands a task's result to the holder's listener, if one is set, holding holder.lock so the null
 * check and the call happen together.
 */
package unnamed;

public final class SuccessNotifier implements Runnable {

    public final ExecutorCallbackWrapper holder;
    public final Task2 result;

    public SuccessNotifier(ExecutorCallbackWrapper holder, Task2 result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onSuccess(result.getResult());
            }
        }
    }
}
