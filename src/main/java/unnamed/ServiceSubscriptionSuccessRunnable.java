package unnamed;

/**
 * UI work of the premium services screen; kind 4: a subscription went through, so the service's
 * row is redrawn with its new state.
 */
public final class ServiceSubscriptionSuccessRunnable implements Runnable {
    public final int kind;
    public final PremiumServicesFragment host;
    public final PremiumService service;

    public ServiceSubscriptionSuccessRunnable(int kind, PremiumServicesFragment host, PremiumService service) {
        this.kind = kind;
        this.host = host;
        this.service = service;
    }

    @Override
    public final void run() {
        if (kind != 4) {
            UiLog.reportAssertException(new IllegalStateException("Unknown kind=" + kind));
            return;
        }
        host.adapter.updateItem(service);
    }
}
