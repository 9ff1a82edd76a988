/*
 * Models a chatbot profile as a value object put together through the nested Builder. build() goes
 * through create(), which rejects a null service id, and the private constructor copies each
 * builder field, parses verifiedExpiration into a Date and caches the hash. Only etag,
 * expirationDate and isVerified can change after construction, and each of their setters
 * recomputes the cached hash so hashCode keeps matching equals. isVerifiedActive combines the
 * stored flag with the parsed expiry, compared by calendar day against the current date. copyFrom
 * lets a builder start from an existing instance before chosen fields are replaced.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class Chatbot {
    /**
     * First pattern tried for verifiedExpiration: date and time with three millisecond digits
     * after a dot, then a numeric zone offset such as +0000.
     */
    private static final String DATE_FORMAT_WITH_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Fallback pattern, used only when the millisecond form fails to parse.
     */
    private static final String DATE_FORMAT_WITHOUT_MILLIS = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Shared instance that of() returns for a null or empty id: service id "", informationStatus 0
     * and allowSubscribers true, the same defaults of() gives to a non-empty id.
     */
    private static final Chatbot EMPTY = new Builder().serviceId("").setMessageCount(0).setAllowSubscribersFlag(true).build();
    /**
     * Tag passed to the provider's log call when a date string fails to parse.
     */
    private static final String TAG = "Chatbot";
    private final String address;
    private final String addressCoordinates;
    private final boolean allowCallABot;
    private final boolean allowOperatorMessaging;
    private final boolean allowSubscribers;
    private final List<String> categories;
    private final String description;
    private final String emailAddress;
    /**
     * etag, expirationDate and isVerified are not final because public setters change them after
     * construction, and each change refreshes hashCache.
     */
    private String etag;
    private long expirationDate;
    private final String featuredImage;
    private final String firstMessage;
    private final String icon;
    private final String iconFingerprint;
    private final int informationStatus;
    private final boolean isFeatured;
    private final boolean isNew;
    private final boolean isSponsored;
    private final boolean isSubscribed;
    private boolean isVerified;
    private final String name;
    private final String nickname;
    private final String persistentMenu;
    private final String phoneNumber;
    private final String provider;
    /**
     * The only field create() checks; a null value makes build() throw.
     */
    private final String serviceId;
    private final String shortMessage;
    private final String smsNumber;
    private final String subscribers;
    private final String termsAndConditionsUrl;
    private final String themeBackgroundImage;
    private final String themeColor;
    private final String type;
    private final String verifiedBy;
    private final String verifiedExpiration;
    /**
     * Derived from verifiedExpiration in the constructor and never set by the Builder; it is null
     * when that string is null or matches neither date pattern.
     */
    private final Date verifiedExpirationDate;
    private final String version;
    private final String website;
    private final String welcomeImage;
    /**
     * Hash over all fields, set in the constructor and again by each setter, and returned
     * unchanged by hashCode.
     */
    private int hashCache = 0;

    /**
     * Source-only marker listing int values for informationStatus; nothing checks them at runtime,
     * so any int passed to setMessageCount is stored.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InformationStatus {
        public static final int VALUE_A = 0;
        public static final int VALUE_B = 1;
        public static final int VALUE_C = 2;
    }

    /**
     * Mutable staging object for a Chatbot. Each setter returns the same builder for chaining.
     * Fields never set stay null, false or 0 in the built instance.
     */
    public static class Builder {
        private String address;
        private String addressCoordinates;
        private boolean allowCallABot;
        private boolean allowOperatorMessaging;
        private boolean allowSubscribers;
        private List<String> categories;
        private String description;
        private String emailAddress;
        private String etag;
        private long expirationDate;
        private String featuredImage;
        private String firstMessage;
        private String icon;
        private String iconFingerprint;
        private int informationStatus;
        private boolean isFeatured;
        private boolean isNew;
        private boolean isSponsored;
        private boolean isSubscribed;
        private boolean isVerified;
        private String name;
        private String nickname;
        private String persistentMenu;
        private String phoneNumber;
        private String provider;
        private String serviceId;
        private String shortMessage;
        private String smsNumber;
        private String subscribers;
        private String termsAndConditionsUrl;
        private String themeBackgroundImage;
        private String themeColor;
        private String type;
        private String verifiedBy;
        private String verifiedExpiration;
        private String version;
        private String website;
        private String welcomeImage;

        /**
         * Restricted to the library group; every field starts at its Java default.
         */
        @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
        public Builder() {
        }

        @NonNull
        public Chatbot build() {
            return Chatbot.create(this);
        }

        @NonNull
        public Builder copyFrom(@NonNull Chatbot chatbot) {
            this.serviceId = chatbot.getServiceId();
            this.name = chatbot.getName();
            this.termsAndConditionsUrl = chatbot.getTermsAndConditionsUrl();
            this.icon = chatbot.getIcon();
            this.iconFingerprint = chatbot.getIconFingerprint();
            this.phoneNumber = chatbot.getPhoneNumber();
            this.description = chatbot.getDescription();
            this.themeBackgroundImage = chatbot.getThemeBackgroundImage();
            this.themeColor = chatbot.getThemeColor();
            this.website = chatbot.getWebsite();
            this.emailAddress = chatbot.getEmailAddress();
            this.type = chatbot.getType();
            this.smsNumber = chatbot.getSmsNumber();
            this.isFeatured = chatbot.isFeatured();
            this.isNew = chatbot.isNew();
            this.isSponsored = chatbot.isSponsored();
            this.nickname = chatbot.getNickname();
            // Takes isVerifiedActive() rather than the raw flag. A source whose flag is set but
            // whose expiry day has passed therefore yields a builder with isVerified false.
            this.isVerified = chatbot.isVerifiedActive();
            this.verifiedBy = chatbot.getVerifiedBy();
            this.verifiedExpiration = chatbot.getVerifiedExpiration();
            this.subscribers = chatbot.subscribers;
            this.featuredImage = chatbot.getFeaturedImage();
            this.persistentMenu = chatbot.getPersistentMenu();
            this.address = chatbot.getAddress();
            this.addressCoordinates = chatbot.getAddressCoordinates();
            this.welcomeImage = chatbot.getWelcomeImage();
            this.shortMessage = chatbot.getShortMessage();
            this.firstMessage = chatbot.getFirstMessage();
            this.isSubscribed = chatbot.isSubscribed();
            this.allowCallABot = chatbot.isAllowCallABot();
            this.informationStatus = chatbot.getInformationStatus();
            this.etag = chatbot.getEtag();
            this.expirationDate = chatbot.getExpirationDate();
            this.allowSubscribers = chatbot.isAllowSubscribers();
            this.allowOperatorMessaging = chatbot.isAllowOperatorMessaging();
            this.version = chatbot.getVersion();
            this.provider = chatbot.getProvider();
            // The source's list reference is shared, not duplicated, so both instances see later
            // changes to it.
            this.categories = chatbot.getCategories();
            return this;
        }

        @NonNull
        public Builder description(@Nullable String str) {
            this.description = str;
            return this;
        }

        @NonNull
        public Builder emailAddress(@Nullable String str) {
            this.emailAddress = str;
            return this;
        }

        @NonNull
        public Builder featuredImage(@Nullable String str) {
            this.featuredImage = str;
            return this;
        }

        @NonNull
        public Builder icon(@Nullable String str) {
            this.icon = str;
            return this;
        }

        @NonNull
        public Builder iconFingerprint(@Nullable String str) {
            this.iconFingerprint = str;
            return this;
        }

        @NonNull
        public Builder name(@NonNull String str) {
            this.name = str;
            return this;
        }

        @NonNull
        public Builder phoneNumber(@Nullable String str) {
            this.phoneNumber = str;
            return this;
        }

        @NonNull
        public Builder serviceId(@NonNull String str) {
            this.serviceId = str;
            return this;
        }

        @NonNull
        public Builder smsNumber(@Nullable String str) {
            this.smsNumber = str;
            return this;
        }

        @NonNull
        public Builder termsAndConditionsUrl(@NonNull String str) {
            this.termsAndConditionsUrl = str;
            return this;
        }

        @NonNull
        public Builder themeBackgroundImage(@Nullable String str) {
            this.themeBackgroundImage = str;
            return this;
        }

        @NonNull
        public Builder themeColor(@Nullable String str) {
            this.themeColor = str;
            return this;
        }

        @NonNull
        public Builder type(@Nullable String str) {
            this.type = str;
            return this;
        }

        @NonNull
        public Builder website(@Nullable String str) {
            this.website = str;
            return this;
        }

        @NonNull
        public Builder setAddress(@Nullable String str) {
            this.address = str;
            return this;
        }

        @NonNull
        public Builder setAddressCoordinates(@Nullable String str) {
            this.addressCoordinates = str;
            return this;
        }

        /**
         * Writes firstMessage, the value getFirstMessage returns after build; it is the only
         * builder setter that assigns that field.
         */
        @NonNull
        public Builder setAddressOf(@Nullable String str) {
            this.firstMessage = str;
            return this;
        }

        @NonNull
        public Builder setAllowCallABot(boolean z) {
            this.allowCallABot = z;
            return this;
        }

        /**
         * Writes allowOperatorMessaging; the allowSubscribers field is set by
         * setAllowSubscribersFlag.
         */
        @NonNull
        public Builder setAllowSubscribers(boolean z) {
            this.allowOperatorMessaging = z;
            return this;
        }

        /**
         * EMPTY and of() both call this with true.
         */
        @NonNull
        public Builder setAllowSubscribersFlag(boolean z) {
            this.allowSubscribers = z;
            return this;
        }

        @NonNull
        public Builder setCategories(@NonNull List<String> list) {
            this.categories = list;
            return this;
        }

        /**
         * Writes version, read back by getVersion; the builder's etag field is assigned by
         * setFirstMessage.
         */
        @NonNull
        public Builder setEtag(@Nullable String str) {
            this.version = str;
            return this;
        }

        @NonNull
        public Builder setExpirationDate(long j) {
            this.expirationDate = j;
            return this;
        }

        @NonNull
        public Builder setFeatured(boolean z) {
            this.isFeatured = z;
            return this;
        }

        /**
         * Writes verifiedBy; the featuredImage field is set by featuredImage(String).
         */
        @NonNull
        public Builder setFeaturedImage(@Nullable String str) {
            this.verifiedBy = str;
            return this;
        }

        /**
         * Writes etag, the value getEtag returns after build, which is also part of equals and the
         * hash.
         */
        @NonNull
        public Builder setFirstMessage(@Nullable String str) {
            this.etag = str;
            return this;
        }

        /**
         * Writes provider, read back by getProvider; the int informationStatus is set by
         * setMessageCount.
         */
        @NonNull
        public Builder setInformationStatus(@Nullable String str) {
            this.provider = str;
            return this;
        }

        /**
         * Writes informationStatus, whose listed values appear in InformationStatus; 0 is what
         * of() and EMPTY use.
         */
        @NonNull
        public Builder setMessageCount(int i) {
            this.informationStatus = i;
            return this;
        }

        @NonNull
        public Builder setNew(boolean z) {
            this.isNew = z;
            return this;
        }

        @NonNull
        public Builder setNickname(@Nullable String str) {
            this.nickname = str;
            return this;
        }

        @NonNull
        public Builder setPersistentMenu(@Nullable String str) {
            this.persistentMenu = str;
            return this;
        }

        @NonNull
        public Builder setShortMessage(@Nullable String str) {
            this.shortMessage = str;
            return this;
        }

        @NonNull
        public Builder setSponsored(boolean z) {
            this.isSponsored = z;
            return this;
        }

        @NonNull
        public Builder setSubscribed(boolean z) {
            this.isSubscribed = z;
            return this;
        }

        @NonNull
        public Builder setSubscribers(@Nullable String str) {
            this.subscribers = str;
            return this;
        }

        /**
         * Sets only the raw flag; isVerifiedActive also requires the expiry day not to have
         * passed.
         */
        @NonNull
        public Builder setVerified(boolean z) {
            this.isVerified = z;
            return this;
        }

        /**
         * Writes verifiedExpiration, the string the constructor parses into
         * verifiedExpirationDate; the verifiedBy field is set by setFeaturedImage.
         */
        @NonNull
        public Builder setVerifiedBy(@Nullable String str) {
            this.verifiedExpiration = str;
            return this;
        }

        @NonNull
        public Builder setWelcomeImage(@Nullable String str) {
            this.welcomeImage = str;
            return this;
        }
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    private Chatbot(@NonNull Builder builder) {
        this.serviceId = builder.serviceId;
        this.name = builder.name;
        this.termsAndConditionsUrl = builder.termsAndConditionsUrl;
        this.icon = builder.icon;
        this.iconFingerprint = builder.iconFingerprint;
        this.phoneNumber = builder.phoneNumber;
        this.description = builder.description;
        this.themeBackgroundImage = builder.themeBackgroundImage;
        this.themeColor = builder.themeColor;
        this.website = builder.website;
        this.emailAddress = builder.emailAddress;
        this.type = builder.type;
        this.smsNumber = builder.smsNumber;
        this.isFeatured = builder.isFeatured;
        this.isNew = builder.isNew;
        this.isSponsored = builder.isSponsored;
        this.nickname = builder.nickname;
        this.isVerified = builder.isVerified;
        this.verifiedBy = builder.verifiedBy;
        this.verifiedExpiration = builder.verifiedExpiration;
        // Must come after verifiedExpiration is assigned, because parseVerifiedExpiration is given
        // that field's value.
        this.verifiedExpirationDate = parseVerifiedExpiration(this.verifiedExpiration);
        this.subscribers = builder.subscribers;
        this.featuredImage = builder.featuredImage;
        this.persistentMenu = builder.persistentMenu;
        this.address = builder.address;
        this.addressCoordinates = builder.addressCoordinates;
        this.welcomeImage = builder.welcomeImage;
        this.shortMessage = builder.shortMessage;
        this.firstMessage = builder.firstMessage;
        this.isSubscribed = builder.isSubscribed;
        this.allowCallABot = builder.allowCallABot;
        this.informationStatus = builder.informationStatus;
        this.etag = builder.etag;
        this.expirationDate = builder.expirationDate;
        this.allowSubscribers = builder.allowSubscribers;
        this.allowOperatorMessaging = builder.allowOperatorMessaging;
        this.version = builder.version;
        this.provider = builder.provider;
        this.categories = builder.categories;
        // Runs last so every field computeHash reads, including the parsed date, is already set.
        this.hashCache = computeHash();
    }

    @NonNull
    private static Chatbot create(@NonNull Builder builder) {
        if (builder.serviceId == null) {
            throw new IllegalArgumentException("Chatbot Builder. Service Id cannot be null");
        }
        return new Chatbot(builder);
    }

    /**
     * Objects.hash over 39 values. They are the same fields equals compares, including the derived
     * verifiedExpirationDate, so equal instances get equal hashes. Booleans, the long and the int
     * are boxed to fit the varargs array.
     */
    private int computeHash() {
        return Objects.hash(this.serviceId, this.name, this.termsAndConditionsUrl, this.icon, this.iconFingerprint, this.phoneNumber, this.description, this.themeBackgroundImage, this.themeColor, this.website, this.emailAddress, this.type, this.smsNumber, this.version, this.provider, this.categories, Boolean.valueOf(this.isFeatured), Boolean.valueOf(this.isNew), Boolean.valueOf(this.isSponsored), this.nickname, Boolean.valueOf(this.isVerified), this.verifiedBy, this.verifiedExpiration, this.verifiedExpirationDate, this.subscribers, this.featuredImage, this.persistentMenu, this.address, this.addressCoordinates, this.welcomeImage, this.shortMessage, this.firstMessage, Boolean.valueOf(this.isSubscribed), Boolean.valueOf(this.allowCallABot), Boolean.valueOf(this.allowSubscribers), Boolean.valueOf(this.allowOperatorMessaging), this.etag, Long.valueOf(this.expirationDate), Integer.valueOf(this.informationStatus));
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static Chatbot of(@Nullable String str) {
        return TextUtils.isEmpty(str) ? EMPTY : new Builder().serviceId(str).setMessageCount(0).setAllowSubscribersFlag(true).build();
    }

    @Nullable
    private Date parseVerifiedExpiration(@Nullable String str) {
        if (str == null) {
            return null;
        }
        Date dateParseDate = parseDate(DATE_FORMAT_WITH_MILLIS, str);
        return dateParseDate != null ? dateParseDate : parseDate(DATE_FORMAT_WITHOUT_MILLIS, str);
    }

    @Nullable
    public String getAddress() {
        return this.address;
    }

    @Nullable
    public String getAddressCoordinates() {
        return this.addressCoordinates;
    }

    @Nullable
    public List<String> getCategories() {
        return this.categories;
    }

    @Nullable
    public String getDescription() {
        return this.description;
    }

    @Nullable
    public String getEmailAddress() {
        return this.emailAddress;
    }

    @Nullable
    public String getEtag() {
        return this.etag;
    }

    public long getExpirationDate() {
        return this.expirationDate;
    }

    @Nullable
    public String getFeaturedImage() {
        return this.featuredImage;
    }

    public String getFirstMessage() {
        return this.firstMessage;
    }

    @Nullable
    public String getIcon() {
        return this.icon;
    }

    @Nullable
    public String getIconFingerprint() {
        return this.iconFingerprint;
    }

    public int getInformationStatus() {
        return this.informationStatus;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    /**
     * The name shown for the chatbot, as ChatbotsUtils.getChatbotDisplayName shows a known one.
     */
    @NonNull
    public String getDisplayName() {
        return this.name;
    }

    @Nullable
    public String getNickname() {
        return this.nickname;
    }

    @Nullable
    public String getPersistentMenu() {
        return this.persistentMenu;
    }

    @Nullable
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Nullable
    public String getProvider() {
        return this.provider;
    }

    @NonNull
    public String getServiceId() {
        return this.serviceId;
    }

    @Nullable
    public String getShortMessage() {
        return this.shortMessage;
    }

    @Nullable
    public String getSmsNumber() {
        return this.smsNumber;
    }

    @Nullable
    public String getSubscribers() {
        return this.subscribers;
    }

    @NonNull
    public String getTermsAndConditionsUrl() {
        return this.termsAndConditionsUrl;
    }

    @Nullable
    public String getThemeBackgroundImage() {
        return this.themeBackgroundImage;
    }

    @Nullable
    public String getThemeColor() {
        return this.themeColor;
    }

    @Nullable
    public String getType() {
        return this.type;
    }

    @Nullable
    public String getVerifiedBy() {
        return this.verifiedBy;
    }

    @Nullable
    public String getVerifiedExpiration() {
        return this.verifiedExpiration;
    }

    @Nullable
    public String getVersion() {
        return this.version;
    }

    @Nullable
    public String getWebsite() {
        return this.website;
    }

    @Nullable
    public String getWelcomeImage() {
        return this.welcomeImage;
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

    public boolean isFeatured() {
        return this.isFeatured;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isSponsored() {
        return this.isSponsored;
    }

    public boolean isSubscribed() {
        return this.isSubscribed;
    }

    public boolean isVerifiedActive() {
        // True only when the stored flag is set and the expiry day is not before today. A null
        // expiry, from a missing or unparseable string, never counts as past. An expiry falling
        // earlier on the current day still counts as active, since isPastDate compares whole days.
        return this.isVerified && !isPastDate(this.verifiedExpirationDate);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void setEtag(@Nullable String str) {
        this.etag = str;
        this.hashCache = computeHash();
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void setExpirationDate(long j) {
        this.expirationDate = j;
        this.hashCache = computeHash();
    }

    /**
     * Like the other setters this recomputes hashCache, since isVerified is part of the hash and
     * of equals.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void setVerified(boolean z) {
        // verifiedExpirationDate is left as it is, so isVerifiedActive still applies the expiry
        // parsed at construction.
        this.isVerified = z;
        this.hashCache = computeHash();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Chatbot{mServiceId='");
        sb.append(this.serviceId);
        sb.append("', mName='");
        sb.append(this.name);
        sb.append("', mTermsAndConditionsUrl='");
        sb.append(this.termsAndConditionsUrl);
        sb.append("', mIcon='");
        sb.append(this.icon);
        sb.append("', mIconFingerprint='");
        sb.append(this.iconFingerprint);
        sb.append("', mPhoneNumber='");
        sb.append(this.phoneNumber);
        sb.append("', mDescription='");
        sb.append(this.description);
        sb.append("', mThemeBackgroundImage='");
        sb.append(this.themeBackgroundImage);
        sb.append("', mThemeColor='");
        sb.append(this.themeColor);
        sb.append("', mWebsite='");
        sb.append(this.website);
        sb.append("', mEmailAddress='");
        sb.append(this.emailAddress);
        sb.append("', mType='");
        sb.append(this.type);
        sb.append("', mSmsNumber='");
        sb.append(this.smsNumber);
        sb.append("', mVersion='");
        sb.append(this.version);
        sb.append("', mProvider='");
        sb.append(this.provider);
        sb.append("', mCategories=");
        sb.append(this.categories);
        sb.append(", mIsFeatured=");
        sb.append(this.isFeatured);
        sb.append(", mIsNew=");
        sb.append(this.isNew);
        sb.append(", mIsSponsored=");
        sb.append(this.isSponsored);
        sb.append(", mNickname='");
        sb.append(this.nickname);
        sb.append("', mIsVerified=");
        sb.append(this.isVerified);
        sb.append(", mVerifiedBy='");
        sb.append(this.verifiedBy);
        sb.append("', mVerifiedExpiration='");
        sb.append(this.verifiedExpiration);
        sb.append("', mVerifiedExpirationDate=");
        sb.append(this.verifiedExpirationDate);
        sb.append(", mSubscribers='");
        sb.append(this.subscribers);
        sb.append("', mFeaturedImage='");
        sb.append(this.featuredImage);
        sb.append("', mPersistentMenu='");
        sb.append(this.persistentMenu);
        sb.append("', mAddress='");
        sb.append(this.address);
        sb.append("', mAddressCoordinates='");
        sb.append(this.addressCoordinates);
        sb.append("', mWelcomeImage='");
        sb.append(this.welcomeImage);
        sb.append("', mShortMessage='");
        sb.append(this.shortMessage);
        sb.append("', mFirstMessage='");
        sb.append(this.firstMessage);
        sb.append("', mIsSubscribed=");
        sb.append(this.isSubscribed);
        sb.append(", mAllowCallABot=");
        sb.append(this.allowCallABot);
        sb.append(", mAllowSubscribers=");
        sb.append(this.allowSubscribers);
        sb.append(", mAllowOperatorMessaging=");
        sb.append(this.allowOperatorMessaging);
        sb.append(", mEtag='");
        sb.append(this.etag);
        sb.append("', mExpirationDate=");
        sb.append(this.expirationDate);
        sb.append(", mInformationStatus=");
        sb.append(this.informationStatus);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Compares Calendar fields 1, 2 and 5 (YEAR, MONTH, DAY_OF_MONTH) of the date against now, in
     * the default time zone, ignoring the time of day. It returns true only when the date falls on
     * an earlier calendar day. E.g. yesterday's date returns true at the day step; a date later
     * today returns false; any date next month returns false at the month step; null returns
     * false.
     */
    private boolean isPastDate(@Nullable Date date) {
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date);
        if (calendar2.get(1) < calendar.get(1)) {
            return true;
        }
        if (calendar2.get(1) > calendar.get(1)) {
            return false;
        }
        if (calendar2.get(2) < calendar.get(2)) {
            return true;
        }
        if (calendar2.get(2) > calendar.get(2)) {
            return false;
        }
        if (calendar2.get(5) < calendar.get(5)) {
            return true;
        }
        return false;
    }

    @Nullable
    private Date parseDate(@NonNull String str, @Nullable String str2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str, Locale.getDefault());
        try {
            return simpleDateFormat.parse(str2);
        } catch (ParseException e) {
            ProviderRegistry.getProvider().log(TAG, "getParsedDate", "ParseException = " + e.getMessage());
            return null;
        }
    }

    @Override
    public int hashCode() {
        return this.hashCache;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Chatbot chatbot = (Chatbot) obj;
        return this.isFeatured == chatbot.isFeatured && this.isNew == chatbot.isNew && this.isSponsored == chatbot.isSponsored && this.isVerified == chatbot.isVerified && this.isSubscribed == chatbot.isSubscribed && this.allowCallABot == chatbot.allowCallABot && this.allowSubscribers == chatbot.allowSubscribers && this.allowOperatorMessaging == chatbot.allowOperatorMessaging && this.expirationDate == chatbot.expirationDate && this.informationStatus == chatbot.informationStatus && Objects.equals(this.serviceId, chatbot.serviceId) && Objects.equals(this.name, chatbot.name) && Objects.equals(this.termsAndConditionsUrl, chatbot.termsAndConditionsUrl) && Objects.equals(this.icon, chatbot.icon) && Objects.equals(this.iconFingerprint, chatbot.iconFingerprint) && Objects.equals(this.phoneNumber, chatbot.phoneNumber) && Objects.equals(this.description, chatbot.description) && Objects.equals(this.themeBackgroundImage, chatbot.themeBackgroundImage) && Objects.equals(this.themeColor, chatbot.themeColor) && Objects.equals(this.website, chatbot.website) && Objects.equals(this.emailAddress, chatbot.emailAddress) && Objects.equals(this.type, chatbot.type) && Objects.equals(this.smsNumber, chatbot.smsNumber) && Objects.equals(this.version, chatbot.version) && Objects.equals(this.provider, chatbot.provider) && Objects.equals(this.categories, chatbot.categories) && Objects.equals(this.nickname, chatbot.nickname) && Objects.equals(this.verifiedBy, chatbot.verifiedBy) && Objects.equals(this.verifiedExpiration, chatbot.verifiedExpiration) && Objects.equals(this.verifiedExpirationDate, chatbot.verifiedExpirationDate) && Objects.equals(this.featuredImage, chatbot.featuredImage) && Objects.equals(this.persistentMenu, chatbot.persistentMenu) && Objects.equals(this.address, chatbot.address) && Objects.equals(this.addressCoordinates, chatbot.addressCoordinates) && Objects.equals(this.welcomeImage, chatbot.welcomeImage) && Objects.equals(this.shortMessage, chatbot.shortMessage) && Objects.equals(this.firstMessage, chatbot.firstMessage) && Objects.equals(this.etag, chatbot.etag) && Objects.equals(this.subscribers, chatbot.subscribers);
    }
}
