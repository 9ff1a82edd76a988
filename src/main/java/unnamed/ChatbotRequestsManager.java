/*
 * Runs chatbot directory HTTP requests through Retrofit services built from the current config,
 * and reports each outcome to the listener carried by the Request. dispatchRequest picks a request
 * method by the request's type code. Most methods check their service and URL, run a blocking call
 * on a cached thread pool, and pass the body or page to an on...Success or on...Failed helper that
 * parses it and calls the listener. Chatbot detail requests instead run as an RxJava chain with a
 * conditional ETag, status mapping and delayed retries for 503 and 408 replies, and at most one is
 * in flight per service id, tracked in activeRequestIds. The header helpers at the end turn ETag,
 * Cache-Control and retry-after values into the etag, expiry time and retry delay used by the
 * chatbot callbacks and the retry logic.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.flowable.FlowableEmpty;
import io.reactivex.internal.operators.flowable.FlowableError;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.flowable.FlowableFlatMap;
import io.reactivex.internal.operators.flowable.FlowableRetryWhen;
import io.reactivex.internal.operators.flowable.FlowableScalarXMap;
import io.reactivex.internal.operators.flowable.FlowableTimer;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromPublisher;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.internal.operators.single.SingleToFlowable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call.Factory;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import org.reactivestreams.Publisher;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Performs the chatbot directory requests and notifies the listeners attached to each request.
 */
public final class ChatbotRequestsManager {

    private static final String LOG_TAG = "RequestsManager";

    /**
     * Retrofit.Builder.baseUrl rejects a base URL whose path does not end in a slash. Every
     * request method here passes a URL from config as the first argument of its call, so this
     * value mainly satisfies the builder.
     */
    private static final String BASE_URL = "https://chatbotapi.com/";

    /**
     * Matched with contains() inside each comma-separated Cache-Control part, then stripped, so "
     * max-age=300" leaves "300".
     */
    private static final String MAX_AGE_PREFIX = "max-age=";

    private static final String CACHE_CONTROL_HEADER = "Cache-Control";

    /**
     * Looked up as an exact key in the map from Headers.toMultimap, not through the
     * case-insensitive Headers.get.
     */
    private static final String ETAG_HEADER = "Etag";

    /**
     * Splits only the first Cache-Control value, so "public, max-age=60" becomes two parts that
     * computeExpirationTime scans in order.
     */
    private static final String HEADER_SEPARATOR = ",";

    /**
     * Read through OkHttp Headers.get, which ignores case, so a server sending "Retry-After" still
     * matches this lowercase name.
     */
    private static final String RETRY_AFTER_HEADER = "retry-after";

    /**
     * Same value as the literal 2 that requestChatbot passes to onChatbotRequestFailed for HTTP
     * errors and unexpected status codes.
     */
    static final int ERROR_SERVER = 2;

    /**
     * Same value as the literal 3 that requestChatbot passes when a 200 reply has no body or its
     * body cannot be parsed into a Chatbot.
     */
    static final int ERROR_PARSE = 3;

    /**
     * SOURCE retention keeps this annotation out of the class file. Its constants 1 to 5 are not
     * the type codes that dispatchRequest switches on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestKind {
        int KIND_ONE = 1;
        int KIND_TWO = 2;
        int KIND_THREE = 3;
        int KIND_FOUR = 4;
        int KIND_FIVE = 5;
    }

    /**
     * Serves both as the retry delay, in seconds, returned when retry-after is absent or
     * unreadable, and as the lower bound that clamps a negative computed delay before a timer is
     * built.
     */
    private static final long NO_DELAY = 0L;

    public static final String SORT_RECOMMENDED = "RECOMMENDED";

    public static final String SORT_NEW = "NEW";

    public static final String SORT_TOP = "TOP";

    /**
     * The server-side sort keys below are sent as query values. getSortOrder maps the NEW label to
     * this one.
     */
    private static final String SORT_CREATION_DATE = "CREATION_DATE";

    /**
     * getSortOrder maps the TOP label to this key.
     */
    private static final String SORT_SUBSCRIPTIONS_DESC = "NUMBER_OF_SUBSCRIPTIONS_DESC";

    /**
     * requestSubscribed sends this key in both request modes.
     */
    private static final String SORT_STARTED_DATE = "STARTED_DATE";

    /**
     * Holds the same string as SORT_RECOMMENDED. It is used where a label is compared, and
     * SORT_RECOMMENDED where a sort key is returned.
     */
    private static final String RECOMMENDED_SORT_KEY = SORT_RECOMMENDED;

    public static final int DEFAULT_OFFSET = 0;

    public static final int UNLIMITED = Integer.MAX_VALUE;

    /**
     * Day name, day, month name, four-digit year, 24-hour time and zone name, parsed in
     * parseHttpDate with Locale.US.
     */
    private static final String HTTP_DATE_PATTERN = "E, d MMM yyyy HH:mm:ss zzz";

    /**
     * Gson instances are thread-safe, so one static converter serves categories parsing on any
     * executor thread.
     */
    private static final Gson JSON_CONVERTER = new Gson();

    /**
     * The request runnables read this field, and the service fields, when they run rather than
     * when they are queued, so a replaceConfig in between changes the call they make.
     */
    private ChatbotConfig config;

    /**
     * Each service field stays null when the config had no call factory at construction or at the
     * last replaceConfig, and every request method checks for that first.
     */
    private SearchApi catalogService;

    private CategoriesApi categoriesService;

    private ProfileApi chatbotService;

    private PagedSearchApi accountsService;

    /**
     * A cached pool starts a thread for each blocking call that finds no idle thread and reuses
     * idle ones, so several catalog, category and search calls can run at once.
     */
    private final Executor executor;
    /**
     * Holds service ids of chatbot detail requests in flight. Each id is added under a lock in
     * requestChatbot and removed by whichever chatbot callback ends the request. A copy-on-write
     * list lets isRequestActive read it from any thread without locking.
     */
    private final List<String> activeRequestIds = new CopyOnWriteArrayList<>();



    /**
     * Builds all four services from the given config. A config whose call factory is null leaves
     * every service null, so every later request reports failure right away.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public ChatbotRequestsManager(@NonNull ChatbotConfig config) {
        ProviderRegistry.getProvider().debug(LOG_TAG, "constructor", "Initializing Requests Manager");
        this.config = config;

        executor = Executors.newCachedThreadPool();
        chatbotService = buildService(ProfileApi.class);
        catalogService = buildService(SearchApi.class);
        categoriesService = buildService(CategoriesApi.class);
        accountsService = buildService(PagedSearchApi.class);

    }

    /**
     * These four checks reflect the last buildService results. A true value means the matching
     * request methods fail at once without any network call.
     */
    public boolean isChatbotServiceMissing() {
        return (chatbotService == null);
    }

    public boolean isAccountsServiceMissing() {
        return (accountsService == null);
    }

    public boolean isCatalogServiceMissing() {
        return (catalogService == null);
    }

    public boolean isCategoriesServiceMissing() {
        return (categoriesService == null);
    }

    /**
     * True only between the registration in requestChatbot and the end of that request, since no
     * other request kind adds ids.
     */
    public boolean isRequestActive(String serviceId) {
        return activeRequestIds.contains(serviceId);
    }

    /**
     * Replaces the config instance used for getting parameters for the request.
     *
     * @param newConfig the new config to use.
     */
    public void replaceConfig(@NonNull ChatbotConfig newConfig) {
        // config must be assigned before the services are rebuilt, because buildService reads the
        // call factory from this field.
        this.config = newConfig;

        chatbotService = buildService(ProfileApi.class);
        catalogService = buildService(SearchApi.class);
        categoriesService = buildService(CategoriesApi.class);
        accountsService = buildService(PagedSearchApi.class);
    }

