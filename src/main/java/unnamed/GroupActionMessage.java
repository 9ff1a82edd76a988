/*
 * Turns a group-chat or alias action history entry into one styled notification line in a chat
 * list. The constructor reads the action data, parses its JSON parameters with Gson and notes
 * whether exactly one participant is listed. bindViewHolder picks the wording by action type and
 * builds names through getParticipantNames and formatParticipantList, where resolveDisplayName
 * shows the current user as the second-person pronoun. It bolds the names with boldSubstring and,
 * for some types, puts an icon in front through appendIcon. The item has no avatar or balloon, and
 * equality also compares action type, conversation id and timestamp.
 */
package unnamed;

import com.google.gson.Gson;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage;
import com.lanretix.android.cmail.locale.LocaleManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ConversationAction;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Chat list item that describes a group chat or alias action.
 */
public final class GroupActionMessage extends BaseChatMessage {

    /**
     * Comes from the fragment's chat URI. It is used to resolve participant display URIs and to
     * look up cached group chat info for the admin-added case.
     */
    public final URI conversationUri;

    /**
     * Not final because bindViewHolder reads it again from the history entry on every bind.
     */
    public int actionType;

    public final ConversationId conversationId;

    public final Date timestamp;

    /**
     * Parsed once; every wording reads its initiator, participants or status from here.
     */
    public final ActionParams actionParams;

    // true if the action lists exactly one participant in its "participants" field
    public final boolean singleParticipant;

    public GroupActionMessage(Context context, BaseChatFragment fragment, HistoryEntry entry) {
        super(context, fragment, entry);
        ConversationAction data = (ConversationAction) ((HistoryEntryData) entry).getData();
        conversationUri = fragment.chatUri;
        conversationId = data.getConversationId();
        actionType = data.getActionType();
        timestamp = data.getHistoryTimestamp();
        // TextUtils.isEmpty covers both null and empty text, so Gson runs only on non-empty
        // parameters; otherwise a default ActionParams is used.
        actionParams = TextUtils.isEmpty(data.getActionParams()) ? new ActionParams()
                : new Gson().fromJson(data.getActionParams(), ActionParams.class);
        // A null participant list counts as not single, which selects the plural string variants
        // below.
        singleParticipant = actionParams.getParticipants() != null && actionParams.getParticipants().size() == 1;
        // Used as the tag for logged warnings, as in the admin-added case when no group info is
        // cached.
        logTag = "ChatMessageAction";
    }

    @Override
    @ItemViewType
    public Date getEntryDate() {
        return timestamp;
    }

    @Override
    @ItemViewType
    public int getLayoutResId() {
        return 22;
    }

    @Override
    @ItemViewType
    public boolean supportsBalloon() {
        // Action lines have no balloon; getAvatarView and getBalloonView likewise return null.
        return false;
    }

