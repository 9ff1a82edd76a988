package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the "Status" request that follows each detail request: stores the service's subscription
 * state, and when the last outstanding service is done, ends the fetch and hands the list to the
 * listeners.
 */
public final class PremiumStatusCallback implements Callback<StatusResponse> {
    public final PremiumServicesApiImpl manager;
    public final String productCode;

    public PremiumStatusCallback(PremiumServicesApiImpl manager, String productCode) {
        this.manager = manager;
        this.productCode = productCode;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        StringBuilder builder = new StringBuilder("Response for get premium service status available. ResponseProduct code=");
        LogHelper.debug(productCode, builder, "PremiumServicesManagerImpl", "loadPremiumServiceStatus.onResponse");
        StatusResponse body = response.body();
        // The state is stored only: the screens hear of it with the whole list, which they may not
        // hold yet.
        CopyOnWriteArrayList<PremiumService> services = manager.premiumServices;
        for (int i = 0; body != null && services != null && i < services.size(); i++) {
            if (services.get(i).productCode.equals(productCode)) {
                services.get(i).subscriptionState = PremiumService.SubscriptionState.values()[body.getStatusCode()];
                break;
            }
        }
        onServiceDone();
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable error) {
        UiLog.warn("PremiumServicesManagerImpl", "loadPremiumServiceStatus.onFailure", "Unable to get premium service status for product=" + productCode + ". Reason=" + error.getMessage());
        onServiceDone();
    }

    // Counts down the outstanding services, as the detail callback does on failure.
    private void onServiceDone() {
        if (--manager.premiumServicesCount == 0) {
            manager.fetching = false;
            for (PremiumServicesListener listener : (CopyOnWriteArrayList<PremiumServicesListener>) manager.listeners) {
                listener.onServicesUpdated(manager.premiumServices);
            }
        }
    }
}
