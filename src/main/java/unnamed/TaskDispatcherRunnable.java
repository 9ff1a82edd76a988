package unnamed;

import com.dortatra.wcl.URI;

/**
 * Runs one of three actions chosen by kind; the types of target and argument must match that kind
 * or run throws ClassCastException.
 */
public final class TaskDispatcherRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object argument;

    public TaskDispatcherRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BaseChatComposerFragment) this.target).removeContact((URI) this.argument);
                return;
            case 1:
                // Kind 1 (a message row's file transfer handed to its chat screen) is posted by
                // nobody; the chat screen has no such handler, so nothing is run.
                return;
            // Any kind other than 0 or 1 runs target and completes the token with null, or with
            // the exception it threw.
            default:
                Runnable taskDispatcher = (Runnable) this.target;
                ScheduledFutureResolver.ResolverCallback resolverCallback = (ScheduledFutureResolver.ResolverCallback) this.argument;
                try {
                    taskDispatcher.run();
                    resolverCallback.getResolver().set(null);
                } catch (Exception ex) {
                    resolverCallback.getResolver().setException(ex);
                }
        }
    }
}
