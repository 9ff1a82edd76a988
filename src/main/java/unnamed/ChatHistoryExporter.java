/*
 * Supplies the text pieces of an exported chat transcript: a header naming the peer or the group
 * members, one line per sent or received message, a placeholder for files and a footer with the
 * export time. Every message line goes through formatMessageLine, which prefixes a date-and-time
 * stamp built by formatDateTime, and contact names come from formatContact. Each piece ends in
 * CRLF, and conversationUri must be set before getHeaderLine is called.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.datetime.DateTimeFormatter;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.ISaveHistoryTemplate;
import com.dortatra.wcl.URI;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public final class ChatHistoryExporter implements ISaveHistoryTemplate {
    /**
     * The conversation that the header describes. Only getHeaderLine reads it, passing it to the
     * group check and to the contact lookup.
     */
    public URI conversationUri;

    @NonNull
    public static String formatDateTime(@NonNull Date date) {
        boolean debuggable = WmcApplication.debuggable;

        Context appContext = COMLibApp.getContext();
        String formattedDate =
                DateTimeFormatter.getInstance()
                .formatDateTime(date, R.attr.generalDatePattern, false);
        String formattedTime =
                DateTimeFormatter.getInstance()
                .formatDateTime(date, R.attr.generalTimeWithSecondsPattern, true);

        return appContext.getString(
                R.string.general_date_and_time_placeholder, formattedDate, formattedTime);
    }

    /**
     * Builds one transcript line from the stamp, the separator resource, the label, a colon and
     * the text. For example, label L and text hi give "<stamp> <sep> L: hi" plus CRLF. The second
     * argument is the message text and goes after the label.
     */
    public static String formatMessageLine(Date date, String contactInfo, String label) {
        String dateTime = formatDateTime(date);
        boolean debuggable = WmcApplication.debuggable;
        return dateTime
                + " "
                + COMLibApp.getContext().getString(R.string.share_recipient_separator)
                + " "
                + label
                + ": "
                + contactInfo
                + "\r\n";
    }

    /**
     * Resolves a display name with alias type 0. When includeUri is set and the URI has a user
     * part, it appends that part in angle brackets, so name N with user part 123 gives "N <123>".
     */
    public static String formatContact(URI uri, boolean includeUri) {
        ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
        params.peerUri = uri;
        params.aliasType = 0;

        String displayName = new ContactDisplayName().getDisplayName(params).toString();

        String userPart = UriUtils.getUserPart(uri);
        if (includeUri && !TextUtils.isEmpty(userPart)) {
            return displayName + " <" + userPart + ">";
        } else {
            return displayName;
        }
    }

    @Override
    public final String getFileText(FileTransferInfo fileTransferInfo) {
        // && binds tighter than ||, so the generic placeholder is used for a null info, or for one
        // with both an empty name and a null type.
        if (fileTransferInfo == null
                || TextUtils.isEmpty(fileTransferInfo.getFileName())
                && fileTransferInfo.getFileType() == null) {
            boolean debuggable = WmcApplication.debuggable;

            return COMLibApp.getContext().getString(R.string.share_conversation_file_transfer);
        } else if (MediaTypeUtils.isSticker(fileTransferInfo.getFileType())) {
            boolean debuggable = WmcApplication.debuggable;

            return COMLibApp.getContext().getString(R.string.share_conversation_file_sticker);
        } else {
            // A non-sticker file that has a type but an empty name returns that empty name.
            return fileTransferInfo.getFileName();
        }
    }

    @Override
    public final String getFooterLine() {
        // The footer is stamped with the current time, so it shows when the export ran, not when
        // any message was sent.
        String exportDateTime = formatDateTime(Calendar.getInstance().getTime());
        boolean debuggable = WmcApplication.debuggable;
        return "\r\n"
                + COMLibApp.getContext().getString(R.string.export_conversation_generated)
                + " "
                + exportDateTime
                + "\r\n";
    }

    @Override
    public final String getHeaderLine() {
        StringBuilder headerBuilder = new StringBuilder();
        URI conversationUri = this.conversationUri;

        // One-to-one chat: uses the peer's name with its user part, and falls back to the bare
        // user part when the name comes out empty.
        if (!GroupChatUtils.isGroupChatURI(conversationUri)) {
            String peerName = formatContact(conversationUri, true);
            if (TextUtils.isEmpty(peerName)) {
                peerName = UriUtils.getUserPart(conversationUri);
            }

            headerBuilder.append(peerName);
        } else {
            // Group chat: participants come from the cache or from a fetch. A null result or an
            // empty set leaves the list blank after the "from" text.
            GroupChatData groupData = GroupChatInfoCache
                    .getInstance()
                    .getInfoOrFetch(conversationUri);
            if (groupData != null) {
                Set<GroupParticipant> participants = groupData.participants;
                if (!ListUtils2.isNullOrEmpty(participants)) {
                    int index = 0;

                    // index counts only appended participants, so skipped nulls never produce a
                    // leading or doubled comma.
                    for (GroupParticipant participant : participants) {
                        if (participant != null) {
                            if (index > 0) {
                                headerBuilder.append(", ");
                            }

                            String participantName = formatContact(participant.uri, true);
                            headerBuilder.append(participantName);
                            ++index;
                        }
                    }
                }
            }
        }

        String fromText = headerBuilder.toString();
        boolean debuggable = WmcApplication.debuggable;
        // The two CRLFs leave a blank line between the header and the first message.
        return COMLibApp.getContext().getString(R.string.export_conversation_from)
                + " "
                + fromText
                + "\r\n\r\n";
    }

    @Override
    public final String getMeLine(Date date, String text) {
        boolean debuggable = WmcApplication.debuggable;

        String selfLabel = COMLibApp.getContext().getString(R.string.share_conversation_self);
        return formatMessageLine(date, text, selfLabel);
    }

    @Override
    public final String getRecipientLine(Date date, String text, URI peerUri) {
        // Received lines use the sender's display name without the user part.
        String peerLabel = formatContact(peerUri, false);
        return formatMessageLine(date, text, peerLabel);
    }
}
