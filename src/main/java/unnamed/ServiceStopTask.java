/*
 * Runnable that, when run, calls shutdown on the instance held by the given ServiceHost.
 */
package unnamed;

public final class ServiceStopTask implements Runnable {
    public final ServiceHost service;

    public ServiceStopTask(ServiceHost service, boolean waitForOtherCalls) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.instance.shutdown();
    }
}
