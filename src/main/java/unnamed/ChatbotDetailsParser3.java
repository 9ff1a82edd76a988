package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Turns chatbot details into a Chatbot. Only the path down to a non-empty service id is required;
 * other missing parts are logged and skipped.
 */
final class ChatbotDetailsParser3 {
    private static final String TAG = "ParserChatbotDetailsUP24";
    private static final String BUSINESS_LOCATION = "BusinessLocation";
    private static final String SMS = "SMS";
    private static final String SERVICE_ID = "ServiceID";
    private static final String ICON = "Icon";
    private static final String OFFICIAL_NAME = "OfficialName";
    private static final Gson converter = new Gson();

    private ChatbotDetailsParser3() {
    }

    private static boolean isEmpty(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }

    private static void parseAddress(@Nullable SchemaChatbotDetailsUP24.SchemaAddress address, @NonNull Chatbot.Builder chatbotBuilder) {
        if (address == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseAddress", "Invalid SchemaAddress object");
            return;
        }
        final List<SchemaChatbotDetailsUP24.SchemaAddressEntry> entries = address.getEntries();
        if (entries == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseAddress", "Invalid SchemaAddressEntry list object");
            return;
        }
        for (SchemaChatbotDetailsUP24.SchemaAddressEntry entry : entries) {
            if (entry == null) {
                ConfigurationLog.getProvider().error(TAG, "parseUriEntries", "Invalid SchemaAddressEntry object");
                continue;
            } else {
                // A null label would throw here, because switching on a null String raises
                // NullPointerException.
                switch (entry.getLabel()) {
                    case BUSINESS_LOCATION:
                        chatbotBuilder.setBusinessLocation(entry.getAddress());
                        break;
                    default:
                        ConfigurationLog.getProvider().warn(TAG, "parseUriEntries", "Invalid SchemaAddressEntry label");
                        break;
                }
            }
        }
    }

    /**
     * The pcc must parse, or nothing else here is applied and the whole chatbot is rejected.
     */
    private static boolean parseBotInfo(@NonNull SchemaChatbotDetailsUP24.SchemaBotInfo botInfo, @NonNull Chatbot.Builder chatbotBuilder) {
        if (!parsePcc(botInfo.getPcc(), chatbotBuilder)) {
            return false;
        }
        chatbotBuilder.setEmail(botInfo.getEmail()).setWebsite(botInfo.getWebsite()).setTcPage(botInfo.getTcPage()).setColour(botInfo.getColour()).setBackgroundImage(botInfo.getBackgroundImage()).setProvider(botInfo.getProvider()).setPrivacyPage(botInfo.getPrivacyPage());
        // A missing address only logs, so the bot info still counts as parsed.
        parseAddress(botInfo.getAddress(), chatbotBuilder);
        return true;
    }

    private static void parseCategories(@Nullable SchemaChatbotDetailsUP24.SchemaCategoryList schemaCategories, @NonNull Chatbot.Builder chatbotBuilder) {
        if (schemaCategories == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseCategories", "Invalid SchemaCategoryList object");
            return;
        }
        List<String> categories = schemaCategories.getCategories();
        chatbotBuilder.setCategories(categories);
    }

    @Nullable
    public static Chatbot parseChatbotDetails(@Nullable SchemaChatbotDetailsUP24 chatbotDetails) {
        if (chatbotDetails == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseChatbotDetails", "Invalid SchemaChatbotDetailsUP24 object");
            return null;
        }
        SchemaChatbotDetailsUP24.SchemaBotInfo botInfo = chatbotDetails.getBotInfo();
        if (botInfo == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseChatbotDetails", "Invalid SchemaBotInfo object");
            return null;
        }
        Chatbot.Builder chatbotBuilder = new Chatbot.Builder();
        // The source is always 2 for chatbots built here.
        chatbotBuilder.setSource(2);
        if (!parseBotInfo(botInfo, chatbotBuilder)) {
            ConfigurationLog.getProvider().warn(TAG, "parseChatbotDetails", "Unable to parse bot info");
            return null;
        }
        // Verification and the persistent menu are optional and never cause a null result.
        parseVerificationInfo(chatbotDetails.getBotVerification(), chatbotBuilder);
        parsePersistentMenu(chatbotDetails.getPersistentMenu(), chatbotBuilder);
        return chatbotBuilder.build();
    }

    /**
     * Fails only when the address is missing or no service id was found; a missing phone number is
     * tolerated.
     */
    private static boolean parseCommAddr(@Nullable SchemaChatbotDetailsUP24.SchemaComAddr commAddr, @NonNull Chatbot.Builder chatbotBuilder) {
        if (commAddr == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseCommAddr", "Invalid SchemaComAddr object");
            return false;
        }
        if (!parseUriEntries(commAddr.getUriEntries(), chatbotBuilder)) {
            ConfigurationLog.getProvider().warn(TAG, "parseCommAddr", "Unable to parse UriEntries");
            return false;
        }
        parseTel(commAddr.getTel(), chatbotBuilder);
        return true;
    }

