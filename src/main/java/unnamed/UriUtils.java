package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.MailURIUtils;
import com.dortatra.wcl.URI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simple utility class with static methods that handle URI types
 */
public final class UriUtils {
    /*
     * Contact type codes returned by getContactType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactType {
    }

    @NonNull
    public static URI convertToUri(@NonNull final URI uri) {
        // Mail addresses are returned untouched, because the library conversion is meant only for
        // non-mail schemas.
        if (UriUtils.isMailtoUri(uri)) {
            return uri;
        }

        return COMLibApp.uri().utils().convertURI(uri);
    }

    @NonNull
    public static URI convertToUriWithSchema(@NonNull final URI uri, @NonNull final URI.Schema targetSchema) {
        // Mail addresses keep their schema whatever the target is.
        if (UriUtils.isMailtoUri(uri)) {
            return uri;
        }

        return COMLibApp.uri().utils().convertURI(uri, targetSchema);
    }

    @NonNull
    public static URI createBotUri(@NonNull final String botUriString) {
        // The bot flag is sent as the string "true" in the extra parameter isbot.
        return COMLibApp.uri().builder(botUriString).setExtraParameter("isbot", Boolean.toString(Boolean.TRUE)).build();
    }

    @Nullable
    public static URI createLineIdentityUri(@Nullable final String lineUri) {
        // Null and empty input both give null, so callers never get a uri built from no text.
        if (TextUtils.isEmpty(lineUri)) {
            UiLog.error("UriUtils", "createLineIdentityUri", "invalid lineUri is empty");
            return null;
        }
        final URI.Builder uriBuilder = COMLibApp.uri().builder(lineUri);
        // An invalid string is logged and yields null rather than a partly built uri.
        if (!uriBuilder.isValid()) {
            IoErrorLogger.logError("invalid uriString=", lineUri, "UriUtils", "createLineIdentityUri");
            return null;
        }
        return uriBuilder.build();
    }

    @NonNull
    public static URI removeMmiParameter(@NonNull URI uri) {
        // A new uri is built only when the mmi parameter has a value; otherwise the same instance
        // is returned.
        if (!TextUtils.isEmpty(uri.getExtraParameter("mmi"))) {
            uri = COMLibApp.uri().builder(uri).removeExtraParameter("mmi").build();
        }
        return uri;
    }

    @NonNull
    public static String getIdentityKey(@NonNull URI contactUri) {
        final StringBuilder builder = new StringBuilder();
        // The key is user part, "@", then host; the user part depends on the schema as getUserPart
        // decides.
        builder.append(getUserPart(contactUri)).append("@").append(contactUri.getHost());
        return builder.toString();
    }

    /**
     * Returns 1 for anonymous, 2 for mail, 3 for phone number, 4 for chatbot,
     * 5 for operator account, 6 for authorized account and 7 for anything else.
     * With preferOperator the two account checks are tried first.
     */
    @ContactType
    public static int getContactType(@NonNull final URI contact, final boolean preferOperator) {
        // With preferOperator, an operator or authorized account wins even over anonymous, mail or
        // phone matches.
        if (preferOperator) {
            if (ChatAccountsManager.isOperatorAccount(contact)) {
                return 5;
            }
            if (ChatAccountsManager.isAuthorizedAccount(contact)) {
                return 6;
            }
        }
        if (UriUtils.isAnonymousUri(contact)) {
            return 1;
        }
        if (UriUtils.isMailtoUri(contact)) {
            return 2;
        }
        // A number is checked before the chatbot test, so a uri whose username is a valid number
        // is reported as 3 even if it is a chatbot.
        if (ContactUtils2.isValidNumber(contact.getUsername())) {
            return 3;
        }
        if (ChatbotsUtils.isChatbotValid(contact)) {
            return 4;
        }
        // Without preferOperator, the account checks run only after every other type has failed.
        if (!preferOperator) {
            if (ChatAccountsManager.isOperatorAccount(contact)) {
                return 5;
            }
            if (ChatAccountsManager.isAuthorizedAccount(contact)) {
                return 6;
            }
        }
        return 7;

    }

