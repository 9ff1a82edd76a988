package unnamed;

/**
 * Takes the errors of the reactive streams that can no longer reach an observer: the stream has
 * ended or was disposed, or the observer itself failed.
 */
public final class UndeliverableErrorHandler {

    private UndeliverableErrorHandler() {
    }

    /**
     * Prints the error and hands it to the current thread's uncaught exception handler, as an
     * error nobody handles.
     */
    public static void onError(Throwable error) {
        error.printStackTrace();
        final Thread thread = Thread.currentThread();
        final Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
