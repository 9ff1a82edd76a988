/*
 * Gson data model for a business profile document whose JSON uses hyphenated and mixed-case keys,
 * mapped onto Java fields through @SerializedName. The root holds three optional sections: bot
 * info, a persistent menu and bot verification. Bot info leads through PccDetails to OrgDetails,
 * which holds names, a description, contact addresses, media, categories and external properties,
 * while AddressEntryList, CommAddr and MediaList wrap lists of entries. Every class has a
 * no-argument constructor and only getters, so instances are filled by deserialization and then
 * only read.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Root object; each getter returns its section as deserialized, or null when that key was absent
 * from the JSON.
 */
final class BusinessProfile {

    /**
     * "botinfo" is a single lowercase word, while the other two root keys are hyphenated, so each
     * name must match the JSON exactly.
     */
    @SerializedName("botinfo")
    private BotInfo botInfo;

    @SerializedName("persistent-menu")
    private PersistentMenu persistentMenu;

    @SerializedName("bot-verification")
    private BotVerification botVerification;

    /**
     * The empty constructor lets the deserializer create the object first and then set fields by
     * key.
     */
    public BusinessProfile() {}

    @Nullable
    public BotInfo getBotInfo() {
        return botInfo;
    }

    @Nullable
    public BotVerification getBotVerification() {
        return botVerification;
    }

    @Nullable
    public PersistentMenu getPersistentMenu() {
        return persistentMenu;
    }

    /**
     * Wraps the "verification-info" object of the "bot-verification" section.
     */
    public static final class BotVerification {

        public BotVerification() {}

        @Nullable
        public VerificationInfo getVerificationInfo() {
            return verificationInfo;
        }

        @SerializedName("verification-info")
        private VerificationInfo verificationInfo;
    }

    /**
     * Verification details; verifiedBy and expires are kept as raw strings with no parsing, and a
     * missing "verified" key leaves the flag false.
     */
    public static final class VerificationInfo {

        @NonNull
        public String getVerifiedBy() {
            return verifiedBy;
        }

        @NonNull
        public String getExpires() {
            return expires;
        }

        public boolean isVerified() {
            return verified;
        }

        public VerificationInfo() {}

        @SerializedName("verified-by")
        private String verifiedBy;

        @SerializedName("expires")
        private String expires;

        @SerializedName("verified")
        private boolean verified;
    }

    /**
     * Holds the "menu" object, which is parsed with the ReplyMenuResponse model.
     */
    public static final class PersistentMenu {

        public PersistentMenu() {}

        @Nullable
        public ReplyMenuResponse getMenu() {
            return menu;
        }

        @SerializedName("menu")
        private ReplyMenuResponse menu;
    }

    /**
     * Wrapper whose "address-entry" key carries the list; a missing key leaves the list null.
     */
    public static final class AddressEntryList {

        public AddressEntryList() {}

        @Nullable
        public List<AddressEntry> getAddressEntries() {
            return addressEntries;
        }

        @SerializedName("address-entry")
        private List<AddressEntry> addressEntries;
    }

    /**
     * Extra flags and display data for an organization; each primitive field reads false or 0 when
     * its key is missing.
     */
    public static final class ExternalProperties {

        public boolean isAllowCallABot() {
            return allowCallABot;
        }

        public boolean isAllowOperatorMessaging() {
            return allowOperatorMessaging;
        }

        public boolean isAllowSubscribers() {
            return allowSubscribers;
        }

        /**
         * featured is a boxed Boolean, so a missing or JSON-null value stays null; this getter
         * maps null to false, e.g. an absent key gives false and true gives true.
         */
        public boolean isFeatured() {
            return featured != null && featured;
        }

        public boolean isNew() {
            return newFlag;
        }

