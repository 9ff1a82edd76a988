package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Configuration of the chatbot directory requests. DEFAULT holds no client and no endpoints, and
 * stands for "chatbot API not configured": with it every request service stays unbuilt.
 * The getters give the values under the names the requests use: the application id is the client
 * vendor, the client version is the home operator (MCC and MNC), the region is the MSISDN sent
 * for enriched search, the language tag is the list of preferred languages and the request mode
 * is the MaaP profile.
 */
public final class ChatbotConfig {

    /**
     * Download attempts of a chatbot before the request fails.
     */
    private static final int MAX_RETRIES = 3;

    public static final ChatbotConfig DEFAULT = new Builder().build();

    private final OkHttpClient client;
    private final List<String> chatbotDirectory;
    private final String baseUrl;
    private final List<String> storeCategories;
    private final List<String> storeHome;
    private final String username;
    private final String password;
    private final String catalogPath;
    private final long catalogTtl;
    private final long checkInterval;
    private final long timeout;
    private final String preferencesName;
    private final String clientVendor;
    private final String userAgent;
    private final String mccMnc;
    private final int apiVersion;
    private final String protocolVersion;
    private final List<String> languages;
    private final String msisdn;
    private final int maapProfile;

    private ChatbotConfig(@NonNull Builder builder) {
        client = builder.client;
        chatbotDirectory = builder.chatbotDirectory;
        baseUrl = builder.baseUrl;
        storeCategories = builder.storeCategories;
        storeHome = builder.storeHome;
        username = builder.username;
        password = builder.password;
        catalogPath = builder.catalogPath;
        catalogTtl = builder.catalogTtl;
        checkInterval = builder.checkInterval;
        timeout = builder.timeout;
        preferencesName = builder.preferencesName;
        clientVendor = builder.clientVendor;
        userAgent = builder.userAgent;
        mccMnc = builder.mccMnc;
        apiVersion = builder.apiVersion;
        protocolVersion = builder.protocolVersion;
        languages = builder.languages;
        msisdn = builder.msisdn;
        maapProfile = builder.maapProfile;
    }

    /**
     * @return the HTTP client of the requests, or null when none is configured.
     */
    @Nullable
    public Call.Factory getCallFactory() {
        return client;
    }

    /**
     * Chatbot directory, used for the searches and the chatbot lists.
     */
    @NonNull
    public String getAccountsUrl() {
        return firstOf(chatbotDirectory);
    }

    /**
     * Store home, which gives the base catalog.
     */
    @NonNull
    public String getCatalogUrl() {
        return firstOf(storeHome);
    }

    @NonNull
    public String getCategoriesUrl() {
        return firstOf(storeCategories);
    }

    /**
     * Server of the chatbot information requests.
     */
    @NonNull
    public String getChatbotUrl() {
        return baseUrl;
    }

    /**
     * Chatbot API version sent with the directory requests.
     */
    @NonNull
    public String getApiKey() {
        return String.valueOf(apiVersion);
    }

    @NonNull
    public String getAppId() {
        return clientVendor;
    }

    @NonNull
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Home operator: MCC followed by the three-digit MNC.
     */
    @NonNull
    public String getClientVersion() {
        return mccMnc;
    }

    /**
     * MSISDN of the user, only set when the identity may be shared in searches.
     */
    @Nullable
    public String getRegion() {
        return msisdn;
    }

    /**
     * Preferred languages, the current one first.
     */
    @NonNull
    public List<String> getLanguageTag() {
        return languages;
    }

    /**
     * MaaP profile: 1 for UP 2.0, 2 for UP 2.2, 3 for UP 2.4.
     */
    public int getRequestMode() {
        return maapProfile;
    }

    @NonNull
    public String getBaseCatalogPath() {
        return catalogPath;
    }

    public long getBaseCatalogTtl() {
        return catalogTtl;
    }

    /**
     * Interval of the periodic check that drops cached categories and results.
     */
    public long getCacheTtl() {
        return checkInterval;
    }

    /**
     * How long chatbot data is kept when the server response gives no max-age.
     */
    public long getDefaultCacheDuration() {
        return timeout;
    }

    public int getMaxRetries() {
        return MAX_RETRIES;
    }

    @NonNull
    public String getPreferencesName() {
        return preferencesName;
    }

