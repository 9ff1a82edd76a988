/*
 * Keeps a list of premium services fetched over HTTP from an endpoint given by RemoteConfig, and
 * tracks each service's subscription state. The constructor and every configuration update call
 * initialize, which drops the list and, when URL, user name and password are all set, builds a
 * Retrofit client and fetches the service list. A list response rebuilds premiumServices and then
 * asks for details of each service; subscribePremiumService marks a service pending, posts a
 * subscribe request and stores the outcome. State changes are announced to each registered
 * PremiumServicesListener.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Configuration;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public final class PremiumServicesApiImpl implements RemoteConfig.AvailabilityListener, PremiumServicesApi {

    /**
     * Null until a list response arrives and again after each initialize; updateSubscriptionStatus
     * and setSubscriptionStatus return early while it is null.
     */
    public CopyOnWriteArrayList premiumServices; // <PremiumService>
    /**
     * Copy-on-write, so each notification loop iterates a snapshot and never throws
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList listeners; // <PremiumServicesListener>
    /**
     * Number of services from the last list response; 0 after initialize or a null body, and read
     * by the list failure handler to decide whether to notify.
     */
    public int premiumServicesCount;
    public SubscriptionApi apiService;
    /**
     * Set true when a list request is sent; the list failure handler sets it false.
     */
    public boolean fetching;

    /**
     * Registers for configuration updates before the first initialize, so a later configuration
     * change re-runs initialize and rebuilds the client.
     */
    public PremiumServicesApiImpl() {
        this.listeners = new CopyOnWriteArrayList();
        RemoteConfig.instance.addListener(this);
        this.initialize();
    }

    /**
     * Stores a subscribe response on the first service whose product code matches and tells each
     * listener through onServiceSubscribed; with no list or no match nothing happens.
     */
    public static void updateSubscriptionStatus(PremiumServicesApiImpl manager, String productCode, StatusResponse response) {
        CopyOnWriteArrayList services = manager.premiumServices;
        if (services == null) {
            return;
        }

        Iterator it = services.iterator();
        PremiumService found;
        do {
            if (!it.hasNext()) {
                return;
            }
            found = (PremiumService) it.next();
        } while (!found.productCode.equals(productCode));

        // The response status code is used as an ordinal into SubscriptionState, so code 2 picks
        // the third constant; a code outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        found.subscriptionState = PremiumService.SubscriptionState.values()[response.getStatusCode()];
        Iterator listenerIt = manager.listeners.iterator();
        while (listenerIt.hasNext()) {
            PremiumServicesListener listener = (PremiumServicesListener) listenerIt.next();
            listener.onServiceSubscribed(found);
        }
    }

    /**
     * Configured only when the URL, user name and password entries are all non-empty; each request
     * path checks this first.
     */
    public static boolean isConfigured() {
        RemoteConfig remoteConfig = RemoteConfig.instance;
        return !TextUtils.isEmpty(remoteConfig.getString("/application/serviceproviderext/premiumfeature/premiumfeatureurl", 0)) &&
                !TextUtils.isEmpty(remoteConfig.getString("/application/serviceproviderext/premiumfeature/premiumfeatureusername", "")) &&
                !TextUtils.isEmpty(remoteConfig.getString("/application/serviceproviderext/premiumfeature/premiumfeaturepassword", ""));
    }

    @Override
    public final void onConfigurationUpdated(@NonNull Configuration configuration, boolean z) {
        UiLog.debug("PremiumServicesManagerImpl", "onConfigurationUpdated", "onConfigurationUpdate");
        // Re-initialising drops the current list, so listeners get fresh data only after the new
        // list response.
        this.initialize();
    }

    /**
     * Posts the list request as JSON built from an ActionListConfig; the result arrives on
     * Retrofit's callback, not to the caller.
     */
    public final void fetchPremiumServicesList() {
        if (!isConfigured()) {
            UiLog.warn("PremiumServicesManagerImpl", "fetchPremiumServicesList", "Unable to subscribe service. There's no config data available to make a request");
            return;
        } else {
            this.fetching = true;
        }

        ActionListConfig config = new ActionListConfig();
        Gson serializer = new GsonBuilder().create();
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, serializer.toJson(config));

        this.apiService.listServices(requestBody).enqueue(new Callback<ProductListContainer>() {

            @Override
            public final void onResponse(Call<ProductListContainer> apiCall, Response<ProductListContainer> response) {
                UiLog.debug("PremiumServicesManagerImpl", "fetchPremiumServicesList.onResponse", "Response for get premium service list available");
                ProductListContainer services = response.body();
                PremiumServicesApiImpl manager = PremiumServicesApiImpl.this;
                // Reuses and clears the existing list object when there is one, so a refresh
                // replaces its contents rather than the instance.
                if (manager.premiumServices == null) {
                    manager.premiumServices = new CopyOnWriteArrayList();
                } else {
                    manager.premiumServices.clear();
                }
                // A null body, as Retrofit gives for an unsuccessful HTTP status, leaves the list
                // empty with a count of 0.
                if (services == null) {
                    manager.premiumServicesCount = 0;
                } else {
                    Iterator iterator = services.getProducts().iterator();

                    ServiceEntry serviceEntry;
                    while (iterator.hasNext()) {
                        serviceEntry = (ServiceEntry) iterator.next();
                        String productCode = serviceEntry.getProductCode();
                        String name = serviceEntry.getName();
                        PremiumService premiumService = new PremiumService();
                        premiumService.productCode = productCode;
                        premiumService.name = name;
                        // Only code and name come from the list response; the other text fields
                        // start as empty strings.
                        premiumService.description = "";
                        premiumService.price = "";
                        premiumService.imageUrl = "";
                        premiumService.terms = "";
                        manager.premiumServices.add(premiumService);
                    }
                    manager.premiumServicesCount = manager.premiumServices.size();
                }
                // One detail request per service, each with its own PremiumServiceDetailsCallback
                // keyed by product code; the requests are enqueued independently and may finish in
                // any order.
                Iterator iterator = manager.premiumServices.iterator();
                while (iterator.hasNext()) {
                    PremiumService premiumService = (PremiumService) iterator.next();
                    String productCode = premiumService.productCode;
                    ServiceRequest detailRequest = new ServiceRequest("Detail", productCode);
                    Gson detailSerializer = new GsonBuilder().create();
                    MediaType detailMediaType = MediaType.Companion.get("application/json; charset=utf-8");
                    RequestBody detailBody = RequestBody.create(detailMediaType, detailSerializer.toJson(detailRequest));
                    manager.apiService.fetchDetails(detailBody).enqueue(new PremiumServiceDetailsCallback(manager, productCode));
                }
            }

            // After a failed list request, listeners hear onServicesUpdated only when no services
            // are known, and receive the current list, which is null if no list response has
            // arrived since initialize.
            @Override
            public final void onFailure(Call<ProductListContainer> call, Throwable t) {
                UiLog.warn("PremiumServicesManagerImpl", "fetchPremiumServicesList.onFailure", "Unable to retrieve premium services list. Reason=" + t.getMessage());
                PremiumServicesApiImpl manager = PremiumServicesApiImpl.this;
                manager.fetching = false;
                if (manager.premiumServicesCount == 0) {
                    manager.fetching = false;
                    Iterator it = manager.listeners.iterator();
                    while (it.hasNext()) {
                        PremiumServicesListener listener = (PremiumServicesListener) it.next();
                        listener.onServicesUpdated(manager.premiumServices);
                    }
                }
            }
        });
    }

    /**
     * Returns a listed service's state, treating a service with no state yet as
     * PENDING_SUBSCRIPTION, and NOT_SUBSCRIBED for a product code that is not listed. The list
     * must already be loaded, since it is iterated without a null check.
     */
    public final PremiumService.SubscriptionState getSubscriptionStatus(String productCode) {
        Iterator it = this.premiumServices.iterator();
        while (it.hasNext()) {
            PremiumService premiumService = (PremiumService) it.next();
            if (premiumService.productCode.equals(productCode)) {
                PremiumService.SubscriptionState state = premiumService.subscriptionState;
                return state == null ? PremiumService.SubscriptionState.PENDING_SUBSCRIPTION : state;
            }
        }
        return PremiumService.SubscriptionState.NOT_SUBSCRIBED;
    }

    /**
     * Resets the list and count first, so stale services never survive a configuration change,
     * even when the new configuration is incomplete and nothing is fetched.
     */
    public final void initialize() {
        this.premiumServices = null;
        this.premiumServicesCount = 0;

        if (isConfigured()) {
            PinningOptions options = new PinningOptions(true, true, "PremiumServices", "");
            OkHttpClientBuilderFactory factory = OkHttpClientBuilderFactory.INSTANCE;
            OkHttpClient.Builder clientBuilder = factory.getClientBuilder(options);
            // ServiceInterceptor runs on every request of this client: list, detail and subscribe
            // alike.
            clientBuilder.interceptors().add(new ServiceInterceptor());

            Retrofit.Builder apiClientBuilder = new Retrofit.Builder();
            apiClientBuilder.client(clientBuilder.build());
            // The base URL comes from the same config entry isConfigured checks, so it is
            // non-empty here.
            apiClientBuilder.baseUrl(RemoteConfig.instance.getString("/application/serviceproviderext/premiumfeature/premiumfeatureurl", 0));

            Gson serializer = new GsonBuilder().create();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(serializer);
            apiClientBuilder.addConverterFactory(converterFactory);

            Retrofit apiClient = apiClientBuilder.build();
            // apiService is set only when configured; fetch and subscribe check isConfigured
            // before using it.
            this.apiService = apiClient.create(SubscriptionApi.class);

            this.fetchPremiumServicesList();
        }
    }

    /**
     * Marks the service pending before the request, keeping the previous state so a failed request
     * can restore it.
     */
    public final void subscribePremiumService(String productCode) {
        if (!isConfigured()) {
            UiLog.warn("PremiumServicesManagerImpl", "subscribePremiumService", "Unable to subscribe service. There's no config data available to make a request");
            return;
        }

        PremiumService.SubscriptionState status = this.getSubscriptionStatus(productCode);
        // This already notifies listeners with the pending state before the request is sent.
        this.setSubscriptionStatus(productCode, PremiumService.SubscriptionState.PENDING_SUBSCRIPTION);

        ServiceRequest request = new ServiceRequest("Subscribe", productCode);
        Gson serializer = new GsonBuilder().create();
        MediaType mediaType = MediaType.Companion.get("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, serializer.toJson(request));

        this.apiService.subscribe(requestBody).enqueue(new Callback<StatusResponse>() {

            @Override
            public final void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
                StringBuilder sb = new StringBuilder();
                sb.append("Response for set subscription. ResponseProduct code=");
                LogHelper.debug(productCode, sb, "PremiumServicesManagerImpl", "subscribePremiumService.onResponse");
                StatusResponse statusResponse = response.body();
                // The body is passed on as received, so the stored state becomes whatever status
                // code the server returned.
                PremiumServicesApiImpl.updateSubscriptionStatus(PremiumServicesApiImpl.this, productCode, statusResponse);
            }

            @Override
            public final void onFailure(Call<StatusResponse> call, Throwable t) {
                StringBuilder sb = new StringBuilder();
                sb.append("Unable to subscribe premium service=");
                sb.append(productCode);
                sb.append(". Reason=");
                sb.append(t.getMessage());
                UiLog.warn("PremiumServicesManagerImpl", "subscribePremiumService.onFailure", sb.toString());
                // Restores the state saved before the request, which notifies onServiceSubscribed,
                // then sends onServiceToggled for the same service; found stays null if the
                // product code is not in the list.
                PremiumServicesApiImpl.this.setSubscriptionStatus(productCode, status);
                PremiumService found = null;
                Iterator it = (PremiumServicesApiImpl.this.premiumServices).iterator();
                while (it.hasNext()) {
                    PremiumService premiumService = (PremiumService) it.next();
                    if (premiumService.productCode.equals(productCode)) {
                        found = premiumService;
                        break;
                    }
                }
                Iterator listenerIt = (PremiumServicesApiImpl.this.listeners).iterator();
                while (listenerIt.hasNext()) {
                    PremiumServicesListener listener = (PremiumServicesListener) listenerIt.next();
                    listener.onServiceToggled(found, true);
                }
            }
        });
    }

    /**
     * Sets the state of the first service with this product code and notifies each listener via
     * onServiceSubscribed; a null list or unknown code changes nothing and notifies no one.
     */
    public final void setSubscriptionStatus(String productCode, PremiumService.SubscriptionState state) {
        if (this.premiumServices == null) {
            return;
        }

        Iterator it = this.premiumServices.iterator();
        while (true) {
            PremiumService premiumService;
            do {
                if (!it.hasNext()) {
                    return;
                }
                premiumService = (PremiumService) it.next();
            } while (!premiumService.productCode.equals(productCode));

            premiumService.subscriptionState = state;
            Iterator iterator = this.listeners.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                PremiumServicesListener listener = (PremiumServicesListener) iterator.next();
                listener.onServiceSubscribed(premiumService);
            }
            // only the first matching service is updated
            return;
        }
    }


    /**
     * All three calls POST to the base URL itself, which "./" resolves to, with a JSON body; they
     * differ only by body: an ActionListConfig for the list, a ServiceRequest with "Detail" or
     * "Subscribe" for the others.
     */
    public interface SubscriptionApi {

        @POST("./")
        @Headers("Content-Type:application/json")
        Call<ProductListContainer> listServices(@Body RequestBody requestBody);

        @POST("./")
        @Headers("Content-Type:application/json")
        Call<PremiumServiceDetails> fetchDetails(@Body RequestBody requestBody);

        @POST("./")
        @Headers("Content-Type:application/json")
        Call<StatusResponse> subscribe(@Body RequestBody requestBody);
    }
}
