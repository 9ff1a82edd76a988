/*
 * Gson maps JSON onto this update entry's private fields, using the keys named in the
 * SerializedName annotations and the no-argument constructor. The getters only hand those values
 * back. The title and description are nested objects carrying a language and a value, and the
 * provider is a nested object with its own id, name and url. A key missing from the JSON leaves
 * its field at the Java default: null for objects and the boxed price, false for mandatoryUpdate.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

class AppUpdateInfo {
    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private LocalizedText title;


    @SerializedName("icon")
    private String icon;

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    @SerializedName("provider")
    private ProviderInfo provider;

    /**
     * Boxed Integer, so an absent price reads back as null rather than 0, and unboxing the result
     * of getPrice in that case would throw NullPointerException.
     */
    @SerializedName("price")
    private Integer price;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("version")
    private String version;

    @SerializedName("expiry")
    private String expiry;

    @SerializedName("shared")
    private String shared;

    /**
     * Primitive boolean, so a JSON without this key reads as not mandatory.
     */
    @SerializedName("mandatoryUpdate")
    private boolean mandatoryUpdate;


    @SerializedName("description")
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
     * Only value has a getter; lang is filled by Gson but no shown code reads it.
     */
    public static class LocalizedText {
        @SerializedName("lang")
        private String lang;
        @SerializedName("value")
        private String value;

        public final String getValue() {
            return value;
        }
    }


    public static class ProviderInfo {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("url")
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