        public boolean isSponsored() {
            return sponsored;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        @Nullable
        public String getAddressCoordinates() {
            return addressCoordinates;
        }

        @Nullable
        public String getFeatureImage() {
            return featureImage;
        }

        @Nullable
        public String getFirstMessage() {
            return firstMessage;
        }

        @NonNull
        public String getNickname() {
            return nickname;
        }

        /**
         * Exact subscriber count as an int; subscribersRange is a separate optional string.
         */
        public int getSubscribers() {
            return subscribers;
        }

        @Nullable
        public String getSubscribersRange() {
            return subscribersRange;
        }

        @Nullable
        public String getShortMessage() {
            return shortMessage;
        }

        @Nullable
        public String getWelcomeImage() {
            return welcomeImage;
        }

        public ExternalProperties() {}

        @SerializedName("nickname")
        private String nickname;

        /**
         * "new" is a Java keyword, so the JSON key is mapped onto the field newFlag.
         */
        @SerializedName("new")
        private boolean newFlag;

        @SerializedName("subscribed")
        private boolean subscribed;

        @SerializedName("featured")
        private Boolean featured;

        @SerializedName("welcomeImage")
        private String welcomeImage;

        @SerializedName("allowCallABot")
        private boolean allowCallABot;

        @SerializedName("shortMessage")
        private String shortMessage;

        @SerializedName("firstMessage")
        private String firstMessage;

        @SerializedName("addressCoordinates")
        private String addressCoordinates;

        @SerializedName("allowOperatorMessaging")
        private boolean allowOperatorMessaging;

        @SerializedName("allowSubscribers")
        private boolean allowSubscribers;

        @SerializedName("subscribers")
        private int subscribers;

        @SerializedName("subscribersRange")
        private String subscribersRange;

        @SerializedName("sponsored")
        private boolean sponsored;

        @SerializedName("featureImage")
        private String featureImage;
    }

    /**
     * Wrapper for the "category-entry" list of plain strings.
     */
    public static final class CategoryList {

        public CategoryList() {}

        @SerializedName("category-entry")
        private List<String> categoryEntries;

        @NonNull
        public List<String> getCategoryEntries() {
            return categoryEntries;
        }
    }

    /**
     * Contact addresses for an organization: one telephone entry plus a list of URI entries.
     */
    public static final class CommAddr {

        public CommAddr() {}

        @NonNull
        public TelInfo getTel() {
            return tel;
        }

        @NonNull
        public List<UriEntry> getUriEntries() {
            return uriEntries;
        }

        @SerializedName("tel")
        private TelInfo tel;

        @SerializedName("uri-entry")
        private List<UriEntry> uriEntries;
    }

    /**
     * A media file reference made of its URL and an optional fingerprint string, both kept as
     * given in the JSON.
     */
    public static final class MediaInfo {

        @Nullable
        public String getFingerprint() {
            return fingerprint;
        }

        @NonNull
        public String getMediaUrl() {
            return mediaUrl;
        }

        public MediaInfo() {}

        @SerializedName("media-url")
        private String mediaUrl;

        @SerializedName("fingerprint")
        private String fingerprint;
    }

    /**
     * Wrapper for the "media-entry" list; a missing key leaves it null.
     */
    public static final class MediaList {

        public MediaList() {}

        @Nullable
        public List<MediaEntry> getMediaEntries() {
            return mediaEntries;
        }

        @SerializedName("media-entry")
        private List<MediaEntry> mediaEntries;
    }

    /**
     * pccType is a free string read from "pcc-type"; orgDetails holds the organization block.
     */
    public static final class PccDetails {

        @Nullable
        public OrgDetails getOrgDetails() {
            return orgDetails;
        }

        @Nullable
        public String getPccType() {
            return pccType;
        }

        public PccDetails() {}

        @SerializedName("pcc-type")
        private String pccType;

        @SerializedName("org-details")
        private OrgDetails orgDetails;
    }

    /**
     * One labelled address; addrString keeps the raw address text.
     */
    public static final class AddressEntry {

        @NonNull
        public String getAddrString() {
            return addrString;
        }

        @NonNull
        public String getLabel() {
            return label;
        }

        public AddressEntry() {}

        @SerializedName("addr-string")
        private String addrString;

        @SerializedName("label")
        private String label;
    }

    /**
     * A labelled URI with a separate type string taken from "addr-uri-type".
     */
    public static final class UriEntry {

        @NonNull
        public String getAddrUriType() {
            return addrUriType;
        }

        @Nullable
        public String getAddrUri() {
            return addrUri;
        }

        @NonNull
        public String getLabel() {
            return label;
        }

        public UriEntry() {}

        @SerializedName("addr-uri-type")
        private String addrUriType;

        @SerializedName("addr-uri")
        private String addrUri;

        @SerializedName("label")
        private String label;
    }

