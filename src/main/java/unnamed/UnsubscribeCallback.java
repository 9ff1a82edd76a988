/*
 * Retrofit callback for a premium service unsubscribe request. Any response, whatever its status
 * code, is logged and its body is passed to updateSubscriptionStatus. A failure logs the reason,
 * sets the service status back to the state given at construction, and tells every listener the
 * service was not toggled.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnsubscribeCallback implements Callback<StatusResponse> {
    public final PremiumServicesApiImpl manager;
    public final String serviceCode;
    public final PremiumService.SubscriptionState listener;

    public UnsubscribeCallback(
            PremiumServicesApiImpl manager,
            String serviceCode,
            PremiumService.SubscriptionState listener
    ) {
        this.manager = manager;
        this.serviceCode = serviceCode;
        this.listener = listener;
    }


    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        StringBuilder builder = new StringBuilder("Response for set unsubscription. ResponseProduct code=");
        IntLogHelper.appendAndLog(builder, serviceCode, "PremiumServicesManagerImpl", "unsubscribePremiumService.onResponse");
        // Retrofit leaves the body null for unsuccessful responses, so updateSubscriptionStatus
        // can receive null.
        StatusResponse body = response.body();
        PremiumServicesApiImpl.updateSubscriptionStatus(manager, serviceCode, body);
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable e) {
        UiLog.warn("PremiumServicesManagerImpl", "unsubscribePremiumService.onFailure", "Unable to unsubscribe premium service=" + serviceCode + ". Reason=" + e.getMessage());
        manager.setSubscriptionStatus(serviceCode, listener);
        // Stays null when no productCode matches serviceCode, and listeners are then called with
        // null.
        PremiumService service = null;
        Iterator iterator = manager.premiumServices.iterator();
        while (iterator.hasNext()) {
            PremiumService currentService = (PremiumService) iterator.next();
            if (currentService.productCode.equals(serviceCode)) {
                service = currentService;
                break;
            }
        }
        // A CopyOnWriteArrayList iterates over a snapshot, so a listener removed during the loop
        // does not break it.
        for (PremiumServicesListener listener : (CopyOnWriteArrayList<PremiumServicesListener>) manager.listeners) {
            listener.onServiceToggled(service, false);
        }
    }
}
