/*
 * Base for tasks counted in a shared service registry. Construction raises the registry's task
 * count, and initialize() raises its atomic initialized count when it marks the task initialized.
 * checkInitialized() lets subclasses require that this happened.
 */
package unnamed;

public abstract class InitializableTask extends ServiceLocatorWrapper {

    public boolean initialized;

    public InitializableTask(ServiceContext context) {
        super(context);
        serviceRegistry.taskCount++;
    }

    public abstract boolean isReady();

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }

        // When isReady() returns true nothing is recorded and the flag stays false, so
        // initialize() may be called again later.
        if (!isReady()) {
            serviceRegistry.initializedTaskCount.incrementAndGet();
            initialized = true;
        }
    }
}
