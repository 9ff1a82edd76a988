/*
 * Models one group-conversation row in a chat list: a constructor fills it from a history entry,
 * and bindBinding later writes its fields into a GroupChatListEntryBinding. Each constructor first
 * binds the entry in the base class. Entries of type 512 then only load group info and the draft.
 * Other types also derive the preview text, icons, read and incoming flags, a chatbot URI and a
 * sender prefix before loading group info and the draft. Group info always passes through
 * applyGroupInfo, which sets the type, state, title, participant count and drawable ids that
 * binding depends on.
 */
package unnamed;

import com.lanretix.android.cmail.chats.chatlist.ChatListManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.components.ChatListEntryGroupTextView;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryChatListEntry;
import com.dortatra.wcl.HistoryChatListEntryContextData;
import com.dortatra.wcl.HistoryEntry;
import com.dortatra.wcl.HistoryEntryData;
import com.dortatra.wcl.HistoryEntryDraft;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.util.JavaUtils;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Adds group-specific display state to ChatListEntryBase. The fields are public; the constructors
 * and applyGroupInfo write them, and bindBinding, equals and hashCode read them.
 */
public final class GroupChatListEntry extends ChatListEntryBase {
  /**
   * Set only by the HistoryChatListEntry constructor, for entry type 1. showLastMessageText reads
   * its tagged participants to rewrite mentions; for every other entry it stays null.
   */
  public GroupChatMessage groupMessage;
  public GroupChatData groupChatInfo;
  /**
   * Either "<display name>: " or the localized group_chat_me label plus ": ", built by
   * buildSenderPrefix for entry types 1, 2, 2048 and 16384. It stays null for other types and for
   * type 512 entries.
   */
  public String senderPrefix;

  /**
   * Computed by GroupChatUtils2.countParticipants in applyGroupInfo and formatted into the
   * participants counter during binding.
   */
  public int participantCount;
  /**
   * Set only by applyGroupInfo. While it is null, bindBinding takes the unsupported-type branch.
   */
  public GroupChatInfo.GroupChatType groupChatType;
  /**
   * Starts as GC_STATE_NONE in both constructors; applyGroupInfo overwrites it from the group
   * data.
   */
  public GroupChatInfo.GroupChatState groupChatState;
  /**
   * Resolved resource id of R.attr.imageViewBroadcast; it becomes the background of the broadcast
   * icon on broadcast rows.
   */
  public int broadcastIconAttr;

  @Override
  public final int getLayoutId() {
    return 2;
  }

