/*
 * Gson model of a public account profile JSON document, rooted at its "pcc" object. Each nested
 * class mirrors one JSON object, with @SerializedName giving each field's key, and every getter
 * returns what Gson wrote without validating or transforming it. For example,
 * {"pcc":{"org-details":{"name":{"name-entry":{"display-name":"Demo"}}}}} is read by
 * getPccInfo().getOrgDetails().getName().getNameEntry().getDisplayName(), which yields "Demo". A
 * missing level anywhere on that path yields null, so callers check each step.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Package-private root; the no-argument constructor leaves pccInfo null until Gson reads the "pcc"
 * key.
 */
final class PublicAccountProfile {
    public PublicAccountProfile() {
    }

    @Nullable
    public PccInfo getPccInfo() {
        return this.pccInfo;
    }

    /**
     * Stays null when the document has no "pcc" key.
     */
    @SerializedName("pcc")
    private PccInfo pccInfo;

    /**
     * Holds the account type string and the organisation details object.
     */
    public static final class PccInfo {
        @Nullable
        public String getPccType() {
            return this.pccType;
        }

        @Nullable
        public OrgDetails getOrgDetails() {
            return this.orgDetails;
        }

        @SerializedName("pcc-type")
        private String pccType;

        @SerializedName("org-details")
        private OrgDetails orgDetails;
    }

    /**
     * Organisation details: name, description, contact address, media, web links and the external
     * properties block, each null when its key is absent.
     */
    public static final class OrgDetails {
        @Nullable
        public ContactInfo getCommAddr() {
            return this.commAddr;
        }

        @Nullable
        public ExternalProperties getExternalProperties() {
            return this.externalProperties;
        }

        @Nullable
        public String getOrgDescription() {
            return this.orgDescription;
        }

        @Nullable
        public MediaList getMediaList() {
            return this.mediaList;
        }

        @Nullable
        public NameInfo getName() {
            return this.name;
        }

        @Nullable
        public WebResources getWebResources() {
            return this.webResources;
        }

        @SerializedName("name")
        private NameInfo name;

        @SerializedName("external-properties")
        private ExternalProperties externalProperties;

        @SerializedName("web-resources")
        private WebResources webResources;

        @SerializedName("org-description")
        private String orgDescription;

        @SerializedName("media-list")
        private MediaList mediaList;

        @SerializedName("comm-addr")
        private ContactInfo commAddr;

    }

    /**
     * Contact channels: one telephone entry and a list of URI entries, either of which is null
     * when its key is absent.
     */
    public static final class ContactInfo {
        @Nullable
        public TelEntry getTel() {
            return this.tel;
        }

        @Nullable
        public List<AddressUri> getUriEntries() {
            return this.uriEntries;
        }

        @SerializedName("uri-entry")
        private List<AddressUri> uriEntries;

        @SerializedName("tel")
        private TelEntry tel;
    }

    /**
     * Telephone entry whose number sits one level deeper, under "tel-nb" and then "tel-str".
     */
    public static final class TelEntry {
        @Nullable
        public String getLabel() {
            return this.label;
        }

        @Nullable
        public TelNumber getTelNumber() {
            return this.telNumber;
        }

        @Nullable
        public String getTelType() {
            return this.telType;
        }

        @SerializedName("label")
        private String label;

        @SerializedName("tel-nb")
        private TelNumber telNumber;

        @SerializedName("tel-type")
        private String telType;
    }

    public static final class TelNumber {
        @SerializedName("tel-str")
        private String telString;

        @Nullable
        public String getTelString() {
            return this.telString;
        }
    }

    public static final class AddressUri {
        /**
         * Returns the raw "addr-uri-type" value; the field has no default, so it is null if the
         * key was absent.
         */
        @NonNull
        public String getAddressUriType() {
            return this.addressUriType;
        }

        @SerializedName("addr-uri-type")
        private String addressUriType;

        @Nullable
        public String getAddressUri() {
            return this.addressUri;
        }

        @SerializedName("addr-uri")
        private String addressUri;

        @SerializedName("label")
        private String label;

        @NonNull
        public String getLabel() {
            return this.label;
        }
    }

    /**
     * getMediaEntries returns null, not an empty list, when "media-entry" is absent.
     */
    public static final class MediaList {
        public List<MediaEntry> getMediaEntries() {
            return this.mediaEntries;
        }

        @SerializedName("media-entry")
        private List<MediaEntry> mediaEntries;
    }

    /**
     * Carries both a plain "media-content" string and a structured "media" object; each is read
     * independently and either may be null.
     */
    public static final class MediaEntry {
        @NonNull
        public String getLabel() {
            return this.label;
        }

        @Nullable
        public String getMediaContent() {
            return this.mediaContent;
        }

        @Nullable
        public MediaContent getMedia() {
            return this.media;
        }

