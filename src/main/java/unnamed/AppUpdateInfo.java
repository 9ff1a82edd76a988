package unnamed;

/**
 * Fields are filled by serialization through the names given in each annotation; any field may be
 * null when its key is absent.
 */
class AppUpdateInfo {
    @SerializedField("type")
    private String type;

    @SerializedField("title")
    private LocalizedText title;


    @SerializedField("icon")
    private String icon;

    @SerializedField("id")
    private String id;

    @SerializedField("url")
    private String url;

    @SerializedField("provider")
    private ProviderInfo provider;

    /**
     * Boxed so a missing price stays null instead of 0.
     */
    @SerializedField("price")
    private Integer price;

    @SerializedField("thumbnail")
    private String thumbnail;

    @SerializedField("version")
    private String version;

    @SerializedField("expiry")
    private String expiry;

    @SerializedField("shared")
    private String shared;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedField("mandatoryUpdate")
    private boolean mandatoryUpdate;


    @SerializedField("description")
    private LocalizedText description;

    public final LocalizedText getDescription() {
        return description;
    }

    public final String getExpiry() {
        return expiry;
    }

    public final String getIcon() {
        return icon;
    }

    public final String getId() {
        return id;
    }

    public final Integer getPrice() {
        return price;
    }

    public final ProviderInfo getProvider() {
        return provider;
    }

    public final String getShared() {
        return shared;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final LocalizedText getTitle() {
        return title;
    }

    public final String getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    public final String getVersion() {
        return version;
    }

    public final boolean isMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public AppUpdateInfo() {
    }

    /**
     * Text with its language; only the value is exposed.
     */
    public static class LocalizedText {
        @SerializedField("lang")
        private String lang;
        @SerializedField("value")
        private String value;

        public final String getValue() {
            return value;
        }
    }


    /**
     * Identity and link of the provider of the update.
     */
    public static class ProviderInfo {
        @SerializedField("id")
        private String id;
        @SerializedField("name")
        private String name;
        @SerializedField("url")
        private String url;

        public final String getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final String getUrl() {
            return url;
        }
    }
}