  @Override
  public final void bindBinding(@NonNull ViewDataBinding binding) {

    final BaseChatListFragment listFragment = fragment;
    GroupChatListEntryBinding groupChatBinding = (GroupChatListEntryBinding) binding;
    // With no fragment attached, nothing is bound; later steps need it for selection state,
    // resources and UI-thread posting.
    if (listFragment == null) {
      return;
    }

    // Rows with unread messages use the Highlight style attribute on all five text views. The else
    // branch restyles the same five views with the plain attributes, so a recycled view never
    // keeps a stale style.
    if (unreadCount > 0) {
      setTextStyle(groupChatBinding.subject, R.attr.textViewGroupChatListSubjectHighlight);
      setTextStyle(
              groupChatBinding.participantsCounter,
              R.attr.textViewGroupChatParticipantsCounterHighlight
      );
      setTextStyle(
              groupChatBinding.participantName,
              R.attr.textViewChatListLastMessageGroupParticipantNameHighlight
      );
      setTextStyle(
              groupChatBinding.lastMessage,
              R.attr.textViewChatListLastMessageGroupHighlight
      );
      setTextStyle(
              groupChatBinding.timestamp,
              R.attr.textViewChatListLastMessageTimestampHighlight
      );
    } else {
      setTextStyle(groupChatBinding.subject, R.attr.textViewGroupChatListSubject);
      setTextStyle(
              groupChatBinding.participantsCounter,
              R.attr.textViewGroupChatParticipantsCounter
      );
      setTextStyle(
              groupChatBinding.participantName,
              R.attr.textViewChatListLastMessageGroupParticipantName
      );
      setTextStyle(
              groupChatBinding.lastMessage,
              R.attr.textViewChatListLastMessageGroup
      );
      setTextStyle(
              groupChatBinding.timestamp,
              R.attr.textViewChatListLastMessageTimestamp
      );
    }

    bindUnreadBadge(groupChatBinding.unreadBadge);
    bindIcon(groupChatBinding.notificationIcon);

    WMCLottieImageView avatar = groupChatBinding.avatar;

    boolean hasResource = avatar.hasResource;
    boolean isSelected = listFragment.isSelected(conversationId);
    final AvatarShape shape = AvatarShape.fromFlags(R.attr.chat_avatar_style);

    avatar.setShape(ContactAvatarLoader.toPathShape(shape));

    avatar.setSelected(isSelected);
    // An avatar that already has a resource and is selected only has its animation updated.
    // updateAnimation receives the negation of enabled, and enabled is then cleared, so a bind
    // with enabled true passes false and every later such bind passes true.
    if (hasResource && isSelected) {
      avatar.updateAnimation(!enabled);
      enabled = false;
    } else {
      // Otherwise any running animation is cancelled and a fresh avatar request is loaded. It uses
      // the group info as transformation, entryURI as the only peer, the checkmark drawable's size
      // and caching. Selected rows also add the selected checkmark drawable for the current shape.
      avatar.cancelAnimation();

      AvatarRequest.AvatarRequestBuilder requestBuilder =
              new AvatarRequest.AvatarRequestBuilder();
      requestBuilder.imageView = avatar;
      requestBuilder.shape = shape;
      AttributeManager.INSTANCE.getResourceId(R.attr.chat_avatar_style);
      requestBuilder.transformation = groupChatInfo;
      requestBuilder.setPeers(ListUtils2.listOf(entryURI));
      requestBuilder.size = listFragment.adapter.checkmarkDrawable.size;
      requestBuilder.cacheEnabled = true;

      if (listFragment.isSelected(conversationId)) {
        requestBuilder.addContact(listFragment.adapter.checkmarkDrawable.createSelectedDrawable(shape));
        avatar.setSelected(true);
      } else {
        avatar.setSelected(false);
      }

      AvatarLoader.load(new AvatarRequest(requestBuilder));
    }

    // Incoming rows show timestamp and other rows show historyTimestamp, formatted through
    // ChatUtils.formatDateTime with false as the third argument.
    Date date = incoming ? timestamp : historyTimestamp;
    groupChatBinding.timestamp.setText(
            ChatUtils.formatDateTime(
                    groupChatBinding.timestamp.getContext(),
                    date,
                    false
            )
    );

    updateActivatedState(groupChatBinding.activatedView);

    // The draft icon appears only when a draft exists, nothing is unread and useTypeFilterFlag is
    // false. The timestamp is made visible in both branches.
    if (TextUtils.isEmpty(draft) || unreadCount > 0 || (listFragment != null && listFragment.useTypeFilterFlag())) {
      groupChatBinding.draftIcon.setVisibility(View.GONE);
      groupChatBinding.timestamp.setVisibility(View.VISIBLE);
    } else {
      groupChatBinding.draftIcon.setVisibility(View.VISIBLE);
      groupChatBinding.timestamp.setVisibility(View.VISIBLE);
    }

    FontTextView lastMessageView = groupChatBinding.lastMessage;
    ChatListEntryGroupTextView senderView = groupChatBinding.participantName;
    // The preview has three outcomes. A draft with nothing unread replaces sender and message and
    // gets the draft icon. Otherwise a non-empty message is shown, through the chatbot path when
    // callABot is set. Otherwise both views are cleared. Example: draft "hi" with unreadCount 2
    // skips the draft and shows the last message.
    if (!TextUtils.isEmpty(draft) && unreadCount == 0) {
      senderView.setText("");
      senderView.setVisibility(View.GONE);

      lastMessageView.setText(draft);
      lastMessageView.setCompoundDrawablesWithIntrinsicBounds(
              AttributeManager.INSTANCE.getResourceId(R.attr.iconDraftMessage),
              0,
              0,
              0
      );
    } else if (!TextUtils.isEmpty(message)) {
      String formattedMessage = message;
      // The bot id comes from pendingURI; with no URI, the plain last-message text is shown and
      // the labeled block is left. Text updates go through runOnUiThread because
      // showSenderAndMessage is marked @UiThread.
      if (callABot) {
        chatbotMessage:
        {
          ServiceFeatures.isChatbotMsgTechEnabled();
          String chatbotId = null;
          if (TextUtils.isEmpty(null)) {
            URI botEntryURI = pendingURI;
            if (botEntryURI == null) {
              showLastMessageText(groupChatBinding, formattedMessage);
              break chatbotMessage;
            }
            chatbotId = ChatbotUriConverter.uriToServiceId(botEntryURI);
          }

          Chatbot chatbot = ChatbotsUtils.getChatbotById(chatbotId, false);
          // When getInformationStatus returns 0, the username handle is shown at once and
          // requestChatbot is sent with a GroupChatEntryCallback holding this entry, the binding
          // and the message. Otherwise the chatbot's name or address is shown directly.
          if (chatbot.getInformationStatus() == 0) {
            if (listFragment != null) {
              String handle = ChatbotsUtils.getUsernameHandle(chatbotId);
              String checkedMessage = ChatbotsUtils.checkChatbotId(formattedMessage);
              listFragment.runOnUiThread(() -> showSenderAndMessage(groupChatBinding, handle, checkedMessage));
            }

            ChatbotsManager.getInstance().mChatbotApi.requestChatbot(
                    chatbotId,
                    new GroupChatEntryCallback(this, groupChatBinding, formattedMessage)
            );
          } else if (listFragment != null) {
            String displayName = ChatbotsUtils.getChatbotNameOrAddress(chatbot);
            String checkedMessage = ChatbotsUtils.checkChatbotId(formattedMessage);
            listFragment.runOnUiThread(() ->
                    showSenderAndMessage(
                            groupChatBinding,
                            displayName,
                            checkedMessage
                    )
            );
          }
        }
      } else {
        showLastMessageText(groupChatBinding, formattedMessage);
      }
    } else {
      senderView.setText("");
      senderView.setVisibility(View.GONE);
      lastMessageView.setText("");
      lastMessageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    // Pinned state is read from ChatListManager's pinned id set on every bind. Pinned rows get
    // viewState, the resolved imageViewPinnedChat drawable, as the title's left drawable; other
    // rows get 0, which clears it.
    Set<ConversationId> pinnedConversations = ChatListManager.getInstance().pinnedIds;
    final boolean isPinnedChat = CollectionsKt.contains(pinnedConversations, conversationId);
    final ImageView lockIcon = groupChatBinding.mutedIcon;
    ImageView iconView = groupChatBinding.broadcastIcon;
    FontTextView titleView = groupChatBinding.subject;
    TextView participantsCounterView = groupChatBinding.participantsCounter;

    // RCS and group MMS rows show the muted icon only for a group that is not closed and whose
    // entryURI is muted, and they hide the broadcast icon. Broadcast rows never show the muted
    // icon but do show the broadcast icon. Any other type, null included, hides title and icons
    // and logs a warning.
    if (groupChatType == GroupChatInfo.GroupChatType.GC_TYPE_RCS) {
      titleView.setText(highlightText(1, title));
      titleView.setVisibility(View.VISIBLE);

      titleView.setCompoundDrawablesWithIntrinsicBounds(
              isPinnedChat ? viewState : 0,
              0,
              0,
              0
      );

      lockIcon.setVisibility(
              (!isGroupClosed()
                      && ConversationRegistry.getInstance().isChatMuted(entryURI))
                      ? View.VISIBLE
                      : View.GONE
      );

      // participantCount fills the format argument of group_chat_participants_counts.
      participantsCounterView.setText(
              listFragment.getResources().getString(
                      R.string.group_chat_participants_counts,
                      participantCount
              )
      );

      iconView.setVisibility(View.GONE);

    } else if (groupChatType == GroupChatInfo.GroupChatType.GC_TYPE_BROADCAST) {
      titleView.setText(highlightText(1, title));
      titleView.setVisibility(View.VISIBLE);

      iconView.setVisibility(View.VISIBLE);
      iconView.setBackgroundResource(broadcastIconAttr);

      titleView.setCompoundDrawablesWithIntrinsicBounds(
              isPinnedChat ? viewState : 0,
              0,
              0,
              0
      );

      lockIcon.setVisibility(View.GONE);

      participantsCounterView.setText(
              listFragment.getResources().getString(
                      R.string.group_chat_participants_counts,
                      participantCount
              )
      );

    } else if (groupChatType == GroupChatInfo.GroupChatType.GC_TYPE_GROUPMMS) {
      titleView.setText(highlightText(1, title));
      titleView.setVisibility(View.VISIBLE);

      titleView.setCompoundDrawablesWithIntrinsicBounds(
              isPinnedChat ? viewState : 0,
              0,
              0,
              0
      );

      lockIcon.setVisibility(
              (!isGroupClosed()
                      && ConversationRegistry.getInstance().isChatMuted(entryURI))
                      ? View.VISIBLE
                      : View.GONE
      );

      participantsCounterView.setText(
              listFragment.getResources().getString(
                      R.string.group_chat_participants_counts,
                      participantCount
              )
      );

      iconView.setVisibility(View.GONE);

    } else {
      UiLog.warn(logTag, "onBindViewHolder", "Unsupported group type");
      titleView.setVisibility(View.GONE);
      lockIcon.setVisibility(View.GONE);
      iconView.setVisibility(View.GONE);
    }
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;
    GroupChatListEntry entry = (GroupChatListEntry) other;

    if (unreadCount != entry.unreadCount) return false;
    if (selected != entry.selected) return false;
    if (entryURI != null ? !entryURI.equals(entry.entryURI) : entry.entryURI != null) return false;
    if (historyId != null ? !historyId.equals(entry.historyId) : entry.historyId != null) return false;
    if (historyPosition != null ? !historyPosition.equals(entry.historyPosition) : entry.historyPosition != null)
      return false;
    if (iconResId != entry.iconResId) return false;
    if (groupChatType != entry.groupChatType) return false;
    if (participantCount != entry.participantCount) return false;
    if (title != null ? !title.equals(entry.title) : entry.title != null) return false;
    if (groupChatState != entry.groupChatState) return false;
    return draft != null ? draft.equals(entry.draft) : entry.draft == null;
  }

  @Override
  public final int hashCode() {
    // Each value passed here is also compared in equals, which keeps the hashCode contract.
    return JavaUtils.hashCode(
            entryURI,
            unreadCount,
            selected,
            historyId,
            historyPosition,
            groupChatType,
            groupChatState,
            participantCount
    );
  }

  public final boolean isGroupClosed() {
    // Only GC_STATE_CLOSED counts as closed; bindBinding uses this to keep the muted icon hidden
    // on closed RCS and MMS groups.
    return groupChatState == GroupChatInfo.GroupChatState.GC_STATE_CLOSED;
  }

  /**
   * Stores the data, then derives title and participant count through GroupChatUtils2 and resolves
   * the pinned and broadcast drawables. This runs after the constructor sets iconResId, so it can
   * clear that value: RCS groups whose supported features lack a file-transfer tag get 0, as do
   * unrecognized types. Broadcast and MMS keep the value.
   */
  public final void applyGroupInfo(@NonNull GroupChatData groupChatData) {
    groupChatInfo = groupChatData;
    groupChatType = groupChatData.type;
    groupChatState = groupChatData.state;

    title = GroupChatUtils2.buildTitle(
            COMLibApp.getContext(),
            groupChatData
    );
    participantCount = GroupChatUtils2.countParticipants(groupChatData);

    AttributeManager attrs = AttributeManager.INSTANCE;
    viewState = attrs.getResourceId(R.attr.imageViewPinnedChat);
    broadcastIconAttr = attrs.getResourceId(R.attr.imageViewBroadcast);

    switch (groupChatData.type) {
      case GC_TYPE_RCS:
        if (!ChatCapabilityFilter.hasAnyFeatureTag(
                groupChatData.supportedFeatures,
                ActionType.FILE_TRANSFER
        )) {
          iconResId = 0;
        }
        break;
      case GC_TYPE_BROADCAST:
      case GC_TYPE_GROUPMMS:
        break;
      default:
        iconResId = 0;
        break;
    }
  }


  /**
   * Type 512 entries carry a GroupChatInfo as their data, which is converted through the cache.
   * Other types are looked up by URI with getInfoOrFetch. A null result leaves all group fields
   * unchanged, so the row binds as an unsupported type until info arrives.
   */
  public final void loadGroupInfo(@NonNull HistoryEntry entry) {
    int type = entry.getHistoryId().getEntryType();

    if (type == 512) {
      GroupChatInfo info = (GroupChatInfo) ((HistoryEntryData) entry).getData();
      updateFromGroupChatInfo(info);
    } else {
      GroupChatData groupChatData = GroupChatInfoCache.getInstance().getInfoOrFetch(entry.getURI());
      if (groupChatData != null)
        applyGroupInfo(groupChatData);
    }
  }

  /**
   * Resolve the group info from history
   *
   * @param entry HistoryChatListEntry
   */
  public final void processHistoryEntry(@NonNull HistoryChatListEntry entry) {
    // Both context-carrying entry classes accept the same eight entry types. HistoryEntryContext
    // already holds GroupChatData and is checked first. HistoryChatListEntryContextData holds a
    // GroupChatInfo that is converted through the cache. Other entry types in either class are
    // ignored without a log; any other class logs a warning.
    if (entry instanceof HistoryEntryContext) {
      switch (entry.getHistoryId().getEntryType()) {
        case 1:
        case 2:
        case 256:
        case 512:
        case 2048:
        case 16384:
        case 32768:
        case 1048576: {
          GroupChatData groupChatData = (GroupChatData) ((HistoryEntryContext) entry).context;
          applyGroupInfo(groupChatData);
          break;
        }
      }
    } else if (entry instanceof HistoryChatListEntryContextData) {
      switch (entry.getHistoryId().getEntryType()) {
        case 1:
        case 2:
        case 256:
        case 512:
        case 2048:
        case 16384:
        case 32768:
        case 1048576:
          GroupChatInfo info = (GroupChatInfo) ((HistoryChatListEntryContextData) entry).getContext();
          updateFromGroupChatInfo(info);
          break;
      }
    } else {
      UiLog.warn(logTag, "processHistoryEntry", "entry can't be cast to HistoryChatListEntryContextData!");
    }
  }

  public final void updateDraftFromEntry(HistoryChatListEntry entry) {
    // A non-empty draft text is used first. For types other than 32768, DraftUtils receives the
    // entry's draft text even when it is empty. Only type 32768 entries without draft text read
    // content and media type from the HistoryEntryDraft data. Example: a type 1 entry with empty
    // draft text still calls DraftUtils with that empty text.
    if (!TextUtils.isEmpty(entry.getDraftMessage())) {
      MediaType mediaType = entry.getDraftMediaType();
      draft = DraftUtils.getDraftMessage(entry.getDraftMessage(), mediaType);
    } else if (entry.getHistoryId().getEntryType() != 32768) {
      MediaType mediaType = entry.getDraftMediaType();
      draft = DraftUtils.getDraftMessage(entry.getDraftMessage(), mediaType);
    } else {
      HistoryEntryDraft historyEntryDraft =
              (HistoryEntryDraft) ((HistoryChatListEntryContextData) entry).getData();
      MediaType mediaType = historyEntryDraft.getContentType();
      draft = DraftUtils.getDraftMessage(historyEntryDraft.getContent(), mediaType);
    }
  }

  public final void updateDraftFromHistory(HistoryEntry entry) {
    // Only type 32768 entries carry a draft here. Any other type sets draft to an empty string,
    // which makes bindBinding hide the draft icon and skip the draft preview.
    if (entry.getHistoryId().getEntryType() != 32768) {
      draft = "";
    } else {
      HistoryEntryDraft historyEntryDraft =
              (HistoryEntryDraft) ((HistoryEntryData) entry).getData();
      MediaType mediaType = historyEntryDraft.getContentType();
      draft = DraftUtils.getDraftMessage(historyEntryDraft.getContent(), mediaType);
    }
  }

  @UiThread
  public final void showSenderAndMessage(@NonNull GroupChatListEntryBinding viewBinding, @NonNull String sender,
                                         @NonNull String message) {

    // highlightText is called with 2 for message text, as in showLastMessageText; the sender is
    // shown unhighlighted with ": " appended. flags, the preview icon set in the constructors,
    // becomes the left drawable.
    CharSequence text = highlightText(2, message);

    viewBinding.participantName.setText(
            TextUtils.concat(
                    sender,
                    ":",
                    " "
            )
    );
    viewBinding.participantName.setVisibility(View.VISIBLE);

    viewBinding.lastMessage.setText(text);
    viewBinding.lastMessage.setCompoundDrawablesWithIntrinsicBounds(flags, 0, 0, 0);
  }

  @UiThread
  public final void showLastMessageText(@NonNull GroupChatListEntryBinding viewBinding, @NonNull String messageText) {

    // Objects.toString turns null view text into "". The participant name is rewritten and made
    // visible only when its current text differs from senderPrefix, which avoids redundant updates
    // on rebinds.
    String authorPart =
            Objects.toString(viewBinding.participantName.getText(), "");

    if (!authorPart.equals(senderPrefix)) {
      viewBinding.participantName.setVisibility(View.VISIBLE);
      viewBinding.participantName.setText(
              highlightText(2, senderPrefix)
      );
    }

    // Mentions are rewritten only when a group message exists and has tagged participants; a null
    // tag list is treated as empty. This needs fragment to be attached, because requireContext is
    // called.
    if (groupMessage != null) {
      List<URI> taggedList = groupMessage.getTaggedParticipants();
      if (taggedList == null) {
        taggedList = new ArrayList<>(0);
      }

      if (!taggedList.isEmpty()) {
        messageText = MentionUtilsKt.replaceMentions(
                fragment.requireContext(),
                taggedList,
                messageText,
                true
        ).toString();
      }
    }

    CharSequence text = highlightText(2, messageText);

    viewBinding.lastMessage.setText(text);
    viewBinding.lastMessage.setCompoundDrawablesWithIntrinsicBounds(flags, 0, 0, 0);
  }


  /**
   * Outgoing messages always get the localized "me" label plus ": ", whatever from holds. An
   * incoming message with no sender gives "". Otherwise the shortened display name is used, as "N:
   * " for a name N, or "" when the name is empty.
   */
  public static String buildSenderPrefix(@Nullable URI from, boolean isIncoming) {

    if (!isIncoming) {
      final CharSequence text = TextUtils.concat(
              COMLibApp.getContext().getString(R.string.group_chat_me),
              ":",
              " "
      );

      return text.toString();
    }

    if (from == null) {
      return "";
    }

    final ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
    params.shortenName = true;
    params.peerUri = from;

    final CharSequence name = new ContactDisplayName().getDisplayName(params);
    return !TextUtils.isEmpty(name)
            ? TextUtils.concat(
            name.toString(),
            ":",
            " "
    ).toString()
            : "";
  }


  public final void updateFromGroupChatInfo(GroupChatInfo info) {
    // Converts the raw info into cached GroupChatData first, so both sources reach applyGroupInfo
    // in the same form.
    applyGroupInfo(
            GroupChatInfoCache.getInstance().toCachedInfo(info)
    );
  }

  public GroupChatListEntry(int position, @NonNull BaseChatListFragment listFragment,
                            @NonNull HistoryChatListEntry entry) {
    // logTag and the initial state are set before bindHistoryEntry, so they are in place for
    // anything that runs during the base binding.
    super(listFragment, position);
    logTag = "ChatListEntryGroup";
    groupChatState = GroupChatInfo.GroupChatState.GC_STATE_NONE;
    super.bindHistoryEntry(entry);

    // Type 512 entries only get group info and the draft; message, flags, icons and senderPrefix
    // keep their defaults.
    if (entry.getHistoryId().getEntryType() == 512) {
      processHistoryEntry(entry);
      updateDraftFromEntry(entry);
    } else {
      String entryMessage = HistoryEntryUtils.getChatListEntryDescription(entry);
      // An empty description gives ""; otherwise mapped characters are replaced through
      // CountryFlagMapper before storing.
      message = TextUtils.isEmpty(entryMessage)
              ? ""
              : CountryFlagMapper.replaceMappedChars(entryMessage).toString();
      flags = HistoryEntryUtils.getChatListEntryIcon(entry);
      AttributeManager attrs = AttributeManager.INSTANCE;
      viewState = attrs.getResourceId(R.attr.imageViewPinnedChat);
      broadcastIconAttr = attrs.getResourceId(R.attr.imageViewBroadcast);

      // processHistoryEntry later runs applyGroupInfo, which can reset this icon to 0.
      iconResId = HistoryEntryUtils.getChatListNotificationIcon(entry);
      selected = HistoryEntryUtils.isChatListEntryDisplayed(entry);
      incoming = HistoryEntryUtils.isChatListEntryIncoming(entry);

      if (entry.getHistoryId().getEntryType() == 1) {
        groupMessage = (GroupChatMessage) ((HistoryChatListEntryContextData) entry).getData();
      }

      ServiceFeatures.isChatbotMsgTechEnabled();
      // For chatbot entries the bot URI is stored in pendingURI for bindBinding, and its
      // capabilities are refreshed if stale.
      callABot = HistoryEntryUtils.isChatbotListEntryValid(entry);

      if (callABot) {
        URI chatbotUri = pendingURI = HistoryEntryUtils.getChatbotBotUri(entry);
        if (chatbotUri != null) {
          CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(chatbotUri);
        }
      }

      // Text messages (type 1) and file transfers (types 2, 2048, 16384) build senderPrefix and
      // refresh an incoming sender's capabilities. Other types leave senderPrefix null.
      switch (entry.getHistoryId().getEntryType()) {
        case 1: {
          GroupChatMessage gcm = (GroupChatMessage) ((HistoryChatListEntryContextData) entry).getData();
          boolean isIncoming = gcm.getIncoming();
          URI from = gcm.getFrom();

          if (isIncoming && from != null) {
            CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(from);
          }

          senderPrefix = buildSenderPrefix(from, isIncoming);
        }
        break;

        case 2:
        case 2048:
        case 16384: {
          FileTransferInfo ftInfo = (FileTransferInfo) ((HistoryChatListEntryContextData) entry).getData();
          boolean isIncoming = ftInfo.isIncoming();
          URI from = ftInfo.getFrom();

          if (isIncoming && from != null) {
            CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(from);
          }

          senderPrefix = buildSenderPrefix(from, isIncoming);
        }
        break;
      }
      // Group info is applied after the icon fields are set, so applyGroupInfo's resets take
      // effect.
      processHistoryEntry(entry);
      updateDraftFromEntry(entry);
    }
  }

  public GroupChatListEntry(@NonNull BaseChatListFragment listFragment, @NonNull HistoryEntry entry) {
    // This constructor always passes position 0.
    super(listFragment, 0);
    logTag = "ChatListEntryGroup";
    groupChatState = GroupChatInfo.GroupChatState.GC_STATE_NONE;
    super.bindHistoryEntry(entry);
    // As in the other constructor, type 512 entries only load group info and the draft, but they
    // read a HistoryEntry and its data directly.
    if (entry.getHistoryId().getEntryType() == 512) {
      loadGroupInfo(entry);
      updateDraftFromHistory(entry);
    } else {
      String entryPreview = HistoryEntryUtils.getEntryPreview(entry);
      message = (
              TextUtils.isEmpty(entryPreview)
      ) ? "" : CountryFlagMapper.replaceMappedChars(entryPreview).toString();

      // Group entries use the group icon lookup and other entries the single-chat one.
      flags = (
              entry.isGC()
                      ? HistoryEntryUtils.getGroupEntryIcon(entry)
                      : HistoryEntryUtils.getEntryIcon(entry)
      );

      AttributeManager attrs = AttributeManager.INSTANCE;
      viewState = attrs.getResourceId(R.attr.imageViewPinnedChat);
      broadcastIconAttr = attrs.getResourceId(R.attr.imageViewBroadcast);

      iconResId = HistoryEntryUtils.getEntryNotificationIcon(entry);
      selected = HistoryEntryUtils.isEntryDisplayed(entry);
      incoming = HistoryEntryUtils.isEntryIncoming(entry);

      ServiceFeatures.isChatbotMsgTechEnabled();
      callABot = HistoryEntryUtils.isChatbotEntryValid(entry);

      if (callABot) {
        URI chatbotUri = pendingURI = HistoryEntryUtils.getChatbotBotUri(entry);
        if (chatbotUri != null) {
          CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(chatbotUri);
        }
      }

      switch (entry.getHistoryId().getEntryType()) {
        case 1: {
          GroupChatMessage gcm = (GroupChatMessage) ((HistoryEntryData) entry).getData();
          boolean isIncoming = gcm.getIncoming();
          URI from = gcm.getFrom();

          if (isIncoming && from != null) {
            CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(from);
          }

          senderPrefix = buildSenderPrefix(from, isIncoming);
        }
        break;

        case 2:
        case 2048:
        case 16384: {
          FileTransferInfo ftInfo = (FileTransferInfo) ((HistoryEntryData) entry).getData();
          boolean isIncoming = ftInfo.isIncoming();
          URI from = ftInfo.getFrom();

          if (isIncoming && from != null) {
            CapabilitiesManager.getInstance().refreshCapabilitiesIfStale(from);
          }

          senderPrefix = buildSenderPrefix(from, isIncoming);
        }
        break;
      }
      // Group info comes from loadGroupInfo, a URI cache lookup, and the draft comes only from
      // type 32768 data, unlike the HistoryChatListEntry path.
      loadGroupInfo(entry);
      updateDraftFromHistory(entry);
    }
  }
}