    @Override
    public void bindViewHolder(@NonNull ViewDataBinding binding, int position) {
        ActionMessageBinding actionMessageBinding = (ActionMessageBinding) binding;
        binding = actionMessageBinding;
        this.position = position;
        BaseChatMessage.resetViewEffects(actionMessageBinding.actionContainer);
        SpannableStringBuilder text = new SpannableStringBuilder();

        ConversationAction data = (ConversationAction) ((HistoryEntryData) historyEntry).getData();
        // Read again here so the switch follows the entry's data at bind time, not the
        // constructor's copy.
        actionType = data.getActionType();

        switch (actionType) {
            case 0: {
                String status = actionParams.getStatus();
                text = new SpannableStringBuilder();
                // A status of "on" selects the enabled wording and "off" or "none" the disabled
                // one. Any other status, null included, leaves the text empty.
                if ("on".equals(status)) {
                    text.append(COMLibApp.getContext().getString(R.string.chatbot_action_alias_function_on));
                } else if ("off".equals(status) || "none".equals(status)) {
                    text.append(COMLibApp.getContext().getString(R.string.chatbot_action_alias_function_off));
                }
                break;
            }
            case 1: {
                text = new SpannableStringBuilder();
                String invitedRecipient = formatParticipantList(UriUtils.makeUriList(actionParams.getParticipants()));
                String pronoun = getSecondPersonPronoun();
                // The nested boldSubstring calls bold the pronoun and then the invited names, each
                // only at its first match. The outer call keeps the inner bold because
                // SpannableString copies spans from a Spanned source.
                text.append(boldSubstring(boldSubstring(chatContext.getString(singleParticipant ? R.string.group_chat_invited_other_information_single : R.string.group_chat_invited_other_information_multiple, pronoun, invitedRecipient), pronoun), invitedRecipient));
                break;
            }

            case 2: {
                text = new SpannableStringBuilder();
                List<String> invitedRecipients = actionParams.getParticipants();
                // Without participants nothing is written, and the line stays empty.
                if (ListUtils2.isNullOrEmpty(invitedRecipients)) {
                    break;
                }
                // The initiator is formatted as a one-item list, which comes back empty when that
                // item is null; an empty result selects the unknown-inviter strings below.
                String inviter = formatParticipantList(Collections.singletonList(UriUtils.makeURI(actionParams.getInitiator(), false, false)));
                final String invited = invitedRecipients.get(0);
                boolean user1IsMe = false;
                // Only the first participant is compared with the current user's URI. An empty
                // entry keeps user1IsMe false, and one the builder rejects leaves invitedUri null
                // for the comparison.
                if (!TextUtils.isEmpty(invited)) {
                    URI myUri = AppUtils.getMyUri();
                    URI invitedUri = null;
                    URI.Builder uriBuilder = COMLibApp.uri().builder(invited);
                    if (uriBuilder.isValid()) {
                        invitedUri = uriBuilder.build();
                    }
                    user1IsMe = URIUtils.compare(invitedUri, myUri);
                }
                final CharSequence notificationText;
                // Four wordings in total: you were invited by an unknown or a named inviter, or
                // others were, with singular or plural chosen by singleParticipant.
                if (user1IsMe) {
                    if (TextUtils.isEmpty(inviter)) {
                        notificationText = boldSubstring(chatContext.getString(R.string.group_chat_unknown_invited_you_information), getSecondPersonPronoun());
                    } else {
                        notificationText = boldSubstring(chatContext.getString(R.string.group_chat_other_invited_you_information, inviter), inviter);
                    }
                } else {
                    String partner = formatParticipantList(UriUtils.makeUriList(actionParams.getParticipants()));
                    if (TextUtils.isEmpty(inviter)) {
                        notificationText = boldSubstring(chatContext.getString(singleParticipant ? R.string.group_chat_unknown_invited_other_information_single : R.string.group_chat_unknown_invited_other_information_multiple, partner), partner);
                    } else {
                        notificationText = boldSubstring(boldSubstring(chatContext.getString(singleParticipant ? R.string.group_chat_other_invited_other_information_single : R.string.group_chat_other_invited_other_information_multiple, partner, inviter), partner), inviter);
                    }
                }
                text.append(notificationText);
                break;
            }

            case 3: {
                text = new SpannableStringBuilder();
                // appendIcon later puts its image span over range 0 to 1, so the icon replaces the
                // first of these spaces and the second separates the icon from the text.
                text.append("  ");
                String userName = formatParticipantList(UriUtils.makeUriList(actionParams.getParticipants()));
                text.append(boldSubstring(singleParticipant ? chatContext.getString(R.string.group_chat_notification_left_single, userName) : chatContext.getString(R.string.group_chat_notification_left_multiple, userName), userName));
                // The icon attribute follows the chat theme and is resolved to a drawable id
                // through AttributeManager.
                appendIcon(text, AttributeManager.INSTANCE.getResourceId(chatContext.isLightTheme ? R.attr.iconLeftGroupLight : R.attr.iconLeftGroupDark));
                break;
            }

            case 4: {
                text = new SpannableStringBuilder();
                String pronoun = getSecondPersonPronoun();
                text.append(boldSubstring(chatContext.getString(R.string.group_chat_notification_participant_reinvited_back, pronoun), pronoun));
                break;
            }

            case 5: {
                text = new SpannableStringBuilder();
                text.append("  ");
                // The subject-change wording names the initiator as the one who made the change.
                String user = formatParticipantList(Collections.singletonList(UriUtils.makeURI(actionParams.getInitiator(), false, false)));
                text.append(boldSubstring(chatContext.getString(R.string.group_chat_notification_subject_changed, user), user));
                appendIcon(text, AttributeManager.INSTANCE.getResourceId(chatContext.isLightTheme ? R.attr.iconEditGroupNameLight : R.attr.iconEditGroupNameDark));
                break;
            }

            case 6: {
                text = new SpannableStringBuilder();
                text.append("  ");
                String user = formatParticipantList(Collections.singletonList(UriUtils.makeURI(actionParams.getInitiator(), false, false)));
                text.append(boldSubstring(chatContext.getString(R.string.group_chat_notification_picture_changed, user), user));
                appendIcon(text, AttributeManager.INSTANCE.getResourceId(chatContext.isLightTheme ? R.attr.iconEditGroupPictureLight : R.attr.iconEditGroupPictureDark));
                break;
            }

            case 7: {
                text = new SpannableStringBuilder();
                text.append("  ");
                String user = formatParticipantList(Collections.singletonList(UriUtils.makeURI(actionParams.getInitiator(), false, false)));
                text.append(boldSubstring(chatContext.getString(R.string.group_chat_notification_picture_and_subject_changed, user), user));
                // The combined picture-and-subject change reuses the edit-name icon.
                appendIcon(text, AttributeManager.INSTANCE.getResourceId(chatContext.isLightTheme ? R.attr.iconEditGroupNameLight : R.attr.iconEditGroupNameDark));
                break;
            }

            case 8: {
                text = new SpannableStringBuilder();
                text.append("  ");
                int resId;
                // With one removed participant, a formatted name equal to the pronoun means the
                // current user was removed, so the own-removal string is used; otherwise the
                // participant string is used.
                if (singleParticipant) {
                    Pair<String, String> names = getParticipantNames();
                    resId = names.second.equals(getSecondPersonPronoun()) ? R.string.group_chat_admin_action_own_removed : R.string.group_chat_admin_action_participant_removed;
                } else {
                    resId = R.string.group_chat_admin_action_multiple_participants_removed;
                }
                // With isAdmin false, the participants are the first format argument and the
                // initiator the second.
                appendParticipantNames(text, resId, false);
                appendIcon(text, AttributeManager.INSTANCE.getResourceId(chatContext.isLightTheme ? R.attr.iconLeftGroupLight : R.attr.iconLeftGroupDark));
                break;
            }

            case 9: {
                text = new SpannableStringBuilder();

                // This wording needs cached group info. If the entry is not a group chat or no
                // info is cached, only a warning is logged and the line stays empty.
                final GroupChatData info = GroupChatInfoCache.getInstance().getInfoOrFetch(conversationUri);
                if (historyEntry.isGC() && info != null) {
                    // When several admins are allowed, both initiator and participants are named;
                    // otherwise only the new admin is named, with the own-user wording when that
                    // admin is the current user.
                    if (info.properties.multipleAdminAllowed) {
                        appendParticipantNames(text, singleParticipant ? R.string.group_chat_action_admin_added_single : R.string.group_chat_action_admin_added_multiple, true);
                    } else {
                        Pair<String, String> names = getParticipantNames();
                        String pronoun = getSecondPersonPronoun();
                        if (names.second.equals(pronoun)) {
                            text.append(boldSubstring(chatContext.getString(R.string.group_chat_action_own_user_admin), pronoun));
                        } else {
                            text.append(boldSubstring(chatContext.getString(R.string.group_chat_action_new_admin, names.second), names.second));
                        }
                    }
                } else {
                    UiLog.warn(logTag, "getAdminRoleAddedText", "Invalid entry " + historyEntry.getHistoryId() + " or GC info was not cached");
                }
                break;
            }

            case 10: {
                text = new SpannableStringBuilder();
                // With isAdmin true, the initiator is the first format argument and the
                // participants the second.
                appendParticipantNames(text, singleParticipant ? R.string.group_chat_action_admin_removed_single : R.string.group_chat_action_admin_removed_multiple, true);
                break;
            }

            default:
                // An unknown type is reported as an assertion and shows the empty_string resource,
                // so the bind still completes.
                UiLog.reportAssertException(new UnsupportedOperationException("Unknown action type " + actionType));
                text.append(chatContext.getString(R.string.empty_string));
                break;
        }

        FontTextView textView = actionMessageBinding.actionText;
        // The color is set on every bind because it follows the current chat theme.
        textView.setTextColor(getTextColor(textView.getContext()));
        textView.setText(text);
    }

