package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * Immutable settings for chatbot directory access, built with Builder. The preferred languages
 * list is kept as given, not copied.
 */
public final class ChatbotConfiguration {

    /**
     * The default configuration.
     */
    public static final ChatbotConfiguration DEFAULT = new Builder().build();

    private final String chatbotDirectoryUrl;
    private final String chatbotInfoUrl;
    private final String chatbotStoreCategoriesUrl;
    private final String chatbotBaseCatalogUrl;
    private final OkHttpClient okHttpClient;
    private final String baseCatalogPath;
    private final long baseCatalogTtl;
    private final long defaultChatbotTtl;
    private final long generalCacheTtl;
    private final String chatbotVersion;
    private final String clientVendor;
    private final String clientVersion;
    private final String homeOperator;
    private final int chatbotDownloadMaxRetries;
    private final String msisdn;
    private final List<String> preferredLanguages;
    private final int jsonFormatVersion;
    private final String preferencesFile;
    @Nullable
    private final String username;
    @Nullable
    private final String password;

    /**
     * Only reached through Builder, which starts every string at "" and every number at 0 unless a
     * setter changes it.
     */
    private ChatbotConfiguration(@Nullable final OkHttpClient okHttpClient,
                                 @NonNull final String chatbotDirectoryUrl,
                                 @NonNull final String chatbotInfoUrl,
                                 @NonNull final String chatbotStoreCategoriesUrl,
                                 @NonNull final String chatbotBaseCatalogUrl,
                                 @NonNull final String baseCatalogPath,
                                 final long baseCatalogTtl,
                                 final long defaultChatbotTtl,
                                 final long generalCacheTtl,
                                 @NonNull final String chatbotVersion,
                                 @NonNull final String clientVendor,
                                 @NonNull final String clientVersion,
                                 @NonNull final String homeOperator,
                                 @NonNull final String preferencesFile,
                                 final int chatbotDownloadMaxRetries,
                                 @NonNull final String msisdn,
                                 @NonNull final List<String> preferredLanguages,
                                 @Nullable final String username,
                                 @Nullable final String password,
                                 final int jsonFormatVersion) {
        this.chatbotDirectoryUrl = chatbotDirectoryUrl;
        this.chatbotInfoUrl = chatbotInfoUrl;
        this.chatbotStoreCategoriesUrl = chatbotStoreCategoriesUrl;
        this.chatbotBaseCatalogUrl = chatbotBaseCatalogUrl;
        this.okHttpClient = okHttpClient;
        this.baseCatalogPath = baseCatalogPath;
        this.baseCatalogTtl = baseCatalogTtl;
        this.defaultChatbotTtl = defaultChatbotTtl;
        this.generalCacheTtl = generalCacheTtl;
        this.chatbotVersion = chatbotVersion;
        this.clientVendor = clientVendor;
        this.clientVersion = clientVersion;
        this.homeOperator = homeOperator;
        this.chatbotDownloadMaxRetries = chatbotDownloadMaxRetries;
        this.msisdn = msisdn;
        this.preferredLanguages = preferredLanguages;
        this.jsonFormatVersion = jsonFormatVersion;
        this.preferencesFile = preferencesFile;
        this.username = username;
        this.password = password;
    }

    /**
     * Gets the path of the base catalog.
     *
     * @return The path of the base catalog.
     */
    @NonNull
    public String getBaseCatalogPath() {
        return baseCatalogPath;
    }

    /**
     * Gets the time to live of the chatbot base catalog.
     *
     * @return The time to live of the chatbot base catalog.
     */
    public long getBaseCatalogTtl() {
        return baseCatalogTtl;
    }

    /**
     * Gets the URL of the chatbot base catalog.
     *
     * @return The URL of the chatbot base catalog.
     */
    @NonNull
    public String getChatbotBaseCatalogUrl() {
        return chatbotBaseCatalogUrl;
    }

    /**
     * Gets the URL of the chatbot directory.
     *
     * @return The URL of the chatbot directory.
     */
    @NonNull
    public String getChatbotDirectoryUrl() {
        return chatbotDirectoryUrl;
    }

    /**
     * Gets the maximum number of chatbot download retries.
     *
     * @return The maximum number of chatbot download retries.
     */
    public int getChatbotDownloadMaxRetries() {
        return chatbotDownloadMaxRetries;
    }

    /**
     * Gets the URL of the chatbot info.
     *
     * @return The URL of the chatbot info.
     */
    @NonNull
    public String getChatbotInfoUrl() {
        return chatbotInfoUrl;
    }

