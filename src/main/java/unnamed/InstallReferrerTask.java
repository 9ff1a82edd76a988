/*
 * Requests the install referrer for the app's own package through the service's referrer client.
 * If no client exists yet, it logs an error instead.
 */
package unnamed;

public final class InstallReferrerTask implements Runnable {

    public final ServiceContext serviceContext;

    public final AppLogHolder appLogHolder;

    public InstallReferrerTask(ServiceContext serviceContext, AppLogHolder appLogHolder) {
        this.serviceContext = serviceContext;
        this.appLogHolder = appLogHolder;
    }

    @Override
    public final void run() {
        ReferrerClient client = this.serviceContext.installReferrerClient;
        if (client == null) {
            this.appLogHolder.logger.error("Install Referrer Reporter is null");
            return;
        }
        ((ServiceContext) client.owner).getClass();
        client.requestReferrer(((ServiceContext) client.owner).context.getPackageName());
    }
}
