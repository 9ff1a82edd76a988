/*
 * Retrofit callback for the premium service details request of one product code. On a response, it
 * copies the returned fields into the matching entry of the manager's service list. It then sends
 * a subscribe request with a "Status" body for the same code, handled by PremiumStatusCallback. On
 * failure, it logs a warning and decrements the manager's count of pending services. When that
 * count reaches zero, it clears the fetching flag and gives the current service list to each
 * registered listener.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.text.TextUtils;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PremiumServiceDetailsCallback implements Callback {
        /**
         * Both fields are typed Object and cast where used: manager to PremiumServicesApiImpl and
         * productCode to String.
         */
        public final Object manager;
        public final Object productCode;

        public PremiumServiceDetailsCallback(Object manager, Object productCode) {
            this.manager = manager;
            this.productCode = productCode;
        }

        public boolean isBlocking() {
            return false;
        }

        @Override
        public void onResponse(Call call, Response response) {
            StringBuilder builder = new StringBuilder("Response for get premium service details available. ResponseProduct code=");
            String code = (String)this.productCode;
            TagLogger.appendAndLog(builder, code, "PremiumServicesManagerImpl", "loadPremiumServiceDetails.onResponse");
            // A null body (error status) skips the service update.
            PremiumServiceDetails details = (PremiumServiceDetails)response.body();
            PremiumServicesApiImpl servicesManager = (PremiumServicesApiImpl)this.manager;
            CopyOnWriteArrayList services = servicesManager.premiumServices;
            if (services != null && details != null) {
                // Only the first service with a matching product code is updated
                for(Object item : services) {
                    PremiumService service = (PremiumService)item;
                    if(service.productCode.equals(details.getProductCode())) {
                        String value = details.getName();
                        // TextUtils.isEmpty is true for null as well as "", so a missing field is
                        // stored as an empty string and this method never sets a service field to
                        // null.
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }

                        service.name = value;
                        value = details.getDescription();
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }

                        service.description = value;
                        value = details.getPrice();
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }

                        service.price = value;
                        value = details.getIconUrl();
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }

                        service.imageUrl = value;
                        value = details.getTerms();
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }

                        service.terms = value;
                        break;
                    }
                }
            }

            // The status request is sent whether or not a matching service was found and whether
            // or not the body was null.
            ServiceRequest statusRequest = new ServiceRequest("Status", code);
            Gson gson = new GsonBuilder().create();
            // The body is ServiceRequest("Status", code) serialized to JSON by Gson, sent with a
            // UTF-8 JSON media type.
            MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, gson.toJson(statusRequest));
            servicesManager.apiService.subscribe(body).enqueue(new PremiumStatusCallback(servicesManager, code));
        }

        @Override
        public void onFailure(Call apiCall, Throwable error) {
            UiLog.warn("PremiumServicesManagerImpl", "loadPremiumServiceDetails.onFailure", (new StringBuilder("Unable to get premium service details for product=")).append((String)this.productCode).append(". Reason=").append(error.getMessage()).toString());
            PremiumServicesApiImpl servicesManager = (PremiumServicesApiImpl)this.manager;
            // In this class the pending count is decremented only on failure, before the zero
            // check. Listeners are notified by the call that brings the count to zero. Example:
            // with three services pending and nothing else decrementing the count, the third
            // failure notifies the listeners.
            if (--servicesManager.premiumServicesCount == 0) {
                servicesManager.fetching = false;

                for(PremiumServicesListener listener : (CopyOnWriteArrayList<PremiumServicesListener>)servicesManager.listeners) {
                    listener.onServicesUpdated(servicesManager.premiumServices);
                }

            }
        }

        public void updateCallControls() {
        }

        public void onScrolled(int offset, int newFirstVisibleItem) {
        }

    public PremiumServiceDetailsCallback() {
        this.productCode = new ConcurrentHashMap<>(16, 0.75F, 10);
        this.manager = new ReferenceQueue<>();
    }
}
