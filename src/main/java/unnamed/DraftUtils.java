package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryChatListEntryData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryEntryDraft;
import com.dortatra.wcl.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public final class DraftUtils {

    /**
     * Get a HistoryEntryDraft from a HistoryEntry.
     *
     * @param entry The history entry
     *
     * @return The history entry draft or {@code null} if the history entry is not a draft entry.
     */
    public static HistoryEntryDraft getDraftEntry(final HistoryEntry entry) {
        // Only entries of type 32768 carry a draft payload; any other type yields null.
        if (entry.getHistoryId().getEntryType() != 32768) {
            return null;
        }
        HistoryEntryDraft draftEntry = null;
        // Chat list entries and plain entries expose their data through different types, so the
        // cast depends on the class.
        if (entry instanceof HistoryChatListEntry) {
            draftEntry = (HistoryEntryDraft) ((HistoryChatListEntryData) entry).getData();
        } else {
            draftEntry = (HistoryEntryDraft) ((HistoryEntryData) entry).getData();
        }
        return draftEntry;
    }

    /**
     * Returns the draft as is for text media types, the text taken from a composer draft,
     * or an empty string otherwise.
     *
     * @param draft     The stored draft content.
     * @param mediaType The media type of the draft.
     * @return The draft message to show.
     */
    public static String getDraftMessage(final String draft, final MediaType mediaType) {
        if (MediaTypeUtils.isPlainTextType(mediaType)) {
            return draft;
        }
        String message = "";
        // Only application/json with subtype mms-composer holds a JSON draft; every other non-text
        // type yields an empty string.
        if (mediaType != null
                && "application".equals(mediaType.getMajortype())
                && "json".equals(mediaType.getMinortype())
                && "mms-composer".equals(mediaType.getSubtype())) {

            try {
                final JSONObject jsonObject = new JSONObject(draft);
                final String text = jsonObject.getString("message");
                // getString throws if either key is absent, so a draft lacking "subject" falls to
                // the catch and returns empty even when "message" is set.
                final String subject = jsonObject.getString("subject");

                // Preference order: message text, then subject when both subject and media drafts
                // are enabled, then a generic unsent-media label.
                if (!TextUtils.isEmpty(text)) {
                    message = text;
                } else if (ServiceFeatures.isDraftSubjectEnabled()
                        && ServiceFeatures.isMediaDraftEnabled()
                        && !TextUtils.isEmpty(subject)) {
                    message = subject;
                } else if (ServiceFeatures.isMediaDraftEnabled()) {
                    message = COMLibApp.getContext().getString(R.string.draft_message_unsent_media);
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and an empty string is returned.
                UiLog.error("DraftUtils", "getDraftMessage", "JSONException: " + e.getMessage());
            }
        }
        return message;
    }

    @NonNull
    public static MimeType recoverMimeType(@AttachmentItem.Type final int attachmentType,
                                           @NonNull final String path,
                                           @NonNull final String mimeTypeString) {
        // An empty MIME string for type 1 is rebuilt from the path: GIF when the path says so,
        // otherwise JPEG.
        if (mimeTypeString.isEmpty()) {
            LogHelper.debug(attachmentType, "Using empty MimeType for attachmentType=", "DraftUtils", "recoverMimeType");
            switch (attachmentType) {
                case 1:
                    if (MediaTypeUtils.isGif(path)) {
                        return new MimeType("image", "gif");
                    }
                    // Anything that is not a GIF is assumed to be a JPEG
                    return new MimeType("image", "jpeg");
                default:
                    break;
            }
        }
        // Non-empty strings, and empty strings for other types, are parsed as given.
        return new MimeType(mimeTypeString);
    }
}
