package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Parameters of one chatbot directory request, built by {@link ChatbotApi} and run by
 * {@link ChatbotRequestsManager#dispatchRequest(Request)}. The type selects the handler:
 * 0 base catalog, 1 categories, 2 subscribed chatbots, 3 label list, 4 search,
 * 5 search by nickname, 6 call-a-bot search, 7 chatbot information, 8 chatbots of a category.
 * Each request carries only the listener of its own type; the others stay null.
 */
public final class Request {

    private final int type;
    private final int limit;
    private final int offset;
    @Nullable
    private final String keyword;
    @Nullable
    private final String categoryId;
    @Nullable
    private final String label;
    @Nullable
    private final String serviceId;
    @Nullable
    private final String etag;
    @Nullable
    private final Double latitude;
    @Nullable
    private final Double longitude;
    private final boolean checkNewContent;
    private final boolean userRequest;
    // Whether the chatbot was already in the cache when its information was requested.
    private final boolean cached;
    @Nullable
    private final RawDataListener catalogListener;
    @Nullable
    private final MediaListCallbacks categoriesListener;
    @Nullable
    private final StoreItemsListener myChatbotsListener;
    @Nullable
    private final ChatbotListListener chatbotListListener;
    @Nullable
    private final SearchResultListener<Chatbot> searchResultListener;
    @Nullable
    private final NicknameSearchListener nicknameSearchListener;
    @Nullable
    private final CallABotListener callABotSearchListener;
    @Nullable
    private final ChatbotApiListener chatbotApiListener;
    @Nullable
    private final ResourceOperationListener chatbotsFromCategoryListener;

    private Request(@NonNull Builder builder) {
        this.type = builder.type;
        this.limit = builder.limit;
        this.offset = builder.offset;
        this.keyword = builder.keyword;
        this.categoryId = builder.categoryId;
        this.label = builder.label;
        this.serviceId = builder.serviceId;
        this.etag = builder.etag;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.checkNewContent = builder.checkNewContent;
        this.userRequest = builder.userRequest;
        this.cached = builder.cached;
        this.catalogListener = builder.catalogListener;
        this.categoriesListener = builder.categoriesListener;
        this.myChatbotsListener = builder.myChatbotsListener;
        this.chatbotListListener = builder.chatbotListListener;
        this.searchResultListener = builder.searchResultListener;
        this.nicknameSearchListener = builder.nicknameSearchListener;
        this.callABotSearchListener = builder.callABotSearchListener;
        this.chatbotApiListener = builder.chatbotApiListener;
        this.chatbotsFromCategoryListener = builder.chatbotsFromCategoryListener;
    }

    public int getType() {
        return type;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The search text, or the nickname for a search by nickname.
     */
    @Nullable
    public String getKeyword() {
        return keyword;
    }

    @Nullable
    public String getCategoryId() {
        return categoryId;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public String getServiceId() {
        return serviceId;
    }

    /**
     * ETag of the cached chatbot information, sent so the server can answer "not modified".
     */
    @Nullable
    public String getEtag() {
        return etag;
    }

    @Nullable
    public Double getLatitude() {
        return latitude;
    }

    @Nullable
    public Double getLongitude() {
        return longitude;
    }

    /**
     * Whether a base catalog request is the check for new content.
     */
    public boolean isCheckNewContent() {
        return checkNewContent;
    }

    /**
     * Whether the user asked for the chatbot information.
     */
    public boolean isUserRequest() {
        return userRequest;
    }

    @Nullable
    public RawDataListener getCatalogListener() {
        return catalogListener;
    }

    @Nullable
    public MediaListCallbacks getCategoriesListener() {
        return categoriesListener;
    }

    @Nullable
    public StoreItemsListener getMyChatbotsListener() {
        return myChatbotsListener;
    }

    @Nullable
    public ChatbotListListener getChatbotListListener() {
        return chatbotListListener;
    }

    @Nullable
    public SearchResultListener<Chatbot> getSearchResultListener() {
        return searchResultListener;
    }

    @Nullable
    public NicknameSearchListener getNicknameSearchListener() {
        return nicknameSearchListener;
    }

    @Nullable
    public CallABotListener getCallABotSearchListener() {
        return callABotSearchListener;
    }

    @Nullable
    public ChatbotApiListener getChatbotApiListener() {
        return chatbotApiListener;
    }

    @Nullable
    public ResourceOperationListener getChatbotsFromCategoryListener() {
        return chatbotsFromCategoryListener;
    }

    public static final class Builder {
        private int type;
        private int limit;
        private int offset;
        private String keyword;
        private String categoryId;
        private String label;
        private String serviceId;
        private String etag;
        private Double latitude;
        private Double longitude;
        private boolean checkNewContent;
        private boolean userRequest;
        private boolean cached;
        private RawDataListener catalogListener;
        private MediaListCallbacks categoriesListener;
        private StoreItemsListener myChatbotsListener;
        private ChatbotListListener chatbotListListener;
        private SearchResultListener<Chatbot> searchResultListener;
        private NicknameSearchListener nicknameSearchListener;
        private CallABotListener callABotSearchListener;
        private ChatbotApiListener chatbotApiListener;
        private ResourceOperationListener chatbotsFromCategoryListener;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder setKeyword(@Nullable String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder setCategoryId(@Nullable String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder setLabel(@Nullable String label) {
            this.label = label;
            return this;
        }

        public Builder setServiceId(@Nullable String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Builder setEtag(@Nullable String etag) {
            this.etag = etag;
            return this;
        }

        public Builder setLatitude(@Nullable Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(@Nullable Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setCheckNewContent(boolean checkNewContent) {
            this.checkNewContent = checkNewContent;
            return this;
        }

        public Builder setUserRequest(boolean userRequest) {
            this.userRequest = userRequest;
            return this;
        }

        public Builder setCached(boolean cached) {
            this.cached = cached;
            return this;
        }

        public Builder setCatalogListener(@Nullable RawDataListener listener) {
            this.catalogListener = listener;
            return this;
        }

        public Builder setCategoriesListener(@Nullable MediaListCallbacks listener) {
            this.categoriesListener = listener;
            return this;
        }

        public Builder setMyChatbotsListener(@Nullable StoreItemsListener listener) {
            this.myChatbotsListener = listener;
            return this;
        }

        public Builder setChatbotListListener(@Nullable ChatbotListListener listener) {
            this.chatbotListListener = listener;
            return this;
        }

        public Builder setSearchResultListener(@Nullable SearchResultListener<Chatbot> listener) {
            this.searchResultListener = listener;
            return this;
        }

        public Builder setNicknameSearchListener(@Nullable NicknameSearchListener listener) {
            this.nicknameSearchListener = listener;
            return this;
        }

        public Builder setCallABotSearchListener(@Nullable CallABotListener listener) {
            this.callABotSearchListener = listener;
            return this;
        }

        public Builder setChatbotApiListener(@Nullable ChatbotApiListener listener) {
            this.chatbotApiListener = listener;
            return this;
        }

        public Builder setChatbotsFromCategoryListener(@Nullable ResourceOperationListener listener) {
            this.chatbotsFromCategoryListener = listener;
            return this;
        }

        @NonNull
        public Request build() {
            return new Request(this);
        }
    }
}
