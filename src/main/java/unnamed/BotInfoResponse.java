/*
 * Gson model of a chatbot information document with two top-level keys, "botinfo" and
 * "bot-verification". Data nests as botinfo → pcc → org-details, which holds names, description,
 * media list, communication addresses, categories and the bot listing details under
 * "external-properties". Fields are private and read through getters, and Gson fills them by
 * reflection. A key absent from the JSON leaves its field at the Java default: null for objects,
 * false for booleans and 0 for ints.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class BotInfoResponse
{

	/**
	 * Provider, branding and the pcc tree; stays null when the document has no "botinfo" key.
	 */
	@SerializedName( "botinfo" )
	private BotInfo botInfo;

	@SerializedName( "bot-verification" )
	private VerificationWrapper botVerification;

	/**
	 * The no-argument constructor lets Gson create the instance before it sets fields by
	 * reflection.
	 */
	public BotInfoResponse()
	{
	}

	@Nullable
	public BotInfo getBotInfo()
	{
		return botInfo;
	}

	@Nullable
	public VerificationWrapper getBotVerification()
	{
		return botVerification;
	}

	/**
	 * The JSON wraps this list in an object, so the entries sit one level down under
	 * "address-entry".
	 */
	public static final class AddressEntryList
	{

		@SerializedName( "address-entry" )
		private List< Address > entries;

		@Nullable
		public List< Address > getEntries()
		{
			return entries;
		}
	}

	/**
	 * One labelled address taken from the "address-entry" list.
	 */
	public static final class Address
	{

		@SerializedName( "addr-string" )
		private String addressString;

		@SerializedName( "label" )
		private String label;

		@NonNull
		public String getAddressString()
		{
			return addressString;
		}

		@NonNull
		public String getLabel()
		{
			return label;
		}
	}

	/**
	 * Provider, contact and branding values; the organisation data is reached through the "pcc"
	 * object.
	 */
	public static final class BotInfo
	{

		@SerializedName( "version" )
		private String version;

		@SerializedName( "provider" )
		private String provider;

		@SerializedName( "email" )
		private String email;

		@SerializedName( "website" )
		private String website;

		@SerializedName( "colour" )
		private String colour;

		@SerializedName( "backgroundImage" )
		private String backgroundImage;

		@SerializedName( "TCPage" )
		private String tcPage;

		/**
		 * Entry point to the organisation tree: PccInfo holds the pcc type and the org-details
		 * block.
		 */
		@SerializedName( "pcc" )
		private PccInfo pccInfo;

		/**
		 * Holds the address list wrapper, not the entries themselves; read them through
		 * getAddress().getEntries().
		 */
		@SerializedName( "address" )
		private AddressEntryList addressEntries;

		@Nullable
		public String getVersion()
		{
			return version;
		}

		@Nullable
		public String getProvider()
		{
			return provider;
		}

		@Nullable
		public String getEmail()
		{
			return email;
		}

		@Nullable
		public String getWebsite()
		{
			return website;
		}

		@Nullable
		public String getColour()
		{
			return colour;
		}

		@Nullable
		public String getBackgroundImage()
		{
			return backgroundImage;
		}

		@NonNull
		public String getTcPage()
		{
			return tcPage;
		}

		@NonNull
		public PccInfo getPccInfo()
		{
			return pccInfo;
		}

		@Nullable
		public AddressEntryList getAddress()
		{
			return addressEntries;
		}
	}

	/**
	 * Listing and behaviour details for a bot, parsed from the "external-properties" key of
	 * OrgDetails.
	 */
	public static final class BotDetails
	{

		@SerializedName( "allowSubscribers" )
		private boolean allowSubscribers;

		@SerializedName( "addressCoordinates" )
		private String addressCoordinates;

		@SerializedName( "welcomeImage" )
		private String welcomeImage;

		@SerializedName( "featureImage" )
		private String featureImage;

		@SerializedName( "firstMessage" )
		private String firstMessage;

		@SerializedName( "nickname" )
		private String nickname;

		/**
		 * A plain count that reads 0 when the key is absent; subscribersRange is a separate
		 * free-form string.
		 */
		@SerializedName( "subscribers" )
		private int subscribers;

		@SerializedName( "subscribersRange" )
		private String subscribersRange;

		@SerializedName( "sponsored" )
		private boolean sponsored;

		/**
		 * Boxed, unlike the other flags, so a missing key stays null instead of false.
		 */
		@SerializedName( "featured" )
		private Boolean featured;

		/**
		 * The JSON key "new" is a Java keyword, so the field has a different name and is mapped
		 * explicitly.
		 */
		@SerializedName( "new" )
		private boolean isNew;

		@SerializedName( "subscribed" )
		private boolean subscribed;

		@SerializedName( "shortMessage" )
		private String shortMessage;

		@SerializedName( "allowCallABot" )
		private boolean allowCallABot;

		/**
		 * Kept as a raw Gson tree rather than a model class, so callers must walk its members
		 * themselves.
		 */
		@SerializedName( "persistentMenu" )
		private JsonObject persistentMenu;

		@SerializedName( "allowOperatorMessaging" )
		private boolean allowOperatorMessaging;

		@Nullable
		public String getAddressCoordinates()
		{
			return addressCoordinates;
		}

		@Nullable
		public String getFeatureImage()
		{
			return featureImage;
		}

		@Nullable
		public String getFirstMessage()
		{
			return firstMessage;
		}

		@NonNull
		public String getNickname()
		{
			return nickname;
		}

		public int getSubscribers()
		{
			return subscribers;
		}

		@Nullable
		public String getSubscribersRange()
		{
			return subscribersRange;
		}

		public boolean isSponsored()
		{
			return sponsored;
		}

		public boolean isFeatured()
		{
			// Reads false when "featured" was not in the JSON.
			return Boolean.TRUE.equals( featured );
		}

		public boolean isNew()
		{
			return isNew;
		}

		public boolean isSubscribed()
		{
			return subscribed;
		}

		@Nullable
		public String getShortMessage()
		{
			return shortMessage;
		}

		public boolean isAllowCallABot()
		{
			return allowCallABot;
		}

		public boolean isAllowSubscribers()
		{
			return allowSubscribers;
		}

		public boolean isAllowOperatorMessaging()
		{
			return allowOperatorMessaging;
		}

		@Nullable
		public JsonObject getPersistentMenu()
		{
			return persistentMenu;
		}

		@Nullable
		public String getWelcomeImage()
		{
			return welcomeImage;
		}
	}

	/**
	 * Categories as plain strings, nested under "category-entry" inside "category-list".
	 */
	public static final class CategoryEntryList
	{

		@SerializedName( "category-entry" )
		private List< String > entries;

		@NonNull
		public List< String > getEntries()
		{
			return entries;
		}
	}

	/**
	 * Contact points of the organisation: one "tel" object plus a list of "uri-entry" items.
	 */
	public static final class CommAddress
	{

		@SerializedName( "tel" )
		private Telephone telephone;

		@SerializedName( "uri-entry" )
		private List< UriEntry > uriEntries;

		@NonNull
		public Telephone getTelephone()
		{
			return telephone;
		}

		@NonNull
		public List< UriEntry > getUriEntries()
		{
			return uriEntries;
		}
	}

	/**
	 * Media list wrapper; the items sit under "media-entry".
	 */
	public static final class MediaEntryList
	{

		@SerializedName( "media-entry" )
		private List< MediaItem > entries;

		@Nullable
		public List< MediaItem > getEntries()
		{
			return entries;
		}
	}

	/**
	 * Points to a media file by URL, with an optional fingerprint alongside.
	 */
	public static final class MediaFile
	{

		@SerializedName( "fingerprint" )
		private String fingerprint;

		@SerializedName( "media-url" )
		private String mediaUrl;

		@Nullable
		public String getFingerprint()
		{
			return fingerprint;
		}

		@NonNull
		public String getMediaUrl()
		{
			return mediaUrl;
		}
	}

	/**
	 * One media entry that pairs the file reference with its "media-content" and "label" strings.
	 */
	public static final class MediaItem
	{

		@SerializedName( "media" )
		private MediaFile media;

		@SerializedName( "media-content" )
		private String mediaContent;

		@SerializedName( "label" )
		private String label;

		@NonNull
		public String getLabel()
		{
			return label;
		}

		@NonNull
		public String getMediaContent()
		{
			return mediaContent;
		}

		@NonNull
		public MediaFile getMedia()
		{
			return media;
		}
	}

	/**
	 * Organisation block inside pcc; it is the only place that holds the bot's names, media and
	 * the external-properties details.
	 */
	public static final class OrgDetails
	{

		/**
		 * Names come as a list, each tagged with an org-name-type, so one organisation can carry
		 * several display names.
		 */
		@SerializedName( "org-name" )
		private List< OrgName > orgNames;

		@SerializedName( "org-description" )
		private String orgDescription;

		@SerializedName( "media-list" )
		private MediaEntryList mediaList;

		@SerializedName( "comm-addr" )
		private CommAddress commAddress;

		@SerializedName( "category-list" )
		private CategoryEntryList categoryList;

		/**
		 * Parsed into BotDetails, which supplies the subscriber, nickname and menu values.
		 */
		@SerializedName( "external-properties" )
		private BotDetails externalProperties;

		@Nullable
		public List< OrgName > getOrgNames()
		{
			return orgNames;
		}

		@Nullable
		public String getOrgDescription()
		{
			return orgDescription;
		}

		@Nullable
		public MediaEntryList getMediaList()
		{
			return mediaList;
		}

		@Nullable
		public CommAddress getCommAddress()
		{
			return commAddress;
		}

		@Nullable
		public CategoryEntryList getCategoryList()
		{
			return categoryList;
		}

		@Nullable
		public BotDetails getExternalProperties()
		{
			return externalProperties;
		}
	}

	/**
	 * One organisation name: its display text plus the type tag that says which kind of name it
	 * is.
	 */
	public static final class OrgName
	{

		@SerializedName( "org-name-type" )
		private String orgNameType;

		@SerializedName( "display-name" )
		private String displayName;

		@NonNull
		public String getDisplayName()
		{
			return displayName;
		}

		@NonNull
		public String getOrgNameType()
		{
			return orgNameType;
		}
	}

	/**
	 * Wraps the pcc type string and the org-details object found under "pcc".
	 */
	public static final class PccInfo
	{

		@SerializedName( "pcc-type" )
		private String pccType;

		@SerializedName( "org-details" )
		private OrgDetails orgDetails;

		@Nullable
		public OrgDetails getOrgDetails()
		{
			return orgDetails;
		}

		@Nullable
		public String getPccType()
		{
			return pccType;
		}
	}

	/**
	 * Telephone entry; the number string is nested one level further inside TelNumber under
	 * "tel-str".
	 */
	public static final class Telephone
	{

		@SerializedName( "tel-nb" )
		private TelNumber telNumber;

		@SerializedName( "tel-type" )
		private String telType;

		@SerializedName( "label" )
		private String label;

		@NonNull
		public TelNumber getTelNumber()
		{
			return telNumber;
		}

		@NonNull
		public String getTelType()
		{
			return telType;
		}

		@NonNull
		public String getLabel()
		{
			return label;
		}
	}

	/**
	 * Holds the raw "tel-str" text, stored as given without parsing or formatting.
	 */
	public static final class TelNumber
	{

		@SerializedName( "tel-str" )
		private String value;

		@NonNull
		public String getValue()
		{
			return value;
		}
	}

	/**
	 * Verification status of the bot, reached through VerificationWrapper under
	 * "verification-info".
	 */
	public static final class Verification
	{

		/**
		 * The expiry stays a raw string; no date parsing is done here.
		 */
		@SerializedName( "expires" )
		private String expires;

		/**
		 * Reads false when the key is missing, the same as an explicit false.
		 */
		@SerializedName( "verified" )
		private boolean verified;

		@SerializedName( "verified-by" )
		private String verifiedBy;

		@NonNull
		public String getExpires()
		{
			return expires;
		}

		@NonNull
		public String getVerifiedBy()
		{
			return verifiedBy;
		}

		public boolean isVerified()
		{
			return verified;
		}
	}

	/**
	 * Wrapper for the top-level "bot-verification" object.
	 */
	public static final class VerificationWrapper
	{

		@SerializedName( "verification-info" )
		private Verification verificationInfo;

		@Nullable
		public Verification getVerificationInfo()
		{
			return verificationInfo;
		}
	}

	/**
	 * One URI contact point with its type and label; the URI itself may be null.
	 */
	public static final class UriEntry
	{

		@SerializedName( "label" )
		private String label;

		@SerializedName( "addr-uri-type" )
		private String uriType;

		@SerializedName( "addr-uri" )
		private String uri;

		@Nullable
		public String getUri()
		{
			return uri;
		}

		@NonNull
		public String getUriType()
		{
			return uriType;
		}

		@NonNull
		public String getLabel()
		{
			return label;
		}
	}

}