    @NonNull
    private static String firstOf(@NonNull List<String> urls) {
        return urls.isEmpty() ? "" : urls.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ChatbotConfig that = (ChatbotConfig) o;
        return catalogTtl == that.catalogTtl
                && checkInterval == that.checkInterval
                && timeout == that.timeout
                && apiVersion == that.apiVersion
                && maapProfile == that.maapProfile
                && Objects.equals(client, that.client)
                && chatbotDirectory.equals(that.chatbotDirectory)
                && baseUrl.equals(that.baseUrl)
                && storeCategories.equals(that.storeCategories)
                && storeHome.equals(that.storeHome)
                && username.equals(that.username)
                && password.equals(that.password)
                && catalogPath.equals(that.catalogPath)
                && preferencesName.equals(that.preferencesName)
                && clientVendor.equals(that.clientVendor)
                && userAgent.equals(that.userAgent)
                && mccMnc.equals(that.mccMnc)
                && protocolVersion.equals(that.protocolVersion)
                && languages.equals(that.languages)
                && Objects.equals(msisdn, that.msisdn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(client, chatbotDirectory, baseUrl, storeCategories, storeHome, username,
                password, catalogPath, catalogTtl, checkInterval, timeout, preferencesName,
                clientVendor, userAgent, mccMnc, apiVersion, protocolVersion, languages, msisdn,
                maapProfile);
    }

    /**
     * Builder of a {@link ChatbotConfig}; every value not set stays empty or 0.
     */
    public static final class Builder {
        private OkHttpClient client;
        private List<String> chatbotDirectory = Collections.emptyList();
        private String baseUrl = "";
        private List<String> storeCategories = Collections.emptyList();
        private List<String> storeHome = Collections.emptyList();
        private String username = "";
        private String password = "";
        private String catalogPath = "";
        private long catalogTtl;
        private long checkInterval;
        private long timeout;
        private String preferencesName = "";
        private String clientVendor = "";
        private String userAgent = "";
        private String mccMnc = "";
        private int apiVersion;
        private String protocolVersion = "";
        private List<String> languages = Collections.emptyList();
        private String msisdn;
        private int maapProfile;

        public Builder setClient(@NonNull OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder setChatbotDirectory(@NonNull List<String> urls) {
            this.chatbotDirectory = new ArrayList<>(urls);
            return this;
        }

        public Builder setBaseUrl(@NonNull String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setStoreCategories(@NonNull List<String> urls) {
            this.storeCategories = new ArrayList<>(urls);
            return this;
        }

        public Builder setStoreHome(@NonNull List<String> urls) {
            this.storeHome = new ArrayList<>(urls);
            return this;
        }

        public Builder setUsername(@NonNull String username) {
            this.username = username;
            return this;
        }

        public Builder setPassword(@NonNull String password) {
            this.password = password;
            return this;
        }

        public Builder setCatalogPath(@NonNull String catalogPath) {
            this.catalogPath = catalogPath;
            return this;
        }

        public Builder setCatalogTtl(long catalogTtl) {
            this.catalogTtl = catalogTtl;
            return this;
        }

        public Builder setCheckInterval(long checkInterval) {
            this.checkInterval = checkInterval;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setPreferencesName(@NonNull String preferencesName) {
            this.preferencesName = preferencesName;
            return this;
        }

        public Builder setClientVendor(@NonNull String clientVendor) {
            this.clientVendor = clientVendor;
            return this;
        }

        public Builder setUserAgent(@NonNull String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setMccMnc(@NonNull String mccMnc) {
            this.mccMnc = mccMnc;
            return this;
        }

        public Builder setApiVersion(int apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public Builder setProtocolVersion(@NonNull String protocolVersion) {
            this.protocolVersion = protocolVersion;
            return this;
        }

        public Builder setLanguages(@NonNull List<String> languages) {
            this.languages = new ArrayList<>(languages);
            return this;
        }

        public Builder setMsisdn(@Nullable String msisdn) {
            this.msisdn = msisdn;
            return this;
        }

        public Builder setMaapProfile(int maapProfile) {
            this.maapProfile = maapProfile;
            return this;
        }

        @NonNull
        public ChatbotConfig build() {
            return new ChatbotConfig(this);
        }
    }
}