    /**
     * Formats resId with two names and bolds both. isAdmin true gives (initiator, participants),
     * and false gives (participants, initiator). If the second name is the pronoun, it is
     * lower-cased with the app locale because it sits inside the sentence.
     */
    public void appendParticipantNames(@NonNull SpannableStringBuilder text, @StringRes int resId, boolean isAdmin) {
        final Pair<String, String> names = getParticipantNames();
        String name1 = isAdmin ? names.first : names.second;
        String name2 = isAdmin ? names.second : names.first;
        if (getSecondPersonPronoun().equals(name2)) {
            name2 = name2.toLowerCase(((LocaleManagerImpl) LocaleManager.getInstance()).getLocale());
        }
        text.append(boldSubstring(boldSubstring(chatContext.requireContext().getString(resId, name1, name2), name1), name2));
    }

    @NonNull
    public Pair<String, String> getParticipantNames() {
        // The first name is the initiator's and the second the formatted participant list; either
        // is empty when its list holds only null.
        String user1 = formatParticipantList(Collections.singletonList(UriUtils.makeURI(actionParams.getInitiator(), false, false)));
        String user2 = formatParticipantList(UriUtils.makeUriList(actionParams.getParticipants()));
        return new Pair<>(user1, user2);
    }

    /**
     * @return second person pronoun (you) for singular and plural use
     */
    @NonNull
    public String getSecondPersonPronoun() {
        return chatContext.getString(R.string.pronoun_second_person_singular_and_plural);
    }