    /**
     * @param request a settings instance for request parameters.
     */
    public void dispatchRequest(@NonNull Request request) {

        // Type codes 0 to 8 each select one request method. Every branch returns quickly, because
        // the network work runs on the executor or an Rx scheduler.
        switch (request.getType()) {
            case 0:
                requestBaseCatalog(request);
                break;

            case 1:
                requestCategories(request);
                break;

            case 2:
                requestSubscribed(request);
                break;

            case 3:
                requestLabel(request);
                break;

            case 4:
                search(request);
                break;

            case 5:
                requestSearchByNickname(request);
                break;

            case 6:
                searchByCallABot(request);
                break;

            case 7:
                requestChatbot(request);
                break;

            case 8:
                requestAccountsCategory(request);
                break;

            // An unknown type is only logged, so no listener on the request is called.
            default:
                ProviderRegistry.getProvider().warn(LOG_TAG, "run", "Invalid request type = " + request.getType());
                break;
        }

    }

    /**
     * @param classType the interface class used as parameter to create a service.
     * @param <T>       the type of the interface class used to create the returned instance
     * @return returns a new instance of the interface or null if it fails to create it.
     */
    @Nullable
    private <T> T buildService(@NonNull Class<T> classType) {
        // Returns null without building anything when the config has no call factory. Callers
        // treat that null as a missing service.
        Factory httpClient = config.getCallFactory();
        if (httpClient == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "buildChatbotService", "config is missing mandatory parameters");
            return null;
        }

