/*
 * Turns recipient URIs into a set in one schema and hands it to a SendCallback, either before the
 * call returns or later, after a SIM-slot prompt. convertSchemaUris does the per-URI work: it sets
 * a slot parameter on SMS and MMS URIs when a slot is known and strips it for every other schema.
 * deliverForLocation and deliverForFeatures split recipients into chat and SMS groups. They then
 * call deliverUris once for a single group, or twice in a chain whose second step receives the
 * chat result through a wrapping callback.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class BroadcastSender {

    /**
     * Converts the URIs to the given schema and hands them to the callback. For SMS and MMS
     * without a slot id (-1), the user may be asked for a SIM slot first.
     */
    public static void deliverUris(final Collection<URI> array,
                                   final int simSlotId,
                                   final URI.Schema schema,
                                   @NonNull final SendCallback sendCallback) {

        // An empty input is answered with an empty set at once, before any schema check, so no SIM
        // prompt is shown for zero recipients.
        if(array.isEmpty()) {
            sendCallback.onUrisReady(new HashSet<URI>());
            return;
        }

        // Dest type suits mobile network only for MMS/SMS. We don't want to pass the slot id
        // in other cases.
        boolean simRequired;
        switch (schema) {
            case SCHEMA_SMS:
            case SCHEMA_MMS:
                simRequired = true;
                break;
            default:
                simRequired = false;
                break;
        }
        if (!simRequired) {
            sendCallback.onUrisReady(convertSchemaUris(array, schema, -1));
            return;
        }

        // Without a slot id the user is asked for one, unless the slot id would be ignored anyway.
        if (simSlotId == -1 && !MmsUtils.MmsHelpers.isSlotIdIgnored()) {
            // The prompt answers through this listener: onStateChanged receives the chosen slot
            // and converts with it, while onFinished reaches the caller as onFailed.
            ChatUtils.requestSimSlotId(new ActionListener() {

                @Override
                public final void onStateChanged(final int result) {
                    final HashSet<URI> converted = convertSchemaUris(array, schema, result);
                    sendCallback.onUrisReady(converted);
                }

                @Override
                public final void onFinished() {
                    sendCallback.onFailed();
                }
            });
            return;
        }

        // This is reached with a known slot, or with -1 when the slot is ignored; with -1,
        // convertSchemaUris sets no slot parameter.
        sendCallback.onUrisReady(convertSchemaUris(array, schema, simSlotId));
    }

    /**
     * Results go into a HashSet, so inputs that convert to equal URIs come out as one entry. SMS
     * or MMS URIs with slot -1 keep whatever slot parameter convertToUriWithSchema left, while
     * other schemas always lose it.
     */
    @NonNull
    public static HashSet<URI> convertSchemaUris(final Collection<URI> uris, final URI.Schema schema, final int simSlotId) {
        final HashSet<URI> set = new HashSet<>();

        for (final URI contactUri : uris) {
            URI convertedUri = UriUtils.convertToUriWithSchema(contactUri, schema);
            switch (schema) {
                case SCHEMA_SMS:
                case SCHEMA_MMS:
                    if (simSlotId != -1) {
                        convertedUri = URI.Builder.setSlotParameter(convertedUri, simSlotId);
                    }
                    break;
                default:
                    convertedUri = URI.Builder.removeSlotParameter(convertedUri);
                    break;
            }
            set.add(convertedUri);
        }

        return set;
    }

    /**
     * With exactly one fallback enabled, every recipient goes one way: chat-only uses SCHEMA_OTHER
     * and SMS-only uses SCHEMA_SMS, both without a preset slot. With both or neither enabled,
     * recipients are split by tech type below.
     */
    public static void deliverForLocation(final HashSet<URI> contactUris, @NonNull final UriCallbackAdapter callback) {

        final boolean isChatFallbackEnabled = ServiceFeatures.isChatFallbackEnabled();
        final boolean isSmsFallbackEnabled = ServiceFeatures.isSmsFallbackEnabled();

        if (isChatFallbackEnabled && !isSmsFallbackEnabled) {
            deliverUris(contactUris, -1, URI.Schema.SCHEMA_OTHER, callback);
            return;
        } else if (!isChatFallbackEnabled && isSmsFallbackEnabled) {
            deliverUris(new HashSet<>(new ArrayList<>(contactUris)), -1, URI.Schema.SCHEMA_SMS, callback);
            return;
        }

        // storage arrays for contact types
        final ArrayList<URI> chatUsers = new ArrayList<>();
        final ArrayList<URI> smsUsers = new ArrayList<>();
        // iterate through recipients and sort them by the tech that should be used
        // while sending the message
        for (final URI contactUri : contactUris) {
            final int techType = TechUtils.getTechType(contactUri);
            // Tech types 0 to 2 count as chat and 3 to 4 as SMS. Any other value is reported as an
            // assertion, and that recipient is left out of both groups.
            switch (techType) {
                case 0:
                case 1:
                case 2:
                    chatUsers.add(contactUri);
                    break;
                case 3:
                case 4:
                    smsUsers.add(contactUri);
                    break;
                default:
                    UiLog.reportAssertException(new IllegalArgumentException(
                            StringFormatter.format(techType, "convertURIForBroadcastLocation. Unsupported FTTech=")));
                    break;
            }
        }

        // The chat group is delivered first; SmsRecipientsCallback receives the SMS group and the
        // caller's callback to continue from there.
        deliverUris(chatUsers, -1, URI.Schema.SCHEMA_OTHER, new SmsRecipientsCallback(smsUsers, callback));
    }

    public static void deliverForFeatures(@NonNull final Set<URI> uris, final int mainFeature, final int simId, @NonNull final SendCallback callback) {

        // mainFeature is a bit mask of 1 for chat, 2 for SMS and 4 for MMS; a value of 6, for
        // example, requests SMS and MMS but not chat.
        final boolean isChatRequired = BitUtils.intersects(mainFeature, 1L);
        final boolean isSmsRequired = BitUtils.intersects(mainFeature, 2L);
        final boolean isMmsRequired = BitUtils.intersects(mainFeature, 4L);

        final boolean isChatFallback = ServiceFeatures.isChatFallbackEnabled() && isChatRequired;
        final boolean isSmsFallback = ServiceFeatures.isSmsFallbackEnabled() && (isSmsRequired || isMmsRequired);

        // storage arrays for contact types
        final ArrayList<URI> chatUsers = new ArrayList<>();
        final ArrayList<URI> smsUsers = new ArrayList<>();

        for (final URI contact : uris) {
            // iterate through recipients and get tech that should be used
            // while sending the message
            int filteredTech = 0; // result tech

            // The last matching tech in the returned list wins: type 1 counts only under SMS
            // fallback and type 2 only under chat fallback. With both fallbacks on, techs [1, 2]
            // end as 2 and the contact goes to chat, while [2, 1] end as 1 and it goes to SMS. A
            // final 0, meaning nothing matched, also falls to chat.
            for (final TechInfo tech : TechUtils.getTechsForContact(contact, null, isSmsFallback)) {

                switch (tech.type) {
                    case 1:
                        if (isSmsFallback) {
                            filteredTech = tech.type;
                        }
                        break;
                    case 2:
                        if (isChatFallback) {
                            filteredTech = tech.type;
                        }
                        break;
                }
            }

            if (filteredTech == 1) {
                smsUsers.add(contact);
            } else {
                chatUsers.add(contact);
            }
        }

        // An empty uris set lands here, since both sizes are 0, and yields an empty set without a
        // prompt.
        if (chatUsers.size() == uris.size()) {
            deliverUris(chatUsers, -1, URI.Schema.SCHEMA_OTHER, callback);
        } else if (smsUsers.size() == uris.size()) {
            // SMS wins when both the SMS and MMS bits are set; MMS is used only without the SMS
            // bit.
            final URI.Schema scheme = isSmsRequired ? URI.Schema.SCHEMA_SMS : URI.Schema.SCHEMA_MMS;
            deliverUris(smsUsers, simId, scheme, callback);
        } else {
            // first deliver the chat contacts
            deliverUris(chatUsers, -1, URI.Schema.SCHEMA_OTHER, new SendCallback() {

                @Override
                public final void onUrisReady(final HashSet<URI> container) {
                    // This runs once the chat group is converted. The chat set goes into
                    // CombinedUrisCallback with the caller's callback, and the SMS group is
                    // delivered with simId, so any SIM prompt concerns only the SMS part.
                    final URI.Schema scheme = isSmsRequired ? URI.Schema.SCHEMA_SMS : URI.Schema.SCHEMA_MMS;
                    CombinedUrisCallback combined = new CombinedUrisCallback(callback, container);
                    deliverUris(smsUsers, simId, scheme, combined);
                }

                @Override
                public final void onFailed() {
                    callback.onFailed();
                }
            });
        }
    }

    /**
     * Receives the outcome of deliverUris, which may call it on the caller's thread before
     * returning or later from the SIM-slot listener.
     */
    public interface SendCallback {

        void onUrisReady(HashSet<URI> newContacts);

        void onFailed();
    }

    /**
     * A base for callers that only implement onUrisReady; because onFailed is final and empty, an
     * onFinished from the SIM prompt produces no call to the subclass.
     */
    public static abstract class UriCallbackAdapter implements SendCallback {

        @Override
        public final void onFailed() {
        }
    }
}
