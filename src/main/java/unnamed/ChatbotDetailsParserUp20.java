package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Class responsible for parsing the chatbot details contained inside the UP 2.0 information into a {@link Chatbot}
 * object that can be consumed by the UI.
 */
final class ChatbotDetailsParserUp20
{
    /**
     * Parser from a public account profile to a Chatbot; only the service id is required, all
     * other data is optional.
     */
    private static final String tag = "ParserChatbotDetailsUP20";

    private static final String smsLabel = "SMS";

    private static final String emailLabel = "Email";

    private static final String serviceIdLabel = "ServiceID";

    private static final String colourLabel = "Colour";

    private static final String iconLabel = "Icon";

    private static final String backgroundLabel = "Background Image";

    private static final String tcPageLabel = "TCPage";

    private static final String websiteLabel = "Website";

    private static final Gson menuParser = new Gson();

    private ChatbotDetailsParserUp20()
    {
    }

    private static boolean isEmpty(@Nullable List<?> list)
    {
        return list == null || list.isEmpty();
    }

    @Nullable
    public static Chatbot parseChatbotDetails(@Nullable PublicAccountProfile bTmessagingProfile)
    {
        if (bTmessagingProfile == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseChatbotDetails", "Invalid SchemaChatbotDetailsUP20 object");
            return null;
        }

        final PublicAccountProfile.PccInfo pccInformation = bTmessagingProfile.getPccInfo();
        if (pccInformation == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseChatbotDetails", "Invalid SchemaPersonalContactCard object");
            return null;
        }

        final Chatbot.Builder builder = new Chatbot.Builder();

        boolean canFill = true;

        // The message count is always set to 2.
        builder.setMessageCount(2);

        // Retrieve the actual information from the SchemaPersonalContactCard
        canFill = canFill && parsePersonalContact(pccInformation, builder);

        // A missing service id or organization details leaves no chatbot; null is returned.
        if (canFill)
        {
            return builder.build();
        }

        ProviderRegistry.getProvider().warn(tag, "parseChatbotDetails", "Unable to parse PCC");
        return null;
    }

    // Parse the SchemaComAddr object inside the SchemaOrgDetails object.
    //
    // Returns false in case there was some error parsing the input data, otherwise,
    // return true.
    private static boolean parseCommAddr(@Nullable PublicAccountProfile.ContactInfo comAddr, @NonNull Chatbot.Builder builder)
    {
        if (comAddr == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseCommAddr", "Invalid SchemaComAddr object");
            return false;
        }

        // Retrieve the SMS, Email and chatbot Service ID information
        if (!parseUriEntries(comAddr.getUriEntries(), builder))
        {
            ProviderRegistry.getProvider().warn(tag, "parseCommAddr", "Unable to parse UriEntries");
            return false;
        }

        // Retrieve the Phone Number information
        parseTel(comAddr.getTel(), builder);

        return true;
    }

    // Parse the SchemaExternalProperties object inside the SchemaOrgDetails object.
    private static void parseExternalProperties(@Nullable PublicAccountProfile.ExternalProperties externalProp, @NonNull Chatbot.Builder builder)
    {
        if (externalProp == null)
        {
            ProviderRegistry.getProvider().info(tag, "parseExternalProperties", "No external properties found");
            return;
        }

        builder.setNickname(externalProp.getNickname())
                .featuredImage(externalProp.getFeatureImage())
                .setFeatured(externalProp.isFeatured())
                .setWelcomeImage(externalProp.getWelcomeImage())
                .setShortMessage(externalProp.getShortMessage())
                .setAddressOf(externalProp.getFirstMessage())
                .setAddress(externalProp.getAddress())
                .setAddressCoordinates(externalProp.getAddressCoordinates())
                .setNew(externalProp.isNew())
                .setSponsored(externalProp.isSponsored())
                .setVerified(externalProp.getVerified())
                .setSubscribed(externalProp.isSubscribed())
                .setAllowCallABot(externalProp.isAllowCallABot())
                .setSubscribers(!TextUtils.isEmpty(externalProp.getSubscribersRange()) ? externalProp.getSubscribersRange() : String.valueOf(externalProp.getSubscriberCount()))
                .setAllowSubscribersFlag(externalProp.isAllowSubscribers())
                .setAllowSubscribers(externalProp.isAllowOperatorMessaging());

        // Without a menu the properties are complete.
        if (externalProp.getPersistentMenu() == null)
        {
            return;
        }

        try
        {
            final JsonObject menu = menuParser.fromJson(externalProp.getPersistentMenu(), JsonObject.class);

            builder.setPersistentMenu(menu.toString());
        }
        catch (JsonParseException | IllegalArgumentException | IllegalStateException e)
        {
            ProviderRegistry.getProvider().warn(tag, "parseExternalProperties", "Invalid persistent menu schema: " + externalProp.getPersistentMenu() + " | exception: " + e);
        }
    }