    /**
     * Gets the URL of the chatbot store categories.
     *
     * @return The URL of the chatbot store categories.
     */
    @NonNull
    public String getChatbotStoreCategoriesUrl() {
        return chatbotStoreCategoriesUrl;
    }

    /**
     * Gets the chatbot version.
     *
     * @return The chatbot version.
     */
    @NonNull
    public String getChatbotVersion() {
        return chatbotVersion;
    }

    /**
     * Gets the client vendor.
     *
     * @return The client vendor.
     */
    @NonNull
    public String getClientVendor() {
        return clientVendor;
    }

    /**
     * Gets the client version.
     *
     * @return The client version.
     */
    @NonNull
    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * Gets the default chatbot time to live (ttl).
     *
     * @return The default chatbot time to live (ttl).
     */
    public long getDefaultChatbotTtl() {
        return defaultChatbotTtl;
    }

    /**
     * Gets the general cache time to live (ttl).
     *
     * @return The general cache time to live (ttl).
     */
    public long getGeneralCacheTtl() {
        return generalCacheTtl;
    }

    /**
     * Gets the home operator.
     *
     * @return The home operator.
     */
    @NonNull
    public String getHomeOperator() {
        return homeOperator;
    }

    /**
     * Gets the JSON format version.
     *
     * @return The JSON format version.
     */
    public int getJsonFormatVersion() {
        return jsonFormatVersion;
    }

    /**
     * Gets the user phone number.
     *
     * @return The user phone number.
     */
    @NonNull
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Gets the {@link OkHttpClient} to be used for server communication.
     *
     * @return The {@link OkHttpClient} to be used for server communication.
     */
    @Nullable
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Gets the password.
     *
     * @return The password.
     */
    @Nullable
    public String getPassword() {
        return password;
    }

    /**
     * Gets the preferences file.
     *
     * @return The preferences file.
     */
    @NonNull
    public String getPreferencesFile() {
        return preferencesFile;
    }

    /**
     * Gets the preferred languages list.
     *
     * @return The preferred languages list.
     */
    @NonNull
    public List<String> getPreferredLanguages() {
        return preferredLanguages;
    }

    /**
     * Gets the username.
     *
     * @return The username.
     */
    @Nullable
    public String getUsername() {
        return username;
    }