    /**
     * Obtain the uri's user part based on its schema.
     */
    @NonNull
    public static String getUserPart(@NonNull URI contactUri) {
        final URI.Schema schema = URI.Schema.fromString(contactUri.getScheme());
        // For sip and sips the normalized username is used; every other schema keeps the username
        // as originally written.
        if (schema.equals(URI.Schema.SCHEMA_SIP) || schema.equals(URI.Schema.SCHEMA_SIPS)) {
            return contactUri.getUsername();
        } else {
            return contactUri.getUsernameOriginal();
        }
    }

    /**
     * The username part of the uri as it was written, without decoding.
     */
    @NonNull
    public static String getUsernameOriginal(@NonNull final URI uri) {
        return uri.getUsernameOriginal();
    }

    /**
     * The mail address of a mailto uri: its user part and host joined by '@'.
     */
    @NonNull
    public static String getMailFromURI(@NonNull final URI uri) {
        return uri.getUsername() + "@" + uri.getHost();
    }

    /**
     * Whether the peer can only be reached over MMS: a mail address cannot get an SMS.
     */
    public static boolean requiresMms(@Nullable final URI uri) {
        return isMailtoUri(uri);
    }

    public static boolean isMailtoUri(@Nullable final URI uri) {
        // Null is treated as not mail.
        return uri != null && URI.Schema.SCHEMA_MAILTO.equals(URI.Schema.fromString(uri.getScheme()));
    }

    /**
     * Check if the uri represents an anonymous uri
     */
    public static boolean isAnonymousUri(@Nullable final URI uri) {
        // An empty username counts as anonymous, as do "anonymous" in user or host and "unknown"
        // as user.
        return uri != null && ("".equals(uri.getUsername()) || "anonymous".equals(uri.getUsername()) || "anonymous".equals(uri.getHost()) || "unknown".equals(uri.getUsername()));
    }

    /**
     * Check if the input represents a mail address
     */
    public static boolean isMailUri(@Nullable final String mailUri) {
        // Empty and null input is rejected before reaching the mail validator.
        if (TextUtils.isEmpty(mailUri)) {
            return false;
        }
        return MailURIUtils.isValidMailURI(mailUri);
    }

    /**
     * Check if the uri represents a phone number
     */
    public static boolean isPhoneNumberUri(@Nullable final String uri) {
        // The string must pass both the number check and the uri builder, so a valid number the
        // builder rejects is not a phone uri.
        return !TextUtils.isEmpty(uri) && ContactUtils2.isValidNumber(uri) && COMLibApp.uri().builder(uri).isValid();
    }

    /**
     * Check if this is a non-mail uri whose user part is a phone number.
     */
    public static boolean isPhoneNumberAddress(@Nullable final URI uri) {
        if (uri == null) {
            return false;
        }
        // A mailto uri is never a phone number address, even if its user part looks like a number.
        if (isMailtoUri(uri)) {
            return false;
        }
        return ContactUtils2.isValidNumber(uri.getUsername());
    }

    public static boolean isPhoneBasedUri(@NonNull final URI uri) {
        return hasPhoneSchema(uri) && !isPhoneNumberAddress(uri) && !ChatbotsUtils.isChatbotValid(uri);
    }

    public static boolean isPhoneSchema(@NonNull final URI.Schema schema) {
        // The phone schema set is sms, mms and mailto.
        return URI.Schema.SCHEMA_SMS.equals(schema)
                || URI.Schema.SCHEMA_MMS.equals(schema)
                || URI.Schema.SCHEMA_MAILTO.equals(schema);
    }

    public static boolean hasPhoneSchema(@NonNull final URI uri) {
        return isPhoneSchema(URI.Schema.fromString(uri.getScheme()));
    }