    /**
     * A labelled telephone entry whose number sits one level deeper, in a TelNumber object under
     * "tel-nb".
     */
    public static final class TelInfo {

        public TelInfo() {}

        @NonNull
        public String getLabel() {
            return label;
        }

        @NonNull
        public TelNumber getTelNb() {
            return telNb;
        }

        @NonNull
        public String getTelType() {
            return telType;
        }

        @SerializedName("tel-type")
        private String telType;

        @SerializedName("label")
        private String label;

        @SerializedName("tel-nb")
        private TelNumber telNb;
    }

    /**
     * The telephone number as a plain string from "tel-str", with no normalisation.
     */
    public static final class TelNumber {

        public TelNumber() {}

        @NonNull
        public String getTelStr() {
            return telStr;
        }

        @SerializedName("tel-str")
        private String telStr;
    }

    /**
     * Organization block; orgName is a list, so it can carry several names, each with its own
     * org-name-type.
     */
    public static final class OrgDetails {

        @Nullable
        public CategoryList getCategoryList() {
            return categoryList;
        }

        @Nullable
        public CommAddr getCommAddr() {
            return commAddr;
        }

        @Nullable
        public ExternalProperties getExternalProperties() {
            return externalProperties;
        }

        @Nullable
        public MediaList getMediaList() {
            return mediaList;
        }

        @Nullable
        public String getOrgDescription() {
            return orgDescription;
        }

        @Nullable
        public List<OrgName> getOrgName() {
            return orgName;
        }

        public OrgDetails() {}

        @SerializedName("external-properties")
        private ExternalProperties externalProperties;

        @SerializedName("org-description")
        private String orgDescription;

        @SerializedName("org-name")
        private List<OrgName> orgName;

        @SerializedName("comm-addr")
        private CommAddr commAddr;

        @SerializedName("media-list")
        private MediaList mediaList;

        @SerializedName("category-list")
        private CategoryList categoryList;
    }

    /**
     * One media item: a label, a media-content string and the nested media reference.
     */
    public static final class MediaEntry {

        @NonNull
        public String getLabel() {
            return label;
        }

        @NonNull
        public String getMediaContent() {
            return mediaContent;
        }

        @NonNull
        public MediaInfo getMedia() {
            return media;
        }

        public MediaEntry() {}

        @SerializedName("media-content")
        private String mediaContent;

        @SerializedName("media")
        private MediaInfo media;

        @SerializedName("label")
        private String label;
    }

    /**
     * Bot metadata: version, provider, website, e-mail and styling strings, plus the pcc block and
     * an optional address list.
     */
    public static final class BotInfo {

        public BotInfo() {}

        @Nullable
        public AddressEntryList getAddress() {
            return address;
        }

        @Nullable
        public String getBackgroundImage() {
            return backgroundImage;
        }

        @Nullable
        public String getColour() {
            return colour;
        }

        @Nullable
        public String getEmail() {
            return email;
        }

        @NonNull
        public PccDetails getPcc() {
            return pcc;
        }

        @Nullable
        public String getProvider() {
            return provider;
        }

        @NonNull
        public String getTCPage() {
            return tcPage;
        }

        @Nullable
        public String getVersion() {
            return version;
        }

        @Nullable
        public String getWebsite() {
            return website;
        }

        @SerializedName("version")
        private String version;

        @SerializedName("provider")
        private String provider;

        @SerializedName("pcc")
        private PccDetails pcc;

        @SerializedName("address")
        private AddressEntryList address;

        /**
         * The key "TCPage" is mixed-case, unlike the hyphenated keys elsewhere, and must match the
         * JSON exactly.
         */
        @SerializedName("TCPage")
        private String tcPage;

        @SerializedName("website")
        private String website;

        @SerializedName("backgroundImage")
        private String backgroundImage;

        @SerializedName("colour")
        private String colour;

        @SerializedName("email")
        private String email;
    }

    /**
     * A display name together with its org-name-type string.
     */
    public static final class OrgName {

        @NonNull
        public String getDisplayName() {
            return displayName;
        }

        @NonNull
        public String getOrgNameType() {
            return orgNameType;
        }

        public OrgName() {}

        @SerializedName("org-name-type")
        private String orgNameType;

        @SerializedName("display-name")
        private String displayName;
    }
}