    /**
     * Compares every field except the HTTP client holder, so two configurations differing only in
     * their client are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ChatbotConfiguration that = (ChatbotConfiguration) o;
        return baseCatalogTtl == that.baseCatalogTtl
                && defaultChatbotTtl == that.defaultChatbotTtl
                && generalCacheTtl == that.generalCacheTtl
                && chatbotDownloadMaxRetries == that.chatbotDownloadMaxRetries
                && jsonFormatVersion == that.jsonFormatVersion
                && Objects.equals(chatbotDirectoryUrl, that.chatbotDirectoryUrl)
                && Objects.equals(chatbotInfoUrl, that.chatbotInfoUrl)
                && Objects.equals(chatbotStoreCategoriesUrl, that.chatbotStoreCategoriesUrl)
                && Objects.equals(chatbotBaseCatalogUrl, that.chatbotBaseCatalogUrl)
                && Objects.equals(baseCatalogPath, that.baseCatalogPath)
                && Objects.equals(chatbotVersion, that.chatbotVersion)
                && Objects.equals(clientVendor, that.clientVendor)
                && Objects.equals(clientVersion, that.clientVersion)
                && Objects.equals(homeOperator, that.homeOperator)
                && Objects.equals(preferencesFile, that.preferencesFile)
                && Objects.equals(msisdn, that.msisdn)
                && Objects.equals(preferredLanguages, that.preferredLanguages)
                && Objects.equals(username, that.username)
                && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, leaving out the client holder to keep both
        // consistent.
        return Objects.hash(chatbotDirectoryUrl, chatbotInfoUrl, chatbotStoreCategoriesUrl,
                chatbotBaseCatalogUrl, baseCatalogPath, baseCatalogTtl, defaultChatbotTtl,
                generalCacheTtl, chatbotVersion, clientVendor, clientVersion, homeOperator,
                preferencesFile, chatbotDownloadMaxRetries, msisdn, preferredLanguages,
                username, password, jsonFormatVersion);
    }

    @Override
    public String toString() {
        // The output includes the username as plain text, so it must be handled with care wherever
        // it is logged; the phone number and password are masked.
        return "ChatbotConfiguration{" + "mOkHttpClient=" + okHttpClient + ", mChatbotDirectoryUrl='"
                + chatbotDirectoryUrl + '\'' + ", mChatbotInfoUrl='" + chatbotInfoUrl + '\''
                + ", mChatbotStoreCategoriesUrl='" + chatbotStoreCategoriesUrl + '\''
                + ", mChatbotBaseCatalogUrl='" + chatbotBaseCatalogUrl + '\'' + ", mBaseCatalogPath='"
                + baseCatalogPath + '\'' + ", mBaseCatalogTtl=" + baseCatalogTtl + ", mDefaultChatbotTtl="
                + defaultChatbotTtl + ", mGeneralCacheTtl=" + generalCacheTtl + ", mChatbotVersion='"
                + chatbotVersion + '\'' + ", mClientVendor='" + clientVendor + '\'' + ", mClientVersion='"
                + clientVersion + '\'' + ", mHomeOperator='" + homeOperator + '\'' + ", mPreferencesFile='"
                + preferencesFile + '\'' + ", mChatbotDownloadMaxRetries=" + chatbotDownloadMaxRetries
                + ", mMsisdn=***" + ", mPreferredLanguages=" + preferredLanguages
                + ", mJsonFormatVersion=" + jsonFormatVersion + ", mUsername='" + username + '\''
                + ", mPassword=***" + '}';
    }

    /**
     * Simple Builder for a {@link ChatbotConfiguration}.
     */
    public static final class Builder {
        @Nullable
        private OkHttpClient okHttpClient;
        @NonNull
        private String chatbotDirectoryUrl = "";
        @NonNull
        private String chatbotInfoUrl = "";
        @NonNull
        private String chatbotStoreCategoriesUrl = "";
        @NonNull
        private String chatbotBaseCatalogUrl = "";
        @NonNull
        private String baseCatalogPath = "";
        private long baseCatalogTtl;
        private long defaultChatbotTtl;
        private long generalCacheTtl;
        @NonNull
        private String chatbotVersion = "";
        @NonNull
        private String clientVendor = "";
        @NonNull
        private String clientVersion = "";
        private int chatbotDownloadMaxRetries;
        @NonNull
        private String homeOperator = "";
        @NonNull
        private String preferencesFile = "";
        @NonNull
        private String msisdn = "";
        @NonNull
        private List<String> preferredLanguages = Collections.emptyList();
        private int jsonFormatVersion;
        /**
         * Read by nothing in this class; build never uses it.
         */
        private boolean flag;
        /**
         * Starts as "" rather than null, so a configuration built without setPassword has an empty
         * password.
         */
        @Nullable
        private String password = "";
        @Nullable
        private String username = "";



        public Builder() {
        }

        /**
         * Builds the {@link ChatbotConfiguration}.
         *
         * @return The built {@link ChatbotConfiguration}.
         */
        @NonNull
        public ChatbotConfiguration build() {
            // Argument order must match the constructor; several neighbouring parameters share a
            // type, so a swap would still compile.
            return new ChatbotConfiguration(okHttpClient, chatbotDirectoryUrl,
                    chatbotInfoUrl, chatbotStoreCategoriesUrl, chatbotBaseCatalogUrl,
                    baseCatalogPath, baseCatalogTtl, defaultChatbotTtl, generalCacheTtl,
                    chatbotVersion, clientVendor, clientVersion, homeOperator, preferencesFile,
                    chatbotDownloadMaxRetries, msisdn, preferredLanguages, username, password,
                    jsonFormatVersion);
        }