    /**
     * Create uri from a phone number
     */
    @Nullable
    public static URI makePhoneNumberURI(@Nullable final String userNumber) {
        if (TextUtils.isEmpty(userNumber)) {
            return null;
        }
        final String number = userNumber;
        // Invalid numbers give null before the builder runs; a builder failure is logged and also
        // gives null.
        if (!ContactUtils2.isValidNumber(number)) {
            return null;
        }
        URI uri;
        try {
            uri = COMLibApp.uri().builder(userNumber).build();
        } catch (IllegalArgumentException e) {
            UiLog.warn("UriUtils", "makePhoneNumberURI", "Unable to create uri: " + e.getMessage());
            uri = null;
        }
        return uri;
    }

    /**
     * Creates a mail uri, or a uri whose user part is a valid number;
     * with allowGroupChat, group chat uris are accepted too.
     */
    @Nullable
    public static URI makeURI(@Nullable final String chatId, final boolean isNeedRuiForStar, final boolean allowGroupChat) {
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }

        URI uri;

        try {
            // Mail input is built with the mailto schema; everything else is built with no
            // explicit schema.
            if (isMailUri(chatId)) {
                final URI.Builder uriBuilder = COMLibApp.uri().builder(chatId, "mailto");
                if (!uriBuilder.isValid()) {
                    return null;
                }

                uri = uriBuilder.build();
            } else {
                final URI.Builder uriBuilder = COMLibApp.uri().builder(chatId, "", isNeedRuiForStar);
                if (!uriBuilder.isValid()) {
                    return null;
                }

                uri = uriBuilder.build();

                // Group chat uris skip the number check only when allowGroupChat is set; every
                // other non-mail uri must have a valid number as username or the result is null.
                if (!(allowGroupChat && GroupChatUtils.isGroupChatURI(uri))) {
                    uri = ContactUtils2.isValidNumber(uri.getUsername()) ? uri : null;
                }
            }
        } catch (IllegalArgumentException e) {
            UiLog.warn("UriUtils", "makeURI", "Unable to create uri: " + e.getMessage());
            uri = null;
        }

        return uri;
    }

    /**
     * Given a list of possible user identities (strings), returns a list of valid
     * uris.
     *
     * @param identities the identities
     * @return the list of uris
     */
    @NonNull
    public static List<URI> makeUriList(@Nullable final List<String> identities) {
        // Null and empty input give an immutable empty list; otherwise a new mutable list is
        // returned.
        if (ListUtils2.isNullOrEmpty(identities)) {
            return Collections.emptyList();
        }

        final List<URI> uris = new ArrayList<>();
        for (final String identity : identities) {
            // Identities that fail makeURI are dropped silently, so the result may be shorter than
            // the input and may be empty.
            final URI uri = makeURI(identity, false, false);
            if (uri != null) {
                uris.add(uri);
            }
        }

        return uris;
    }

    /**
     * The text form of each Android uri, in order; null entries are left out.
     */
    @NonNull
    public static ArrayList<String> toStringList(@NonNull final List<android.net.Uri> uris) {
        final ArrayList<String> strings = new ArrayList<>(uris.size());
        for (android.net.Uri uri : uris) {
            if (uri != null) {
                strings.add(uri.toString());
            }
        }
        return strings;
    }

    @NonNull
    public static ArrayList<URI> toUriList(@NonNull final List<? extends ContactPoint> contacts) {
        final boolean isReady = ContactsUriCache.isReady;
        // Before the cache is ready, no lookups are made and an empty list is returned.
        if (!isReady) {
            UiLog.warn("UriUtils", "toUriList", "URICache not ready");
            return new ArrayList<>(0);
        }

        final int size = contacts.size();
        final ArrayList<URI> uris = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            final URI uri = ContactsUriCache.getUri(contacts.get(i));
            // Contacts with no cached uri are skipped, so the result may be shorter than the
            // input.
            if (uri != null) {
                uris.add(uri);
            }
        }
        return uris;
    }
}