    @NonNull
    public String resolveDisplayName(@Nullable URI myUri, @NonNull URI participant) {
        // The current user is shown as the pronoun. A null myUri skips that check, so a contact
        // name is always resolved.
        if (myUri != null && URIUtils.compare(participant, myUri)) {
            return getSecondPersonPronoun();
        }
        // The participant is mapped to a display URI within this conversation before its contact
        // display name is looked up.
        URI displayUri = resolveParticipant(conversationUri, participant);
        ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
        params.peerUri = displayUri;
        return new ContactDisplayName().getDisplayName(params).toString();
    }

    /**
     * Builds a readable list of names. An empty list, or one holding only nulls, gives an empty
     * string, and one entry gives its display name. Two or three entries are joined with ", ",
     * with the last added through the enumeration_last_token string. For A, B, C: i=0 gives "A",
     * i=1 gives "A, B", and i=2 formats "A, B" together with C. More than three are handled below.
     */
    @NonNull
    public String formatParticipantList(@NonNull List<URI> participants) {
        String result = "";

        int resultListSize = participants.size();
        if (resultListSize == 0) {
            return result;
        }

        boolean participantDataAvailable = false;
        for (int i = 0; i < participants.size(); ++i) {
            if (participants.get(i) != null) {
                participantDataAvailable = true;
                break;
            }
        }
        if (!participantDataAvailable) {
            return result;
        }

        if (resultListSize == 1) { //just 1 participant on list
            result = resolveDisplayName(AppUtils.getMyUri(), participants.get(0));
        } else if (resultListSize > 3) {
            // Only the first three are named. With five participants, othersNumber is 2: the loop
            // builds "A, B, C", the token string joins that with "2", and the multiple-others text
            // follows after a space.
            int showCount = 3;
            int othersNumber = resultListSize - showCount;

            SpannableStringBuilder userNames = new SpannableStringBuilder();

            resultListSize = participants.size();
            URI myUri = AppUtils.getMyUri();
            for (int i = 0; i < showCount; i++) {
                if (i == resultListSize - 1) {
                    String msg = chatContext.getString(R.string.enumeration_last_token, userNames.toString(), resolveDisplayName(myUri, participants.get(i)));
                    userNames.replace(0, userNames.length(), msg);
                } else {
                    if (i > 0) {
                        userNames.append(", ");
                    }
                    userNames.append(resolveDisplayName(myUri, participants.get(i)));
                }
            }

            if (othersNumber > 0) {
                String msg = chatContext.getString(R.string.enumeration_last_token, userNames.toString(), Integer.toString(othersNumber));
                userNames.replace(0, userNames.length(), msg);
                // Exactly one participant beyond the first three takes the singular suffix; two or
                // more take the plural one.
                if (othersNumber == 1) { //1 other participant
                    userNames.append(" ").append(chatContext.getString(R.string.group_chat_notification_single_other_participant));
                } else { //number is more than 1
                    userNames.append(" ").append(chatContext.getString(R.string.group_chat_notification_multiple_other_participants));
                }
            }

            result = userNames.toString();
        } else { //not more than 3 participants
            SpannableStringBuilder userNames = new SpannableStringBuilder();
            resultListSize = participants.size();
            URI myUri = AppUtils.getMyUri();
            for (int i = 0; i < resultListSize; i++) {
                if (i == resultListSize - 1) {
                    String msg = chatContext.getString(R.string.enumeration_last_token, userNames.toString(), resolveDisplayName(myUri, participants.get(i)));
                    userNames.replace(0, userNames.length(), msg);
                } else {
                    if (i > 0) {
                        userNames.append(", ");
                    }
                    userNames.append(resolveDisplayName(myUri, participants.get(i)));
                }
            }

            result = userNames.toString();
        }

        return result;
    }

