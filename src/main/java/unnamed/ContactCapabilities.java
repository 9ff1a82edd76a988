/*
 * Wraps a Capabilities object and answers the MessageInfo queries from its feature map. Each
 * boolean query checks whether one ActionType's feature tags are enabled, the dates and URI come
 * straight from the wrapped object, and the status number is parsed from a tag value. To be
 * Parcelable it writes the Capabilities as one Serializable and reads it back from that same slot.
 * equals and hashCode both cover the features, both dates, the status and the URI, so two wrappers
 * with equal content match.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Capabilities;
import com.dortatra.wcl.Feature;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.UserAgentDefines;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public final class ContactCapabilities implements Parcelable, MessageInfo {
    /**
     * Rebuilds through the int constructor, then fills capabilities from the single serializable
     * that writeToParcel writes; both sides must stay one value in the same order.
     */
    public static final Parcelable.Creator<ContactCapabilities> CREATOR = new Parcelable.Creator<ContactCapabilities>() {
        @Override
        public final ContactCapabilities createFromParcel(Parcel parcel) {
            ContactCapabilities contactCapabilities = new ContactCapabilities(0);
            contactCapabilities.capabilities = (Capabilities) parcel.readSerializable();
            return contactCapabilities;
        }

        @Override
        public final ContactCapabilities[] newArray(int size) {
            return new ContactCapabilities[size];
        }
    };
    /**
     * Every query dereferences this field, so it must be set before use; the no-arg and int
     * constructors leave it null.
     */
    public Capabilities capabilities;

    public ContactCapabilities() {
    }

    public ContactCapabilities(Capabilities capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * The int argument is ignored; the parcel creator builds through this constructor.
     */
    public ContactCapabilities(int unused) {
    }

    @Override
    public final int describeContents() {
        // Holds no file descriptors, so no contents flags are set.
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (ContactCapabilities.class != o.getClass()) {
            // Classes are compared exactly rather than with instanceof.
            return false;
        } else {
            ContactCapabilities other = (ContactCapabilities) o;
            // Both wrappers must hold non-null Capabilities; null fields inside are handled field
            // by field, and two nulls count as equal.
            Capabilities own = this.capabilities;
            Map<Feature, Boolean> features = own.getFeatures();
            Capabilities others = other.capabilities;
            if (features == null) {
                if (others.getFeatures() != null) {
                    return false;
                }
            } else if (!own.getFeatures().equals(others.getFeatures())) {
                return false;
            }

            if (own.getLastupdated() == null) {
                if (others.getLastupdated() != null) {
                    return false;
                }
            } else if (!own.getLastupdated().equals(others.getLastupdated())) {
                return false;
            }

            if (own.getLastActiveDate() == null) {
                if (others.getLastActiveDate() != null) {
                    return false;
                }
            } else if (!own.getLastActiveDate().equals(others.getLastActiveDate())) {
                return false;
            }

            // Status is compared with !=, by identity rather than equals.
            if (own.getStatus() != others.getStatus()) {
                return false;
            } else if (own.getUri() == null) {
                if (others.getUri() != null) {
                    return false;
                }
            } else if (!own.getUri().equals(others.getUri())) {
                return false;
            }

            return true;
        }
    }

    @Override
    public final Date getExpiryDate() {
        // The last-active date is what is reported as the expiry date.
        return this.capabilities.getLastActiveDate();
    }

    @Override
    public final int getStatus() {
        Feature feature = this.capabilities.getFeature("LASTACTIVE");
        // Stays -1 when the LASTACTIVE feature, its tag or the tag's second part is missing or
        // empty, or when the value has no '.'.
        int status = -1;
        // Reads the number after the last '.' of the feature tag value
        if (feature != null && feature.getFeatureTag() != null
                && !TextUtils.isEmpty((CharSequence) feature.getFeatureTag().second)) {
            int lastDot = feature.getFeatureTag().second.lastIndexOf(46);
            if (lastDot != -1) {
                String tagValue = feature.getFeatureTag().second;
                // A value such as "a.42" yields 42; a value that ends in '.' or has non-digits
                // after the last '.' makes parseInt throw NumberFormatException.
                status = Integer.parseInt(tagValue.substring(lastDot + 1));
            }
        }

        return status;
    }

    @Override
    @NonNull
    public final Date getTimestamp() {
        return this.capabilities.getLastupdated();
    }

    @Override
    public final int hashCode() {
        Capabilities caps = this.capabilities;
        // A 31-multiplier combination over the same five fields equals uses, with null counting as
        // 0; when all five are null the result is 31^5 = 28629151.
        return (((((caps.getFeatures() == null ? 0 : caps.getFeatures().hashCode()) + 31) * 31
                + (caps.getLastupdated() == null ? 0 : caps.getLastupdated().hashCode())) * 31
                + (caps.getLastActiveDate() == null ? 0 : caps.getLastActiveDate().hashCode())) * 31
                + (caps.getStatus() == null ? 0 : caps.getStatus().hashCode())) * 31
                + (caps.getUri() != null ? caps.getUri().hashCode() : 0);
    }

    @Override
    public final URI getUri() {
        return this.capabilities.getUri();
    }

    @Override
    public final boolean isArchived() {
        // Each of these interface queries maps to one capability as written in its body:
        // isArchived to IP_VOICE_CALL, isDeleted to IS_BOT, isDraft to POST_CALL, and so on.
        return this.hasCapability(ActionType.IP_VOICE_CALL);
    }

    @Override
    public final boolean isDeleted() {
        return this.hasCapability(ActionType.IS_BOT);
    }

    @Override
    public final boolean isDraft() {
        return this.hasCapability(ActionType.POST_CALL);
    }

    @Override
    public final boolean isEncrypted() {
        return this.hasCapability(ActionType.IS_BOT_SUBSCRIBED);
    }

    @Override
    public final boolean isFavorite() {
        return this.hasCapability(ActionType.GEOLOCATION_PUSH);
    }

    @Override
    public final boolean isGroup() {
        return this.hasCapability(ActionType.IP_VIDEO_CALL);
    }

    @Override
    public final boolean isMuted() {
        // True only when the last query status is UA_SC_OK, RCSE_ENABLED is on and JOYN_OFFLINE is
        // off.
        return this.capabilities.getStatus() == UserAgentDefines.UAStatusCode.UA_SC_OK
                && this.hasCapability(ActionType.RCSE_ENABLED) && !this.hasCapability(ActionType.JOYN_OFFLINE);
    }

    @Override
    public final boolean isOutgoing() {
        return this.hasCapability(ActionType.BOT_NOTALLOWFREETEXT);
    }

    @Override
    public final boolean isPinned() {
        return this.hasCapability(ActionType.FILE_TRANSFER);
    }

    @Override
    public final boolean isRead() {
        Capabilities caps = this.capabilities;
        // A timed-out or temporarily unavailable status gives false whatever the features say; any
        // other status gives true unless AUTOMATA is enabled.
        if (caps.getStatus() != UserAgentDefines.UAStatusCode.UA_SC_REQUEST_TIMEOUT
                && caps.getStatus() != UserAgentDefines.UAStatusCode.UA_SC_TEMPORARILY_UNAVAILABLE) {
            return !this.hasCapability(ActionType.AUTOMATA);
        }
        return false;
    }

    @Override
    public final boolean isReadOnly() {
        return this.hasCapability(ActionType.IM);
    }

    @Override
    public final boolean isSelected() {
        return this.hasCapability(ActionType.ENRICHED_CALL);
    }

    @Override
    public final boolean isSpam() {
        return this.hasCapability(ActionType.RCSE_ENABLED);
    }

    @Override
    @Deprecated
    public final boolean hasLabel(String mimeType) {
        // Each positive mime type checks one capability, and its "no" counterpart returns the
        // negation. The "novcard" type negates FILE_TRANSFER, the "call" type is always true, and
        // any other string, null included, gives false.
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.ipvoicecall".equals(mimeType)) {
            return this.hasCapability(ActionType.IP_VOICE_CALL);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.noipvoicecall".equals(mimeType)) {
            return !this.hasCapability(ActionType.IP_VOICE_CALL);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.ipvideocall".equals(mimeType)) {
            return this.hasCapability(ActionType.IP_VIDEO_CALL);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.noipvideocall".equals(mimeType)) {
            return !this.hasCapability(ActionType.IP_VIDEO_CALL);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.chat".equals(mimeType)) {
            return this.hasCapability(ActionType.IM);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nochat".equals(mimeType)) {
            return !this.hasCapability(ActionType.IM);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.filetransfer".equals(mimeType)) {
            return this.hasCapability(ActionType.FILE_TRANSFER);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nofiletransfer".equals(mimeType)) {
            return !this.hasCapability(ActionType.FILE_TRANSFER);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.geopush".equals(mimeType)) {
            return this.hasCapability(ActionType.GEOLOCATION_PUSH);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.nogeopush".equals(mimeType)) {
            return !this.hasCapability(ActionType.GEOLOCATION_PUSH);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.novcard".equals(mimeType)) {
            return !this.hasCapability(ActionType.FILE_TRANSFER);
        }
        if ("vnd.android.cursor.item/vnd.com.kddi.android.cmail.call".equals(mimeType)) {
            return true;
        }
        return false;
    }

    /**
     * Whether the peer is a chatbot.
     */
    public final boolean isChatbot() {
        return this.hasCapability(ActionType.IS_BOT);
    }

    /**
     * Whether the chatbot restricts the chat: it takes no free text from the user.
     */
    public final boolean isChatbotRestricted() {
        return this.hasCapability(ActionType.BOT_NOTALLOWFREETEXT);
    }

    /**
     * Whether the peer can take instant messages.
     */
    public final boolean isImCapable() {
        return this.hasCapability(ActionType.IM);
    }

    public final boolean hasCapability(@NonNull ActionType type) {
        // SHARE has no feature tags of its own here; it is true when either file transfer or
        // geolocation push is enabled.
        if (type == ActionType.SHARE) {
            return this.hasCapability(ActionType.FILE_TRANSFER) || this.hasCapability(ActionType.GEOLOCATION_PUSH);
        }
        Map<Feature, Boolean> features = this.capabilities.getFeatures();
        // A type counts as enabled when any of its labels maps to TRUE; a missing entry, a FALSE
        // entry or an empty label list counts as not enabled. The lookup uses a new Feature built
        // from each tag, so matching relies on key equality, not identity.
        for (String featureTag : type.labels) {
            Boolean enabled = features.get(new Feature(featureTag));
            if (Boolean.TRUE.equals(enabled)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Capabilities [peer=");
        Capabilities caps = this.capabilities;
        builder.append(caps.getUri());
        builder.append(", lastUpdate=");
        builder.append(caps.getLastupdated());
        builder.append(", lastActive=");
        builder.append(caps.getLastActiveDate());
        ArrayList descriptors = new ArrayList<>();
        // Only features whose value is true are listed, by descriptor; disabled ones are left out.
        for (Map.Entry<Feature, Boolean> entry : caps.getFeatures().entrySet()) {
            if (entry.getValue().booleanValue()) {
                descriptors.add(entry.getKey().getDescriptor());
            }
        }

        builder.append(", features=");
        builder.append(descriptors);
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the one serializable slot that CREATOR reads back.
        parcel.writeSerializable(this.capabilities);
    }
}