    // Parse the SchemaMediaList object inside the SchemaOrgDetails object.
    private static void parseMedia(@Nullable PublicAccountProfile.MediaList mediaList, @NonNull Chatbot.Builder builder)
    {
        if (mediaList == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseMedia", "Invalid SchemaMediaList object");
            return;
        }

        // Only labelled entries are used; a later entry with the same label overwrites an earlier
        // one.
        final List<PublicAccountProfile.MediaEntry> mediaEntries = mediaList.getMediaEntries();
        if (isEmpty(mediaEntries))
        {
            return;
        }

        for (final PublicAccountProfile.MediaEntry mediaEntry : mediaEntries)
        {
            // Null entries are skipped.
            if (mediaEntry == null)
            {
                ProviderRegistry.getProvider().debug(tag, "parseMedia", "Invalid SchemaMediaEntry object");
                continue;
            }

            final PublicAccountProfile.MediaContent media = mediaEntry.getMedia();
            // An entry with no media is skipped; later entries are still read.
            if (media == null)
            {
                ProviderRegistry.getProvider().warn(tag, "parseMedia", "Invalid SchemaMedia object");
                continue;
            }

            // Entries without a label are skipped.
            if (mediaEntry.getLabel() == null)
            {
                ProviderRegistry.getProvider().warn(tag, "parseMedia", "Invalid SchemaMediaEntry label");
                continue;
            }

            switch (mediaEntry.getLabel())
            {
                case iconLabel:
                    builder.icon(media.getMediaUrl());
                    break;

                case backgroundLabel:
                    builder.themeBackgroundImage(media.getMediaUrl());
                    break;

                case colourLabel:
                    // Colour takes the content, not a URL.
                    builder.themeColor(media.getContent());
                    break;

                default:
                    ProviderRegistry.getProvider().warn(tag, "parseMedia", "Invalid SchemaMediaEntry label");
                    break;
            }
        }
    }

    // Parse the SchemaNameEntry object inside the SchemaOrgDetails object.
    private static void parseName(@Nullable PublicAccountProfile.NameInfo nameEntry, @NonNull Chatbot.Builder builder)
    {
        // A missing name only logs; the chatbot is built without one.
        if (nameEntry == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseName", "Invalid SchemaNameEntry object");
            return;
        }

        final PublicAccountProfile.DisplayName displayName = nameEntry.getNameEntry();
        if (displayName == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseName", "Invalid SchemaNameEntry object");
            return;
        }

        builder.name(displayName.getDisplayName());
    }

    // Parse the SchemaOrgDetails object inside the SchemaPersonalContactCard object.
    //
    // Returns false in case there was some error parsing the input data, otherwise,
    // return true.
    private static boolean parseOrganizationDetails(@Nullable PublicAccountProfile.OrgDetails orgDetails, @NonNull Chatbot.Builder builder)
    {
        if (orgDetails == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseOrganizationDetails", "Invalid SchemaOrgDetails object");
            return false;
        }

        // Mandatory information

        // Retrieve the entries for SMS, Email, and the chatbot Service ID.
        if (!parseCommAddr(orgDetails.getCommAddr(), builder))
        {
            ProviderRegistry.getProvider().warn(tag, "parseOrganizationDetails", "Unable to parse CommAddr");
            return false;
        }

        // Optional information

        // Retrieve the name entry.
        parseName(orgDetails.getName(), builder);

        // Retrieve the icon, background image and theme color information.
        parseMedia(orgDetails.getMediaList(), builder);

        // Retrieve the terms and conditions and website information
        parseWebResources(orgDetails.getWebResources(), builder);

        parseExternalProperties(orgDetails.getExternalProperties(), builder);

        // The description is set even when null.
        builder.description(orgDetails.getOrgDescription());

        return true;
    }