    private static void parseExternalProperties(@Nullable SchemaChatbotDetailsUP24.SchemaExternalProperties externalProperties, @NonNull Chatbot.Builder chatbotBuilder) {
        if (externalProperties == null) {
            ConfigurationLog.getProvider().info(TAG, "parseExternalProperties", "No external properties found");
            return;
        }
        // The version is taken as text if present, otherwise from its numeric form
        chatbotBuilder.setExternalId(externalProperties.getExternalId()).setLanguage(externalProperties.getLanguage()).setSearchable(externalProperties.getSearchable()).setRegion(externalProperties.getRegion()).setServiceType(externalProperties.getServiceType()).setKeywords(externalProperties.getKeywords()).setBrandName(externalProperties.getBrandName()).setTimeZone(externalProperties.getTimeZone()).setSupportUrl(externalProperties.getSupportUrl()).setSupportEmail(externalProperties.getSupportEmail()).setAccessLevel(externalProperties.getAccessLevel()).setVersion(!TextUtils.isEmpty(externalProperties.getVersionName()) ? externalProperties.getVersionName() : String.valueOf(externalProperties.getVersionCode())).setBannerImage(externalProperties.getBannerImage()).setBannerColour(externalProperties.getBannerColour());
    }

    private static void parseMedia(@Nullable SchemaChatbotDetailsUP24.SchemaMediaList media, @NonNull Chatbot.Builder chatbotBuilder) {
        if (media == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseMedia", "Invalid SchemaMediaList object");
            return;
        }
        List<SchemaChatbotDetailsUP24.SchemaMediaEntry> mediaEntries = media.getEntries();
        // A null or empty list is treated the same way and leaves the icon unset.
        if (isEmpty(mediaEntries)) {
            ConfigurationLog.getProvider().warn(TAG, "parseMedia", "Invalid SchemaMediaEntry list object");
            return;
        }
        for (SchemaChatbotDetailsUP24.SchemaMediaEntry mediaEntry : mediaEntries) {
            if (mediaEntry == null) {
                ConfigurationLog.getProvider().error(TAG, "parseMedia", "Invalid SchemaMediaEntry object");
            } else {
                SchemaChatbotDetailsUP24.SchemaMedia icon = mediaEntry.getMedia();
                switch (mediaEntry.getLabel()) {
                    case ICON:
                        // Assumes every icon entry carries media, since a null media object would
                        // throw here.
                        chatbotBuilder.setIconUrl(icon.getUrl());
                        chatbotBuilder.setIconContentType(icon.getContentType());
                        break;
                    default:
                        ConfigurationLog.getProvider().warn(TAG, "parseMedia", "Invalid SchemaMediaEntry label");
                        break;
                }
            }
        }
    }

    private static void parseOrgName(@Nullable List<SchemaChatbotDetailsUP24.SchemaOrgName> orgNames, @NonNull Chatbot.Builder chatbotBuilder) {
        if (orgNames == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseOrgName", "Invalid SchemaOrgName object");
            return;
        }
        // Only the entry with the official name type sets the name; if several have it, the last
        // one wins.
        for (SchemaChatbotDetailsUP24.SchemaOrgName orgName : orgNames) {
            if (orgName == null) {
                ConfigurationLog.getProvider().error(TAG, "parseOrgName", "Invalid SchemaOrgName object");
            } else {
                switch (orgName.getType()) {
                    case OFFICIAL_NAME:
                        chatbotBuilder.setName(orgName.getName());
                        break;
                    default:
                        ConfigurationLog.getProvider().warn(TAG, "parseOrgName", "Invalid SchemaOrgName type");
                        break;
                }
            }
        }
    }

    /**
     * Only the comm address is required. Media, names, categories and external properties are each
     * optional.
     */
    private static boolean parseOrganizationDetails(@Nullable SchemaChatbotDetailsUP24.SchemaOrgDetails organizationDetails, @NonNull Chatbot.Builder chatbotBuilder) {
        if (organizationDetails == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseOrganizationDetails", "Invalid SchemaOrgDetails object");
            return false;
        }
        if (!parseCommAddr(organizationDetails.getCommAddr(), chatbotBuilder)) {
            ConfigurationLog.getProvider().warn(TAG, "parseOrganizationDetails", "Unable to parse CommAddr");
            return false;
        }
        parseMedia(organizationDetails.getMediaList(), chatbotBuilder);
        parseOrgName(organizationDetails.getOrgNames(), chatbotBuilder);
        chatbotBuilder.setDescription(organizationDetails.getDescription());
        parseCategories(organizationDetails.getCategoryList(), chatbotBuilder);
        parseExternalProperties(organizationDetails.getExternalProperties(), chatbotBuilder);
        return true;
    }