        // Each call builds a separate Retrofit instance over the same call factory. The Gson
        // converter lets interfaces return parsed pages, and the RxJava2 adapter lets ProfileApi
        // return a Single, while other methods return plain Calls.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.callFactory(httpClient);
        builder.baseUrl(BASE_URL);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        Retrofit retrofit = builder.build();
        return retrofit.create(classType);
    }

    /**
     * Calls {@link ProfileApi#fetchProfile}.
     * A non-empty ETag is wrapped in quotes where they are missing; an empty one is sent as null.
     *
     * @param requestUrl  the full url used for the request.
     * @param request a settings instance for request parameters. Must not be null.
     * @return Returns the request that is ready to be executed.
     */
    @NonNull
    private Single<Response<ResponseBody>> buildChatbotRequest(@NonNull final String requestUrl,
                                                                         @NonNull final Request request) {
        // Example: "abc" and "\"abc" both become "\"abc\"", an already quoted value is kept, and
        // an empty or null value is sent as null.
        String etag = request.getEtag();
        if (TextUtils.isEmpty(etag)) {
            etag = null;
        } else {
            if (!etag.startsWith("\"")) {
                etag = "\"" + etag;
            }

            if (!etag.endsWith("\"")) {
                etag = etag + "\"";
            }
        }
        // The Single only describes the call. Nothing is sent until requestChatbot subscribes, and
        // each retry resubscribes to it.
        return chatbotService.fetchProfile(
                requestUrl,
                Locale.getDefault().getLanguage(),
                config.getClientVersion(),
                request.getServiceId(),
                null,
                config.getAppId(),
                etag,
                config.getRequestMode());
    }

    /**
     * Returns the base catalog. Calls
     * {@link SearchApi#search} or {@link SearchApi#searchMultiple}. In case of
     * failure {@link #onBaseCatalogRequestFailed(Request)} is called. In case of
     * success {@link #onBaseCatalogRequestSuccess(Request, byte[], String)} is called.
     */
    private void requestBaseCatalog(@NonNull final Request request) {

        // A missing service is reported on the caller's thread before anything is queued.
        if (catalogService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "requestBaseCatalog", "Unable to perform request.");
            onBaseCatalogRequestFailed(request);
            return;
        }

        final String url = this.config.getCatalogUrl();
        // HttpUrl.parse returns null for text that is not an http or https URL. This path only
        // logs and returns, without calling the listener.
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "requestBaseCatalog", "Unable to perform request. invalid url");
            return;
        }

        // Everything below runs on an executor thread, so the listener callbacks for this request
        // also run there.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Request mode 2 uses the endpoint that takes the config's language tag. Any other
                // mode uses the one that takes the device's default language.
                Call<ResponseBody> call = (config.getRequestMode() == 2)
                        ? catalogService.searchMultiple(url, request.getLimit(), config.getClientVersion(), config.getLanguageTag(), config.getAppId(), config.getUserAgent())
                        : catalogService.search(url, Locale.getDefault().getLanguage(), request.getLimit(), config.getClientVersion(), config.getAppId(), config.getUserAgent());
                try {
                    // execute() blocks this thread. For a status outside 200 to 299 Retrofit
                    // leaves body() null, so such replies take the failure path below.
                    ResponseBody body = call.execute().body();
                    if (body == null) {
                        ProviderRegistry.getProvider().error(LOG_TAG, "requestBaseCatalog.run", "response body is null");
                        onBaseCatalogRequestFailed(request);
                        return;
                    }

                    byte[] bodyData;
                    try {
                        // bytes() reads the whole body into memory and closes it, so it can be
                        // read only once.
                        bodyData = body.bytes();
                    } catch (IOException e) {
                        ProviderRegistry.getProvider().warn(LOG_TAG, "requestBaseCatalog.run", "unable to obtain response bytes. e = " + e.getMessage());
                        onBaseCatalogRequestFailed(request);
                        return;
                    }
                    // The decoded text uses the platform default charset. Only an empty result
                    // counts as failure here, and any JSON errors are left to the parser in
                    // onBaseCatalogRequestSuccess.
                    String bodyString = new String(bodyData);
                    if (TextUtils.isEmpty(bodyString)) {
                        ProviderRegistry.getProvider().warn(LOG_TAG, "requestBaseCatalog.run", "json response is empty");
                        onBaseCatalogRequestFailed(request);
                        return;
                    }

                    // Both forms are passed so the listener gets the raw bytes along with the
                    // parsed catalog.
                    onBaseCatalogRequestSuccess(request, bodyData, bodyString);
                } catch (IOException e) {
                    ProviderRegistry.getProvider().error(LOG_TAG, "requestBaseCatalog.run", "Request failed. e = " + e.getMessage());
                    onBaseCatalogRequestFailed(request);
                }
            }
        });
    }

    /**
     * Returns the categories that need to be displayed. Calls
     * {@link CategoriesApi#fetchCategories} or {@link CategoriesApi#fetchCategoriesLocalized}.
     * In case of failure
     * {@link #onCategoriesRequestFailed(Request)} is called. In case of
     * success {@link #onCategoriesRequestSuccess(Request, String)} is called.
     */
    private void requestCategories(@NonNull final Request request) {
        // Same guard, URL check and threading as requestBaseCatalog, with the categories service
        // and URL.
        if (categoriesService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "requestCategories", "Unable to perform request.");
            onCategoriesRequestFailed(request);
            return;
        }

        final String url = this.config.getCategoriesUrl();
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "requestCategories", "Unable to perform request. invalid url");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Both branches send the request's limit and offset for paging. Only mode 2 sends
                // the config's language tag instead of the device language.
                Call<ResponseBody> call = (config.getRequestMode() == 2)
                        ? categoriesService.fetchCategories(url, request.getLimit(), request.getOffset(), config.getClientVersion(), config.getLanguageTag(), config.getAppId(), config.getUserAgent())
                        : categoriesService.fetchCategoriesLocalized(url, Locale.getDefault().getLanguage(), request.getLimit(), request.getOffset(), config.getClientVersion(), config.getAppId(), config.getUserAgent());
                try {
                    ResponseBody body = call.execute().body();
                    if (body == null) {
                        ProviderRegistry.getProvider().error(LOG_TAG, "requestCategories.run", "Server response is null");
                        onCategoriesRequestFailed(request);
                        return;
                    }

                    byte[] bodyData;
                    try {
                        bodyData = body.bytes();
                    } catch (IOException e) {
                        ProviderRegistry.getProvider().warn(LOG_TAG, "requestCategories.run", "unable to obtain response bytes. e = " + e.getMessage());
                        onCategoriesRequestFailed(request);
                        return;
                    }
                    String bodyString = new String(bodyData);
                    if (TextUtils.isEmpty(bodyString)) {
                        ProviderRegistry.getProvider().warn(LOG_TAG, "requestCategories.run", "json response is empty");
                        onCategoriesRequestFailed(request);
                        return;
                    }

                    // Only the text is passed on, because categories are parsed from the JSON
                    // string twice in onCategoriesRequestSuccess.
                    onCategoriesRequestSuccess(request, bodyString);
                } catch (IOException e) {
                    ProviderRegistry.getProvider().error(LOG_TAG, "requestCategories.run", "Request failed. e = " + e.getMessage());
                    onCategoriesRequestFailed(request);
                }
            }
        });
    }

    /**
     * Returns the list of Chatbots that belong to a certain label. Calls
     * {@link PagedSearchApi#search} or {@link PagedSearchApi#searchByCategory}. In case of failure
     * {@link #onLabelRequestFailed(Request)} is called. In case of
     * success {@link #onLabelRequestSuccess(Request, PageResponse)} is called.
     */
    private void requestLabel(@NonNull final Request request) {
        // The four page requests that follow share the accounts service, the accounts URL and the
        // Gson-converted PageResponse result.
        if (accountsService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "requestLabel", "Unable to perform request.");
            onLabelRequestFailed(request);
            return;
        }

        final String url = this.config.getAccountsUrl();
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "requestLabel", "Unable to perform request. invalid url");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The label drives the query. NEW sets the first Boolean flag to TRUE and sorts by
                // CREATION_DATE. RECOMMENDED sets the second flag and sorts by RECOMMENDED. TOP
                // leaves both flags null and sorts by NUMBER_OF_SUBSCRIPTIONS_DESC. Mode 2 also
                // sends the request's category id as a string, while the other branch sends null
                // there.
                Call<PageResponse> call = (config.getRequestMode() == 2)
                        ? accountsService.searchByCategory(url, null, request.getCategoryId(), config.getApiKey(), config.getAppId(), config.getUserAgent(), null, config.getClientVersion(), (SORT_NEW.equals(request.getLabel()) ? Boolean.TRUE : null), request.getLimit(), null, (RECOMMENDED_SORT_KEY.equals(request.getLabel()) ? Boolean.TRUE : null), getSortOrder(request), request.getOffset(), null, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude())
                        : accountsService.search(url, Locale.getDefault().getLanguage(), null, null, config.getApiKey(), config.getAppId(), config.getUserAgent(),null, config.getClientVersion(), SORT_NEW.equals(request.getLabel()) ? Boolean.TRUE : null, request.getLimit(), null, RECOMMENDED_SORT_KEY.equals(request.getLabel()) ? Boolean.TRUE : null,getSortOrder(request), request.getOffset(), null, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude());

                try {
                    // The page is already converted by Gson. A null page means a non-2xx status or
                    // an empty conversion, and both are reported as failure.
                    PageResponse page = call.execute().body();
                    if (page == null) {
                        ProviderRegistry.getProvider().error(LOG_TAG, "requestLabel.run", "Server response is null");
                        onLabelRequestFailed(request);
                        return;
                    }

                    onLabelRequestSuccess(request, page);
                } catch (IOException e) {
                    ProviderRegistry.getProvider().error(LOG_TAG, "requestLabel.run", "Request failed. e = " + e.getMessage());
                    onLabelRequestFailed(request);
                }
            }
        });
    }

    /**
     * Returns the list of Chatbots that belong to a certain category. Calls
     * {@link PagedSearchApi#search} or {@link PagedSearchApi#searchByCategory}. In case of failure
     * {@link #onAccountsCategoryRequestFailed(Request)} is called. In case of
     * success {@link #onAccountsCategoryRequestSuccess(Request, PageResponse)} is called.
     */
    private void requestAccountsCategory(@NonNull final Request request) {
        if (accountsService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "requestAccountsCategory", "Unable to perform request.");
            onAccountsCategoryRequestFailed(request);
            return;
        }

        final String url = this.config.getAccountsUrl();
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "requestAccountsCategory", "Unable to perform request. invalid url");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // In mode 2 only the category string filters the results, with no label flags or
                // sort. The other branch converts the category id to an Integer through
                // getCategoryId, which sends null for a missing or non-numeric id, and still
                // applies the label-driven flags and sort.
                Call<PageResponse> call = (config.getRequestMode() == 2)
                        ? accountsService.searchByCategory(url, null, request.getCategoryId(), config.getApiKey(), config.getAppId(), config.getUserAgent(), null, config.getClientVersion(), null, request.getLimit(), null, null, null, request.getOffset(), null, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude())
                        : accountsService.search(url, Locale.getDefault().getLanguage(), null,getCategoryId(request), config.getApiKey(), config.getAppId(), config.getUserAgent(), null,config.getClientVersion(), SORT_NEW.equals(request.getLabel()) ? Boolean.TRUE : null, request.getLimit(), null, RECOMMENDED_SORT_KEY.equals(request.getLabel()) ? Boolean.TRUE : null, getSortOrder(request), request.getOffset(), null, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude());

                try {
                    PageResponse page = call.execute().body();
                    if (page == null) {
                        ProviderRegistry.getProvider().error(LOG_TAG, "requestAccountsCategory.run", "Server response is null");
                        onAccountsCategoryRequestFailed(request);
                        return;
                    }

                    onAccountsCategoryRequestSuccess(request, page);
                } catch (IOException e) {
                    ProviderRegistry.getProvider().error(LOG_TAG, "requestAccountsCategory.run", "Request failed. e = " + e.getMessage());
                    onAccountsCategoryRequestFailed(request);
                }
            }
        });

    }

    /**
     * Returns the list of subscribed Chatbots. Calls
     * {@link PagedSearchApi#search} or {@link PagedSearchApi#searchByCategory}. In case of failure
     * {@link #onSubscribedRequestFailed(Request)} is called. In case of
     * success {@link #onSubscribedRequestSuccess(Request, PageResponse)} is called.
     */
    private void requestSubscribed(final Request request) {
        if (accountsService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "requestSubscribed", "Unable to perform request.");
            onSubscribedRequestFailed(request);
            return;
        }

        final String url = this.config.getAccountsUrl();
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "requestSubscribed", "Unable to perform request. invalid url");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both branches send no category, sort by STARTED_DATE and set the Boolean
                // argument after the offset to true. They differ only in the language and category
                // argument layout of the two endpoints.
                Call<PageResponse> call = (config.getRequestMode() == 2)
                        ? accountsService.searchByCategory(url, null, null, config.getApiKey(), config.getAppId(), config.getUserAgent(), null, config.getClientVersion(), null, request.getLimit(), null, null, SORT_STARTED_DATE, request.getOffset(), true, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude())
                        : accountsService.search(url, Locale.getDefault().getLanguage(), null, null, config.getApiKey(), config.getAppId(), config.getUserAgent(), null, config.getClientVersion(), null, request.getLimit(), null, null,SORT_STARTED_DATE, request.getOffset(), true, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude());

                try {
                    PageResponse page = call.execute().body();
                    if (page == null) {
                        ProviderRegistry.getProvider().error(LOG_TAG, "requestSubscribed.run", "Server response is null");
                        onSubscribedRequestFailed(request);
                        return;
                    }

                    onSubscribedRequestSuccess(request, page);
                } catch (IOException e) {
                    ProviderRegistry.getProvider().error(LOG_TAG, "requestSubscribed.run", "Request failed. e = " + e.getMessage());
                    onSubscribedRequestFailed(request);
                }
            }
        });
    }

    /**
     * Returns the chatbots found by the call-a-bot search. Calls
     * {@link PagedSearchApi#search} or {@link PagedSearchApi#searchByCategory}. In case of failure
     * {@link #onSearchCallABotFailed(Request)} is called. In case of
     * success {@link #onSearchCallABotSuccess(Request, PageResponse)} is called.
     */
    private void searchByCallABot(@NonNull final Request request) {
        if (accountsService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "searchByCallABot", "Unable to perform request.");
            onSearchCallABotFailed(request);
            return;
        }

        final String url = this.config.getAccountsUrl();
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "searchByCallABot", "Unable to perform request. invalid url");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both branches set the first Boolean argument to true and leave the sort empty.
                // Only the non-mode-2 branch forwards the request keyword.
                Call<PageResponse> call = (config.getRequestMode() == 2)
                        ? accountsService.searchByCategory(url, true, null, config.getApiKey(), config.getAppId(), config.getUserAgent(), null, config.getClientVersion(), null, request.getLimit(), "", null, null, request.getOffset(), true, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude())
                        : accountsService.search(url, Locale.getDefault().getLanguage(), true,null, config.getApiKey(), config.getAppId(), config.getUserAgent(), null, config.getClientVersion(), null, request.getLimit(), request.getKeyword(), null, null, request.getOffset(), true, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude());

                try {
                    PageResponse page = call.execute().body();
                    if (page == null) {
                        ProviderRegistry.getProvider().error(LOG_TAG, "searchByCallABot.run", "Server response is null");
                        onSearchCallABotFailed(request);
                        return;
                    }

                    onSearchCallABotSuccess(request, page);
                } catch (IOException e) {
                    ProviderRegistry.getProvider().error(LOG_TAG, "searchByCallABot.run", "Request failed. e = " + e.getMessage());
                    onSearchCallABotFailed(request);
                }
            }
        });
    }

    /**
     * Returns the chatbots that match a certain keyword. Calls
     * {@link PagedSearchApi#search} or {@link PagedSearchApi#searchByCategory}. In case of failure
     * {@link #onSearchFailed(Request)} is called. In case of
     * success {@link #onSearchSuccess(Request, PageResponse)} is called.
     */
    private void search(@NonNull final Request request) {
        if (accountsService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "search", "Unable to perform request.");
            onSearchFailed(request);
            return;
        }

        final String url = this.config.getAccountsUrl();
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "search", "Unable to perform request. invalid url");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {

                // The keyword and optional category filter the results. Mode 2 sends the category
                // as the raw string, and the other mode sends it parsed to an Integer by
                // getCategoryId.
                Call<PageResponse> call = (config.getRequestMode() == 2)
                        ? accountsService.searchByCategory(url, null, request.getCategoryId(), config.getApiKey(), config.getAppId(), config.getUserAgent(), null, config.getClientVersion(), null, request.getLimit(), request.getKeyword(), null, null, request.getOffset(), null, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude())
                        : accountsService.search(url, Locale.getDefault().getLanguage(), null,getCategoryId(request), config.getApiKey(), config.getAppId(), config.getUserAgent(),null, config.getClientVersion(), null, request.getLimit(), request.getKeyword(), null, null, request.getOffset(), null, config.getRegion(), config.getLanguageTag(), request.getLatitude(), request.getLongitude());

                try {
                    PageResponse page = call.execute().body();
                    if (page == null) {
                        ProviderRegistry.getProvider().error(LOG_TAG, "search.run", "Server response is null");
                        onSearchFailed(request);
                        return;
                    }

                    onSearchSuccess(request, page);
                } catch (IOException e) {
                    ProviderRegistry.getProvider().error(LOG_TAG, "search.run", "Request failed. e = " + e.getMessage());
                    onSearchFailed(request);
                }
            }
        });
    }

    /**
     * Returns info about a chatbot based on the nickname.
     * In case of failure
     * {@link #onSearchByNicknameFailed(Request)} is called. In case of
     * success {@link #onSearchByNicknameSuccess(Request, ResponseBody)} is called.
     */
    private void requestSearchByNickname(@NonNull final Request request) {
        if (chatbotService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "requestSearchByNickname", "Unable to perform request.");
            onSearchByNicknameFailed(request);
            return;
        }

        final String url = this.config.getChatbotUrl();
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "requestSearchByNickname", "Unable to perform request. invalid url");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Mode 2 passes the region and no language, and the other mode passes the device
                // language and no region. The keyword is sent as the nickname in both.
                Call<ResponseBody> call = (config.getRequestMode() == 2)
                        ? chatbotService.fetchChatbotByNickname(
                        url,
                        null,
                        config.getApiKey(),
                        request.getKeyword(),
                        config.getAppId(),
                        config.getClientVersion(),
                        config.getRegion(),
                        config.getRequestMode())
                        : chatbotService.fetchChatbotByNicknameLocalized(
                        url,
                        Locale.getDefault().getLanguage(),
                        config.getApiKey(),
                        request.getKeyword(),
                        config.getAppId(),
                        config.getClientVersion(),
                        config.getRequestMode());
                try {
                    ResponseBody body = call.execute().body();
                    if (body == null) {
                        ProviderRegistry.getProvider().error(LOG_TAG, "requestSearchByNickname.run", "Server response is null");
                        onSearchByNicknameFailed(request);
                        return;
                    }

                    // The body is handed on unread. onSearchByNicknameSuccess parses it and skips
                    // parsing when no listener is attached.
                    onSearchByNicknameSuccess(request, body);
                } catch (IOException e) {
                    ProviderRegistry.getProvider().error(LOG_TAG, "requestSearchByNickname.run", "Request failed. e = " + e.getMessage());
                    onSearchByNicknameFailed(request);
                }
            }
        });
    }

    /**
     * Returns the chatbot information. Responses other than a success or 304 are turned into
     * errors; 503 responses with a retry-after header and 408 responses are retried after the
     * delay given by the server, up to the configured number of attempts.
     * See {@link #buildChatbotRequest(String, Request)} for details of
     * building the HTTP request. In case of failure,
     * {@link #onChatbotRequestFailed(Request, int, int)} is called.
     * In case of success {@link #onChatbotRequestSuccess(Request, ResponseBody, HttpHeaders)} is called.
     */
    private void requestChatbot(@NonNull final Request request) {
        // Fails with code 1 and zero attempts before the id is registered, so the caller's thread
        // gets the callback.
        if (chatbotService == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "requestChatbot", "Unable to perform request.");
            onChatbotRequestFailed(request, 1, 0);
            return;
        }

        final String url = this.config.getChatbotUrl();
        if (HttpUrl.parse(url) == null) {
            ProviderRegistry.getProvider().error(LOG_TAG, "requestChatbot", "Unable to perform request. invalid url");
            return;
        }

        // The check and the add share a lock so two concurrent calls for the same id cannot both
        // pass. A duplicate is dropped with only a log entry and does not reach its listener.
        synchronized (activeRequestIds) {
            if (activeRequestIds.contains(request.getServiceId())) {
                ProviderRegistry.getProvider().error(LOG_TAG, "requestChatbot", "There is already a " +
                        "request for " + request.getServiceId() + ", discarding...");
                return;
            }

            // From here, exactly one of onChatbotRequestSuccess, onChatbotRequestNotModified or
            // onChatbotRequestFailed ends the request and removes the id. That is why the early
            // failure paths above return before this add.
            activeRequestIds.add(request.getServiceId());
        }

        // Shared by the retry filter, which increments it, the delay mapper, which compares it
        // with maxRetries, and onError, which reports it. The delay mapper and onError see the
        // count left by the filter for the same failure.
        final AtomicInteger failedAttempts = new AtomicInteger(0);
        Single<Response<ResponseBody>> chatbotCall = buildChatbotRequest(url, request);

        // Turns status codes into success or error. Only errors reach the retry handler, so a 304
        // is never retried.
        Function responseMapper = new Function<Response<ResponseBody>, SingleSource<Response<ResponseBody>>>() {
            @Override
            public SingleSource<Response<ResponseBody>> apply(final Response<ResponseBody> response) {

                okhttp3.Response rawResponse = response.raw();
                // 304 is not in the 200 to 299 range checked by isSuccessful, so it has to pass
                // through explicitly for onSuccess to report not-modified.
                if (rawResponse.code() == 304) {
                    return new SingleJust<>(response);
                }
                if (rawResponse.isSuccessful()) {
                    return new SingleJust<>(response);
                }

                // The HttpException keeps the full Response, which lets the delay mapper read the
                // status code and the retry-after header.
                HttpException exception = new HttpException(response);
                Callable errorFactory = Functions.justCallable(exception);
                return new SingleError<>(errorFactory);
            }
        };
        // Equivalent to chatbotCall.flatMap(responseMapper). Each subscription runs the HTTP call
        // and then the status check.
        SingleFlatMap causeRequestFlowable = new SingleFlatMap<>(chatbotCall, responseMapper);

        // Used by retryWhen. Each error from the request is emitted into attempts. A value from
        // the returned publisher resubscribes to the request, and an error from it ends the whole
        // chain with that error.
        Function retryHandler = new Function<Flowable<Throwable>, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Flowable<Throwable> attempts) throws Exception {

                Predicate attemptsFilter = new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable throwable) throws Exception {
                        // Count every failure; the delay mapper stops on maximum attempts
                        failedAttempts.incrementAndGet();
                        return true;
                    }
                };
                // The filter passes every error and is used only for its side effect of counting
                // failures before the delay mapper sees them.
                FlowableFilter abstractFlowable = new FlowableFilter<>(attempts, attemptsFilter);

                Function delayMapper = new Function<Throwable, Flowable<?>>() {
                    @Override
                    public Flowable<?> apply(final Throwable throwable) throws Exception {

                        ProviderRegistry.getProvider().warn(LOG_TAG, "requestChatbot.apply", "Going to retry with throwable action " + throwable);
                        // Example with maxRetries 2: the first and second failures give counts 1
                        // and 2 and may retry, and the third gives 3, which falls through to the
                        // error below. That allows at most three HTTP calls.
                        if (throwable instanceof HttpException
                                && failedAttempts.get() <= config.getMaxRetries()) {
                            HttpException httpException = (HttpException) throwable;
                            int errorCode = httpException.code();
                            Response<ResponseBody> response = (Response<ResponseBody>) httpException.response();
                            // A 503 is retried only when retry-after is present, and other 503
                            // replies end as errors.
                            if (errorCode == 503
                                    && hasRetryAfterHeader(response.raw().headers())) {
                                ProviderRegistry.getProvider().debug(LOG_TAG, "requestChatbot.apply", "Number of retries available for 503");
                                // The delay is in seconds and is clamped at zero, because a
                                // retry-after date in the past gives a negative value.
                                long delay = getRetryDelay(response.raw().headers());
                                TimeUnit unit = TimeUnit.SECONDS;
                                int bufferSize = Flowable.bufferSize();
                                Scheduler scheduler = Schedulers.computation();
                                ObjectHelper.requireNonNull(unit, "unit is null");
                                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                                // The timer emits once after the delay on the computation
                                // scheduler. retryWhen then resubscribes from that thread, and
                                // Retrofit's RxJava2 adapter clones the call for each
                                // subscription, so a fresh HTTP call is made.
                                return new FlowableTimer(Math.max(NO_DELAY, delay), unit, scheduler);
                            } else if (httpException.code() == 408) {
                                ProviderRegistry.getProvider().debug(LOG_TAG, "requestChatbot.apply", "Number of retries available for 408");
                                long delay = getRetryDelay(response.raw().headers());
                                TimeUnit unit = TimeUnit.SECONDS;
                                int bufferSize = Flowable.bufferSize();
                                Scheduler scheduler = Schedulers.computation();
                                ObjectHelper.requireNonNull(unit, "unit is null");
                                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                                return new FlowableTimer(Math.max(NO_DELAY, delay), unit, scheduler);
                            }
                        }

                        // Network errors, other status codes and exhausted attempts end up here.
                        // Re-emitting the throwable as an error makes retryWhen stop and pass it
                        // to onError.
                        int bufferSize = Flowable.bufferSize();
                        ObjectHelper.requireNonNull(throwable, "throwable is null");
                        Callable errorFactory = Functions.justCallable(throwable);
                        return new FlowableError<>(errorFactory);
                    }
                };

                // This block amounts to flatMap(delayMapper) with default buffer sizes. The scalar
                // branch is the shortcut flatMap takes for a constant source, and a FlowableFilter
                // is not one, so FlowableFlatMap is used.
                int bufferSize = Flowable.bufferSize();
                ObjectHelper.verifyPositive(bufferSize, "maxConcurrency");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                Flowable retryFlowable;
                if ((Object) abstractFlowable instanceof ScalarCallable) {
                    Object value = ((ScalarCallable) (Object) abstractFlowable).call();
                    retryFlowable = value == null ? FlowableEmpty.INSTANCE : FlowableScalarXMap.scalarXMap(value, delayMapper);
                } else {
                    retryFlowable = new FlowableFlatMap<>(abstractFlowable, delayMapper, false, bufferSize, bufferSize);
                }
                return retryFlowable;
            }
        };

        // Equivalent to toFlowable() on the Single, since retryWhen is applied to a Flowable and
        // the result is turned back into a Single below.
        Flowable requestFlowable = (Object) causeRequestFlowable instanceof FuseToFlowable
                ? ((FuseToFlowable) (Object) causeRequestFlowable).fuseToFlowable()
                : new SingleToFlowable<>(causeRequestFlowable);
        FlowableRetryWhen retryingFlowable = new FlowableRetryWhen<>(requestFlowable, retryHandler);
        SingleFromPublisher singleResult = new SingleFromPublisher<>(retryingFlowable);
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        // Subscription, and so the first HTTP call, happens on the io scheduler. Nothing keeps the
        // Disposable, so no code here cancels the chain.
        new SingleSubscribeOn<>(singleResult, ioScheduler)
                .subscribe(new SingleObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        ProviderRegistry.getProvider().debug(LOG_TAG, "requestChatbot.onSubscribe", "onSubscribe");
                    }

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        ProviderRegistry.getProvider().debug(LOG_TAG, "requestChatbot.onSuccess", "onSuccess");
                        okhttp3.Response rawResponse = response.raw();
                        // Only 200 carries a body to parse. Another 2xx status passes the status
                        // check yet lands in the else branch as a failure with code 2.
                        if (rawResponse.code() == 200) {

                            ResponseBody body = response.body();
                            if (body == null) {
                                ProviderRegistry.getProvider().warn(LOG_TAG, "requestChatbot.onSuccess", "Invalid body response");
                                onChatbotRequestFailed(request, 3, 0);
                                return;
                            }

                            onChatbotRequestSuccess(request, body, rawResponse.headers());
                        } else if (rawResponse.code() == 304) {
                            onChatbotRequestNotModified(request, rawResponse.headers());
                        } else {
                            ProviderRegistry.getProvider().warn(LOG_TAG, "requestChatbot.onSuccess", LogTextBuilder.join(rawResponse.code(), "Success was called, but the HTTP code ", " was not expected"));
                            onChatbotRequestFailed(request, 2, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The count says how many failures were seen. A network error with no HTTP
                        // reply gives 1, and an exhausted retry budget gives maxRetries + 1.
                        int currentAttempt = failedAttempts.get();
                        ProviderRegistry.getProvider().debug(LOG_TAG, "requestChatbot.onError", "onError " + e + " | FailedAttempts: " + currentAttempt);
                        onChatbotRequestFailed(request, 2, currentAttempt);
                    }
                });
    }

    /**
     * Every failure path of requestBaseCatalog ends here. Without a listener the failure is
     * silent.
     */
    private void onBaseCatalogRequestFailed(@NonNull Request request) {
        RawDataListener listener = request.getCatalogListener();
        if (listener != null) {
            listener.onBaseCatalogRequestFailed();
        }
    }

    /**
     * @param catalogJson the json string returned by the server response.
     */
    private void onBaseCatalogRequestSuccess(@NonNull Request request, byte[] bytesResponse, @NonNull String catalogJson) {
        // The listener check comes first so no parsing is done for a request nobody listens to.
        RawDataListener listener = request.getCatalogListener();
        if (listener == null) {
            return;
        }

        // The flag from the request is passed through so the listener knows whether this load
        // checked for new content.
        ChatbotCatalog catalog = ChatbotDiscoveryParser.parseOverview(catalogJson);
        listener.onResult(catalog, bytesResponse, request.isCheckNewContent());
    }

    /**
     * A failure is signalled through onDataChanged, which gets no items or count.
     */
    private void onCategoriesRequestFailed(@NonNull Request request) {
        MediaListCallbacks listener = request.getCategoriesListener();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * @param categoriesJson the json string returned by the server response.
     */
    private void onCategoriesRequestSuccess(@NonNull Request request, @NonNull String categoriesJson) {
        MediaListCallbacks listener = request.getCategoriesListener();
        if (listener == null) {
            return;
        }

        // The JSON is read twice: Gson extracts the uncategorized account count here, and the
        // parser below builds the category items. A Gson failure only leaves the count at 0 and
        // passes null to the parser.
        UncategorizedAccounts uncategorized = null;
        int uncategorizedAccountCount = 0;
        try {
            uncategorized = JSON_CONVERTER.fromJson(categoriesJson, UncategorizedAccounts.class);
            // A missing count field gives null, and the default of 0 is kept.
            if (uncategorized.getUncategorizedAccountCount() != null) {
                uncategorizedAccountCount = uncategorized.getUncategorizedAccountCount();
            }
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "onCategoriesRequestSuccess", "Exception e: " + e.getMessage());
            uncategorized = null;
        }
        List<MediaItem> categories = ChatbotDiscoveryParser.parseCategories(categoriesJson, uncategorized);
        listener.onItemsLoaded(categories, uncategorizedAccountCount);
    }

    /**
     * @param code      the error code.
     * @param attempts  the number of failed attempts.
     */
    private void onChatbotRequestFailed(@NonNull Request request, int code, int attempts) {
        // No response headers exist on this path, so the listener gets an empty etag and an expiry
        // of now plus the config's default cache duration.
        ProviderRegistry.getProvider().debug(LOG_TAG, "onChatbotRequestFailed", "serviceId = " + request.getServiceId());

        ChatbotApiListener listener = request.getChatbotApiListener();
        if (listener != null) {
            String etag = extractEtag(null);
            long expirationDate = computeExpirationTime(null);
            listener.onChatbotRequestFailed(request.getServiceId(), code, etag, expirationDate, attempts, request.isUserRequest());
        }

        // The id is removed even without a listener so a new request for the same service can
        // start.
        activeRequestIds.remove(request.getServiceId());
    }

    /**
     * @param chatbotCallResponse the chatbot response body
     * @param headers             The response headers
     */
    private void onChatbotRequestSuccess(@NonNull Request request,
                                  @NonNull ResponseBody chatbotCallResponse,
                                  @NonNull Headers headers) {
        ProviderRegistry.getProvider().debug(LOG_TAG, "onChatbotRequestSuccess", "serviceId = " + request.getServiceId());

        ChatbotApiListener listener = request.getChatbotApiListener();
        if (listener != null) {

            // Parsing reads the body stream, so it is done once, here, and only when someone
            // listens.
            Chatbot chatbot = ChatbotInformationParser.parseChatbotDetailed(chatbotCallResponse);
            if (chatbot == null) {
                ProviderRegistry.getProvider().warn(LOG_TAG, "onChatbotRequestSuccess", "failed to parse chatbot");
                onChatbotRequestFailed(request, 3, 0);
                return;
            }

            // TextUtils.equals accepts nulls. A reply for another service id fails with code 4 so
            // the wrong data is not cached under the requested id.
            if (!TextUtils.equals(chatbot.getServiceId(), request.getServiceId())) {
                ProviderRegistry.getProvider().warn(LOG_TAG, "onChatbotRequestSuccess", "The chatbot serviceId is not the same as the one requested. RequestServiceID: " + request.getServiceId() + " | ReceivedServiceID: " + chatbot.getServiceId());
                onChatbotRequestFailed(request, 4, 0);
                return;
            }

            // Example: headers with "Etag: \"v2\"" and "Cache-Control: max-age=60" give etag
            // "\"v2\"" and an expiry 60000 ms from now.
            String etag = extractEtag(headers);
            long expirationDate = computeExpirationTime(headers);
            listener.onChatbotRequestSuccess(request.getServiceId(), chatbot, etag, expirationDate);
        }

        // Reached both with and without a listener. The failure branches above return early
        // because onChatbotRequestFailed already removed the id.
        activeRequestIds.remove(request.getServiceId());
    }

    /**
     * @param responseHeaders the response headers
     */
    private void onChatbotRequestNotModified(@NonNull Request request,
                                     @NonNull Headers responseHeaders) {
        // The listener gets fresh cache data without a Chatbot, so it is expected to keep its
        // stored copy.
        ProviderRegistry.getProvider().debug(LOG_TAG, "onChatbotRequestSuccessWithNotModified", "serviceId = " + request.getServiceId());

        ChatbotApiListener listener = request.getChatbotApiListener();
        if (listener != null) {
            String etag = extractEtag(responseHeaders);
            long expirationDate = computeExpirationTime(responseHeaders);
            listener.onChatbotRequestSuccessWithNotModified(request.getServiceId(), etag, expirationDate);
        }

        activeRequestIds.remove(request.getServiceId());
    }

    /**
     * The listener gets the label and the requested offset so it can tell which page failed.
     */
    private void onLabelRequestFailed(@NonNull Request request) {
        ProviderRegistry.getProvider().error(LOG_TAG, "onLabelRequestFailed", "label = " + request.getLabel()
                + "; offset = " + request.getOffset());

        ChatbotListListener listener = request.getChatbotListListener();
        if (listener != null) {
            listener.onListRequestFailed(request.getLabel(), request.getOffset());
        }
    }

    /**
     * @param items the page received from the server.
     */
    private void onLabelRequestSuccess(@NonNull Request request, @NonNull PageResponse items) {
        ProviderRegistry.getProvider().debug(LOG_TAG, "onLabelRequestSuccess", "label = " + request.getLabel()
                + "; itemsReturned = " + items.getItemCount()
                + "; offset = " + items.getOffset()
                + "; limit = " + request.getLimit()
                + "; totalItems = " + items.getTotalItems()
                + "; categoryId = " + request.getCategoryId());

        ChatbotListListener listener = request.getChatbotListListener();
        if (listener == null) {
            return;
        }

        // The page's own offset is passed rather than the requested one, so the listener places
        // items where the server says they start.
        List<Chatbot> chatbots = ChatbotDiscoveryParser.parseChatbotsList(items);
        listener.onListItemsReceived(chatbots, request.getLabel(), items.getOffset());
    }

    /**
     * Sort order to be used for querying chatbots by label.
     */
    @Nullable
    private String getSortOrder(@NonNull Request request) {
        // Maps a label to a server sort key. Example: "TOP" gives "NUMBER_OF_SUBSCRIPTIONS_DESC",
        // and an unknown or null label gives null.
        String label = request.getLabel();
        if (SORT_NEW.equals(label)) {
            return SORT_CREATION_DATE;
        } else if (SORT_TOP.equals(label)) {
            return SORT_SUBSCRIPTIONS_DESC;
        } else if (RECOMMENDED_SORT_KEY.equals(label)) {
            return SORT_RECOMMENDED;
        }
        return null;
    }

    /**
     * The ID of the category to query for the chatbots.
     */
    @Nullable
    private Integer getCategoryId(@NonNull Request request) {
        // Example: "12" gives 12, while "", null or "abc" give null. A non-numeric id is logged,
        // not thrown.
        String categoryIdStr = request.getCategoryId();
        if (TextUtils.isEmpty(categoryIdStr)) {
            return null;
        }

        try {
            return Integer.valueOf(categoryIdStr);
        } catch (NumberFormatException e) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "getUP20CategoryId", "Message=" + e.getMessage());
        }
        return null;
    }

    /**
     * Gets the category id and the requested offset so the failed page can be identified.
     */
    private void onAccountsCategoryRequestFailed(Request request) {
        ProviderRegistry.getProvider().error(LOG_TAG, "onAccountsCategoryRequestFailed", " category id = " + request.getCategoryId()
                + "; offset = " + request.getOffset());

        ResourceOperationListener listener = request.getChatbotsFromCategoryListener();
        if (listener != null) {
            listener.onRequestFailed(request.getCategoryId(), request.getOffset());
        }
    }

    /**
     * @param items the page received from the server.
     */
    private void onAccountsCategoryRequestSuccess(@NonNull Request request, @NonNull PageResponse items) {
        ProviderRegistry.getProvider().debug(LOG_TAG, "onAccountsCategorySuccess", " category id = " + request.getCategoryId()
                + "; itemsReturned = " + items.getItemCount()
                + "; offset = " + items.getOffset()
                + "; limit = " + request.getLimit()
                + "; totalItems = " + items.getTotalItems());

        // Only the items, the category id and the page's own offset reach the listener.
        ResourceOperationListener listener = request.getChatbotsFromCategoryListener();
        if (listener == null) {
            return;
        }

        List<Chatbot> chatbots = ChatbotDiscoveryParser.parseChatbotsList(items);
        listener.onItemsReceived(chatbots, request.getCategoryId(), items.getOffset());
    }

    /**
     * The keyword is echoed so the listener can match the failure to the search it started.
     */
    private void onSearchFailed(@NonNull Request request) {
        ProviderRegistry.getProvider().error(LOG_TAG, "onSearchFailed", "keyword = " + request.getKeyword());

        SearchResultListener listener = request.getSearchResultListener();
        if (listener != null) {
            listener.onSearchFailed(request.getKeyword());
        }
    }

    /**
     * @param pageResponse the page received from the server.
     */
    private void onSearchSuccess(@NonNull Request request, @NonNull  PageResponse pageResponse) {
        ProviderRegistry.getProvider().debug(LOG_TAG, "onSearchSuccess", "keyword = " + request.getKeyword()
                + "; itemsReturned = " + pageResponse.getItemCount()
                + "; offset = " + pageResponse.getOffset()
                + "; limit = " + request.getLimit()
                + "; totalItems = " + pageResponse.getTotalItems()
                + "; categoryId = " + request.getCategoryId());

        // The keyword is passed with the results so stale replies to earlier searches can be told
        // apart.
        SearchResultListener listener = request.getSearchResultListener();
        if (listener == null) {
            return;
        }

        List<Chatbot> chatbots = ChatbotDiscoveryParser.parseChatbotsList(pageResponse);
        listener.onSearchResults(request.getKeyword(), chatbots);
    }

    /**
     * No keyword or offset is passed, so the listener gets a bare failure signal.
     */
    private void onSearchCallABotFailed(@NonNull Request request) {
        ProviderRegistry.getProvider().error(LOG_TAG, "onSearchCallABotFailed", "");

        CallABotListener listener = request.getCallABotSearchListener();
        if (listener != null) {
            listener.onCallABotFailed();
        }
    }

    /**
     * @param pageResponse the page received from the server.
     */
    private void onSearchCallABotSuccess(@NonNull Request request, @NonNull PageResponse pageResponse) {
        ProviderRegistry.getProvider().debug(LOG_TAG, "onSearchCallABotSuccess", "keyword = " + request.getKeyword()
                + "; itemsReturned = " + pageResponse.getItemCount()
                + "; offset = " + pageResponse.getOffset()
                + "; limit = " + request.getLimit()
                + "; totalItems = " + pageResponse.getTotalItems());

        // Only the parsed list reaches the listener, without keyword or paging data.
        CallABotListener listener = request.getCallABotSearchListener();
        if (listener == null) {
            return;
        }

        List<Chatbot> chatbots = ChatbotDiscoveryParser.parseChatbotsList(pageResponse);
        listener.onCallABotChatbots(chatbots);
    }

    /**
     * The nickname sent as keyword is echoed back for matching.
     */
    private void onSearchByNicknameFailed(@NonNull Request request) {
        ProviderRegistry.getProvider().error(LOG_TAG, "onSearchByNicknameFailed", "nickname = " + request.getKeyword());

        NicknameSearchListener listener = request.getNicknameSearchListener();
        if (listener != null) {
            listener.onNicknameSearchFailed(request.getKeyword());
        }
    }

    /**
     * @param chatbotCallResponse {@link ResponseBody} received from server.
     */
    private void onSearchByNicknameSuccess(@NonNull Request request, @Nullable ResponseBody chatbotCallResponse) {
        ProviderRegistry.getProvider().debug(LOG_TAG, "onSearchByNicknameSuccess", "nickname = " + request.getKeyword());

        NicknameSearchListener listener = request.getNicknameSearchListener();
        if (listener == null) {
            return;
        }

        // A body that cannot be parsed is reported through the same failure callback as a network
        // error.
        Chatbot chatbot = ChatbotInformationParser.parseChatbotDetailed(chatbotCallResponse);
        if (chatbot == null) {
            ProviderRegistry.getProvider().warn(LOG_TAG, "onSearchByNicknameSuccess", "failed to parse chatbot");
            onSearchByNicknameFailed(request);
            return;
        }

        listener.onChatbotFound(request.getKeyword(), chatbot);
    }

    /**
     * The requested offset is passed to onStatusChanged, so the listener learns which page failed.
     */
    private void onSubscribedRequestFailed(Request request) {
        ProviderRegistry.getProvider().error(LOG_TAG, "onSubscribedRequestFailed",  "offset = " + request.getOffset());

        StoreItemsListener listener = request.getMyChatbotsListener();
        if (listener != null) {
            listener.onStatusChanged(request.getOffset());
        }

    }

    /**
     * @param items the page received from the server.
     */
    private void onSubscribedRequestSuccess(Request request, PageResponse items) {
        ProviderRegistry.getProvider().debug(LOG_TAG, "onSubscribedRequestSuccess", "itemsReturned = " + items.getItemCount()
                + "; offset = " + items.getOffset()
                + "; limit = " + request.getLimit()
                + "; totalItems = " + items.getTotalItems());

        // The page's own offset tells the listener where these items belong.
        StoreItemsListener listener = request.getMyChatbotsListener();
        if (listener == null) {
            return;
        }

        List<Chatbot> chatbots = ChatbotDiscoveryParser.parseChatbotsList(items);
        listener.onItemsReceived(chatbots, items.getOffset());
    }

    /**
     * @param responseHeaders the response headers
     */
    @NonNull
    private String extractEtag(@Nullable Headers responseHeaders) {
        // Returns an empty string, not null, when headers are null, empty or lack an Etag, so
        // callers always get a value.
        String etag = "";
        if (responseHeaders == null) {
            return etag;
        }

        Map<String, List<String>> headersMap = responseHeaders.toMultimap();
        if (headersMap.isEmpty()) {
            return etag;
        }

        // The lookup uses the exact key "Etag". Whether it matches other casings depends on the
        // comparator of the TreeMap that toMultimap returns.
        List<String> etagList = headersMap.get(ETAG_HEADER);
        if (!isEmptyList(etagList)) {
            // Only the first value is used when the header repeats.
            etag = etagList.get(0);
        }
        return etag;
    }

    /**
     * @param responseHeaders the response headers
     * @return Returns the time when the current data  should expire. Time is measured in milliseconds.
     */
    private long computeExpirationTime(@Nullable Headers responseHeaders) {
        // Default when no usable max-age exists: now plus the config's default cache duration in
        // milliseconds.
        long expirationDate = System.currentTimeMillis() + config.getDefaultCacheDuration();
        if (responseHeaders == null) {
            return expirationDate;
        }

        Map<String, List<String>> headersMap = responseHeaders.toMultimap();
        // An exact-key lookup, like the Etag lookup in extractEtag.
        List<String> cacheHeaders = headersMap.get(CACHE_CONTROL_HEADER);
        if (isEmptyList(cacheHeaders)) {
            return expirationDate;
        }

        // Only the first Cache-Control value is split. A max-age in a second Cache-Control header
        // is ignored.
        String[] cacheHeaderChunks = cacheHeaders.get(0).split(HEADER_SEPARATOR);
        if (cacheHeaderChunks.length == 0) {
            return expirationDate;
        }

        for (String cacheHeader : cacheHeaderChunks) {
            // The first part that parses wins. A part like "max-age=abc" fails to parse and the
            // loop moves on to the next part.
            if (cacheHeader.contains(MAX_AGE_PREFIX)) {
                String cacheControlValueStr = cacheHeader.trim()
                        .replace(MAX_AGE_PREFIX, "");
                try {
                    // Example: "max-age=300" gives "300", then 300 × 1000 = 300000 ms added to the
                    // current time.
                    long millisInSeconds = Long.parseLong(cacheControlValueStr) * 1000L;
                    expirationDate = System.currentTimeMillis() + millisInSeconds;
                    ProviderRegistry.getProvider().debug(LOG_TAG, "getExpirationDate", "expiration date obtained = " + expirationDate);
                    return expirationDate;
                } catch (NumberFormatException e) {
                    // keep the expirationDate as the default computed value
                }
            }
        }

        return expirationDate;
    }

    /**
     * @param headers The headers containing the retry-after key.
     * @return Returns the time (in seconds) to wait before performing a new request, taken from the
     * retry-after value as seconds or as a date. This method is used when a response has returned 503 or 408.
     */
    private long getRetryDelay(@Nullable Headers headers) {
        // The result is in seconds and may be negative for a past date. Callers clamp it with
        // Math.max before building a timer.
        if (headers == null) {
            return NO_DELAY;
        }

        String retryDate = headers.get(RETRY_AFTER_HEADER);
        if (TextUtils.isEmpty(retryDate)) {
            ProviderRegistry.getProvider().debug(LOG_TAG, "getRetryDelayTime", "Invalid retry-after header.");
            return NO_DELAY;
        }

        ProviderRegistry.getProvider().debug(LOG_TAG, "getRetryDelayTime", "Retry-after: " + retryDate);
        long waitTime;
        try {
            // The numeric form is taken as seconds, so "120" returns 120 without any date parsing.
            waitTime = Long.parseLong(retryDate);
            return waitTime;
        } catch (NumberFormatException e) {
            ProviderRegistry.getProvider().debug(LOG_TAG, "getRetryDelayTime", "Unable to parse retry-after to long.");
        }

        // A value that is not a number is tried as an HTTP date. If that also fails, NO_DELAY is
        // returned.
        Date retryAfter = parseHttpDate(retryDate);
        if (retryAfter == null) {
            ProviderRegistry.getProvider().debug(LOG_TAG, "getRetryDelayTime", "Unable to parse retry-after to date.");
            return NO_DELAY;
        }

        long retryTime = retryAfter.getTime();
        long nowTime = System.currentTimeMillis();
        long waitMilliseconds = retryTime - nowTime;
        // toSeconds truncates toward zero. Example: a date 90500 ms ahead gives 90 seconds, and
        // one 500 ms in the past gives 0.
        return TimeUnit.MILLISECONDS.toSeconds(waitMilliseconds);
    }

    /**
     * @return Returns the Date parsed from the given HTTP date string, or null if it can't be parsed.
     */
    @Nullable
    private Date parseHttpDate(@Nullable String dateStr) {
        // HTTP dates use English day and month names
        DateFormat sdf = new SimpleDateFormat(HTTP_DATE_PATTERN, Locale.US);
        // SimpleDateFormat is not thread-safe, so a new instance is built per call. A
        // ParseException is logged and turned into null.
        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            ProviderRegistry.getProvider().error(LOG_TAG, "getParsedDate", "ParseException = " + e.getMessage());
        }

        return null;
    }

    /**
     * Only the 503 branch uses this. The 408 branch relies on getRetryDelay returning NO_DELAY
     * when the header is missing.
     */
    private boolean hasRetryAfterHeader(@Nullable Headers headers) {
        if (headers == null) {
            return false;
        }

        String headerValue = headers.get(RETRY_AFTER_HEADER);
        return !TextUtils.isEmpty(headerValue);
    }

    /**
     * Treats a null list like an empty one, which covers header lookups that find nothing.
     */
    private boolean isEmptyList(@Nullable List<?> list) {
        return (list == null || list.isEmpty());
    }
}