    // Parse the SchemaPersonalContactCard object inside the SchemaChatbotDetailsUP20 object.
    //
    // Returns false in case there was some error parsing the input data, otherwise,
    // return true.
    private static boolean parsePersonalContact(@NonNull PublicAccountProfile.PccInfo personalContact, @NonNull Chatbot.Builder builder)
    {
        // Retrieve the chatbot type.
        builder.type(personalContact.getPccType());

        // Retrieve the organization details information
        return parseOrganizationDetails(personalContact.getOrgDetails(), builder);
    }

    // Parse the SchemaTelNb object inside the SchemaComAddr object.
    private static void parseTel(@Nullable PublicAccountProfile.TelEntry telEntry, @NonNull Chatbot.Builder builder)
    {
        if (telEntry == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseTel", "Invalid SchemaTelNb object");
            return;
        }

        final PublicAccountProfile.TelNumber telNumber = telEntry.getTelNumber();

        if (telNumber == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseTel", "Invalid SchemaTelNb object");
            return;
        }

        builder.phoneNumber(telNumber.getTelString());
    }

    // Parse the list of SchemaUriEntry objects inside the SchemaComAddr object.
    //
    // The way a SchemaUriEntry is identified is via the label member of the
    // object. Currently there are 3 types of Uri labels:
    //     * SMS: the account provides SMS as an option for communicating with the chatbot.
    //     * Email: the account provides Email as an option for communicating with the chatbot.
    //     * ServiceID: the service id of the chatbot.
    //
    // Returns true only if a service id was found.
    private static boolean parseUriEntries(@Nullable List<PublicAccountProfile.AddressUri> uriEntries, @NonNull Chatbot.Builder builder)
    {
        if (isEmpty(uriEntries))
        {
            ProviderRegistry.getProvider().warn(tag, "parseUriEntries", "No list of SchemaUriEntry found");
            return false;
        }

        boolean retValue = false;

        for (final PublicAccountProfile.AddressUri entry : uriEntries)
        {
            if (entry == null)
            {
                ProviderRegistry.getProvider().debug(tag, "parseUriEntries", "Invalid SchemaUriEntry object");
                continue;
            }

            // A null label would throw here.
            switch (entry.getLabel())
            {
                case smsLabel:
                    builder.smsNumber(entry.getAddressUri());
                    break;

                case emailLabel:
                    builder.emailAddress(entry.getAddressUri());
                    break;

                case serviceIdLabel:
                    final String serviceId = entry.getAddressUri();
                    if (serviceId != null)
                    {
                        builder.serviceId(serviceId);
                        retValue = true;
                    }
                    else
                    {
                        ProviderRegistry.getProvider().debug(tag, "parseUriEntries", "Invalid addr-uri for service id");
                    }
                    break;

                default:
                    ProviderRegistry.getProvider().warn(tag, "parseUriEntries", "Invalid SchemaUriEntry label");
                    break;
            }
        }

        return retValue;
    }

    // Parse the SchemaWebResources object inside the SchemaOrgDetails object.
    private static void parseWebResources(@Nullable PublicAccountProfile.WebResources webResources, @NonNull Chatbot.Builder builder)
    {
        if (webResources == null)
        {
            ProviderRegistry.getProvider().warn(tag, "parseWebResources", "Invalid SchemaWebResources object");
            return;
        }

        final List<PublicAccountProfile.Link> webEntries = webResources.getWebEntries();
        if (isEmpty(webEntries))
        {
            ProviderRegistry.getProvider().warn(tag, "parseWebResources", "No list of SchemaWebEntry found");
            return;
        }

        for (final PublicAccountProfile.Link entry : webEntries)
        {
            if (entry == null)
            {
                ProviderRegistry.getProvider().debug(tag, "parseWebResources", "Invalid SchemaWebEntry object");
                continue;
            }

            // A null label would throw here.
            switch (entry.getLabel())
            {
                case tcPageLabel:
                    builder.termsAndConditionsUrl(entry.getUrl());
                    break;

                case websiteLabel:
                    builder.website(entry.getUrl());
                    break;

                default:
                    ProviderRegistry.getProvider().warn(tag, "parseWebResources", "Invalid SchemaWebEntry label");
                    break;
            }
        }
    }
}