        @SerializedName("label")
        private String label;

        @SerializedName("media-content")
        private String mediaContent;

        @SerializedName("media")
        private MediaContent media;
    }

    /**
     * Structured media holding a URL string and a content string.
     */
    public static final class MediaContent {
        @Nullable
        public String getContent() {
            return this.content;
        }

        @Nullable
        public String getMediaUrl() {
            return this.mediaUrl;
        }

        @SerializedName("media-url")
        private String mediaUrl;

        @SerializedName("content")
        private String content;

    }

    /**
     * Name wrapper whose single entry holds the display name.
     */
    public static final class NameInfo {
        @Nullable
        public DisplayName getNameEntry() {
            return this.nameEntry;
        }

        @SerializedName("name-entry")
        private DisplayName nameEntry;
    }

    public static final class DisplayName {
        public String getDisplayName() {
            return this.displayName;
        }

        @SerializedName("display-name")
        private String displayName;
    }

    /**
     * List of labelled links; null when "web-entry" is absent.
     */
    public static final class WebResources {
        @SerializedName("web-entry")
        private List<Link> webEntries;

        @Nullable
        public List<Link> getWebEntries() {
            return this.webEntries;
        }
    }

    /**
     * One labelled URL; both fields come straight from the JSON and have no default.
     */
    public static final class Link {
        @NonNull
        public String getLabel() {
            return this.label;
        }

        @NonNull
        public String getUrl() {
            return this.url;
        }

        @SerializedName("url")
        private String url;

        @SerializedName("label")
        private String label;
    }

    /**
     * Mixes boxed and primitive fields. When their key is absent, primitives fall back to false or
     * 0, so a missing "subscribers" reads as 0 and a missing "sponsored" as false, while the
     * strings and persistentMenu stay null.
     */
    public static final class ExternalProperties {
        @Nullable
        public String getAddress() {
            return this.address;
        }

        @Nullable
        public String getAddressCoordinates() {
            return this.addressCoordinates;
        }

        @Nullable
        public String getFeatureImage() {
            return this.featureImage;
        }

        @Nullable
        public String getFirstMessage() {
            return this.firstMessage;
        }

        @NonNull
        public String getNickname() {
            return this.nickname;
        }

        public int getSubscriberCount() {
            return this.subscriberCount;
        }

        /**
         * Returned as the raw Gson JsonObject; reading its structure is left to the caller.
         */
        @Nullable
        public JsonObject getPersistentMenu() {
            return this.persistentMenu;
        }

        @Nullable
        public String getSubscribersRange() {
            return this.subscribersRange;
        }

        @Nullable
        public String getShortMessage() {
            return this.shortMessage;
        }

        @Nullable
        public String getWelcomeImage() {
            return this.welcomeImage;
        }

        /**
         * featured is a boxed Boolean; a missing key reads as false.
         */
        public boolean isFeatured() {
            return Boolean.TRUE.equals(this.featured);
        }

        public boolean isNew() {
            return this.isNew;
        }

        public boolean isSponsored() {
            return this.sponsored;
        }

        public boolean isSubscribed() {
            return this.subscribed;
        }

        /**
         * verified is a boxed Boolean; a missing key reads as false.
         */
        public boolean getVerified() {
            return Boolean.TRUE.equals(this.verified);
        }

        public boolean isAllowCallABot() {
            return this.allowCallABot;
        }

        public boolean isAllowOperatorMessaging() {
            return this.allowOperatorMessaging;
        }

        public boolean isAllowSubscribers() {
            return this.allowSubscribers;
        }

        @SerializedName("verified")
        private Boolean verified;

        @SerializedName("allowCallABot")
        private boolean allowCallABot;

        @SerializedName("allowSubscribers")
        private boolean allowSubscribers;

        @SerializedName("allowOperatorMessaging")
        private boolean allowOperatorMessaging;

        @SerializedName("address")
        private String address;

        @SerializedName("addressCoordinates")
        private String addressCoordinates;

        @SerializedName("featureImage")
        private String featureImage;

        @SerializedName("shortMessage")
        private String shortMessage;

        @SerializedName("welcomeImage")
        private String welcomeImage;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("firstMessage")
        private String firstMessage;

        @SerializedName("persistentMenu")
        private JsonObject persistentMenu;

        /**
         * JSON key "subscribers" fills this count; subscribersRange is a separate string field.
         */
        @SerializedName("subscribers")
        private int subscriberCount;

        @SerializedName("subscribersRange")
        private String subscribersRange;

        @SerializedName("featured")
        private Boolean featured;

        /**
         * The JSON key "new" maps to isNew because new is a Java keyword.
         */
        @SerializedName("new")
        private boolean isNew;

        @SerializedName("sponsored")
        private boolean sponsored;

        @SerializedName("subscribed")
        private boolean subscribed;

    }
}