        /**
         * Sets the path of the base catalog.
         *
         * @param baseCatalogPath The path of the base catalog.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setBaseCatalogPath(@NonNull final String baseCatalogPath) {
            this.baseCatalogPath = baseCatalogPath;
            return this;
        }

        /**
         * Sets the time to live of the chatbot base catalog.
         *
         * @param baseCatalogTtl The time to live of the chatbot base catalog.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setBaseCatalogTtl(final long baseCatalogTtl) {
            this.baseCatalogTtl = baseCatalogTtl;
            return this;
        }

        /**
         * Sets the URL of the chatbot base catalog.
         *
         * @param chatbotBaseCatalogUrl The URL of the chatbot base catalog.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setChatbotBaseCatalogUrl(@NonNull final String chatbotBaseCatalogUrl) {
            this.chatbotBaseCatalogUrl = chatbotBaseCatalogUrl;
            return this;
        }

        /**
         * Sets the URL of the chatbot directory.
         *
         * @param chatbotDirectoryUrl The URL of the chatbot directory.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setChatbotDirectoryUrl(@NonNull final String chatbotDirectoryUrl) {
            this.chatbotDirectoryUrl = chatbotDirectoryUrl;
            return this;
        }

        /**
         * Sets the maximum number of chatbot download retries.
         *
         * @param chatbotDownloadMaxRetries The maximum number of chatbot download retries.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setChatbotDownloadMaxRetries(final int chatbotDownloadMaxRetries) {
            this.chatbotDownloadMaxRetries = chatbotDownloadMaxRetries;
            return this;
        }

        /**
         * Sets the URL of the chatbot info.
         *
         * @param chatbotInfoUrl The URL of the chatbot info.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setChatbotInfoUrl(@NonNull final String chatbotInfoUrl) {
            this.chatbotInfoUrl = chatbotInfoUrl;
            return this;
        }

        /**
         * Sets the URL of the chatbot store categories.
         *
         * @param chatbotStoreCategoriesUrl The URL of the chatbot store categories.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setChatbotStoreCategoriesUrl(
            @NonNull final String chatbotStoreCategoriesUrl) {
            this.chatbotStoreCategoriesUrl = chatbotStoreCategoriesUrl;
            return this;
        }

        /**
         * Sets the default chatbot time to live (ttl).
         *
         * @param defaultChatbotTtl The default chatbot time to live (ttl).
         * @return The Builder itself.
         */
        @NonNull
        public Builder setDefaultChatbotTtl(final long defaultChatbotTtl) {
            this.defaultChatbotTtl = defaultChatbotTtl;
            return this;
        }

        /**
         * Sets the chatbot version.
         *
         * @param chatbotVersion The chatbot version.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setChatbotVersion(@NonNull final String chatbotVersion) {
            this.chatbotVersion = chatbotVersion;
            return this;
        }

        /**
         * Sets the client vendor.
         *
         * @param clientVendor The client vendor.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setClientVendor(@Nullable final String clientVendor) {
            // Accepts null, which is stored as "" to keep the field non-null.
            this.clientVendor = clientVendor != null ? clientVendor : "";
            return this;
        }

        /**
         * Sets the client version.
         *
         * @param clientVersion The client version.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setClientVersion(@NonNull final String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        /**
         * Sets the general cache time to live (ttl).
         *
         * @param generalCacheTtl The general cache time to live (ttl).
         * @return The Builder itself.
         */
        @NonNull
        public Builder setGeneralCacheTtl(final long generalCacheTtl) {
            this.generalCacheTtl = generalCacheTtl;
            return this;
        }

        /**
         * Sets the home operator.
         *
         * @param homeOperator The home operator.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setHomeOperator(@NonNull final String homeOperator) {
            this.homeOperator = homeOperator;
            return this;
        }

        /**
         * Sets the JSON format version.
         *
         * @param jsonFormatVersion The JSON format version.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setJsonFormatVersion(final int jsonFormatVersion) {
            this.jsonFormatVersion = jsonFormatVersion;
            return this;
        }

        /**
         * Sets the user phone number.
         *
         * @param msisdn The user phone number.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setMsisdn(@Nullable final String msisdn) {
            // Accepts null, which is stored as "" to keep the phone number non-null.
            this.msisdn = msisdn != null ? msisdn : "";
            return this;
        }

        /**
         * Sets the {@link OkHttpClient} to be used for server communication.
         *
         * @param okHttpClient The {@link OkHttpClient} to be used for server communication.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setOkHttpClient(@NonNull final OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * Sets the username.
         *
         * @param username The username.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setUsername(@Nullable final String username) {
            this.username = username;
            return this;
        }

        /**
         * Sets the preferences file.
         *
         * @param preferencesFile The preferences file.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setPreferencesFile(@NonNull final String preferencesFile) {
            this.preferencesFile = preferencesFile;
            return this;
        }

        /**
         * Sets the preferred languages list.
         *
         * @param preferredLanguages The preferred languages list.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setPreferredLanguages(@NonNull final List<String> preferredLanguages) {
            // The list is stored as given; later changes to it show through in built
            // configurations.
            this.preferredLanguages = preferredLanguages;
            return this;
        }

        /**
         * Sets the password.
         *
         * @param password The password.
         * @return The Builder itself.
         */
        @NonNull
        public Builder setPassword(@Nullable final String password) {
            this.password = password;
            return this;
        }
    }
}