    private static boolean parsePcc(@Nullable SchemaChatbotDetailsUP24.SchemaPcc pcc, @NonNull Chatbot.Builder chatbotBuilder) {
        if (pcc == null) {
            ConfigurationLog.getProvider().warn(TAG, "parsePcc", "Invaid SchemaPcc object");
            return false;
        }
        if (!parseOrganizationDetails(pcc.getOrgDetails(), chatbotBuilder)) {
            ConfigurationLog.getProvider().warn(TAG, "parsePcc", "Unable to parse OrganizationDetails");
            return false;
        }
        // The pcc type is set only after the organization details succeed.
        chatbotBuilder.setPccType(pcc.getPccType());
        return true;
    }

    private static void parsePersistentMenu(@Nullable SchemaChatbotDetailsUP24.SchemaChatbotPersistentMenuUP24 persistentMenu, @NonNull Chatbot.Builder chatbotBuilder) {
        if (persistentMenu == null) {
            ConfigurationLog.getProvider().warn(TAG, "parsePersistentMenu", "Invalid SchemaChatbotPersistentMenuUP24 object");
            return;
        }
        try {
            // The menu is stored as serialized text. A conversion failure leaves it unset rather
            // than failing the chatbot.
            chatbotBuilder.setPersistentMenu(converter.serialize(persistentMenu.getMenu()));
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
            ConfigurationLog.getProvider().warn(TAG, "parseExternalProperties", "Invalid persistent menu schema: " + persistentMenu + " | exception: " + e);
        }
    }

    private static void parseTel(@Nullable SchemaChatbotDetailsUP24.SchemaTel tel, @NonNull Chatbot.Builder chatbotBuilder) {
        if (tel == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseTel", "Invalid SchemaTel object");
            return;
        }
        // Assumes a present tel always has a number object.
        String phoneNumber = tel.getNumber().getValue();
        chatbotBuilder.setPhoneNumber(phoneNumber);
    }

    /**
     * Returns true only when at least one service id entry has a non-empty address. An SMS entry
     * alone is not enough.
     */
    private static boolean parseUriEntries(@Nullable List<SchemaChatbotDetailsUP24.SchemaUriEntry> uriEntries, @NonNull Chatbot.Builder chatbotBuilder) {
        if (isEmpty(uriEntries)) {
            ConfigurationLog.getProvider().warn(TAG, "parseUriEntries", "No list of SchemaUriEntry found");
            return false;
        }
        boolean hasServiceId = false;
        for (SchemaChatbotDetailsUP24.SchemaUriEntry uriEntry : uriEntries) {
            if (uriEntry == null) {
                ConfigurationLog.getProvider().error(TAG, "parseUriEntries", "Invalid SchemaUriEntry object");
            } else {
                switch (uriEntry.getLabel()) {
                    case SERVICE_ID:
                        String serviceId = uriEntry.getAddrUri();
                        // Empty service ids are skipped, so a later valid entry can still satisfy
                        // the requirement.
                        if (!TextUtils.isEmpty(serviceId)) {
                            chatbotBuilder.setServiceId(serviceId);
                            hasServiceId = true;
                        } else {
                            ConfigurationLog.getProvider().error(TAG, "parseUriEntries", "Invalid addr-uri for service id");
                        }
                        break;
                    case SMS:
                        chatbotBuilder.setSmsNumber(uriEntry.getAddrUri());
                        break;
                    default:
                        ConfigurationLog.getProvider().warn(TAG, "parseUriEntries", "Invalid SchemaUriEntry label");
                        break;
                }
            }
        }
        // With several valid service id entries, the last one is kept.
        return hasServiceId;
    }

    private static void parseVerificationInfo(@Nullable SchemaChatbotDetailsUP24.SchemaBotVerification botVerification, @NonNull Chatbot.Builder chatbotBuilder) {
        if (botVerification == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseVerificationInfo", "Invalid SchemaBotVerification object");
            return;
        }
        SchemaChatbotDetailsUP24.SchemaVerificationInfo verificationInfo = botVerification.getVerificationInfo();
        if (verificationInfo == null) {
            ConfigurationLog.getProvider().warn(TAG, "parseVerificationInfo", "Invalid SchemaVerificationInfo object");
        } else {
            // Verification fields are copied only when the verification info is present.
            chatbotBuilder.setVerified(verificationInfo.getVerified()).setVerifiedBy(verificationInfo.getVerifiedBy()).setVerificationExpires(verificationInfo.getExpires());
        }
    }
}
