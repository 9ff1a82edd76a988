/*
 * Builds analytics events for user-interface actions. Each factory starts from makeUxReport, which
 * creates an internal report event with the given name and tags it with module ux, then adds
 * string payloads derived from its arguments. Integer codes are turned into fixed labels through
 * switches. In most switches an unlisted code is passed to UiLog.reportAssertException and the
 * event is still returned without that payload. Codes that are listed without a label add nothing.
 * The switches in automaticFallbackSetting, smsFallback and stickerSend skip unknown codes without
 * reporting them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.chats.mute.objects.MuteValue;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.report.ReportGenericData;

import java.util.HashSet;
import java.util.List;

public final class UxReportFactory {

    @NonNull
    public static ReportGenericData automaticFallbackSetting(int optionType) {
        // Options 2, 1 and 0 map to always ask, no and yes. Any other value leaves out
        // option-picked and is not reported.
        final ReportGenericData report = makeUxReport("ux-setting-allow-automatic-fallback-to-sms-usage");
        switch (optionType) {
            case 2:
                report.addPayload("option-picked", "always ask");
                break;
            case 1:
                report.addPayload("option-picked", "no");
                break;
            case 0:
                report.addPayload("option-picked", "yes");
                break;
        }
        return report;
    }

    public static ReportGenericData blacklistBlockContact(String source) {
        final ReportGenericData rep = UxReportFactory.makeUxReport("ux-blacklist-block-contact");
        rep.addPayload("source", source);
        return rep;
    }

    public static ReportGenericData chatGroupCreated(String type, int participantsCount, boolean hasSubject, boolean hasPicture) {
        final ReportGenericData rep = makeUxReport("ux-chat-group-created");
        rep.addPayload("type", type);
        // Subject and picture flags are recorded only for the group-chat type. participants-count
        // is added for every type, so 3 becomes "3".
        if ("group-chat".equals(type)) {
            rep.addPayload("has-subject", hasSubject ? "yes" : "no");
            rep.addPayload("has-picture", hasPicture ? "yes" : "no");
        }
        rep.addPayload("participants-count", String.valueOf(participantsCount));
        return rep;
    }

    @NonNull
    public static ReportGenericData chatMuted(@NonNull final String source, @NonNull final MuteValue muteValue, @NonNull final List<URI> participants) {
        final ReportGenericData rep = makeUxReport("ux-chat-chat-muted");
        rep.addPayload("source", source);
        rep.addPayload("value", muteValue.getAnalyticsKey());

        // Context is left out for the contact-profile source. Otherwise the first participant
        // decides between group-chat and single-chat, so the list must not be empty.
        if (!"contact-profile".equals(source)) {
            rep.addPayload("context", GroupChatUtils.isGroupChatURI(participants.get(0)) ? "group-chat" :
                    "single-chat");
        }

        return rep;
    }

    public static ReportGenericData chatOpened(int chatType, String source) {
        final ReportGenericData rep = makeUxReport("ux-chat-chat-opened");
        // Types 1 and 2 both count as single-chat, and 4 and 5 both count as broadcast. An unknown
        // type is reported, but the source is still added.
        switch (chatType) {
            case 1:
            case 2:
                rep.addPayload("type", "single-chat");
                break;
            case 3:
                rep.addPayload("type", "group-chat");
                break;
            case 4:
            case 5:
                rep.addPayload("type", "broadcast");
                break;
            case 6:
                rep.addPayload("type", "group-mms");
                break;
            default:
                UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(chatType, "Unsupported ChatType value: ")));
        }
        rep.addPayload("source", source);
        return rep;
    }

    public static ReportGenericData generateNewQrCode(boolean generationReason) {
        final ReportGenericData report = makeUxReport("ux-setting-generate-new-qr-code");
        // true is labelled automatic and false is labelled manual.
        report.addPayload("reason", generationReason ? "automatic" : "manual");
        return report;
    }

    public static ReportGenericData passcodeSetting(boolean enabled) {
        final ReportGenericData rep = makeUxReport("ux-setting-passcode");
        rep.addPayload("state", enabled ? "yes" : "no");
        return rep;
    }

    public static ReportGenericData shareContactStart(String source, boolean isMe) {
        final ReportGenericData rep = UxReportFactory.makeUxReport("ux-share-contact-share-start");
        rep.addPayload("source", source);
        rep.addPayload("is-me", isMe ? "yes" : "no");
        return rep;
    }

    public static ReportGenericData shareImageStart(int state, String source, String quickShare) {
        final ReportGenericData rep = UxReportFactory.makeUxReport("ux-share-image-start");
        // Only the share-area and quick-share sources are recorded. Any other source yields an
        // event carrying just the module tag.
        if ("chat-thread-share-area".equals(source)) {
            rep.addPayload("source", source);
            // States -1, 0 and 1 add no aspect; 2 and 3 add collapsed and expanded.
            switch (state) {
                case -1:
                case 0:
                case 1:
                    break;
                case 2:
                    rep.addPayload("chat-thread-share-area-aspect", "collapsed");
                    break;
                case 3:
                    rep.addPayload("chat-thread-share-area-aspect", "expanded");
                    break;
                default:
                    UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(state, "Unsupported DraggableState value: ")));
                    break;
            }
        } else if ("quick-share".equals(source)) {
            rep.addPayload("source", source);
            // quickShare is attached as given, and only for the quick-share source.
            rep.addPayload("quick-share-action", quickShare);
        }
        return rep;
    }

    @NonNull
    public static ReportGenericData shareLocationStart(@NonNull String source, int state, int type, @Nullable URI participant) {
        final ReportGenericData rep = UxReportFactory.makeUxReport("ux-share-location-start");
        // Unlike shareImageStart, every source is recorded here. The aspect is added only for the
        // share-area source.
        if ("chat-thread-share-area".equals(source)) {
            rep.addPayload("source", source);
            switch (state) {
                case -1:
                case 0:
                case 1:
                    break;
                case 2:
                    rep.addPayload("chat-thread-share-area-aspect", "collapsed");
                    break;
                case 3:
                    rep.addPayload("chat-thread-share-area-aspect", "expanded");
                    break;
                default:
                    UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(state, "Unsupported DraggableState value: ")));
                    break;
            }
        } else {
            rep.addPayload("source", source);
        }

        // Types -1, 1, 4 and 6 are known but add no type. For example, 3 adds nearby-place, while
        // 7 is reported as unsupported.
        switch (type) {
            case -1:
            case 1:
            case 4:
            case 6:
                break;
            case 0:
                rep.addPayload("type", "current-location");
                break;
            case 3:
                rep.addPayload("type", "nearby-place");
                break;
            case 2:
                rep.addPayload("type", "favourite-location");
                break;
            case 5:
                rep.addPayload("type", "place-on-map");
                break;
            default:
                UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(type, "Unsupported LocationType value: ")));
        }

        // Context is added only when a participant is given, based on whether its uri is a group
        // chat.
        if (participant != null) {
            rep.addPayload("context", GroupChatUtils.isGroupChatURI(participant) ? "group-chat" : "single-chat");
        }
        return rep;
    }

    public static ReportGenericData shareStickerStart(String source, int state, Sticker sticker) {
        final ReportGenericData rep = makeUxReport("ux-share-sticker-start");
        // Both share-area sources get the aspect payload, and every source is recorded either way.
        if ("chat-thread-share-area-recent".equals(source) ||
                "chat-thread-share-area-package-list".equals(source)) {
            rep.addPayload("source", source);
            switch (state) {
                case -1:
                case 0:
                case 1:
                    break;
                case 2:
                    rep.addPayload("chat-thread-share-area-aspect", "collapsed");
                    break;
                case 3:
                    rep.addPayload("chat-thread-share-area-aspect", "expanded");
                    break;
                default:
                    UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(state, "Unsupported DraggableState value: ")));
            }
        } else {
            rep.addPayload("source", source);
        }

        // When StickerUtils.isStickerAvailable returns true the label is selfie-sticker. Otherwise
        // the package id and sticker id are joined with a colon, so package p1 and id 7 give p1:7.
        if (StickerUtils.isStickerAvailable(sticker)) {
            rep.addPayload("sticker", "selfie-sticker");
        } else {
            rep.addPayload("sticker", sticker.packageId + ":" + sticker.id);
        }

        return rep;
    }

    public static ReportGenericData smsFallback(URI uri, final String body, int protocolType) {
        final ReportGenericData rep = makeUxReport("ux-sms-fallback");
        // msg-len
        if (body.length() < 30) {
            rep.addPayload("msg-len", "short");
        } else if (body.length() <= 160) {
            rep.addPayload("msg-len", "medium");
        } else {
            rep.addPayload("msg-len", "long");
        }
        // peer
        final CountryCodeManager countryCodeManager = CountryCodeManager.INSTANCE;
        final String countryCode = countryCodeManager.getCountryCode(uri);
        // "1" when the peer country code differs from the own country code, ignoring case.
        final String international = countryCodeManager.getOwnCountryCode().equalsIgnoreCase(countryCode) ? "0" : "1";
        rep.addPayload("peer", UriUtils.getUserPart(uri));
        // protocol
        switch (protocolType) {
            case 0:
                rep.addPayload("protocol", "SMS");
                break;
            case 1:
                rep.addPayload("protocol", "MMS");
                break;
        }

        rep.addPayload("international", international);
        return rep;
    }

    public static ReportGenericData stickerSend(Sticker sticker, HashSet selected) {
        final ReportGenericData rep = UxReportFactory.makeUxReport("ux-sticker-send");

        rep.addPayload("package-id", sticker.packageId);
        rep.addPayload("sticker-id", sticker.id);
        // Type 1 is split into animated or normal by the media type of its content type. Types 2,
        // 3 and 4 have fixed labels, and any other type adds no sticker-type.
        switch (sticker.type) {
            case 1:
                if (MediaTypeUtils.isAnimated(new MediaType(sticker.contentType))) {
                    rep.addPayload("sticker-type", "animated");
                } else {
                    rep.addPayload("sticker-type", "normal");
                }
                break;
            case 3:
                rep.addPayload("sticker-type", "fullscreen");
                break;
            case 4:
                rep.addPayload("sticker-type", "sound");
                break;
            case 2:
                rep.addPayload("sticker-type", "selfie");
                break;
        }

        if (selected.size() > 1) { // More than one recipient
            rep.addPayload("chat-type", "group");
            rep.addPayload("users", String.valueOf(selected.size()));
        } else { // A single recipient: a 1-1 chat or a group chat
            // This takes the first element, so selected must hold at least one URI; an empty set
            // throws NoSuchElementException.
            URI selectedParticipant = (URI) selected.iterator().next();
            if (GroupChatUtils.isGroupChatURI(selectedParticipant)) {
                GroupChatData groupChatData = GroupChatInfoCache
                        .getInstance()
                        .getInfoOrFetch(selectedParticipant);
                // users is the participant count of the cached or fetched group data, or 0 when
                // none comes back.
                final String numUsers = String.valueOf(groupChatData == null ? 0 : groupChatData.participants.size());
                rep.addPayload("chat-type", "group");
                rep.addPayload("users", numUsers);
            } else { // 1-1 chats
                rep.addPayload("chat-type", "1-1");
                // A 1-1 chat always counts as two users.
                rep.addPayload("users", "2");
            }
        }
        return rep;
    }

    @NonNull
    public static ReportGenericData stickerStoreDownload(int downloadType, @NonNull String packageId) {
        final ReportGenericData rep = UxReportFactory.makeUxReport("ux-stickerstore-package-download");
        rep.addPayload("package-id", packageId);
        // Type 0 adds nothing. Types 1 through 4 map to metadata, thumbnail, resources and full,
        // and any other type is reported.
        switch (downloadType) {
            case 0:
                break;
            case 1:
                rep.addPayload("download-type", "metadata");
                break;
            case 4:
                rep.addPayload("download-type", "full");
                break;
            case 3:
                rep.addPayload("download-type", "resources");
                break;
            case 2:
                rep.addPayload("download-type", "thumbnail");
                break;

            default:
                UiLog.reportAssertException(new IllegalArgumentException(StringFormatter.format(downloadType, "Unsupported DownloadType value: ")));
        }
        return rep;
    }

    @NonNull
    public static ReportGenericData makeUxReport(@NonNull String eventName) {
        // Every factory in this class builds on this method, so every event carries module=ux.
        final ReportGenericData report = ReportGenericData.makeInternalReportEvent(eventName);
        report.addPayload("module", "ux");
        return report;
    }

    @NonNull
    public static String mediaSizeToString(@NonNull MediaSize mediaSize) {
        // The switch is on the ordinal, so the labels follow MediaSize's declaration order, and
        // reordering the enum changes the mapping.
        switch (mediaSize.ordinal()) {
            case 0:
                return "small";
            case 1:
                return "medium";
            case 2:
                return "large";
            case 3:
                return "original";
            case 4:
                return "always ask";
        }

        // An ordinal above 4 is reported and yields an empty string rather than an exception.
        UiLog.reportAssertException(new IllegalArgumentException("Unsupported MediaSize value: " + mediaSize));

        return "";
    }
}
