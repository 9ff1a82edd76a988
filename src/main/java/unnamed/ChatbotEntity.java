/*
 * Room entity for the DB_CHATBOT table: one row per chatbot, keyed by serviceId, with string,
 * boolean, int, long and list columns. Room creates instances through the public no-argument
 * constructor, fills each private field through its setter, and reads values back through the
 * matching getters. The full-argument constructor is annotated @Ignore, so Room never uses it.
 * Column names are fixed by each @ColumnInfo, so renaming a Java field leaves the stored schema
 * unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "DB_CHATBOT")
public final class ChatbotEntity {
    /**
     * Primary key of the table: two entities with the same serviceId refer to the same row. The
     * value may not be null.
     */
    @ColumnInfo(name = "serviceid")
    @PrimaryKey
    @NonNull
    private String serviceId;

    /**
     * Every column here is named in lowercase with no separators. Queries written against this
     * table must use these names, not the Java field names.
     */
    @ColumnInfo(name = "name")
    private String name;
    /**
     * URL fields such as this one are plain strings with no format check.
     */
    @ColumnInfo(name = "termsandconditionsurl")
    private String termsAndConditionsUrl;
    @ColumnInfo(name = "icon")
    private String icon;
    @ColumnInfo(name = "iconfingerprint")
    private String iconFingerprint;
    /**
     * Kept in its own column, separate from smsNumber. Nothing in this class links the two.
     */
    @ColumnInfo(name = "phonenumber")
    private String phoneNumber;
    @ColumnInfo(name = "description")
    private String description;
    @ColumnInfo(name = "themebackgroundimage")
    private String themeBackgroundImage;
    @ColumnInfo(name = "themecolor")
    private String themeColor;
    @ColumnInfo(name = "website")
    private String website;
    @ColumnInfo(name = "emailaddress")
    private String emailAddress;
    @ColumnInfo(name = "type")
    private String type;
    @ColumnInfo(name = "smsnumber")
    private String smsNumber;
    /**
     * Room stores boolean fields as integer columns holding 0 or 1.
     */
    @ColumnInfo(name = "isfeatured")
    private boolean isFeatured;
    @ColumnInfo(name = "isnew")
    private boolean isNew;
    @ColumnInfo(name = "issponsored")
    private boolean isSponsored;
    @ColumnInfo(name = "nickname")
    private String nickname;
    @ColumnInfo(name = "isverified")
    private boolean isVerified;
    /**
     * Held as nullable-looking text with no validation in this class.
     */
    @ColumnInfo(name = "verifiedby")
    private String verifiedBy;
    /**
     * An expiration kept as a string, unlike the expirationDate column, which is a long.
     */
    @ColumnInfo(name = "verifiedexpiration")
    private String verifiedExpiration;
    @ColumnInfo(name = "subscribers")
    @Nullable
    private String subscribers;
    @ColumnInfo(name = "featuredimage")
    private String featuredImage;
    /**
     * A single text column. Any structure inside it is not parsed by this entity.
     */
    @ColumnInfo(name = "persistentmenu")
    private String persistentMenu;
    @ColumnInfo(name = "address")
    private String address;
    /**
     * The column name is spelled differently from the field. The annotation value, not the field
     * name, is the stored column, so editing it changes the schema and existing queries.
     */
    @ColumnInfo(name = "addrescoordinates")
    private String addressCoordinates;
    @ColumnInfo(name = "welcomeimage")
    private String welcomeImage;
    @ColumnInfo(name = "shortmessage")
    private String shortMessage;
    @ColumnInfo(name = "firstmessage")
    private String firstMessage;
    @ColumnInfo(name = "issubscribed")
    private boolean isSubscribed;
    @ColumnInfo(name = "allowcallabot")
    private boolean allowCallABot;
    /**
     * Stored as a plain int. This class attaches no meaning or range to the value.
     */
    @ColumnInfo(name = "informationstatus")
    private int informationStatus;
    /**
     * Stored verbatim as text. This class does no comparison or validation of it.
     */
    @ColumnInfo(name = "etag")
    private String etag;
    /**
     * A long column. The entity stores whatever value it is given, with no conversion or checks.
     */
    @ColumnInfo(name = "expirationdate")
    private long expirationDate;
    @ColumnInfo(name = "allowsubscribers")
    private boolean allowSubscribers;
    @ColumnInfo(name = "allowoperatormessaging")
    private boolean allowOperatorMessaging;
    /**
     * Stored as text, so any SQL ordering on this column is lexical rather than numeric.
     */
    @ColumnInfo(name = "version")
    private String version;
    @ColumnInfo(name = "provider")
    private String provider;
    /**
     * Room can persist a List column only through a TypeConverter registered on the database or
     * entity, because it has no built-in mapping for lists.
     */
    @ColumnInfo(name = "categories")
    private List<String> categories;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Ignore
    public ChatbotEntity(@NonNull String serviceId, String name, String termsAndConditionsUrl, String icon,
                         String iconFingerprint, String phoneNumber, String description,
                         String themeBackgroundImage, String themeColor, String website, String emailAddress,
                         String type, String smsNumber, boolean isFeatured, boolean isNew, boolean isSponsored,
                         String nickname, boolean isVerified, String verifiedBy, String verifiedExpiration,
                         @Nullable String subscribers, String featuredImage, String persistentMenu, String address,
                         String addressCoordinates, String welcomeImage, String shortMessage, String firstMessage,
                         boolean isSubscribed, boolean allowCallABot, int informationStatus, String etag,
                         long expirationDate, boolean allowSubscribers, boolean allowOperatorMessaging,
                         String version, String provider, List<String> categories) {
        this.serviceId = serviceId;
        this.name = name;
        this.termsAndConditionsUrl = termsAndConditionsUrl;
        this.icon = icon;
        this.iconFingerprint = iconFingerprint;
        this.phoneNumber = phoneNumber;
        this.description = description;
        this.themeBackgroundImage = themeBackgroundImage;
        this.themeColor = themeColor;
        this.website = website;
        this.emailAddress = emailAddress;
        this.type = type;
        this.smsNumber = smsNumber;
        this.isFeatured = isFeatured;
        this.isNew = isNew;
        this.isSponsored = isSponsored;
        this.nickname = nickname;
        this.isVerified = isVerified;
        this.verifiedBy = verifiedBy;
        this.verifiedExpiration = verifiedExpiration;
        this.subscribers = subscribers;
        this.featuredImage = featuredImage;
        this.persistentMenu = persistentMenu;
        this.address = address;
        this.addressCoordinates = addressCoordinates;
        this.welcomeImage = welcomeImage;
        this.shortMessage = shortMessage;
        this.firstMessage = firstMessage;
        this.isSubscribed = isSubscribed;
        this.allowCallABot = allowCallABot;
        this.informationStatus = informationStatus;
        this.etag = etag;
        this.expirationDate = expirationDate;
        this.allowSubscribers = allowSubscribers;
        this.allowOperatorMessaging = allowOperatorMessaging;
        this.version = version;
        this.provider = provider;
        this.categories = categories;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    @Nullable
    public String getSubscribers() {
        return subscribers;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public String getThemeBackgroundImage() {
        return themeBackgroundImage;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getType() {
        return type;
    }

    @Nullable
    public String getVerifiedBy() {
        return verifiedBy;
    }

    @Nullable
    public String getVerifiedExpiration() {
        return verifiedExpiration;
    }

    public String getVersion() {
        return version;
    }

    public String getWebsite() {
        return website;
    }

    public String getWelcomeImage() {
        return welcomeImage;
    }

    /**
     * Setters like this one are what Room calls to fill private fields after the no-argument
     * constructor. Removing one would stop Room from mapping that column.
     */
    public void setAddressCoordinates(String addressCoordinates) {
        this.addressCoordinates = addressCoordinates;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllowCallABot(boolean allowCallABot) {
        this.allowCallABot = allowCallABot;
    }

    public void setAllowOperatorMessaging(boolean allowOperatorMessaging) {
        this.allowOperatorMessaging = allowOperatorMessaging;
    }

    public void setAllowSubscribers(boolean allowSubscribers) {
        this.allowSubscribers = allowSubscribers;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this entity.
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public void setFirstMessage(String firstMessage) {
        this.firstMessage = firstMessage;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconFingerprint(String iconFingerprint) {
        this.iconFingerprint = iconFingerprint;
    }

    public String getAddressCoordinates() {
        return addressCoordinates;
    }

    public void setInformationStatus(int informationStatus) {
        this.informationStatus = informationStatus;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Room maps a boolean field named isFeatured to the accessors isFeatured() and setFeatured(),
     * so renaming this pair can break that mapping.
     */
    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    /**
     * Boolean fields without an is prefix, such as allowCallABot, get getters named with an is
     * prefix. Room accepts that form for boolean getters.
     */
    public boolean isAllowCallABot() {
        return allowCallABot;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isAllowOperatorMessaging() {
        return allowOperatorMessaging;
    }

    public void setSponsored(boolean sponsored) {
        isSponsored = sponsored;
    }

    public boolean isAllowSubscribers() {
        return allowSubscribers;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that modify it also change this
     * entity.
     */
    public List<String> getCategories() {
        return categories;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEtag() {
        return etag;
    }

    public void setPersistentMenu(String persistentMenu) {
        this.persistentMenu = persistentMenu;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getFirstMessage() {
        return firstMessage;
    }

    /**
     * Changing serviceId points this object at a different primary key. A later update or insert
     * then affects the row with the new value, not the old one.
     */
    public void setServiceId(@NonNull String serviceId) {
        this.serviceId = serviceId;
    }

    public String getIcon() {
        return icon;
    }

    public void setShortMessage(String shortMessage) {
        this.shortMessage = shortMessage;
    }

    public String getIconFingerprint() {
        return iconFingerprint;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    /**
     * Returns the raw int as stored. No mapping to named states exists in this class.
     */
    public int getInformationStatus() {
        return informationStatus;
    }

    public void setSubscribers(@Nullable String subscribers) {
        this.subscribers = subscribers;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setThemeBackgroundImage(String themeBackgroundImage) {
        this.themeBackgroundImage = themeBackgroundImage;
    }

    public boolean isSponsored() {
        return isSponsored;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerifiedBy(@Nullable String verifiedBy) {
        this.verifiedBy = verifiedBy;
    }

    public String getName() {
        return name;
    }

    public void setVerifiedExpiration(@Nullable String verifiedExpiration) {
        this.verifiedExpiration = verifiedExpiration;
    }

    public String getNickname() {
        return nickname;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getPersistentMenu() {
        return persistentMenu;
    }

    public void setWebsite(final String website) {
        this.website = website;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setWelcomeImage(final String welcomeImage) {
        this.welcomeImage = welcomeImage;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * On an instance created by the no-argument constructor, this field stays unset until
     * setServiceId or Room assigns it.
     */
    @NonNull
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Room's construction path: the entity is created here and each column is then set through the
     * setters. Until then, every field holds its Java default: null, false or 0.
     */
    public ChatbotEntity() {
    }
}
