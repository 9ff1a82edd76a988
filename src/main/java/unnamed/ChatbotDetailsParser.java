/*
 * Converts a deserialized bot info response into a Chatbot by filling one Chatbot.Builder through
 * a chain of static parse methods. Control runs from parseChatbotDetails to parseBotInfo,
 * parsePcc, parseOrganizationDetails, parseCommAddr and parseUriEntries. Each of these boolean
 * steps fails the whole parse. The result is therefore null unless the response, bot info, PCC,
 * organization details and communication address are present and at least one ServiceID URI is
 * non-empty. The void parsers handle optional parts: a missing part is logged and skipped.
 * Unhandled labels or types are logged and ignored.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class ChatbotDetailsParser {
  private static final String TAG = "ParserChatbotDetailsUP22";
  private static final String BUSINESS_LOCATION_LABEL = "BusinessLocation";
  private static final String SMS_LABEL = "SMS";
  private static final String SERVICE_ID_LABEL = "ServiceID";
  private static final String ICON_LABEL = "Icon";
  private static final String OFFICIAL_NAME_LABEL = "OfficialName";
  /**
   * Used only to serialize the persistent menu object back into a JSON string for the builder.
   */
  private static final Gson parser = new Gson();

  private ChatbotDetailsParser() {
  }

  /**
   * Treats a missing list and an empty list alike, so parseMedia and parseUriEntries give up on
   * either.
   */
  private static boolean isNullOrEmpty(@Nullable final List<?> list) {
    return list == null || list.isEmpty();
  }

  /**
   * Optional part: a null wrapper or entry list only logs. Only entries labelled BusinessLocation
   * set the address, so two such entries call setAddress twice, in list order. Null entries are
   * skipped.
   */
  private static void parseAddress(@Nullable final BotInfoResponse.AddressEntryList schemaAddress, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaAddress == null) {
      ProviderRegistry.getProvider().info(TAG, "parseAddress", "Invalid SchemaAddress object");
      return;
    }
    final List<BotInfoResponse.Address> schemaAddressEntries = schemaAddress.getEntries();
    if (schemaAddressEntries == null) {
      ProviderRegistry.getProvider().info(TAG, "parseAddress", "Invalid SchemaAddressEntry list object");
      return;
    }
    for (final BotInfoResponse.Address schemaAddressEntry : schemaAddressEntries) {
      if (schemaAddressEntry == null) {
        ProviderRegistry.getProvider().error(TAG, "parseUriEntries", "Invalid SchemaAddressEntry object");
        continue;
      }

      switch (schemaAddressEntry.getLabel()) {
        case BUSINESS_LOCATION_LABEL:
          chatbotBuilder.setAddress(schemaAddressEntry.getAddressString());
          break;

        default:
          ProviderRegistry.getProvider().info(TAG, "parseUriEntries", "Invalid SchemaAddressEntry label");
      }
    }
  }

  /**
   * Runs parsePcc first. If it fails, nothing from this object is applied and false propagates,
   * although the builder may already hold fields set before the failure. On success it copies the
   * version, provider, email, colour, background image, website and terms page, then parses the
   * optional address.
   */
  private static boolean parseBotInfo(final @NonNull BotInfoResponse.BotInfo schemaBotInfo, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (!parsePcc(schemaBotInfo.getPccInfo(), chatbotBuilder)) {
      return false;
    }

    chatbotBuilder.setEtag(schemaBotInfo.getVersion());
    chatbotBuilder.setInformationStatus(schemaBotInfo.getProvider());
    chatbotBuilder.emailAddress(schemaBotInfo.getEmail());
    chatbotBuilder.themeColor(schemaBotInfo.getColour());
    chatbotBuilder.themeBackgroundImage(schemaBotInfo.getBackgroundImage());
    chatbotBuilder.website(schemaBotInfo.getWebsite());
    chatbotBuilder.termsAndConditionsUrl(schemaBotInfo.getTcPage());

    parseAddress(schemaBotInfo.getAddress(), chatbotBuilder);

    return true;
  }

  /**
   * Optional part: the category entries go to the builder as one list, without any check of
   * individual entries.
   */
  private static void parseCategories(@Nullable final BotInfoResponse.CategoryEntryList schemaCategoryList, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaCategoryList == null) {
      ProviderRegistry.getProvider().info(TAG, "parseCategories", "Invalid SchemaCategoryList object");
      return;
    }

    chatbotBuilder.setCategories(schemaCategoryList.getEntries());
  }

  /**
   * Entry point. A null response or null bot info returns null before any builder is made. A
   * failure in parseBotInfo also returns null, and the partly filled builder is discarded.
   */
  @Nullable
  public static Chatbot parseChatbotDetails(@Nullable final BotInfoResponse schemaChatbotDetails) {
    if (schemaChatbotDetails == null) {
      ProviderRegistry.getProvider().info(TAG, "parseChatbotDetails", "Invalid SchemaChatbotDetailsUP22 object");
      return null;
    }
    final BotInfoResponse.BotInfo schemaBotInfo = schemaChatbotDetails.getBotInfo();
    if (schemaBotInfo == null) {
      ProviderRegistry.getProvider().info(TAG, "parseChatbotDetails", "Invalid SchemaBotInfo object");
      return null;
    }

    final Chatbot.Builder builder = new Chatbot.Builder();
    builder.setMessageCount(2);
    if (!parseBotInfo(schemaBotInfo, builder)) {
      ProviderRegistry.getProvider().info(TAG, "parseChatbotDetails", "Unable to parse bot info");
      return null;
    }

    // Verification runs only after the required parts have succeeded, and it never causes a null
    // result.
    parseVerificationInfo(schemaChatbotDetails.getBotVerification(), builder);

    return builder.build();
  }

  /**
   * Required step: a missing address object returns false, and so do URI entries without a usable
   * ServiceID. The telephone is optional and is parsed only after the URI entries pass.
   */
  private static boolean parseCommAddr(@Nullable final BotInfoResponse.CommAddress schemaComAddr, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaComAddr == null) {
      ProviderRegistry.getProvider().info(TAG, "parseCommAddr", "Invalid SchemaComAddr object");
      return false;
    }

    if (!parseUriEntries(schemaComAddr.getUriEntries(), chatbotBuilder)) {
      ProviderRegistry.getProvider().info(TAG, "parseCommAddr", "Unable to parse UriEntries");
      return false;
    }

    parseTel(schemaComAddr.getTelephone(), chatbotBuilder);

    return true;
  }

  /**
   * Optional part: without bot details, none of these flags, images or texts are set. The
   * subscribers text uses the range string when it is non-empty and otherwise the numeric count as
   * a string. For example, range "" with count 42 gives "42", while range "1K-10K" is used as is.
   */
  private static void parseExternalProperties(@Nullable final BotInfoResponse.BotDetails schemaBotDetails, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaBotDetails == null) {
      ProviderRegistry.getProvider().debug(TAG, "parseExternalProperties", "No external properties found");
      return;
    }

    chatbotBuilder
            .setNickname(schemaBotDetails.getNickname())
            .featuredImage(schemaBotDetails.getFeatureImage())
            .setFeatured(schemaBotDetails.isFeatured())
            .setWelcomeImage(schemaBotDetails.getWelcomeImage())
            .setShortMessage(schemaBotDetails.getShortMessage())
            .setAddressOf(schemaBotDetails.getFirstMessage())
            .setAddressCoordinates(schemaBotDetails.getAddressCoordinates())
            .setNew(schemaBotDetails.isNew())
            .setSponsored(schemaBotDetails.isSponsored())
            .setSubscribed(schemaBotDetails.isSubscribed())
            .setAllowCallABot(schemaBotDetails.isAllowCallABot())
            .setSubscribers(!TextUtils.isEmpty(schemaBotDetails.getSubscribersRange()) ? schemaBotDetails.getSubscribersRange() : String.valueOf(schemaBotDetails.getSubscribers()))
            .setAllowSubscribersFlag(schemaBotDetails.isAllowSubscribers())
            .setAllowSubscribers(schemaBotDetails.isAllowOperatorMessaging());

    // A missing persistent menu leaves it unset. A serialization exception is logged and also
    // leaves it unset, while every property set above stays applied.
    if (schemaBotDetails.getPersistentMenu() == null) {
      return;
    }

    try {
      chatbotBuilder.setPersistentMenu(parser.toJson(schemaBotDetails.getPersistentMenu()));
    }
    catch (JsonParseException | IllegalArgumentException | IllegalStateException exception) {
      ProviderRegistry.getProvider().info(TAG, "parseExternalProperties", "Invalid persistent menu schema: " + schemaBotDetails.getPersistentMenu() + " | exception: " + exception);
    }
  }

  /**
   * Optional part: a null wrapper, or a null or empty entry list, only logs. Entries that are null
   * or have no label are skipped. Only the Icon label sets the icon URL and its fingerprint, both
   * taken from the entry's media.
   */
  private static void parseMedia(@Nullable final BotInfoResponse.MediaEntryList schemaMediaList, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaMediaList == null) {
      ProviderRegistry.getProvider().info(TAG, "parseMedia", "Invalid SchemaMediaList object");
      return;
    }
    final List<BotInfoResponse.MediaItem> schemaMediaEntries = schemaMediaList.getEntries();
    if (isNullOrEmpty(schemaMediaEntries)) {
      ProviderRegistry.getProvider().info(TAG, "parseMedia", "Invalid SchemaMediaEntry list object");
      return;
    }

    for (final BotInfoResponse.MediaItem schemaMediaEntry : schemaMediaEntries) {
      if (schemaMediaEntry == null || schemaMediaEntry.getLabel() == null) {
        ProviderRegistry.getProvider().error(TAG, "parseMedia", "Invalid SchemaMediaEntry object");
        continue;
      }

      final BotInfoResponse.MediaFile media = schemaMediaEntry.getMedia();

      switch (schemaMediaEntry.getLabel()) {
        case ICON_LABEL:
          chatbotBuilder.icon(media.getMediaUrl());
          chatbotBuilder.iconFingerprint(media.getFingerprint());
          break;

        default:
          ProviderRegistry.getProvider().info(TAG, "parseMedia", "Invalid SchemaMediaEntry label");
      }
    }
  }

  /**
   * Optional part: only entries of type OfficialName set the name, once per such entry in list
   * order. Null entries are skipped and other types are logged.
   */
  private static void parseOrgName(@Nullable final List<BotInfoResponse.OrgName> schemaOrgNameList, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaOrgNameList == null) {
      ProviderRegistry.getProvider().info(TAG, "parseOrgName", "Invalid SchemaOrgName object");
      return;
    }

    for (final BotInfoResponse.OrgName schemaOrgName : schemaOrgNameList) {
      if (schemaOrgName == null) {
        ProviderRegistry.getProvider().error(TAG, "parseOrgName", "Invalid SchemaOrgName object");
        continue;
      }

      switch (schemaOrgName.getOrgNameType()) {
        case OFFICIAL_NAME_LABEL:
          chatbotBuilder.name(schemaOrgName.getDisplayName());
          break;

        default:
          ProviderRegistry.getProvider().info(TAG, "parseOrgName", "Invalid SchemaOrgName type");
      }
    }
  }

  /**
   * Required step: fails when the details are missing or parseCommAddr fails, before any media,
   * name, description, categories or external properties are applied. Every later part is
   * optional, so the method returns true even when all of them are absent.
   */
  private static boolean parseOrganizationDetails(@Nullable final BotInfoResponse.OrgDetails schemaOrgDetails, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaOrgDetails == null) {
      ProviderRegistry.getProvider().info(TAG, "parseOrganizationDetails", "Invalid SchemaOrgDetails object");
      return false;
    }

    if (!parseCommAddr(schemaOrgDetails.getCommAddress(), chatbotBuilder)) {
      ProviderRegistry.getProvider().info(TAG, "parseOrganizationDetails", "Unable to parse CommAddr");
      return false;
    }

    parseMedia(schemaOrgDetails.getMediaList(), chatbotBuilder);

    parseOrgName(schemaOrgDetails.getOrgNames(), chatbotBuilder);

    chatbotBuilder.description(schemaOrgDetails.getOrgDescription());

    parseCategories(schemaOrgDetails.getCategoryList(), chatbotBuilder);

    parseExternalProperties(schemaOrgDetails.getExternalProperties(), chatbotBuilder);

    return true;
  }

  /**
   * Required step: the PCC type is set only after the organization details have parsed, so any
   * earlier failure leaves the type unset.
   */
  private static boolean parsePcc(@Nullable BotInfoResponse.PccInfo schemaPcc, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaPcc == null) {
      ProviderRegistry.getProvider().info(TAG, "parsePcc", "Invaid SchemaPcc object");
      return false;
    }

    if(!parseOrganizationDetails(schemaPcc.getOrgDetails(), chatbotBuilder)) {
      ProviderRegistry.getProvider().info(TAG, "parsePcc", "Unable to parse OrganizationDetails");
      return false;
    }

    chatbotBuilder.type(schemaPcc.getPccType());

    return true;
  }

  /**
   * Optional part: when a telephone object is present, its nested number value becomes the phone
   * number.
   */
  private static void parseTel(@Nullable final BotInfoResponse.Telephone schemaTel, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaTel == null) {
      ProviderRegistry.getProvider().info(TAG, "parseTel", "Invalid SchemaTel object");
      return;
    }

    chatbotBuilder.phoneNumber(schemaTel.getTelNumber().getValue());
  }

  /**
   * Returns true only when at least one ServiceID entry carries a non-empty URI. A list holding
   * just an SMS entry sets the SMS number but returns false, which makes the whole parse return
   * null. A ServiceID with an empty URI is logged and does not count. Null entries are skipped,
   * and each later valid ServiceID calls serviceId again.
   */
  private static boolean parseUriEntries(@Nullable final List<BotInfoResponse.UriEntry> schemaUriEntryList, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (isNullOrEmpty(schemaUriEntryList)) {
      ProviderRegistry.getProvider().info(TAG, "parseUriEntries", "No list of SchemaUriEntry found");
      return false;
    }

    boolean foundServiceId = false;

    for(BotInfoResponse.UriEntry schemaUriEntry : schemaUriEntryList) {
      if (schemaUriEntry == null) {
        ProviderRegistry.getProvider().error(TAG, "parseUriEntries", "Invalid SchemaUriEntry object");
        continue;
      }

      switch (schemaUriEntry.getLabel()) {
        case SMS_LABEL:
          chatbotBuilder.smsNumber(schemaUriEntry.getUri());
          break;

        case SERVICE_ID_LABEL: {
          final String serviceId = schemaUriEntry.getUri();
          if (!TextUtils.isEmpty(serviceId)) {
            chatbotBuilder.serviceId(serviceId);
            foundServiceId = true;
          }
          else {
            ProviderRegistry.getProvider().error(TAG, "parseUriEntries", "Invalid addr-uri for service id");
          }
          break;
        }

        default: ProviderRegistry.getProvider().info(TAG, "parseUriEntries", "Invalid SchemaUriEntry label");
      }
    }

    return foundServiceId;
  }

  /**
   * Optional part: both the wrapper and its inner verification info must be non-null before any
   * verification field is set. Otherwise the builder is left unchanged.
   */
  private static void parseVerificationInfo(@Nullable final BotInfoResponse.VerificationWrapper schemaBotVerification, @NonNull final Chatbot.Builder chatbotBuilder) {
    if (schemaBotVerification == null) {
      ProviderRegistry.getProvider().info(TAG, "parseVerificationInfo", "Invalid SchemaBotVerification object");
      return;
    }
    final BotInfoResponse.Verification schemaVerificationInfo = schemaBotVerification.getVerificationInfo();
    if (schemaVerificationInfo == null) {
      ProviderRegistry.getProvider().info(TAG, "parseVerificationInfo", "Invalid SchemaVerificationInfo object");
      return;
    }


    chatbotBuilder.setVerified(schemaVerificationInfo.isVerified()).setVerifiedBy(schemaVerificationInfo.getExpires()).setFeaturedImage(schemaVerificationInfo.getVerifiedBy());
  }
}
