/*
 * Turns a BusinessProfile into a Chatbot by passing one Chatbot.Builder down through private parse
 * helpers, each copying its part of the profile into the builder. parseChatbotDetails is the only
 * public entry and needs the profile and its bot info. From there a required chain runs:
 * parseBotInfo, parsePcc, parseOrganizationDetails, parseCommAddr, parseUriEntries. A false
 * anywhere in that chain makes the whole result null. The other helpers (address, media, org
 * names, categories, external properties, phone, verification, persistent menu) log a null input
 * and return, so the chatbot is still built. The persistent menu is stored as JSON text produced
 * by one shared Gson instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

final class ChatbotDetailsParserUp24 {
    /**
     * Log tag passed with every message this class logs.
     */
    private static final String TAG = "ParserChatbotDetailsUP24";
    /**
     * The label constants below are compared in String switches, which use equals, so a label must
     * match exactly, including case.
     */
    private static final String BUSINESS_LOCATION = "BusinessLocation";
    private static final String SMS = "SMS";
    private static final String SERVICE_ID = "ServiceID";
    private static final String ICON = "Icon";
    private static final String OFFICIAL_NAME = "OfficialName";
    /**
     * Shared by every call and used only to serialize the persistent menu.
     */
    private static final Gson converter = new Gson();

    /**
     * Not instantiable; all members are static.
     */
    private ChatbotDetailsParserUp24() {
    }

    /**
     * Treats a null list and a zero-size list the same, for callers where an empty list is as bad
     * as a missing one.
     */
    private static boolean isEmpty(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Only entries labelled BusinessLocation set the address. Null entries are skipped and other
     * labels are only logged. Each match calls setAddress again, so with several matches the
     * builder gets the last one last.
     */
    private static void parseAddress(@Nullable BusinessProfile.AddressEntryList address, @NonNull Chatbot.Builder chatbotBuilder) {
        if (address == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseAddress", "Invalid SchemaAddress object");
            return;
        }
        final List<BusinessProfile.AddressEntry> entries = address.getAddressEntries();
        if (entries == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseAddress", "Invalid SchemaAddressEntry list object");
            return;
        }
        for (BusinessProfile.AddressEntry entry : entries) {
            if (entry == null) {
                ProviderRegistry.getProvider().error(TAG, "parseUriEntries", "Invalid SchemaAddressEntry object");
                continue;
            } else {
                switch (entry.getLabel()) {
                    case BUSINESS_LOCATION:
                        chatbotBuilder.setAddress(entry.getAddrString());
                        break;
                    default:
                        ProviderRegistry.getProvider().warn(TAG, "parseUriEntries", "Invalid SchemaAddressEntry label");
                        break;
                }
            }
        }
    }

    /**
     * Runs the required pcc chain first and copies the remaining bot fields only if it succeeds.
     * The address is optional and parsed last.
     */
    private static boolean parseBotInfo(@NonNull BusinessProfile.BotInfo botInfo, @NonNull Chatbot.Builder chatbotBuilder) {
        if (!parsePcc(botInfo.getPcc(), chatbotBuilder)) {
            return false;
        }
        chatbotBuilder.emailAddress(botInfo.getEmail()).website(botInfo.getWebsite()).termsAndConditionsUrl(botInfo.getTCPage()).themeColor(botInfo.getColour()).themeBackgroundImage(botInfo.getBackgroundImage()).setInformationStatus(botInfo.getProvider()).setEtag(botInfo.getVersion());
        parseAddress(botInfo.getAddress(), chatbotBuilder);
        return true;
    }

    /**
     * The category list goes to the builder without filtering, so it may be empty or null.
     */
    private static void parseCategories(@Nullable BusinessProfile.CategoryList schemaCategories, @NonNull Chatbot.Builder chatbotBuilder) {
        if (schemaCategories == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseCategories", "Invalid SchemaCategoryList object");
            return;
        }
        List<String> categories = schemaCategories.getCategoryEntries();
        chatbotBuilder.setCategories(categories);
    }

    /**
     * Returns null if the profile or its bot info is missing, or if the pcc, organization,
     * comm-address or service-id chain fails. Problems with verification or the persistent menu
     * are only logged, and the chatbot is still returned.
     */
    @Nullable
    public static Chatbot parseChatbotDetails(@Nullable BusinessProfile chatbotDetails) {
        if (chatbotDetails == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseChatbotDetails", "Invalid SchemaChatbotDetailsUP24 object");
            return null;
        }
        BusinessProfile.BotInfo botInfo = chatbotDetails.getBotInfo();
        if (botInfo == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseChatbotDetails", "Invalid SchemaBotInfo object");
            return null;
        }
        Chatbot.Builder chatbotBuilder = new Chatbot.Builder();
        // The information status (setMessageCount) is always 2 for chatbots built here, as in the UP22 parser.
        chatbotBuilder.setMessageCount(2);
        // For example, a profile whose uri entries carry only an SMS label has no service id, so
        // this returns false and the method returns null.
        if (!parseBotInfo(botInfo, chatbotBuilder)) {
            ProviderRegistry.getProvider().warn(TAG, "parseChatbotDetails", "Unable to parse bot info");
            return null;
        }
        // These optional parts are parsed only after the required chain has succeeded.
        parseVerificationInfo(chatbotDetails.getBotVerification(), chatbotBuilder);
        parsePersistentMenu(chatbotDetails.getPersistentMenu(), chatbotBuilder);
        return chatbotBuilder.build();
    }

    /**
     * Succeeds only if the uri entries yield a service id. The phone number is optional and parsed
     * afterwards.
     */
    private static boolean parseCommAddr(@Nullable BusinessProfile.CommAddr commAddr, @NonNull Chatbot.Builder chatbotBuilder) {
        if (commAddr == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseCommAddr", "Invalid SchemaComAddr object");
            return false;
        }
        if (!parseUriEntries(commAddr.getUriEntries(), chatbotBuilder)) {
            ProviderRegistry.getProvider().warn(TAG, "parseCommAddr", "Unable to parse UriEntries");
            return false;
        }
        parseTel(commAddr.getTel(), chatbotBuilder);
        return true;
    }

    /**
     * A missing block is logged at info level, not as a warning, and the method returns. For
     * subscribers: with an empty range and a count of 1500, the text becomes "1500".
     */
    private static void parseExternalProperties(@Nullable BusinessProfile.ExternalProperties externalProperties, @NonNull Chatbot.Builder chatbotBuilder) {
        if (externalProperties == null) {
            ProviderRegistry.getProvider().info(TAG, "parseExternalProperties", "No external properties found");
            return;
        }
        // The subscribers text is the range if present, otherwise the numeric count as text
        chatbotBuilder.setNickname(externalProperties.getNickname()).featuredImage(externalProperties.getFeatureImage()).setFeatured(externalProperties.isFeatured()).setWelcomeImage(externalProperties.getWelcomeImage()).setShortMessage(externalProperties.getShortMessage()).setAddressOf(externalProperties.getFirstMessage()).setAddressCoordinates(externalProperties.getAddressCoordinates()).setNew(externalProperties.isNew()).setSponsored(externalProperties.isSponsored()).setSubscribed(externalProperties.isSubscribed()).setAllowCallABot(externalProperties.isAllowCallABot()).setSubscribers(!TextUtils.isEmpty(externalProperties.getSubscribersRange()) ? externalProperties.getSubscribersRange() : String.valueOf(externalProperties.getSubscribers())).setAllowSubscribersFlag(externalProperties.isAllowSubscribers()).setAllowSubscribers(externalProperties.isAllowOperatorMessaging());
    }

    /**
     * Only Icon entries are used, and each sets both the media URL and the fingerprint. The
     * null-label check comes first because a switch on a null String throws NullPointerException.
     * A null or empty entry list is logged and nothing is set.
     */
    private static void parseMedia(@Nullable BusinessProfile.MediaList media, @NonNull Chatbot.Builder chatbotBuilder) {
        if (media == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseMedia", "Invalid SchemaMediaList object");
            return;
        }
        List<BusinessProfile.MediaEntry> mediaEntries = media.getMediaEntries();
        if (isEmpty(mediaEntries)) {
            ProviderRegistry.getProvider().warn(TAG, "parseMedia", "Invalid SchemaMediaEntry list object");
            return;
        }
        for (BusinessProfile.MediaEntry mediaEntry : mediaEntries) {
            if (mediaEntry == null || mediaEntry.getLabel() == null) {
                ProviderRegistry.getProvider().error(TAG, "parseMedia", "Invalid SchemaMediaEntry object");
            } else {
                // Read before the switch, but only the Icon case uses it.
                BusinessProfile.MediaInfo icon = mediaEntry.getMedia();
                switch (mediaEntry.getLabel()) {
                    case ICON:
                        chatbotBuilder.icon(icon.getMediaUrl());
                        chatbotBuilder.iconFingerprint(icon.getFingerprint());
                        break;
                    default:
                        ProviderRegistry.getProvider().warn(TAG, "parseMedia", "Invalid SchemaMediaEntry label");
                        break;
                }
            }
        }
    }

    /**
     * Only entries of type OfficialName set the name. Null entries are logged and skipped.
     */
    private static void parseOrgName(@Nullable List<BusinessProfile.OrgName> orgNames, @NonNull Chatbot.Builder chatbotBuilder) {
        if (orgNames == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseOrgName", "Invalid SchemaOrgName object");
            return;
        }
        for (BusinessProfile.OrgName orgName : orgNames) {
            if (orgName == null) {
                ProviderRegistry.getProvider().error(TAG, "parseOrgName", "Invalid SchemaOrgName object");
            } else {
                switch (orgName.getOrgNameType()) {
                    case OFFICIAL_NAME:
                        chatbotBuilder.name(orgName.getDisplayName());
                        break;
                    default:
                        ProviderRegistry.getProvider().warn(TAG, "parseOrgName", "Invalid SchemaOrgName type");
                        break;
                }
            }
        }
    }

    /**
     * The comm address is required. After it succeeds, media, org name, description, categories
     * and external properties are copied in that order, and none of them can make this return
     * false.
     */
    private static boolean parseOrganizationDetails(@Nullable BusinessProfile.OrgDetails organizationDetails, @NonNull Chatbot.Builder chatbotBuilder) {
        if (organizationDetails == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseOrganizationDetails", "Invalid SchemaOrgDetails object");
            return false;
        }
        if (!parseCommAddr(organizationDetails.getCommAddr(), chatbotBuilder)) {
            ProviderRegistry.getProvider().warn(TAG, "parseOrganizationDetails", "Unable to parse CommAddr");
            return false;
        }
        parseMedia(organizationDetails.getMediaList(), chatbotBuilder);
        parseOrgName(organizationDetails.getOrgName(), chatbotBuilder);
        chatbotBuilder.description(organizationDetails.getOrgDescription());
        parseCategories(organizationDetails.getCategoryList(), chatbotBuilder);
        parseExternalProperties(organizationDetails.getExternalProperties(), chatbotBuilder);
        return true;
    }

    /**
     * The pcc type is set only after the organization details parse successfully.
     */
    private static boolean parsePcc(@Nullable BusinessProfile.PccDetails pcc, @NonNull Chatbot.Builder chatbotBuilder) {
        if (pcc == null) {
            ProviderRegistry.getProvider().warn(TAG, "parsePcc", "Invaid SchemaPcc object");
            return false;
        }
        if (!parseOrganizationDetails(pcc.getOrgDetails(), chatbotBuilder)) {
            ProviderRegistry.getProvider().warn(TAG, "parsePcc", "Unable to parse OrganizationDetails");
            return false;
        }
        chatbotBuilder.type(pcc.getPccType());
        return true;
    }

    /**
     * The menu object is serialized back to a JSON string. Gson exceptions are caught, so a menu
     * that fails to serialize leaves the menu unset without failing the whole parse.
     */
    private static void parsePersistentMenu(@Nullable BusinessProfile.PersistentMenu persistentMenu, @NonNull Chatbot.Builder chatbotBuilder) {
        if (persistentMenu == null) {
            ProviderRegistry.getProvider().warn(TAG, "parsePersistentMenu", "Invalid SchemaChatbotPersistentMenuUP24 object");
            return;
        }
        try {
            chatbotBuilder.setPersistentMenu(converter.toJson(persistentMenu.getMenu()));
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
            ProviderRegistry.getProvider().warn(TAG, "parseExternalProperties", "Invalid persistent menu schema: " + persistentMenu + " | exception: " + e);
        }
    }

    /**
     * Copies the phone string from the nested tel number. A null tel is logged and skipped.
     */
    private static void parseTel(@Nullable BusinessProfile.TelInfo tel, @NonNull Chatbot.Builder chatbotBuilder) {
        if (tel == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseTel", "Invalid SchemaTel object");
            return;
        }
        String phoneNumber = tel.getTelNb().getTelStr();
        chatbotBuilder.phoneNumber(phoneNumber);
    }

    /**
     * Returns true only if at least one ServiceID entry has a non-empty addr-uri. For example,
     * entries [SMS, ServiceID with ""] give false. SMS values are set without an emptiness check.
     */
    private static boolean parseUriEntries(@Nullable List<BusinessProfile.UriEntry> uriEntries, @NonNull Chatbot.Builder chatbotBuilder) {
        if (isEmpty(uriEntries)) {
            ProviderRegistry.getProvider().warn(TAG, "parseUriEntries", "No list of SchemaUriEntry found");
            return false;
        }
        // Tracked across the whole loop, so a valid service id in any entry counts, not just one
        // in the last entry.
        boolean hasServiceId = false;
        for (BusinessProfile.UriEntry uriEntry : uriEntries) {
            if (uriEntry == null) {
                ProviderRegistry.getProvider().error(TAG, "parseUriEntries", "Invalid SchemaUriEntry object");
            } else {
                switch (uriEntry.getLabel()) {
                    case SERVICE_ID:
                        String serviceId = uriEntry.getAddrUri();
                        if (!TextUtils.isEmpty(serviceId)) {
                            chatbotBuilder.serviceId(serviceId);
                            hasServiceId = true;
                        } else {
                            ProviderRegistry.getProvider().error(TAG, "parseUriEntries", "Invalid addr-uri for service id");
                        }
                        break;
                    case SMS:
                        chatbotBuilder.smsNumber(uriEntry.getAddrUri());
                        break;
                    default:
                        ProviderRegistry.getProvider().warn(TAG, "parseUriEntries", "Invalid SchemaUriEntry label");
                        break;
                }
            }
        }
        return hasServiceId;
    }

    /**
     * Optional. When verification info is present, three of its values are copied into the
     * builder. When it is missing, nothing is copied.
     */
    private static void parseVerificationInfo(@Nullable BusinessProfile.BotVerification botVerification, @NonNull Chatbot.Builder chatbotBuilder) {
        if (botVerification == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseVerificationInfo", "Invalid SchemaBotVerification object");
            return;
        }
        BusinessProfile.VerificationInfo verificationInfo = botVerification.getVerificationInfo();
        if (verificationInfo == null) {
            ProviderRegistry.getProvider().warn(TAG, "parseVerificationInfo", "Invalid SchemaVerificationInfo object");
        } else {
            chatbotBuilder.setVerified(verificationInfo.isVerified()).setFeaturedImage(verificationInfo.getVerifiedBy()).setVerifiedBy(verificationInfo.getExpires());
        }
    }
}