    @Nullable
    @Override
    @ItemViewType
    public ImageView getAvatarView() {
        return null;
    }

    @Nullable
    @Override
    public View getBalloonView(@NonNull MotionEvent event) {
        return null;
    }

    /**
     * The image span covers only the first character, so callers first append a placeholder space
     * for the icon to replace. A missing drawable leaves the spaces as plain text. Bounds are set
     * to the intrinsic size so the span has an area to draw in.
     */
    public void appendIcon(@NonNull SpannableStringBuilder builder, @DrawableRes int drawableId) {
        Drawable icon = ContextCompat.getDrawable(chatContext.getContext(), drawableId);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            ImageSpanWithId image = new ImageSpanWithId(icon);
            builder.setSpan(image, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * @param context context
     * @return text color based on the chat theme
     */
    @Override
    public int getTextColor(@NonNull Context context) {
        // The light theme uses chatTextColorWithBackground and other themes
        // chatTextColorTitleNormal, each resolved to a color resource through AttributeManager.
        return ContextCompat.getColor(context, chatContext.isLightTheme ? AttributeManager.INSTANCE.getResourceId(R.attr.chatTextColorWithBackground) : AttributeManager
                .INSTANCE.getResourceId(R.attr.chatTextColorTitleNormal));
    }

    /**
     * Replace a substring on text for its bolded display
     *
     * @param text      text
     * @param substring substring
     * @return text with substring in bold
     */
    @NonNull
    public static CharSequence boldSubstring(@NonNull CharSequence text, @NonNull String substring) {
        // Only the first occurrence is bolded, and if the substring is absent the input is
        // returned unchanged. For "Ann added Bob" and "Bob", start is 10 and end is 13. A new
        // SpannableString copies the spans already on the text, so nested calls keep earlier
        // bolds.
        CharSequence res = text;
        int start = text.toString().indexOf(substring);
        if (start >= 0) {
            int end = start + substring.length();
            SpannableString bold = new SpannableString(text);
            bold.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            res = bold;
        }
        return res;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so subclasses never compare equal, and the base item's
        // equality must also hold.
        if (o == null || GroupActionMessage.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final GroupActionMessage that = (GroupActionMessage) o;
        //noinspection SimplifiableIfStatement
        if (this.actionType != that.actionType) {
            return false;
        }
        if (!conversationId.equals(that.conversationId)) {
            return false;
        }
        // Two null timestamps count as equal.
        return timestamp != null ? timestamp.equals(that.timestamp) : that.timestamp == null;
    }

    @Override
    public int hashCode() {
        // conversationId is left out, but objects that are equal still hash alike because equals
        // also checks action type and timestamp.
        int result = super.hashCode();
        result = 31 * result + actionType;
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        return result;
    }
}
