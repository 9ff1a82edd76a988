/*
 * Turns inflated layout roots into ViewDataBinding objects for the 110 layouts listed in
 * layoutIds. A static table maps each R.layout id to a local number from 1 to 110. getDataBinder
 * uses that number to pick one of three blocks of up to 50 cases: two blocks live in static helper
 * methods and the last sits inline. Every case first compares the root view's tag with the tag
 * string expected for that layout, and a few layouts accept a second, configuration-qualified tag.
 * On a mismatch the case throws IllegalArgumentException before building anything. The nested
 * LayoutTagIds and BrIdNames tables answer the reverse lookups: tag string to layout id, and
 * binding id to property name.
 */
package com.lanretix.android.cmail;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.BindingAccess;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lanretix.android.cmail.announcements.RolloutBar;
import com.lanretix.android.cmail.calls.enriched.ui.EnrichedCallDisplayView;
import com.lanretix.android.cmail.chatbots.components.ChatbotChipView;
import com.lanretix.android.cmail.chatbots.components.ChatbotFontTextView;
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.lanretix.android.cmail.components.ClippedCornersImageView;
import com.lanretix.android.cmail.components.CustomBottomNavigationView;
import com.lanretix.android.cmail.components.CustomWebView;
import com.lanretix.android.cmail.components.FlowLayout;
import com.lanretix.android.cmail.components.InterceptTouchCoordinatorLayout;
import com.lanretix.android.cmail.components.OverlayImageView;
import com.lanretix.android.cmail.components.PulseImageView;
import com.lanretix.android.cmail.components.colorpicker.ColorPickerView;
import com.lanretix.android.cmail.components.colorpicker.ColorView;
import com.lanretix.android.cmail.components.fab.CustomFabContainer;
import com.lanretix.android.cmail.components.indicators.WMCPageIndicator;
import com.lanretix.android.cmail.components.indicators.WMCViewPagerPageIndicator;
import com.lanretix.android.cmail.components.square.SquareRelativeLayout;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.store.ui.components.StoreStickerExtraMediaPlayerView;
import com.calmetra.wmc.imagelibrary.gpuimage.GPUImageView;
import com.calmetra.wmc.imagelibrary.transformations.ui.WMCLayerImageView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.WMCViewPager;
import com.calmetra.wmc.uicomponents.fab.CustomFab;
import com.calmetra.wmc.uicomponents.font.FontButton;
import com.calmetra.wmc.uicomponents.font.FontEditTextClear;
import com.calmetra.wmc.uicomponents.font.FontTextInputEditText;
import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.OverlayFlowActionsBindingLandImpl;
import unnamed.AudioPlayerBinding;
import unnamed.CallABotMessageBinding;
import unnamed.CallAreaBindingImpl;
import unnamed.CallLogItemBinding;
import unnamed.CardMediaBinding;
import unnamed.ChatAudioMessageBinding;
import unnamed.ChatFileTransferBinding;
import unnamed.ChatInviteBinding;
import unnamed.ChatIsTypingBinding;
import unnamed.ChatListEntryBinding;
import unnamed.ChatListEntryGroupChatBindingImpl;
import unnamed.ChatMessageAudioIncomingBinding;
import unnamed.ChatMessageBalloonBinding;
import unnamed.ChatbotMessageCardTextBindingImpl;
import unnamed.ChatMessageMmsPartVideoBindingImpl;
import unnamed.ChatMessageTextIncomingBindingImpl;
import unnamed.ChatMessageCallSeparatorBinding;
import unnamed.ChatMessageEmojisOutgoingBindingImpl;
import unnamed.ChatMessageFileTransferBinding;
import unnamed.ChatMessageMmsOutgoingBindingImpl;
import unnamed.ChatMessageLocationOutgoingBindingImpl;
import unnamed.ChatMessageFileTransferOutgoingBindingImpl;
import unnamed.ChatMessageInfoBinding;
import unnamed.ChatMessageItemBinding;
import unnamed.ChatMessageYoutubeIncomingBindingImpl;
import unnamed.ChatMessageEmojisIncomingBindingImpl;
import unnamed.ChatMessageLinkPreviewIncomingBinding;
import unnamed.ChatMessageLinkPreviewOutgoingBinding;
import unnamed.ChatMessageLinksBinding;
import unnamed.ChatMessageLoadMoreBinding;
import unnamed.ChatMessageLocationIncomingBinding;
import unnamed.ChatMessageMmsBinding;
import unnamed.ChatMessageMmsBindingImpl;
import unnamed.ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl;
import unnamed.ChatMessageMmsIncomingBinding;
import unnamed.ChatMessageMmsPartAudioOutgoingBinding;
import unnamed.ChatMessageMmsPartFileIncomingBinding;
import unnamed.ChatMessageMmsPartFileOutgoingBinding;
import unnamed.ChatMessageMmsPartHtmlBinding;
import unnamed.ChatMessageMmsPartLinkBindingImpl;
import unnamed.ChatMessageMmsPartLoadingBinding;
import unnamed.ChatMessageMmsPartVcardOutgoingBinding;
import unnamed.ChatMessagePostCallAudioOutgoingBindingImpl;
import unnamed.ChatMessagePostCallTextOutgoingBinding;
import unnamed.ChatMessageRowVcardBinding;
import unnamed.ChatMessageSeparatorBinding;
import unnamed.ChatMessageSharedSketchAndMapOutgoingBinding;
import unnamed.ChatMessageStickerIncomingBinding;
import unnamed.ChatMessageTapToPreviewBinding;
import unnamed.ChatMessageTextOutgoingBinding;
import unnamed.ChatMessageTextViewModel;
import unnamed.ChatMessageVcardBinding;
import unnamed.ChatMessageVcardChatbotContactOutgoingBinding;
import unnamed.ChatMessageVcardOutgoingBinding;
import unnamed.ChatMessageYoutubeOutgoingBinding;
import unnamed.ChatMmsImageBinding;
import unnamed.ChatVCardBindingImpl;
import unnamed.ChatbotChipBinding;
import unnamed.ChatbotDetailsHeaderBinding;
import unnamed.ChatbotMessageCardMediaBindingImpl;
import unnamed.ChatbotMessageCardSuggestionItemBinding;
import unnamed.ChatbotMessageCardSuggestionWitItemBinding;
import unnamed.ChatbotMessageCardYoutubeBinding;
import unnamed.ChatbotMessageCardYoutubeWitBinding;
import unnamed.ChatbotMessageHeaderBinding;
import unnamed.ChatbotPersistentMenuItemBinding;
import unnamed.ConferenceParticipantsBinding;
import unnamed.ContactsRowSeparatorBinding;
import unnamed.CustomActionBarActionBinding;
import unnamed.EmptyStateLayoutBinding;
import unnamed.EnrichedCallBinding;
import unnamed.EnrichedCallDisplayViewBinding;
import unnamed.EnrichedCallFragmentBinding;
import unnamed.EnrichedCallMessagesBinding;
import unnamed.EnrichedCallOverlayBinding;
import unnamed.EnrichedCallToolbarBinding;
import unnamed.EnrichedCallViewBinding;
import unnamed.ErrorLogger;
import unnamed.FileTransferMessageBinding;
import unnamed.ChatMessageSharedSketchAndMapIncomingBindingImpl;
import unnamed.ChatMessageStickerOutgoingBindingImpl;
import unnamed.ChatMessageAudioOutgoingBindingImpl;
import unnamed.FrameLayoutBinding;
import unnamed.GroupChatInfoBinding;
import unnamed.ItemLayoutBinding;
import unnamed.LayoutMapHelper;
import unnamed.ListObjectsBinding;
import unnamed.MainContentBinding;
import unnamed.MainLayoutBinding;
import unnamed.MediaExchangeGridListBinding;
import unnamed.MessageMmsBinding;
import unnamed.MessageSeparatorBinding;
import unnamed.MessageUnreadSeparatorBinding;
import unnamed.MsisdnProvisioningBinding;
import unnamed.OnboardingDefaultFragmentBindingImpl;
import unnamed.OnboardingDefaultPagerBinding;
import unnamed.OverlayAppGuideScreenBinding;
import unnamed.OverlayFlowActionBinding;
import unnamed.OverlayFlowActionsBindingImpl;
import unnamed.OverlaySheetBinding;
import unnamed.FontTextBinding;
import unnamed.ProgressSpinnerBinding;
import unnamed.ProgressWheelBinding;
import unnamed.ProviderSpinnerListItemBinding;
import unnamed.OverlayStickerPreviewBinding;
import unnamed.ProvisioningBinding;
import unnamed.RepliesListBinding;
import unnamed.SketchBrushesToolboxBinding;
import unnamed.SketchColorBinding;
import unnamed.SketchEditorBinding;
import unnamed.SketchLayoutBinding;
import unnamed.SketchPickerBinding;
import unnamed.SketchToolboxBinding;
import unnamed.StaticDataBinding;
import unnamed.StickerPreviewBinding;
import unnamed.SuggestionCardBinding;
import unnamed.TileItemBinding;
import unnamed.ToolbarBinding;
import unnamed.ToolbarBindingImpl;
import unnamed.VCardChatMessageBinding;
import unnamed.VCardItemBinding;
import unnamed.VcardMessageBinding;

/**
 * Extends the androidx DataBinderMapper and declares no instance fields. Every method reads only
 * the static tables layoutIds, LayoutTagIds.layoutIdMap and BrIdNames.brIdNameMap, so one instance
 * behaves exactly like any other and no call depends on an earlier one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the local numbers 1 to 110 used as case labels
   * below. SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not a
   * layout of this module". The constructor argument is only the initial capacity, and the array
   * grows as the later puts arrive.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(108);

  static {
    // Each put links one R.layout id to its local number. The number must equal a case label in a
    // dispatch method, and its range picks the block through (n - 1) / 50: 0 for 1 to 50, 1 for 51
    // to 100 and 2 for 101 to 150. A layout added here without a matching case reaches a default
    // branch and gets no binding.
    layoutIds.put(R.layout.call_log_entry_call, 1);
    layoutIds.put(R.layout.call_log_entry_load_more, 2);
    layoutIds.put(R.layout.chat_list_entry_group_chat, 3);
    layoutIds.put(R.layout.chat_list_entry_load_more, 4);
    layoutIds.put(R.layout.chat_list_entry_single_chat, 5);
    layoutIds.put(R.layout.chat_message_action, 6);
    layoutIds.put(R.layout.chat_message_audio_incoming, 7);
    layoutIds.put(R.layout.chat_message_audio_outgoing, 8);
    layoutIds.put(R.layout.chat_message_call_composer_incoming, 9);
    layoutIds.put(R.layout.chat_message_call_composer_outgoing, 10);
    layoutIds.put(R.layout.chat_message_call_separator, 11);
    layoutIds.put(R.layout.chat_message_emojis_incoming, 12);
    layoutIds.put(R.layout.chat_message_emojis_outgoing, 13);
    layoutIds.put(R.layout.chat_message_file_transfer_incoming, 14);
    layoutIds.put(R.layout.chat_message_file_transfer_outgoing, 15);
    layoutIds.put(R.layout.chat_message_group_chat_info, 16);
    layoutIds.put(R.layout.chat_message_group_chat_invitation, 17);
    layoutIds.put(R.layout.chat_message_is_typing, 18);
    layoutIds.put(R.layout.chat_message_link_preview_incoming, 19);
    layoutIds.put(R.layout.chat_message_link_preview_outgoing, 20);
    layoutIds.put(R.layout.chat_message_links, 21);
    layoutIds.put(R.layout.chat_message_load_more, 22);
    layoutIds.put(R.layout.chat_message_location_incoming, 23);
    layoutIds.put(R.layout.chat_message_location_outgoing, 24);
    layoutIds.put(R.layout.chat_message_mms_incoming, 25);
    layoutIds.put(R.layout.chat_message_mms_outgoing, 26);
    layoutIds.put(R.layout.chat_message_mms_part_audio_incoming, 27);
    layoutIds.put(R.layout.chat_message_mms_part_audio_outgoing, 28);
    layoutIds.put(R.layout.chat_message_mms_part_divider, 29);
    layoutIds.put(R.layout.chat_message_mms_part_file_incoming, 30);
    layoutIds.put(R.layout.chat_message_mms_part_file_outgoing, 31);
    layoutIds.put(R.layout.chat_message_mms_part_html, 32);
    layoutIds.put(R.layout.chat_message_mms_part_image, 33);
    layoutIds.put(R.layout.chat_message_mms_part_link, 34);
    layoutIds.put(R.layout.chat_message_mms_part_loading, 35);
    layoutIds.put(R.layout.chat_message_mms_part_text_incoming, 36);
    layoutIds.put(R.layout.chat_message_mms_part_text_no_subject_incoming, 37);
    layoutIds.put(R.layout.chat_message_mms_part_text_no_subject_outgoing, 38);
    layoutIds.put(R.layout.chat_message_mms_part_text_outgoing, 39);
    layoutIds.put(R.layout.chat_message_mms_part_vcard_incoming, 40);
    layoutIds.put(R.layout.chat_message_mms_part_vcard_outgoing, 41);
    layoutIds.put(R.layout.chat_message_mms_part_video, 42);
    layoutIds.put(R.layout.chat_message_post_call_audio_incoming, 43);
    layoutIds.put(R.layout.chat_message_post_call_audio_outgoing, 44);
    layoutIds.put(R.layout.chat_message_post_call_text_incoming, 45);
    layoutIds.put(R.layout.chat_message_post_call_text_outgoing, 46);
    layoutIds.put(R.layout.chat_message_row_vcard, 47);
    layoutIds.put(R.layout.chat_message_row_vcard_chatbot_contact, 48);
    layoutIds.put(R.layout.chat_message_separator, 49);
    layoutIds.put(R.layout.chat_message_shared_sketch_and_map_incoming, 50);
    layoutIds.put(R.layout.chat_message_shared_sketch_and_map_outgoing, 51);
    layoutIds.put(R.layout.chat_message_sticker_incoming, 52);
    layoutIds.put(R.layout.chat_message_sticker_outgoing, 53);
    layoutIds.put(R.layout.chat_message_tap_to_preview, 54);
    layoutIds.put(R.layout.chat_message_text_incoming, 55);
    layoutIds.put(R.layout.chat_message_text_outgoing, 56);
    layoutIds.put(R.layout.chat_message_unread_messages_separator, 57);
    layoutIds.put(R.layout.chat_message_vcard_chatbot_contact_incoming, 58);
    layoutIds.put(R.layout.chat_message_vcard_chatbot_contact_outgoing, 59);
    layoutIds.put(R.layout.chat_message_vcard_incoming, 60);
    layoutIds.put(R.layout.chat_message_vcard_outgoing, 61);
    layoutIds.put(R.layout.chat_message_vvm_incoming, 62);
    layoutIds.put(R.layout.chat_message_vvm_outgoing, 63);
    layoutIds.put(R.layout.chat_message_youtube_incoming, 64);
    layoutIds.put(R.layout.chat_message_youtube_outgoing, 65);
    layoutIds.put(R.layout.chatbot_chat_chip_list, 66);
    layoutIds.put(R.layout.chatbot_chat_chip_list_item, 67);
    layoutIds.put(R.layout.chatbot_details_header, 68);
    layoutIds.put(R.layout.chatbot_message_card_media, 69);
    layoutIds.put(R.layout.chatbot_message_card_media_wit, 70);
    layoutIds.put(R.layout.chatbot_message_card_suggestion_item, 71);
    layoutIds.put(R.layout.chatbot_message_card_suggestion_wit_item, 72);
    layoutIds.put(R.layout.chatbot_message_card_text, 73);
    layoutIds.put(R.layout.chatbot_message_card_text_wit, 74);
    layoutIds.put(R.layout.chatbot_message_card_youtube, 75);
    layoutIds.put(R.layout.chatbot_message_card_youtube_wit, 76);
    layoutIds.put(R.layout.chatbot_message_general_card, 77);
    layoutIds.put(R.layout.chatbot_message_general_card_wit, 78);
    layoutIds.put(R.layout.chatbot_message_header, 79);
    layoutIds.put(R.layout.chatbot_persistent_menu_item, 80);
    layoutIds.put(R.layout.contacts_row_separator, 81);
    layoutIds.put(R.layout.custom_action_bar_action, 82);
    layoutIds.put(R.layout.enriched_call_display_view, 83);
    layoutIds.put(R.layout.enriched_call_fragment, 84);
    layoutIds.put(R.layout.enriched_call_messages, 85);
    layoutIds.put(R.layout.list_empty_state, 86);
    layoutIds.put(R.layout.media_exchange_grid_list, 87);
    layoutIds.put(R.layout.onboarding_default_fragment, 88);
    layoutIds.put(R.layout.onboarding_default_pager, 89);
    layoutIds.put(R.layout.overlay_app_guide_screen, 90);
    layoutIds.put(R.layout.overlay_conference_participants_display, 91);
    layoutIds.put(R.layout.overlay_enriched_call_display, 92);
    layoutIds.put(R.layout.overlay_flow_action, 93);
    layoutIds.put(R.layout.overlay_flow_actions, 94);
    layoutIds.put(R.layout.overlay_sheet, 95);
    layoutIds.put(R.layout.overlay_sheet_tile, 96);
    layoutIds.put(R.layout.overlay_sticker_media, 97);
    layoutIds.put(R.layout.provider_spinner_list_item, 98);
    layoutIds.put(R.layout.provisioning_activity, 99);
    layoutIds.put(R.layout.provisioning_login_acs_activity, 100);
    layoutIds.put(R.layout.settings_list_nav_fragment, 101);
    layoutIds.put(R.layout.sketch_brushes_toolbox, 102);
    layoutIds.put(R.layout.sketch_fragment, 103);
    layoutIds.put(R.layout.sketch_list_toolbox, 104);
    layoutIds.put(R.layout.sketch_selfie_sticker_fragment, 105);
    layoutIds.put(R.layout.tab_container, 106);
    layoutIds.put(R.layout.toolbar, 107);
    layoutIds.put(R.layout.vcard_list_row, 108);
    // sketch_toolbox and overlay_sticker_preview come after vcard_list_row with numbers 109 and
    // 110. Both therefore fall in the third block, which getDataBinder handles inline as cases 109
    // and 110.
    layoutIds.put(R.layout.sketch_toolbox, 109);
    layoutIds.put(R.layout.overlay_sticker_preview, 110);
  }

  /**
   * Builds the binding for local ids 1 to 50; getDataBinder calls it only when (id - 1) / 50 is 0.
   * Each case checks the tag and then takes one of two paths. It either hands the view straight to
   * a binding constructor, or it maps the layout's views into an array and wires the binding up
   * itself. The method is public and static, so it can also be called directly with any id and any
   * tag.
   */
  public static ViewDataBinding getBindingForLayouts1To50(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every label in this switch lies in 1 to 50. The default branch is therefore reachable only
    // when this public method is called directly with an id outside that range.
    switch (localizedLayoutId) {
      // Case 1 shows the short form used by many layouts: check the tag, then let the binding's
      // constructor do the rest. Note the (view, component) argument order, which is the reverse
      // of the (component, view, ...) order in most inline cases.
      case 1: {
        // Tags take the form "layout/<name>_0". equals is called on the constant, so a non-String
        // tag just fails the check instead of throwing ClassCastException. A null tag, possible
        // only when this method is called directly because getDataBinder rejects null first, also
        // fails and leads to the IllegalArgumentException below.
        if (!"layout/call_log_entry_call_0".equals(tag)) {
          // The received tag goes into the message together with this fixed text. The resulting
          // exception therefore carries both the layout name that was expected and the tag that
          // actually arrived.
          String message = ErrorLogger.concat(tag, "The tag for call_log_entry_call is invalid. Received: ");
          // The throw happens before any view is cast or any binding is created. A wrong tag
          // therefore leaves the view and its tags exactly as they were.
          throw new IllegalArgumentException(message);
        }
        return new CallLogItemBinding(view, component);
      }
      case 2: {
        if (!"layout/call_log_entry_load_more_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for call_log_entry_load_more is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // call_log_entry_load_more is served by ProgressSpinnerBinding, a class name that does not
        // follow the layout name. When changing a layout, find its binding through the case number
        // rather than guessing the class.
        return new ProgressSpinnerBinding(view, component);
      }
      case 3: {
        if (!"layout/chat_list_entry_group_chat_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_list_entry_group_chat is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The group-chat list entry maps to ChatListEntryGroupChatBindingImpl, while the
        // single-chat entry in case 5 uses ChatListEntryBinding. The two list entries do not share
        // a binding class, so a change to one layout's variables does not carry over to the other.
        return new ChatListEntryGroupChatBindingImpl(view, component);
      }
      case 4: {
        if (!"layout/chat_list_entry_load_more_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_list_entry_load_more is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The load-more rows for the call log (case 2) and for the chat list (case 4) use
        // different binding classes: ProgressSpinnerBinding and ProgressWheelBinding.
        return new ProgressWheelBinding(view, component);
      }
      case 5: {
        if (!"layout/chat_list_entry_single_chat_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_list_entry_single_chat is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatListEntryBinding(view, component);
      }
      // From here on many cases wire the binding inline in a fixed order. They map the tagged
      // views into an Object array, cast each slot to its view type, construct the binding, set
      // its dirty flags, clear tags, attach it to the root and invalidate it.
      case 6: {
        if (!"layout/chat_message_action_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_action is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The count passed to mapBindings is one more than the highest index read below: 3 here,
        // for indexes 0 to 2. Index 0 is the root, here a LinearLayout. The count and the casts
        // must stay in step when views are added to or removed from the layout, or the reads below
        // fail.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, MessageSeparatorBinding.sViewsWithIds);
        FrameLayout frameLayout1 = (FrameLayout) bindings[1];
        FontTextView text2 = (FontTextView) bindings[2];
        // This constructor takes the root view first and the component last, the reverse of most
        // inline cases. The argument order is fixed by MessageSeparatorBinding's own constructor,
        // so check each class before adding a view argument.
        MessageSeparatorBinding binding = new MessageSeparatorBinding(view, frameLayout1, text2, component);
        // -1L has all 64 bits set, so every dirty bit the binding tracks starts out pending. The
        // first rebind then evaluates every binding expression, not just the ones whose variables
        // were set later.
        binding.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // Runs after the root's tag is cleared and before invalidateAll. The binding is therefore
        // attached to the view by the time the first rebind is requested.
        BindingAccess.setRootTag(binding, view);
        // invalidateAll requests the first rebind. Without it the new binding would not schedule
        // its initial evaluation until something else asked for one.
        binding.invalidateAll();
        return binding;
      }
      case 7: {
        if (!"layout/chat_message_audio_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_audio_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Both directions of chat_message_audio take the short constructor path. The post-call
        // audio layouts in cases 43 and 44 are wired inline instead.
        return new ChatMessageAudioIncomingBinding(view, component);
      }
      case 8: {
        if (!"layout/chat_message_audio_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_audio_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageAudioOutgoingBindingImpl(view, component);
      }
      case 9: {
        if (!"layout/chat_message_call_composer_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_call_composer_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The call-composer layouts bind to ChatMessageBalloonBinding (incoming) and
        // ChatMessageItemBinding (outgoing), again names that do not echo the layout.
        return new ChatMessageBalloonBinding(view, component);
      }
      case 10: {
        if (!"layout/chat_message_call_composer_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_call_composer_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageItemBinding(view, component);
      }
      case 11: {
        if (!"layout/chat_message_call_separator_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_call_separator is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Four slots: a FrameLayout root at 0, a LinearLayout at 1 and text views at 2 and 3. The
        // id table here is named viewIdMap; each binding class declares its own table under its
        // own name.
        Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, ChatMessageCallSeparatorBinding.viewIdMap);
        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text2 = (FontTextView) bindings[2];
        // The constructor takes text3 before text2, so its parameter order is not index order.
        // When editing, match arguments by their variable names, not by position.
        ChatMessageCallSeparatorBinding binding = new ChatMessageCallSeparatorBinding(component, view, frameLayout0,
            linearLayout1, text3, text2);
        // Binding classes name this field differently: dirtyFlags, mDirtyFlags, pendingFlags or
        // mPendingBindings. Use the one declared on the class being built; the -1L value means the
        // same in each.
        binding.dirtyFlags = -1L;
        // rootLayout is the field this binding exposes for a view. Clearing its tag here takes the
        // place of the cast-and-clear on bindings[0] seen in case 6.
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 12: {
        if (!"layout/chat_message_emojis_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_emojis_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Emoji messages in both directions take the short path. Only the tag decides which Impl
        // class is constructed.
        return new ChatMessageEmojisIncomingBindingImpl(view, component);
      }
      case 13: {
        if (!"layout/chat_message_emojis_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_emojis_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageEmojisOutgoingBindingImpl(view, component);
      }
      case 14: {
        if (!"layout/chat_message_file_transfer_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_file_transfer_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Seventeen slots, indexes 0 to 16. Besides plain images the layout holds an
        // OverlayImageView at 4, a ProgressWheel at 7 and a WMCLottieView at 13, each cast to its
        // own type. Placing a different view class at any of these indexes would fail that cast at
        // runtime.
        Object[] bindings = BindingAccess.mapBindings(component, view, 17, null, FileTransferMessageBinding.VIEW_ID_MAP);
        ImageView image8 = (ImageView) bindings[8];
        ImageView image6 = (ImageView) bindings[6];
        ImageView image9 = (ImageView) bindings[9];
        ImageView image2 = (ImageView) bindings[2];
        OverlayImageView overlayImage4 = (OverlayImageView) bindings[4];
        LinearLayout linearLayout10 = (LinearLayout) bindings[10];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ProgressWheel progressWheel7 = (ProgressWheel) bindings[7];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text11 = (FontTextView) bindings[11];
        FontTextView text12 = (FontTextView) bindings[12];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text16 = (FontTextView) bindings[16];
        ImageView image14 = (ImageView) bindings[14];
        WMCLottieView lottie13 = (WMCLottieView) bindings[13];
        FontTextView text15 = (FontTextView) bindings[15];
        // The constructor's view arguments run in an order unrelated to their indexes, starting
        // image8, image6, image9, image2. Any new view must be added at the right parameter
        // position, not merely at the right index.
        FileTransferMessageBinding binding = new FileTransferMessageBinding(component, view, image8, image6, image9,
            image2, overlayImage4, balloon1, progressWheel7, relativeLayout0, text11, text12, text5, text3, text16,
            image14, lottie13, text15);
        // The flags are reset before the tags are cleared and the rebind is requested, the same
        // order the other inline cases use.
        binding.dirtyFlags = -1L;
        // Two views lose their tags here, balloonView and contentLayout, rather than the single
        // root cleared in simpler cases.
        binding.balloonView.setTag(null);
        binding.contentLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 15: {
        if (!"layout/chat_message_file_transfer_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_file_transfer_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Fifteen slots. Compared with the incoming layout in case 14 the indexes shift, for
        // example the OverlayImageView moves from 4 to 2. The two cases cannot share index numbers
        // even though they hold similar views.
        Object[] bindings = BindingAccess.mapBindings(component, view, 15, null, ChatMessageFileTransferOutgoingBindingImpl.viewIdMap);
        ImageView image5 = (ImageView) bindings[5];
        ImageView image4 = (ImageView) bindings[4];
        ImageView image7 = (ImageView) bindings[7];
        ImageView image13 = (ImageView) bindings[13];
        OverlayImageView overlayImage2 = (OverlayImageView) bindings[2];
        LinearLayout linearLayout8 = (LinearLayout) bindings[8];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ProgressWheel progressWheel6 = (ProgressWheel) bindings[6];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text9 = (FontTextView) bindings[9];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text14 = (FontTextView) bindings[14];
        ImageView image11 = (ImageView) bindings[11];
        WMCLottieView lottie12 = (WMCLottieView) bindings[12];
        FontTextView text10 = (FontTextView) bindings[10];
        // The view arguments follow neither index order nor the order used in case 14, so the two
        // constructors have to be edited separately.
        ChatMessageFileTransferOutgoingBindingImpl binding = new ChatMessageFileTransferOutgoingBindingImpl(component, view,
            image5, image4, image7, image13, overlayImage2, balloon1, progressWheel6, relativeLayout0, text9, text3,
            text14, image11, lottie12, text10);
        binding.dirtyFlags = -1L;
        // The cleared fields here are named balloon and container, while the incoming variant used
        // balloonView and contentLayout. Field names are per class, not per kind of view.
        binding.balloon.setTag(null);
        binding.container.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 16: {
        if (!"layout/chat_message_group_chat_info_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_group_chat_info is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Four slots: a LinearLayout root at 0, an image at 1, and text views at 2 and 3, which
        // are passed as text3 then text2.
        Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, GroupChatInfoBinding.VIEW_ID_INDEX);
        ImageView image1 = (ImageView) bindings[1];
        LinearLayout linearLayout0 = (LinearLayout) bindings[0];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text2 = (FontTextView) bindings[2];
        GroupChatInfoBinding binding = new GroupChatInfoBinding(component, view, image1, linearLayout0, text3, text2);
        binding.dirtyFlags = -1L;
        binding.container.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 17: {
        if (!"layout/chat_message_group_chat_invitation_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_group_chat_invitation is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Three slots. The buttons come from indexes 2 and 1 and are passed in that order, so
        // button2 is the constructor's first view argument.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, ChatInviteBinding.sViewsWithIds);
        FontButton button2 = (FontButton) bindings[2];
        FontButton button1 = (FontButton) bindings[1];
        LinearLayout linearLayout0 = (LinearLayout) bindings[0];
        ChatInviteBinding binding = new ChatInviteBinding(component, view, button2, button1, linearLayout0);
        binding.mDirtyFlags = -1L;
        binding.buttonContainer.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 18: {
        if (!"layout/chat_message_is_typing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_is_typing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots: a FrameLayout root at 0 and one text view at 1. Only the text view is passed
        // to the constructor; the root is reached through the array when its tag is cleared.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, ChatIsTypingBinding.sViewsWithIds);
        FontTextView text1 = (FontTextView) bindings[1];
        ChatIsTypingBinding binding = new ChatIsTypingBinding(component, view, text1);
        binding.mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 19: {
        if (!"layout/chat_message_link_preview_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_link_preview_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Eleven slots. Index 4 is cast only to View, so any view type at that position satisfies
        // the cast. The other slots need the exact ImageView, WMCLottieView, LinearLayout,
        // balloon, RelativeLayout or FontTextView types.
        Object[] bindings = BindingAccess.mapBindings(component, view, 11, null, ChatMessageLinkPreviewIncomingBinding.sViewsWithIds);
        View view4 = (View) bindings[4];
        ImageView image2 = (ImageView) bindings[2];
        ImageView image3 = (ImageView) bindings[3];
        ImageView image9 = (ImageView) bindings[9];
        WMCLottieView lottie8 = (WMCLottieView) bindings[8];
        LinearLayout linearLayout7 = (LinearLayout) bindings[7];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text10 = (FontTextView) bindings[10];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text6 = (FontTextView) bindings[6];
        ChatMessageLinkPreviewIncomingBinding binding = new ChatMessageLinkPreviewIncomingBinding(component, view,
            view4, image2, image3, image9, lottie8, linearLayout7, balloon1, relativeLayout0, text10, text5, text6);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 20: {
        if (!"layout/chat_message_link_preview_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_link_preview_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Twelve slots, one more than the incoming layout in case 19, for an extra image at index
        // 11. It is passed second, right after the plain View at 4.
        Object[] bindings = BindingAccess.mapBindings(component, view, 12, null, ChatMessageLinkPreviewOutgoingBinding.sViewsWithIds);
        View view4 = (View) bindings[4];
        ImageView image11 = (ImageView) bindings[11];
        ImageView image2 = (ImageView) bindings[2];
        ImageView image3 = (ImageView) bindings[3];
        ImageView image9 = (ImageView) bindings[9];
        WMCLottieView lottie10 = (WMCLottieView) bindings[10];
        LinearLayout linearLayout7 = (LinearLayout) bindings[7];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text8 = (FontTextView) bindings[8];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text6 = (FontTextView) bindings[6];
        ChatMessageLinkPreviewOutgoingBinding binding = new ChatMessageLinkPreviewOutgoingBinding(component, view,
            view4, image11, image2, image3, image9, lottie10, linearLayout7, balloon1, relativeLayout0, text8, text5,
            text6);
        // This class calls its dirty field mPendingBindings. The -1L value has the same
        // all-bits-pending meaning as in the other cases.
        binding.mPendingBindings = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 21: {
        if (!"layout/chat_message_links_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_links is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // A count of 1 with null includes and a null id table maps only the root. The returned
        // array is indexed at 0 straight away and never stored.
        LinearLayout linearLayout0 = (LinearLayout) BindingAccess.mapBindings(component, view, 1, null, null)[0];
        ChatMessageLinksBinding binding = new ChatMessageLinksBinding(component, view, linearLayout0);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 22: {
        if (!"layout/chat_message_load_more_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_load_more is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots: a FrameLayout root at 0 and a ProgressWheel at 1. Both are passed to the
        // constructor.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, ChatMessageLoadMoreBinding.sViewsWithIds);
        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
        ProgressWheel progressWheel1 = (ProgressWheel) bindings[1];
        ChatMessageLoadMoreBinding binding = new ChatMessageLoadMoreBinding(component, view, frameLayout0, progressWheel1);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 23: {
        if (!"layout/chat_message_location_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_location_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Fourteen slots. The balloon sits at index 3 and an image at 1, while the outgoing layout
        // in case 24 has its balloon at 1. Index assignments are specific to each layout.
        Object[] bindings = BindingAccess.mapBindings(component, view, 14, null, ChatMessageLocationIncomingBinding.sViewsWithIds);
        ImageView image1 = (ImageView) bindings[1];
        ImageView image4 = (ImageView) bindings[4];
        LinearLayout linearLayout9 = (LinearLayout) bindings[9];
        ChatMessageBalloonView balloon3 = (ChatMessageBalloonView) bindings[3];
        ProgressWheel progressWheel6 = (ProgressWheel) bindings[6];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text8 = (FontTextView) bindings[8];
        FontTextView text2 = (FontTextView) bindings[2];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text13 = (FontTextView) bindings[13];
        ImageView image11 = (ImageView) bindings[11];
        WMCLottieView lottie10 = (WMCLottieView) bindings[10];
        FontTextView text12 = (FontTextView) bindings[12];
        View view7 = (View) bindings[7];
        ChatMessageLocationIncomingBinding binding = new ChatMessageLocationIncomingBinding(component, view, image1,
            image4, balloon3, progressWheel6, relativeLayout0, text8, text2, text5, text13, image11, lottie10, text12,
            view7);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 24: {
        if (!"layout/chat_message_location_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_location_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Twelve slots read through viewIndexById on the class being built. Each case passes the
        // table declared on its own binding class, together with the count that matches that
        // layout.
        Object[] bindings = BindingAccess.mapBindings(component, view, 12, null, ChatMessageLocationOutgoingBindingImpl.viewIndexById);
        ImageView image5 = (ImageView) bindings[5];
        ImageView image10 = (ImageView) bindings[10];
        ImageView image2 = (ImageView) bindings[2];
        LinearLayout linearLayout6 = (LinearLayout) bindings[6];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ProgressWheel progressWheel4 = (ProgressWheel) bindings[4];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text11 = (FontTextView) bindings[11];
        ImageView image8 = (ImageView) bindings[8];
        WMCLottieView lottie9 = (WMCLottieView) bindings[9];
        FontTextView text7 = (FontTextView) bindings[7];
        ChatMessageLocationOutgoingBindingImpl binding = new ChatMessageLocationOutgoingBindingImpl(component, view, image5, image10,
            image2, balloon1, progressWheel4, relativeLayout0, text3, text11, image8, lottie9, text7);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 25: {
        if (!"layout/chat_message_mms_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Twenty-two slots, the largest map in this method. The root at 0 and two more views at 3
        // and 5 are RelativeLayouts, and a RecyclerView sits at 14. The constructor receives
        // twenty-one view arguments in an order of its own.
        Object[] bindings = BindingAccess.mapBindings(component, view, 22, null, ChatMessageMmsIncomingBinding.sViewsWithIds);
        FrameLayout frameLayout7 = (FrameLayout) bindings[7];
        ImageView image8 = (ImageView) bindings[8];
        ImageView image9 = (ImageView) bindings[9];
        ImageView image11 = (ImageView) bindings[11];
        ImageView image15 = (ImageView) bindings[15];
        ImageView image1 = (ImageView) bindings[1];
        LinearLayout linearLayout16 = (LinearLayout) bindings[16];
        ChatMessageBalloonView balloon4 = (ChatMessageBalloonView) bindings[4];
        ProgressWheel progressWheel10 = (ProgressWheel) bindings[10];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
        RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
        RecyclerView recyclerView14 = (RecyclerView) bindings[14];
        FontTextView text17 = (FontTextView) bindings[17];
        FontTextView text12 = (FontTextView) bindings[12];
        FontTextView text13 = (FontTextView) bindings[13];
        FontTextView text6 = (FontTextView) bindings[6];
        FontTextView text2 = (FontTextView) bindings[2];
        FontTextView text21 = (FontTextView) bindings[21];
        ImageView image19 = (ImageView) bindings[19];
        WMCLottieView lottie18 = (WMCLottieView) bindings[18];
        FontTextView text20 = (FontTextView) bindings[20];
        ChatMessageMmsIncomingBinding binding = new ChatMessageMmsIncomingBinding(component, view, frameLayout7, image8,
            image9, image11, image15, image1, linearLayout16, balloon4, progressWheel10, relativeLayout0,
            relativeLayout5, recyclerView14, text17, text12, text13, text6, text2, text21, image19, lottie18, text20);
        binding.mDirtyFlags = -1L;
        // Only container has its tag cleared here, even though many views are mapped. Which views
        // lose their tags is chosen case by case.
        binding.container.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 26: {
        if (!"layout/chat_message_mms_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Eighteen slots for the outgoing MMS message. Its root at 0 is a RelativeLayout as in the
        // incoming one, but the balloon moves from index 4 to 2.
        Object[] bindings = BindingAccess.mapBindings(component, view, 18, null, ChatMessageMmsOutgoingBindingImpl.sViewsWithIds);
        FrameLayout frameLayout5 = (FrameLayout) bindings[5];
        ImageView image6 = (ImageView) bindings[6];
        ImageView image9 = (ImageView) bindings[9];
        ImageView image8 = (ImageView) bindings[8];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        LinearLayout linearLayout12 = (LinearLayout) bindings[12];
        ChatMessageBalloonView balloon2 = (ChatMessageBalloonView) bindings[2];
        ProgressWheel progressWheel7 = (ProgressWheel) bindings[7];
        RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
        RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
        RecyclerView recyclerView11 = (RecyclerView) bindings[11];
        FontTextView text13 = (FontTextView) bindings[13];
        FontTextView text10 = (FontTextView) bindings[10];
        FontTextView text4 = (FontTextView) bindings[4];
        FontTextView text17 = (FontTextView) bindings[17];
        ImageView image15 = (ImageView) bindings[15];
        WMCLottieView lottie16 = (WMCLottieView) bindings[16];
        FontTextView text14 = (FontTextView) bindings[14];
        ChatMessageMmsOutgoingBindingImpl binding = new ChatMessageMmsOutgoingBindingImpl(component, view, frameLayout5,
            image6, image9, image8, relativeLayout0, linearLayout12, balloon2, progressWheel7, relativeLayout1,
            relativeLayout3, recyclerView11, text13, text10, text4, text17, image15, lottie16, text14);
        binding.mDirtyFlags = -1L;
        // balloonWrapper is the only view whose tag this case clears.
        binding.balloonWrapper.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 27: {
        if (!"layout/chat_message_mms_part_audio_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_audio_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Four slots with a ChatMessageBalloonView as the root at index 0. The root is cast to
        // that type only so that its tag can be cleared; the constructor takes the image, seek bar
        // and text.
        Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, AudioPlayerBinding.sViewsWithIds);
        ImageView image1 = (ImageView) bindings[1];
        SeekBar seekBar2 = (SeekBar) bindings[2];
        FontTextView text3 = (FontTextView) bindings[3];
        AudioPlayerBinding binding = new AudioPlayerBinding(component, view, image1, seekBar2, text3);
        binding.dirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 28: {
        if (!"layout/chat_message_mms_part_audio_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_audio_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Same four-slot shape as case 27 (image, seek bar, text) but a different binding class
        // and id table, so the incoming and outgoing audio parts can change independently.
        Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, ChatMessageMmsPartAudioOutgoingBinding.sViewsWithIds);
        ImageView image1 = (ImageView) bindings[1];
        SeekBar seekBar2 = (SeekBar) bindings[2];
        FontTextView text3 = (FontTextView) bindings[3];
        ChatMessageMmsPartAudioOutgoingBinding binding = new ChatMessageMmsPartAudioOutgoingBinding(component, view,
            image1, seekBar2, text3);
        binding.dirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 29: {
        if (!"layout/chat_message_mms_part_divider_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_divider is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The divider maps only its root, a Space at index 0, and gives StaticDataBinding no
        // views. The trailing 0 is passed through unchanged.
        Object[] bindings = BindingAccess.mapBindings(component, view, 1, null, null);
        StaticDataBinding binding = new StaticDataBinding(component, view, 0);
        binding.dirtyFlags = -1L;
        ((Space) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 30: {
        if (!"layout/chat_message_mms_part_file_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_file_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Three slots: the balloon root at 0, an image at 1 and a text view at 2. Case 31 has the
        // same shape and differs only in its binding class and id table.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, ChatMessageMmsPartFileIncomingBinding.viewIds);
        ImageView image1 = (ImageView) bindings[1];
        FontTextView text2 = (FontTextView) bindings[2];
        ChatMessageMmsPartFileIncomingBinding binding = new ChatMessageMmsPartFileIncomingBinding(component, view,
            image1, text2);
        binding.dirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 31: {
        if (!"layout/chat_message_mms_part_file_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_file_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, ChatMessageMmsPartFileOutgoingBinding.sViewsWithIds);
        ImageView image1 = (ImageView) bindings[1];
        FontTextView text2 = (FontTextView) bindings[2];
        ChatMessageMmsPartFileOutgoingBinding binding = new ChatMessageMmsPartFileOutgoingBinding(component, view,
            image1, text2);
        binding.dirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 32: {
        if (!"layout/chat_message_mms_part_html_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_html is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots: the balloon root and a CustomWebView at index 1, which is the only view
        // passed to the constructor.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, ChatMessageMmsPartHtmlBinding.viewIds);
        CustomWebView webView1 = (CustomWebView) bindings[1];
        ChatMessageMmsPartHtmlBinding binding = new ChatMessageMmsPartHtmlBinding(component, view, webView1);
        binding.dirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 33: {
        if (!"layout/chat_message_mms_part_image_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_image is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The MMS image part takes the short path, while the parts on either side of it, cases 32
        // and 34, are wired inline.
        return new ChatMmsImageBinding(view, component);
      }
      case 34: {
        if (!"layout/chat_message_mms_part_link_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_link is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Six slots. Here the balloon itself is index 0 and is passed to the constructor, and its
        // tag is later cleared through the balloonView field rather than through the array.
        Object[] bindings = BindingAccess.mapBindings(component, view, 6, null, ChatMessageMmsPartLinkBindingImpl.sViewsWithIds);
        View view3 = (View) bindings[3];
        ImageView image1 = (ImageView) bindings[1];
        ImageView image2 = (ImageView) bindings[2];
        ChatMessageBalloonView balloon0 = (ChatMessageBalloonView) bindings[0];
        FontTextView text4 = (FontTextView) bindings[4];
        FontTextView text5 = (FontTextView) bindings[5];
        ChatMessageMmsPartLinkBindingImpl binding = new ChatMessageMmsPartLinkBindingImpl(component, view, view3, image1,
            image2, balloon0, text4, text5);
        binding.mDirtyFlags = -1L;
        binding.balloonView.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 35: {
        if (!"layout/chat_message_mms_part_loading_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_loading is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots with the balloon root at index 0, whose tag is cleared below through a cast on
        // the array.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, ChatMessageMmsPartLoadingBinding.sViewsWithIds);
        ImageView image1 = (ImageView) bindings[1];
        ChatMessageMmsPartLoadingBinding binding = new ChatMessageMmsPartLoadingBinding(component, view, 0);
        binding.dirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 36: {
        if (!"layout/chat_message_mms_part_text_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_text_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Six slots plus an includes table. Index 1 holds an included layout's binding, typed
        // ChatMessageTextViewModel, rather than a View, which is why mapBindings returns an Object
        // array. The remaining slots are ordinary views.
        Object[] bindings = BindingAccess.mapBindings(component, view, 6, ChatMessageMmsBindingImpl.includes,
            ChatMessageMmsBindingImpl.viewIds);
        ImageView image5 = (ImageView) bindings[5];
        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
        ChatMessageTextViewModel textContent1 = (ChatMessageTextViewModel) bindings[1];
        FontTextView text4 = (FontTextView) bindings[4];
        FontTextView text3 = (FontTextView) bindings[3];
        ChatMessageMmsBindingImpl binding = new ChatMessageMmsBindingImpl(component, view, image5, textContent1, text4,
            text3);
        binding.dirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        // Runs after the root's tag is cleared and before setRootTag. It links the included
        // binding kept in tapToPreview to this binding, so the link exists before the first
        // invalidateAll.
        BindingAccess.setContainedBinding(binding, binding.tapToPreview);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 37: {
        if (!"layout/chat_message_mms_part_text_no_subject_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag,
              "The tag for chat_message_mms_part_text_no_subject_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Five slots, one view fewer than case 36. This class names its tables INCLUDED_LAYOUTS
        // and VIEWS_WITH_IDS.
        Object[] bindings = BindingAccess.mapBindings(component, view, 5, ChatMessageMmsBinding.INCLUDED_LAYOUTS,
            ChatMessageMmsBinding.VIEWS_WITH_IDS);
        FrameLayout frameLayout2 = (FrameLayout) bindings[2];
        ImageView image4 = (ImageView) bindings[4];
        // Index 1 again holds an included binding. The cast type must be the binding class that
        // the included layout produces, or it fails at runtime with ClassCastException.
        ChatMessageTextViewModel textContent1 = (ChatMessageTextViewModel) bindings[1];
        FontTextView text3 = (FontTextView) bindings[3];
        ChatMessageMmsBinding binding = new ChatMessageMmsBinding(component, view, image4, textContent1, text3);
        // pendingFlags plays the dirty-flag role for this class.
        binding.pendingFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setContainedBinding(binding, binding.tapToPreview);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 38: {
        if (!"layout/chat_message_mms_part_text_no_subject_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag,
              "The tag for chat_message_mms_part_text_no_subject_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The outgoing no-subject variant casts index 1 to ChatMessageTapToPreviewBinding, while
        // the incoming one in case 37 uses ChatMessageTextViewModel. Each cast follows the class
        // its own include produces.
        Object[] bindings = BindingAccess.mapBindings(component, view, 5, ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl.sIncludes,
            ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl.sViewsWithIds);
        FrameLayout frameLayout2 = (FrameLayout) bindings[2];
        ImageView image4 = (ImageView) bindings[4];
        ChatMessageTapToPreviewBinding textContent1 = (ChatMessageTapToPreviewBinding) bindings[1];
        FontTextView text3 = (FontTextView) bindings[3];
        ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl binding = new ChatMessageMmsPartTextNoSubjectOutgoingBindingImpl(component, view, image4, textContent1, text3);
        binding.mDirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        // The included binding's field is named tapToPreviewBinding here but tapToPreview in cases
        // 36, 37 and 39.
        BindingAccess.setContainedBinding(binding, binding.tapToPreviewBinding);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 39: {
        if (!"layout/chat_message_mms_part_text_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_text_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Six slots with an includes table. It has the same shape as case 36, but index 1 is cast
        // to ChatMessageTapToPreviewBinding.
        Object[] bindings = BindingAccess.mapBindings(component, view, 6, MessageMmsBinding.INCLUDES,
            MessageMmsBinding.sViewsWithIds);
        ImageView image5 = (ImageView) bindings[5];
        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
        ChatMessageTapToPreviewBinding textContent1 = (ChatMessageTapToPreviewBinding) bindings[1];
        FontTextView text4 = (FontTextView) bindings[4];
        FontTextView text3 = (FontTextView) bindings[3];
        MessageMmsBinding binding = new MessageMmsBinding(component, view, image5, textContent1, text4, text3);
        binding.mDirtyFlags = -1L;
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setContainedBinding(binding, binding.tapToPreview);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 40: {
        if (!"layout/chat_message_mms_part_vcard_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_vcard_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Eleven slots with three included rows at indexes 2, 3 and 4, all ItemLayoutBinding. The
        // constructor takes them as item2, item4, item3, so the rows are not passed in index
        // order.
        Object[] bindings = BindingAccess.mapBindings(component, view, 11, VcardMessageBinding.sIncludes,
            VcardMessageBinding.sViewsWithIds);
        ImageView image6 = (ImageView) bindings[6];
        ItemLayoutBinding item2 = (ItemLayoutBinding) bindings[2];
        ItemLayoutBinding item4 = (ItemLayoutBinding) bindings[4];
        ItemLayoutBinding item3 = (ItemLayoutBinding) bindings[3];
        LinearLayout linearLayout7 = (LinearLayout) bindings[7];
        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
        FontTextView text8 = (FontTextView) bindings[8];
        FontTextView text10 = (FontTextView) bindings[10];
        FontTextView text9 = (FontTextView) bindings[9];
        FontTextView text5 = (FontTextView) bindings[5];
        VcardMessageBinding binding = new VcardMessageBinding(component, view, image6, item2, item4, item3,
            linearLayout7, linearLayout1, text8, text10, text9, text5);
        binding.dirtyFlags = -1L;
        // Three calls, one for each included row field (topRow, middleRow, bottomRow). All of them
        // happen before the tags are cleared and the binding is attached, and a row not registered
        // here would stay unlinked from this binding.
        BindingAccess.setContainedBinding(binding, binding.topRow);
        BindingAccess.setContainedBinding(binding, binding.middleRow);
        BindingAccess.setContainedBinding(binding, binding.bottomRow);
        binding.rightContainer.setTag(null);
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 41: {
        if (!"layout/chat_message_mms_part_vcard_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_vcard_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Same eleven-slot shape and the same ItemLayoutBinding includes as case 40; only the
        // binding class and its tables differ.
        Object[] bindings = BindingAccess.mapBindings(component, view, 11, ChatMessageMmsPartVcardOutgoingBinding.sIncludes,
            ChatMessageMmsPartVcardOutgoingBinding.sViewsWithIds);
        ImageView image6 = (ImageView) bindings[6];
        ItemLayoutBinding item2 = (ItemLayoutBinding) bindings[2];
        ItemLayoutBinding item4 = (ItemLayoutBinding) bindings[4];
        ItemLayoutBinding item3 = (ItemLayoutBinding) bindings[3];
        LinearLayout linearLayout7 = (LinearLayout) bindings[7];
        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
        FontTextView text8 = (FontTextView) bindings[8];
        FontTextView text10 = (FontTextView) bindings[10];
        FontTextView text9 = (FontTextView) bindings[9];
        FontTextView text5 = (FontTextView) bindings[5];
        ChatMessageMmsPartVcardOutgoingBinding binding = new ChatMessageMmsPartVcardOutgoingBinding(component, view,
            image6, item2, item4, item3, linearLayout7, linearLayout1, text8, text10, text9, text5);
        binding.dirtyFlags = -1L;
        BindingAccess.setContainedBinding(binding, binding.topRow);
        BindingAccess.setContainedBinding(binding, binding.middleRow);
        BindingAccess.setContainedBinding(binding, binding.bottomRow);
        binding.rightContainer.setTag(null);
        ((ChatMessageBalloonView) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 42: {
        if (!"layout/chat_message_mms_part_video_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_mms_part_video is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The MMS video part takes the short path.
        return new ChatMessageMmsPartVideoBindingImpl(view, component);
      }
      case 43: {
        if (!"layout/chat_message_post_call_audio_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_post_call_audio_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Thirteen slots for the incoming post-call audio message, including a SeekBar at index 3
        // and a ProgressWheel at 7.
        Object[] bindings = BindingAccess.mapBindings(component, view, 13, null, ChatAudioMessageBinding.sViewsWithIds);
        ImageView image5 = (ImageView) bindings[5];
        ImageView image6 = (ImageView) bindings[6];
        ImageView image8 = (ImageView) bindings[8];
        ImageView image2 = (ImageView) bindings[2];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        LinearLayout linearLayout9 = (LinearLayout) bindings[9];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ProgressWheel progressWheel7 = (ProgressWheel) bindings[7];
        SeekBar seekBar3 = (SeekBar) bindings[3];
        FontTextView text4 = (FontTextView) bindings[4];
        ImageView image11 = (ImageView) bindings[11];
        WMCLottieView lottie10 = (WMCLottieView) bindings[10];
        FontTextView text12 = (FontTextView) bindings[12];
        ChatAudioMessageBinding binding = new ChatAudioMessageBinding(component, view, image5, image6, image8, image2,
            relativeLayout0, balloon1, progressWheel7, seekBar3, text4, image11, lottie10, text12);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 44: {
        if (!"layout/chat_message_post_call_audio_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_post_call_audio_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Eleven slots, two fewer than case 43. The RelativeLayout at 0 is passed to the
        // constructor, and the field cleared below is contentLayout.
        Object[] bindings = BindingAccess.mapBindings(component, view, 11, null, ChatMessagePostCallAudioOutgoingBindingImpl.sViewsWithIds);
        ImageView image5 = (ImageView) bindings[5];
        ImageView image7 = (ImageView) bindings[7];
        ImageView image2 = (ImageView) bindings[2];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ProgressWheel progressWheel6 = (ProgressWheel) bindings[6];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        SeekBar seekBar3 = (SeekBar) bindings[3];
        FontTextView text4 = (FontTextView) bindings[4];
        ImageView image9 = (ImageView) bindings[9];
        WMCLottieView lottie10 = (WMCLottieView) bindings[10];
        FontTextView text8 = (FontTextView) bindings[8];
        ChatMessagePostCallAudioOutgoingBindingImpl binding = new ChatMessagePostCallAudioOutgoingBindingImpl(component, view,
            image5, image7, image2, balloon1, progressWheel6, relativeLayout0, seekBar3, text4, image9, lottie10, text8);
        binding.mDirtyFlags = -1L;
        binding.contentLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 45: {
        if (!"layout/chat_message_post_call_text_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_post_call_text_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Seven slots. This constructor takes the root view first and the component last, and its
        // view arguments do not follow index order: image5 comes before the RelativeLayout root at
        // 0.
        Object[] bindings = BindingAccess.mapBindings(component, view, 7, null, ChatMessageInfoBinding.viewIds);
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        LinearLayout linearLayout3 = (LinearLayout) bindings[3];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ImageView image5 = (ImageView) bindings[5];
        WMCLottieView lottie4 = (WMCLottieView) bindings[4];
        FontTextView text2 = (FontTextView) bindings[2];
        FontTextView text6 = (FontTextView) bindings[6];
        ChatMessageInfoBinding binding = new ChatMessageInfoBinding(view, image5, relativeLayout0, balloon1, lottie4,
            text2, text6, component);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 46: {
        if (!"layout/chat_message_post_call_text_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_post_call_text_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object[] bindings = BindingAccess.mapBindings(component, view, 6, null, ChatMessagePostCallTextOutgoingBinding.sViewsWithIds);
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        ImageView image4 = (ImageView) bindings[4];
        WMCLottieView lottie5 = (WMCLottieView) bindings[5];
        FontTextView text2 = (FontTextView) bindings[2];
        FontTextView text3 = (FontTextView) bindings[3];
        // Like case 45, the view comes first and the component last, with the image at index 4
        // passed before the root at 0.
        ChatMessagePostCallTextOutgoingBinding binding = new ChatMessagePostCallTextOutgoingBinding(view, image4,
            relativeLayout0, balloon1, lottie5, text2, text3, component);
        binding.mDirtyFlags = -1L;
        binding.container.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 47: {
        if (!"layout/chat_message_row_vcard_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_row_vcard is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Six slots for a vCard row. Case 108 (vcard_list_row) maps the same six-slot shape into
        // another binding class.
        Object[] bindings = BindingAccess.mapBindings(component, view, 6, null, ChatMessageRowVcardBinding.sViewsWithIds);
        ImageView image1 = (ImageView) bindings[1];
        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text4 = (FontTextView) bindings[4];
        ChatMessageRowVcardBinding binding = new ChatMessageRowVcardBinding(component, view, image1, relativeLayout0,
            text3, text5, text4);
        binding.dirtyFlags = -1L;
        binding.container.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 48: {
        if (!"layout/chat_message_row_vcard_chatbot_contact_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_row_vcard_chatbot_contact is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Five slots. The chatbot contact row has one text view fewer than the plain row in case
        // 47.
        Object[] bindings = BindingAccess.mapBindings(component, view, 5, null, ChatVCardBindingImpl.viewIds);
        ImageView image1 = (ImageView) bindings[1];
        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text4 = (FontTextView) bindings[4];
        ChatVCardBindingImpl binding = new ChatVCardBindingImpl(component, view, image1, relativeLayout0, text3, text4);
        binding.dirtyFlags = -1L;
        binding.layout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 49: {
        if (!"layout/chat_message_separator_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_separator is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots. Like case 6, this constructor takes the view first and the component last.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, ChatMessageSeparatorBinding.sViewsWithIds);
        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
        FontTextView text1 = (FontTextView) bindings[1];
        ChatMessageSeparatorBinding binding = new ChatMessageSeparatorBinding(view, frameLayout0, text1, component);
        binding.mDirtyFlags = -1L;
        binding.container.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 50: {
        if (!"layout/chat_message_shared_sketch_and_map_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag,
              "The tag for chat_message_shared_sketch_and_map_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Seven slots read through viewIdToIndex. The only tag cleared below is the one on the
        // flMmsText field.
        Object[] bindings = BindingAccess.mapBindings(component, view, 7, null, ChatMessageSharedSketchAndMapIncomingBindingImpl.viewIdToIndex);
        ImageView image2 = (ImageView) bindings[2];
        LinearLayout linearLayout3 = (LinearLayout) bindings[3];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        ImageView image5 = (ImageView) bindings[5];
        WMCLottieView lottie4 = (WMCLottieView) bindings[4];
        FontTextView text6 = (FontTextView) bindings[6];
        ChatMessageSharedSketchAndMapIncomingBindingImpl binding = new ChatMessageSharedSketchAndMapIncomingBindingImpl(component, view, image2, balloon1,
            relativeLayout0, image5, lottie4, text6);
        binding.dirtyFlags = -1L;
        binding.flMmsText.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      // Reached only for ids outside 1 to 50, since every id in that range has a case.
      default:
        return null;
    }
  }

  /**
   * Handles local ids 51 to 100, reached when (id - 1) / 50 is 1. For example, id 55 gives 54 / 50
   * = 1 and lands in case 55. Its cases follow the same two forms as the first block.
   */
  public static ViewDataBinding getBindingForLayouts51To100(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      case 51: {
        if (!"layout/chat_message_shared_sketch_and_map_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_shared_sketch_and_map_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Cases 51 to 56 all take the short path, handing only the view and the component to the
        // binding.
        return new ChatMessageSharedSketchAndMapOutgoingBinding(view, component);
      }
      case 52: {
        if (!"layout/chat_message_sticker_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_sticker_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageStickerIncomingBinding(view, component);
      }
      case 53: {
        if (!"layout/chat_message_sticker_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_sticker_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageStickerOutgoingBindingImpl(view, component);
      }
      case 54: {
        if (!"layout/chat_message_tap_to_preview_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_tap_to_preview is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // The tap-to-preview layout has its own binding here. Its binding class also appears as
        // the type of the included binding in cases 38 and 39.
        return new ChatMessageTapToPreviewBinding(view, component);
      }
      case 55: {
        if (!"layout/chat_message_text_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_text_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageTextIncomingBindingImpl(view, component);
      }
      case 56: {
        if (!"layout/chat_message_text_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_text_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageTextOutgoingBinding(view, component);
      }
      case 57: {
        if (!"layout/chat_message_unread_messages_separator_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_unread_messages_separator is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Three slots: a FrameLayout root at 0, a LinearLayout at 1 and a text view at 2.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, MessageUnreadSeparatorBinding.viewIndexMap);
        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
        FontTextView text2 = (FontTextView) bindings[2];
        MessageUnreadSeparatorBinding binding = new MessageUnreadSeparatorBinding(component, view, linearLayout1, text2);
        binding.mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 58: {
        if (!"layout/chat_message_vcard_chatbot_contact_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_vcard_chatbot_contact_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Cases 58 to 63 take the short path. The vvm layouts in 62 and 63 map to
        // ChatFileTransferBinding and ChatMessageFileTransferBinding.
        return new VCardChatMessageBinding(view, component);
      }
      case 59: {
        if (!"layout/chat_message_vcard_chatbot_contact_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_vcard_chatbot_contact_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageVcardChatbotContactOutgoingBinding(view, component);
      }
      case 60: {
        if (!"layout/chat_message_vcard_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_vcard_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageVcardBinding(view, component);
      }
      case 61: {
        if (!"layout/chat_message_vcard_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_vcard_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageVcardOutgoingBinding(view, component);
      }
      case 62: {
        if (!"layout/chat_message_vvm_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_vvm_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatFileTransferBinding(view, component);
      }
      case 63: {
        if (!"layout/chat_message_vvm_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_vvm_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        return new ChatMessageFileTransferBinding(view, component);
      }
      case 64: {
        if (!"layout/chat_message_youtube_incoming_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_youtube_incoming is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Ten slots. The incoming YouTube message keeps its balloon at index 3, while the outgoing
        // one in case 65 has it at index 1.
        Object[] bindings = BindingAccess.mapBindings(component, view, 10, null, ChatMessageYoutubeIncomingBindingImpl.VIEW_ID_MAP);
        ImageView image1 = (ImageView) bindings[1];
        OverlayImageView overlayImage4 = (OverlayImageView) bindings[4];
        LinearLayout linearLayout5 = (LinearLayout) bindings[5];
        ChatMessageBalloonView balloon3 = (ChatMessageBalloonView) bindings[3];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text2 = (FontTextView) bindings[2];
        FontTextView text9 = (FontTextView) bindings[9];
        ImageView image7 = (ImageView) bindings[7];
        WMCLottieView lottie6 = (WMCLottieView) bindings[6];
        FontTextView text8 = (FontTextView) bindings[8];
        ChatMessageYoutubeIncomingBindingImpl binding = new ChatMessageYoutubeIncomingBindingImpl(component, view, image1, overlayImage4, balloon3,
            relativeLayout0, text2, text9, image7, lottie6, text8);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 65: {
        if (!"layout/chat_message_youtube_outgoing_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chat_message_youtube_outgoing is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Eleven slots, one more than case 64, for a ProgressWheel at index 3.
        Object[] bindings = BindingAccess.mapBindings(component, view, 11, null, ChatMessageYoutubeOutgoingBinding.VIEW_IDS);
        ImageView image4 = (ImageView) bindings[4];
        ImageView image9 = (ImageView) bindings[9];
        OverlayImageView overlayImage2 = (OverlayImageView) bindings[2];
        LinearLayout linearLayout5 = (LinearLayout) bindings[5];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ProgressWheel progressWheel3 = (ProgressWheel) bindings[3];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        FontTextView text10 = (FontTextView) bindings[10];
        ImageView image7 = (ImageView) bindings[7];
        WMCLottieView lottie8 = (WMCLottieView) bindings[8];
        FontTextView text6 = (FontTextView) bindings[6];
        ChatMessageYoutubeOutgoingBinding binding = new ChatMessageYoutubeOutgoingBinding(component, view, image4,
            image9, overlayImage2, balloon1, progressWheel3, relativeLayout0, text10, image7, lottie8, text6);
        binding.dirtyFlags = -1L;
        binding.contentLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 66: {
        if (!"layout/chatbot_chat_chip_list_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_chat_chip_list is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots: a FrameLayout root at 0 and a ListRecyclerView at 1.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, RepliesListBinding.viewIdMap);
        ListRecyclerView list1 = (ListRecyclerView) bindings[1];
        RepliesListBinding binding = new RepliesListBinding(component, view, list1);
        binding.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 67: {
        if (!"layout/chatbot_chat_chip_list_item_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_chat_chip_list_item is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // One slot and no tables. The root itself is the ChatbotChipView and is passed straight to
        // the constructor. Case 72 repeats this shape with another binding class.
        ChatbotChipView chipView0 = (ChatbotChipView) BindingAccess.mapBindings(component, view, 1, null,
            null)[0];
        ChatbotChipBinding binding = new ChatbotChipBinding(component, view, chipView0);
        binding.dirtyFlags = -1L;
        // displayText is the field this class exposes for the chip. Clearing its tag takes the
        // place of the root clear seen in other cases.
        binding.displayText.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 68: {
        if (!"layout/chatbot_details_header_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_details_header is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Index 2 is cast to androidx.legacy.widget.Space. This is not the android.widget.Space
        // cast in cases 69, 73, 75, 77, 78 and 88, and the cast must name the class the layout
        // actually inflates.
        Object[] bindings = BindingAccess.mapBindings(component, view, 11, null, ChatbotDetailsHeaderBinding.sViewsWithIds);
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        ImageView image3 = (ImageView) bindings[3];
        androidx.legacy.widget.Space space2 = (androidx.legacy.widget.Space) bindings[2];
        OverlayImageView overlayImage1 = (OverlayImageView) bindings[1];
        FontTextView text10 = (FontTextView) bindings[10];
        FontTextView text8 = (FontTextView) bindings[8];
        ChatbotFontTextView chatbotText4 = (ChatbotFontTextView) bindings[4];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text9 = (FontTextView) bindings[9];
        FontTextView text7 = (FontTextView) bindings[7];
        FontTextView text6 = (FontTextView) bindings[6];
        ChatbotDetailsHeaderBinding binding = new ChatbotDetailsHeaderBinding(component, view, relativeLayout0);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 69: {
        if (!"layout/chatbot_message_card_media_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_card_media is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Thirteen slots with a ConstraintLayout root at index 0, the balloon at 1 and an
        // android.widget.Space at 6.
        Object[] bindings = BindingAccess.mapBindings(component, view, 13, null, ChatbotMessageCardMediaBindingImpl.sViewsWithIds);
        Space space6 = (Space) bindings[6];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        OverlayImageView overlayImage2 = (OverlayImageView) bindings[2];
        ImageView image9 = (ImageView) bindings[9];
        ImageView image7 = (ImageView) bindings[7];
        ProgressWheel progressWheel8 = (ProgressWheel) bindings[8];
        ImageView image10 = (ImageView) bindings[10];
        FontTextView text11 = (FontTextView) bindings[11];
        ListRecyclerView list4 = (ListRecyclerView) bindings[4];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text12 = (FontTextView) bindings[12];
        ImageView image5 = (ImageView) bindings[5];
        ChatbotMessageCardMediaBindingImpl binding = new ChatbotMessageCardMediaBindingImpl(component, view, space6, balloon1,
            constraintLayout0, overlayImage2, image9, image7, progressWheel8, image10, text11, list4, text3, text12,
            image5);
        // Five fields have their tags cleared in this case, more than most: balloonView,
        // rootLayout, overlayImage, reactionList and senderText.
        binding.mDirtyFlags = -1L;
        binding.balloonView.setTag(null);
        binding.rootLayout.setTag(null);
        binding.overlayImage.setTag(null);
        binding.reactionList.setTag(null);
        binding.senderText.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 70: {
        if (!"layout/chatbot_message_card_media_wit_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_card_media_wit is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Twelve slots. This card variant has a plain View at index 5 and a ListRecyclerView at
        // 11.
        Object[] bindings = BindingAccess.mapBindings(component, view, 12, null, CardMediaBinding.viewIdIndex);
        ImageView image6 = (ImageView) bindings[6];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        FontTextView text3 = (FontTextView) bindings[3];
        OverlayImageView overlayImage4 = (OverlayImageView) bindings[4];
        ImageView image9 = (ImageView) bindings[9];
        ImageView image7 = (ImageView) bindings[7];
        ProgressWheel progressWheel8 = (ProgressWheel) bindings[8];
        ImageView image10 = (ImageView) bindings[10];
        View view5 = (View) bindings[5];
        ListRecyclerView list11 = (ListRecyclerView) bindings[11];
        FontTextView text2 = (FontTextView) bindings[2];
        CardMediaBinding binding = new CardMediaBinding(component, view, image6, balloon1, constraintLayout0, text3,
            overlayImage4, image9, image7, progressWheel8, image10, view5, list11, text2);
        binding.dirtyFlags = -1L;
        binding.balloonView.setTag(null);
        binding.rootLayout.setTag(null);
        binding.subtitleView.setTag(null);
        binding.textView.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 71: {
        if (!"layout/chatbot_message_card_suggestion_item_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_card_suggestion_item is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots. The constructor takes the view first and the component last, with the
        // FrameLayout at 0 passed before the text at 1.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, ChatbotMessageCardSuggestionItemBinding.sViewsWithIds);
        FontTextView text1 = (FontTextView) bindings[1];
        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
        ChatbotMessageCardSuggestionItemBinding binding = new ChatbotMessageCardSuggestionItemBinding(view,
            frameLayout0, text1, component);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 72: {
        if (!"layout/chatbot_message_card_suggestion_wit_item_0".equals(tag)) {
          String message = ErrorLogger.concat(tag,
              "The tag for chatbot_message_card_suggestion_wit_item is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // One slot and no tables, the same shape as case 67: the root ChatbotChipView is the only
        // view.
        ChatbotChipView chipView0 = (ChatbotChipView) BindingAccess.mapBindings(component, view, 1, null,
            null)[0];
        ChatbotMessageCardSuggestionWitItemBinding binding = new ChatbotMessageCardSuggestionWitItemBinding(component,
            view, chipView0);
        binding.dirtyFlags = -1L;
        binding.displayText.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 73: {
        if (!"layout/chatbot_message_card_text_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_card_text is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Seven slots with an android.widget.Space at index 5 and a ListRecyclerView at 3. Four
        // fields are cleared below.
        Object[] bindings = BindingAccess.mapBindings(component, view, 7, null, ChatbotMessageCardTextBindingImpl.sViewsWithIds);
        Space space5 = (Space) bindings[5];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        ListRecyclerView list3 = (ListRecyclerView) bindings[3];
        FontTextView text2 = (FontTextView) bindings[2];
        FontTextView text6 = (FontTextView) bindings[6];
        ImageView image4 = (ImageView) bindings[4];
        ChatbotMessageCardTextBindingImpl binding = new ChatbotMessageCardTextBindingImpl(component, view, space5, balloon1,
            constraintLayout0, list3, text2, text6, image4);
        binding.dirtyFlags = -1L;
        binding.messageBalloon.setTag(null);
        binding.rootLayout.setTag(null);
        binding.suggestionList.setTag(null);
        binding.titleText.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 74: {
        if (!"layout/chatbot_message_card_text_wit_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_card_text_wit is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Five slots; four fields have their tags cleared below.
        Object[] bindings = BindingAccess.mapBindings(component, view, 5, null, SuggestionCardBinding.sViewsWithIds);
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        FontTextView text3 = (FontTextView) bindings[3];
        ListRecyclerView list4 = (ListRecyclerView) bindings[4];
        FontTextView text2 = (FontTextView) bindings[2];
        SuggestionCardBinding binding = new SuggestionCardBinding(component, view, balloon1, constraintLayout0, text3,
            list4, text2);
        binding.mDirtyFlags = -1L;
        binding.balloonView.setTag(null);
        binding.rootLayout.setTag(null);
        binding.subtitleView.setTag(null);
        binding.titleView.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 75: {
        if (!"layout/chatbot_message_card_youtube_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_card_youtube is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Eight slots. Five fields have their tags cleared below: balloonView, container,
        // imageOverlay, list and titleText.
        Object[] bindings = BindingAccess.mapBindings(component, view, 8, null, ChatbotMessageCardYoutubeBinding.sViewsWithIds);
        Space space6 = (Space) bindings[6];
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        OverlayImageView overlayImage2 = (OverlayImageView) bindings[2];
        ListRecyclerView list4 = (ListRecyclerView) bindings[4];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text7 = (FontTextView) bindings[7];
        ImageView image5 = (ImageView) bindings[5];
        ChatbotMessageCardYoutubeBinding binding = new ChatbotMessageCardYoutubeBinding(component, view, space6,
            balloon1, constraintLayout0, overlayImage2, list4, text3, text7, image5);
        binding.dirtyFlags = -1L;
        binding.balloonView.setTag(null);
        binding.container.setTag(null);
        binding.imageOverlay.setTag(null);
        binding.list.setTag(null);
        binding.titleText.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 76: {
        if (!"layout/chatbot_message_card_youtube_wit_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_card_youtube_wit is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Six slots read through ID_TO_INDEX; four fields are cleared below.
        Object[] bindings = BindingAccess.mapBindings(component, view, 6, null, ChatbotMessageCardYoutubeWitBinding.ID_TO_INDEX);
        ChatMessageBalloonView balloon1 = (ChatMessageBalloonView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        FontTextView text3 = (FontTextView) bindings[3];
        OverlayImageView overlayImage4 = (OverlayImageView) bindings[4];
        ListRecyclerView list5 = (ListRecyclerView) bindings[5];
        FontTextView text2 = (FontTextView) bindings[2];
        ChatbotMessageCardYoutubeWitBinding binding = new ChatbotMessageCardYoutubeWitBinding(component, view,
            balloon1, constraintLayout0, text3, overlayImage4, list5, text2);
        binding.dirtyFlags = -1L;
        binding.balloonView.setTag(null);
        binding.layout.setTag(null);
        binding.subtitleText.setTag(null);
        binding.titleText.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 77: {
        if (!"layout/chatbot_message_general_card_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_general_card is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Six slots. The constructor starts with the Space at index 3 and passes the
        // ConstraintLayout root fifth. Only titleText and rootLayout are cleared.
        Object[] bindings = BindingAccess.mapBindings(component, view, 6, null, CallABotMessageBinding.sViewsWithIds);
        Space space3 = (Space) bindings[3];
        FontTextView text1 = (FontTextView) bindings[1];
        FontTextView text5 = (FontTextView) bindings[5];
        ListRecyclerView list4 = (ListRecyclerView) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        FontTextView text2 = (FontTextView) bindings[2];
        CallABotMessageBinding binding = new CallABotMessageBinding(component, view, space3, text1, text5, list4,
            constraintLayout0, text2);
        binding.mDirtyFlags = -1L;
        binding.titleText.setTag(null);
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 78: {
        if (!"layout/chatbot_message_general_card_wit_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_general_card_wit is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Eight slots, including a WMCPageIndicator at index 7. Three fields are cleared below.
        Object[] bindings = BindingAccess.mapBindings(component, view, 8, null, CallAreaBindingImpl.sViewsWithIds);
        Space space5 = (Space) bindings[5];
        FontTextView text2 = (FontTextView) bindings[2];
        FontTextView text1 = (FontTextView) bindings[1];
        ListRecyclerView list6 = (ListRecyclerView) bindings[6];
        WMCPageIndicator indicator7 = (WMCPageIndicator) bindings[7];
        ImageView image3 = (ImageView) bindings[3];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        FontTextView text4 = (FontTextView) bindings[4];
        CallAreaBindingImpl binding = new CallAreaBindingImpl(component, view, space5, text2, text1, list6, indicator7,
            image3, constraintLayout0, text4);
        binding.mDirtyFlags = -1L;
        binding.descriptionText.setTag(null);
        binding.titleText.setTag(null);
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 79: {
        if (!"layout/chatbot_message_header_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_message_header is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Nine slots. Like case 68 it casts index 2 to androidx.legacy.widget.Space.
        Object[] bindings = BindingAccess.mapBindings(component, view, 9, null, ChatbotMessageHeaderBinding.sViewsWithIds);
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        androidx.legacy.widget.Space space2 = (androidx.legacy.widget.Space) bindings[2];
        ImageView image3 = (ImageView) bindings[3];
        OverlayImageView overlayImage1 = (OverlayImageView) bindings[1];
        FontTextView text8 = (FontTextView) bindings[8];
        FontTextView text4 = (FontTextView) bindings[4];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text7 = (FontTextView) bindings[7];
        FontTextView text6 = (FontTextView) bindings[6];
        ChatbotMessageHeaderBinding binding = new ChatbotMessageHeaderBinding(component, view, relativeLayout0, image3,
            overlayImage1, text8, text4, text5, text7, text6);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 80: {
        if (!"layout/chatbot_persistent_menu_item_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for chatbot_persistent_menu_item is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Three slots: a FrameLayout root at 0, a text at 1 and an AppCompatImageView icon at 2.
        // The constructor takes the icon before the text.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, ChatbotPersistentMenuItemBinding.sViewsWithIds);
        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
        AppCompatImageView icon2 = (AppCompatImageView) bindings[2];
        FontTextView text1 = (FontTextView) bindings[1];
        ChatbotPersistentMenuItemBinding binding = new ChatbotPersistentMenuItemBinding(component, view, frameLayout0,
            icon2, text1);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 81: {
        if (!"layout/contacts_row_separator_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for contacts_row_separator is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // One slot and no tables; the root FontTextView is the only view.
        FontTextView text0 = (FontTextView) BindingAccess.mapBindings(component, view, 1, null, null)[0];
        ContactsRowSeparatorBinding binding = new ContactsRowSeparatorBinding(component, view, text0);
        binding.mDirtyFlags = -1L;
        binding.separatorText.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 82: {
        if (!"layout/custom_action_bar_action_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for custom_action_bar_action is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Three slots: a FrameLayout root, an image and a ProgressWheel. This class names its
        // dirty field pendingFlags.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, CustomActionBarActionBinding.viewIds);
        ImageView image1 = (ImageView) bindings[1];
        ProgressWheel progressWheel2 = (ProgressWheel) bindings[2];
        CustomActionBarActionBinding binding = new CustomActionBarActionBinding(component, view, image1, progressWheel2);
        binding.pendingFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 83: {
        // Two tags are accepted. The sw600dp tag, belonging to the smallest-width 600dp resource
        // variant, is tested first and gets EnrichedCallBinding. Any other tag must then be the
        // default one, which gets EnrichedCallDisplayViewBinding. LayoutTagIds maps both tags to
        // the same layout id, so only the tag tells the variants apart.
        if ("layout-sw600dp/enriched_call_display_view_0".equals(tag)) {
          // Seven slots, read through EnrichedCallBinding's own table. The default variant below
          // uses a different class's table with the same count.
          Object[] bindings = BindingAccess.mapBindings(component, view, 7, null, EnrichedCallBinding.viewIndexMap);
          EnrichedCallDisplayView displayView0 = (EnrichedCallDisplayView) bindings[0];
          PulseImageView pulseImage1 = (PulseImageView) bindings[1];
          FontTextView text5 = (FontTextView) bindings[5];
          FontTextView text2 = (FontTextView) bindings[2];
          FontTextView text3 = (FontTextView) bindings[3];
          FontTextView text6 = (FontTextView) bindings[6];
          FontTextView text4 = (FontTextView) bindings[4];
          EnrichedCallBinding binding = new EnrichedCallBinding(component, view, displayView0);
          binding.dirtyFlags = -1L;
          // The two variants store the root under different field names: displayView here,
          // callDisplayView below.
          binding.displayView.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        // Reached only when the sw600dp tag did not match, so an unknown tag is reported against
        // the plain layout name enriched_call_display_view.
        if (!"layout/enriched_call_display_view_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for enriched_call_display_view is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object[] bindings = BindingAccess.mapBindings(component, view, 7, null, EnrichedCallDisplayViewBinding.viewIndexById);
        EnrichedCallDisplayView displayView0 = (EnrichedCallDisplayView) bindings[0];
        PulseImageView pulseImage1 = (PulseImageView) bindings[1];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text2 = (FontTextView) bindings[2];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text6 = (FontTextView) bindings[6];
        FontTextView text4 = (FontTextView) bindings[4];
        EnrichedCallDisplayViewBinding binding = new EnrichedCallDisplayViewBinding(component, view, displayView0);
        binding.dirtyFlags = -1L;
        binding.callDisplayView.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 84: {
        if (!"layout/enriched_call_fragment_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for enriched_call_fragment is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Twenty-three slots with an includes table, tied with case 103 for the largest map here.
        // Index 2 holds the included EnrichedCallViewBinding, and the rest are views of six kinds,
        // including three ClippedCornersImageViews.
        Object[] bindings = BindingAccess.mapBindings(component, view, 23, EnrichedCallFragmentBinding.sIncludes,
            EnrichedCallFragmentBinding.sViewsWithIds);
        FrameLayout frameLayout5 = (FrameLayout) bindings[5];
        RelativeLayout relativeLayout13 = (RelativeLayout) bindings[13];
        ImageView image7 = (ImageView) bindings[7];
        ClippedCornersImageView clippedImage14 = (ClippedCornersImageView) bindings[14];
        ImageView image21 = (ImageView) bindings[21];
        ClippedCornersImageView clippedImage11 = (ClippedCornersImageView) bindings[11];
        ClippedCornersImageView clippedImage18 = (ClippedCornersImageView) bindings[18];
        FrameLayout frameLayout17 = (FrameLayout) bindings[17];
        NestedScrollView scrollView4 = (NestedScrollView) bindings[4];
        LinearLayout linearLayout10 = (LinearLayout) bindings[10];
        EnrichedCallViewBinding callView2 = (EnrichedCallViewBinding) bindings[2];
        ProgressWheel progressWheel6 = (ProgressWheel) bindings[6];
        ProgressWheel progressWheel16 = (ProgressWheel) bindings[16];
        ProgressWheel progressWheel12 = (ProgressWheel) bindings[12];
        RelativeLayout relativeLayout20 = (RelativeLayout) bindings[20];
        CustomToolbar toolbar3 = (CustomToolbar) bindings[3];
        FontTextView text8 = (FontTextView) bindings[8];
        FontTextView text9 = (FontTextView) bindings[9];
        FontTextView text15 = (FontTextView) bindings[15];
        FontTextView text22 = (FontTextView) bindings[22];
        View view19 = (View) bindings[19];
        EnrichedCallFragmentBinding binding = new EnrichedCallFragmentBinding(component, view, relativeLayout13, image7,
            clippedImage14, image21, clippedImage11, frameLayout17, scrollView4, callView2, progressWheel6,
            progressWheel16, progressWheel12, toolbar3, text8, text9, text15, text22, view19);
        binding.mDirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        // Registered after the RelativeLayouts at indexes 0 and 1 have both lost their tags, and
        // before the binding is attached.
        BindingAccess.setContainedBinding(binding, binding.enrichedCallMessages);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 85: {
        if (!"layout/enriched_call_messages_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for enriched_call_messages is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Four slots: a RelativeLayout root at 0, an image at 1, a FontEditTextClear at 2 and a
        // ListRecyclerView at 3.
        Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, EnrichedCallMessagesBinding.sViewsWithIds);
        FontEditTextClear editText2 = (FontEditTextClear) bindings[2];
        ImageView image1 = (ImageView) bindings[1];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        ListRecyclerView list3 = (ListRecyclerView) bindings[3];
        EnrichedCallMessagesBinding binding = new EnrichedCallMessagesBinding(component, view, editText2,
            relativeLayout0, list3);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 86: {
        if (!"layout/list_empty_state_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for list_empty_state is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Three slots: a LinearLayout root, a WMCLottieView at 1 and a text at 2.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, EmptyStateLayoutBinding.sViewsWithIds);
        WMCLottieView lottie1 = (WMCLottieView) bindings[1];
        LinearLayout linearLayout0 = (LinearLayout) bindings[0];
        FontTextView text2 = (FontTextView) bindings[2];
        EmptyStateLayoutBinding binding = new EmptyStateLayoutBinding(component, view, lottie1, linearLayout0, text2);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 87: {
        if (!"layout/media_exchange_grid_list_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for media_exchange_grid_list is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Five slots with includes. Index 1 is the included ToolbarBinding, which is linked after
        // the root's tag is cleared.
        Object[] bindings = BindingAccess.mapBindings(component, view, 5, MediaExchangeGridListBinding.includedLayouts,
            MediaExchangeGridListBinding.viewIds);
        FontTextView text3 = (FontTextView) bindings[3];
        GridRecyclerView grid2 = (GridRecyclerView) bindings[2];
        RolloutBar rolloutBar4 = (RolloutBar) bindings[4];
        ToolbarBinding toolbarBinding1 = (ToolbarBinding) bindings[1];
        MediaExchangeGridListBinding binding = new MediaExchangeGridListBinding(component, view, text3, grid2,
            rolloutBar4, toolbarBinding1);
        binding.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        BindingAccess.setContainedBinding(binding, binding.toolbarBinding);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 88: {
        if (!"layout/onboarding_default_fragment_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for onboarding_default_fragment is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Eight slots. The ConstraintLayout root at index 0 has its tag cleared through the array.
        Object[] bindings = BindingAccess.mapBindings(component, view, 8, null, OnboardingDefaultFragmentBindingImpl.sViewsWithIds);
        ImageView image2 = (ImageView) bindings[2];
        ImageView image1 = (ImageView) bindings[1];
        WMCLottieView lottie4 = (WMCLottieView) bindings[4];
        RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
        Space space7 = (Space) bindings[7];
        FontTextView text6 = (FontTextView) bindings[6];
        FontTextView text5 = (FontTextView) bindings[5];
        OnboardingDefaultFragmentBindingImpl binding = new OnboardingDefaultFragmentBindingImpl(component, view, image2,
            image1, lottie4, space7, text6, text5);
        binding.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 89: {
        if (!"layout/onboarding_default_pager_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for onboarding_default_pager is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Five slots, including a WMCViewPager at index 1 and a page indicator at 3. The root at
        // index 0 is a RelativeLayout.
        Object[] bindings = BindingAccess.mapBindings(component, view, 5, null, OnboardingDefaultPagerBinding.sViewsWithIds);
        WMCViewPagerPageIndicator indicator3 = (WMCViewPagerPageIndicator) bindings[3];
        LinearLayout linearLayout4 = (LinearLayout) bindings[4];
        ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
        WMCViewPager pager1 = (WMCViewPager) bindings[1];
        OnboardingDefaultPagerBinding binding = new OnboardingDefaultPagerBinding(component, view, indicator3,
            linearLayout4, constraintLayout2, pager1);
        binding.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 90: {
        if (!"layout/overlay_app_guide_screen_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for overlay_app_guide_screen is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots: a LinearLayout root and a RelativeLayout at index 1, which is the only view
        // passed.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, OverlayAppGuideScreenBinding.sViewsWithIds);
        RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
        OverlayAppGuideScreenBinding binding = new OverlayAppGuideScreenBinding(component, view, relativeLayout1);
        binding.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 91: {
        if (!"layout/overlay_conference_participants_display_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for overlay_conference_participants_display is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Four slots. The constructor takes the list at index 2 first and the plain View at index
        // 1 last.
        Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, ConferenceParticipantsBinding.sViewsWithIds);
        ListRecyclerView list2 = (ListRecyclerView) bindings[2];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        CustomToolbar toolbar3 = (CustomToolbar) bindings[3];
        View view1 = (View) bindings[1];
        ConferenceParticipantsBinding binding = new ConferenceParticipantsBinding(component, view, list2,
            relativeLayout0, toolbar3, view1);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 92: {
        if (!"layout/overlay_enriched_call_display_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for overlay_enriched_call_display is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Five slots with includes. Index 1 holds the included EnrichedCallOverlayBinding, which
        // is registered below through headerBinding before the wmcDialogWidthForce field loses its
        // tag.
        Object[] bindings = BindingAccess.mapBindings(component, view, 5, EnrichedCallToolbarBinding.sIncludes,
            EnrichedCallToolbarBinding.sViewsWithIds);
        EnrichedCallOverlayBinding callOverlay1 = (EnrichedCallOverlayBinding) bindings[1];
        OverlayImageView overlayImage3 = (OverlayImageView) bindings[3];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        CustomToolbar toolbar4 = (CustomToolbar) bindings[4];
        View view2 = (View) bindings[2];
        EnrichedCallToolbarBinding binding = new EnrichedCallToolbarBinding(component, view, callOverlay1,
            overlayImage3, relativeLayout0, toolbar4, view2);
        binding.mDirtyFlags = -1L;
        BindingAccess.setContainedBinding(binding, binding.headerBinding);
        binding.wmcDialogWidthForce.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 93: {
        if (!"layout/overlay_flow_action_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for overlay_flow_action is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Three slots: a LinearLayout root, an image at 1 and a text at 2.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, OverlayFlowActionBinding.sViewsWithIds);
        ImageView image1 = (ImageView) bindings[1];
        FontTextView text2 = (FontTextView) bindings[2];
        OverlayFlowActionBinding binding = new OverlayFlowActionBinding(component, view, image1, text2);
        binding.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 94: {
        // Unlike case 83, the default tag is tested first and the landscape tag second. The
        // portrait path maps four slots, including two text views. The landscape path maps only
        // two slots and passes null for the last two constructor arguments, so in landscape those
        // arguments are null rather than views.
        if ("layout/overlay_flow_actions_0".equals(tag)) {
          Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, OverlayFlowActionsBindingImpl.sViewsWithIds);
          FlowLayout flowLayout3 = (FlowLayout) bindings[3];
          FontTextView text2 = (FontTextView) bindings[2];
          FontTextView text1 = (FontTextView) bindings[1];
          OverlayFlowActionsBindingImpl binding = new OverlayFlowActionsBindingImpl(component, view, flowLayout3, text2, text1);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        // An unmatched tag is reported here under the plain layout name overlay_flow_actions,
        // after both known tags have failed.
        if (!"layout-land/overlay_flow_actions_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for overlay_flow_actions is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, OverlayFlowActionsBindingLandImpl.viewIdMap);
        FlowLayout flowLayout1 = (FlowLayout) bindings[1];
        OverlayFlowActionsBindingLandImpl binding = new OverlayFlowActionsBindingLandImpl(component, view, flowLayout1, null, null);
        binding.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 95: {
        if (!"layout/overlay_sheet_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for overlay_sheet is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Three slots: FrameLayouts at 0 and 1 and a GridRecyclerView at 2.
        Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, OverlaySheetBinding.sViewsWithIds);
        FrameLayout frameLayout0 = (FrameLayout) bindings[0];
        FrameLayout frameLayout1 = (FrameLayout) bindings[1];
        GridRecyclerView grid2 = (GridRecyclerView) bindings[2];
        OverlaySheetBinding binding = new OverlaySheetBinding(component, view, frameLayout0, frameLayout1, grid2);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 96: {
        if (!"layout/overlay_sheet_tile_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for overlay_sheet_tile is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Four slots. The root at index 0 is a SquareRelativeLayout, cleared through the array.
        Object[] bindings = BindingAccess.mapBindings(component, view, 4, null, TileItemBinding.viewIdToIndex);
        ImageView image2 = (ImageView) bindings[2];
        ImageView image1 = (ImageView) bindings[1];
        FontTextView text3 = (FontTextView) bindings[3];
        TileItemBinding binding = new TileItemBinding(component, view, image2, image1, text3);
        binding.dirtyFlags = -1L;
        ((SquareRelativeLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 97: {
        if (!"layout/overlay_sticker_media_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for overlay_sticker_media is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Five slots: a RelativeLayout root, a CardView at 1, an image at 2, a sticker media
        // player view at 3 and a CustomFab at 4. The constructor takes them in the order 4, 3, 1,
        // 2.
        Object[] bindings = BindingAccess.mapBindings(component, view, 5, null, StickerPreviewBinding.viewIdToIndex);
        CustomFab fab4 = (CustomFab) bindings[4];
        StoreStickerExtraMediaPlayerView playerView3 = (StoreStickerExtraMediaPlayerView) bindings[3];
        CardView cardView1 = (CardView) bindings[1];
        ImageView image2 = (ImageView) bindings[2];
        StickerPreviewBinding binding = new StickerPreviewBinding(component, view, fab4, playerView3, cardView1, image2);
        binding.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 98: {
        if (!"layout/provider_spinner_list_item_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for provider_spinner_list_item is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Two slots with a LinearLayout root at index 0. This class names its dirty field
        // pendingFlags.
        Object[] bindings = BindingAccess.mapBindings(component, view, 2, null, ProviderSpinnerListItemBinding.viewIds);
        FontTextView text1 = (FontTextView) bindings[1];
        ProviderSpinnerListItemBinding binding = new ProviderSpinnerListItemBinding(component, view, 0);
        binding.pendingFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 99: {
        if (!"layout/provisioning_activity_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for provisioning_activity is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Ten slots for the provisioning screen, including two FontButtons at 8 and 9 and a
        // FontTextInputEditText at 6.
        Object[] bindings = BindingAccess.mapBindings(component, view, 10, null, ProvisioningBinding.sViewsWithIds);
        FontButton button8 = (FontButton) bindings[8];
        FontButton button9 = (FontButton) bindings[9];
        FontTextInputEditText input6 = (FontTextInputEditText) bindings[6];
        ImageView image1 = (ImageView) bindings[1];
        ProgressWheel progressWheel7 = (ProgressWheel) bindings[7];
        RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text3 = (FontTextView) bindings[3];
        FontTextView text2 = (FontTextView) bindings[2];
        ProvisioningBinding binding = new ProvisioningBinding(component, view, button8, button9, input6, image1, text5,
            text3, text2);
        binding.mDirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      case 100: {
        if (!"layout/provisioning_login_acs_activity_0".equals(tag)) {
          String message = ErrorLogger.concat(tag, "The tag for provisioning_login_acs_activity is invalid. Received: ");
          throw new IllegalArgumentException(message);
        }
        // Nine slots with includes. Index 2 is the included FontTextBinding, and the included
        // binding is registered through the includedLayout field before the RelativeLayouts at 0
        // and 1 are cleared.
        Object[] bindings = BindingAccess.mapBindings(component, view, 9, MsisdnProvisioningBinding.sIncludes,
            MsisdnProvisioningBinding.sViewsWithIds);
        FontButton button8 = (FontButton) bindings[8];
        FontTextInputEditText input7 = (FontTextInputEditText) bindings[7];
        ImageView image3 = (ImageView) bindings[3];
        FontTextBinding progress2 = (FontTextBinding) bindings[2];
        Spinner spinner6 = (Spinner) bindings[6];
        FontTextView text5 = (FontTextView) bindings[5];
        FontTextView text4 = (FontTextView) bindings[4];
        MsisdnProvisioningBinding binding = new MsisdnProvisioningBinding(component, view, button8, input7, progress2,
            spinner6, text4);
        binding.mDirtyFlags = -1L;
        BindingAccess.setContainedBinding(binding, binding.includedLayout);
        ((RelativeLayout) bindings[0]).setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        BindingAccess.setRootTag(binding, view);
        binding.invalidateAll();
        return binding;
      }
      // Reached only for ids outside 51 to 100.
      default:
        return null;
    }
  }

  /**
   * Lists the mappers of other modules, so that the data binding framework can also look up
   * layouts defined outside this module.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Sized for the three mappers added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The first mapper comes from the androidx data binding base adapters; the other two are the
    // mappers of the coreutils and dialogs packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calmetra.wmc.coreutils.DataBinderMapperImpl());
    result.add(new com.calmetra.wmc.dialogs.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the property name for a binding id; for example, 3 gives "fileBalloonSize".
   * SparseArray.get returns null for any id outside 0 to 5.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return BrIdNames.brIdNameMap.get(localId);
  }

  /**
   * Entry point for single-root layouts. It converts the R.layout id to a local number, requires a
   * non-null tag, and routes by block. A block of 0 or 1 goes to a static helper, 2 is handled
   * inline, and anything else ends in null. For example, local id 101 gives 100 / 50 = 2 and is
   * handled by case 101 below.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // 0 for a layout id this module does not know, since SparseIntArray.get defaults to 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    ViewDataBinding binding = null;
    // The > 0 test sends unknown layouts straight to the final return null, without reading the
    // tag.
    if (localizedLayoutId > 0) {
      // Read once and handed to every case, so each case compares the same tag value that the null
      // check saw.
      final Object tag = view.getTag();
      if (tag == null) {
        // A known layout whose root carries no tag is an error here, not a null result.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50 local ids.
      int block = (localizedLayoutId - 1) / 50;
      if (block == 0) {
        // Ids 1 to 50; for example, id 50 gives 49 / 50 = 0.
        return getBindingForLayouts1To50(component, view, localizedLayoutId, tag);
      }
      if (block == 1) {
        // Ids 51 to 100; id 51 gives 50 / 50 = 1 and id 100 gives 99 / 50 = 1.
        return getBindingForLayouts51To100(component, view, localizedLayoutId, tag);
      }
      // Ids 101 to 150. Unlike the helpers, this switch shares one local variable, binding, that
      // starts as null.
      if (block == 2) {
        switch (localizedLayoutId) {
          case 101: {
            if (!"layout/settings_list_nav_fragment_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for settings_list_nav_fragment is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // One slot and no tables. The root FrameLayout is cast straight from index 0 of the
            // returned array.
            FrameLayout frameLayout0 = (FrameLayout) BindingAccess.mapBindings(component, view, 1, null,
                null)[0];
            FrameLayoutBinding navBinding = new FrameLayoutBinding(component, view, frameLayout0);
            binding = navBinding;
            navBinding.dirtyFlags = -1L;
            navBinding.container.setTag(null);
            // Each block-2 case assigns to binding and breaks out of the switch instead of
            // returning, so the shared return below hands back the result. An id from 110 to 150
            // lands in default and returns null.
            BindingAccess.setRootTag(binding, view);
            navBinding.invalidateAll();
            break;
          }
          case 102: {
            if (!"layout/sketch_brushes_toolbox_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for sketch_brushes_toolbox is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // Ten slots for the brush toolbox: a ColorView at 5, four images at 6 to 9, and seek
            // bars at 2 and 4.
            Object[] bindings = BindingAccess.mapBindings(component, view, 10, null, SketchBrushesToolboxBinding.VIEW_INDEXES);
            ColorView colorView5 = (ColorView) bindings[5];
            ImageView image9 = (ImageView) bindings[9];
            ImageView image6 = (ImageView) bindings[6];
            ImageView image7 = (ImageView) bindings[7];
            ImageView image8 = (ImageView) bindings[8];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            SeekBar seekBar4 = (SeekBar) bindings[4];
            SeekBar seekBar2 = (SeekBar) bindings[2];
            FontTextView text3 = (FontTextView) bindings[3];
            FontTextView text1 = (FontTextView) bindings[1];
            SketchBrushesToolboxBinding brushesBinding = new SketchBrushesToolboxBinding(component, view, colorView5,
                image9, image6, image7, image8, constraintLayout0, seekBar4, seekBar2);
            // Here binding is assigned only after invalidateAll. That works because the calls
            // above pass brushesBinding itself, and binding is read only at the shared return.
            brushesBinding.mDirtyFlags = -1L;
            brushesBinding.brushesLayout.setTag(null);
            BindingAccess.setRootTag(brushesBinding, view);
            brushesBinding.invalidateAll();
            binding = brushesBinding;
            break;
          }
          case 103: {
            if (!"layout/sketch_fragment_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for sketch_fragment is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // Twenty-three slots with includes. Indexes 1 to 8 hold included bindings (a
            // SketchPickerBinding at 1 and seven SketchColorBindings at 2 to 8), and index 22
            // holds a SketchToolboxBinding.
            Object[] bindings = BindingAccess.mapBindings(component, view, 23, SketchEditorBinding.INCLUDES,
                SketchEditorBinding.VIEW_IDS);
            ColorPickerView colorPicker20 = (ColorPickerView) bindings[20];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            ColorPickerView colorPicker19 = (ColorPickerView) bindings[19];
            SketchColorBinding color8 = (SketchColorBinding) bindings[8];
            SketchPickerBinding picker1 = (SketchPickerBinding) bindings[1];
            SketchColorBinding color4 = (SketchColorBinding) bindings[4];
            SketchColorBinding color2 = (SketchColorBinding) bindings[2];
            SketchColorBinding color7 = (SketchColorBinding) bindings[7];
            SketchColorBinding color3 = (SketchColorBinding) bindings[3];
            SketchColorBinding color5 = (SketchColorBinding) bindings[5];
            SketchColorBinding color6 = (SketchColorBinding) bindings[6];
            ImageButton imageButton12 = (ImageButton) bindings[12];
            ImageButton imageButton15 = (ImageButton) bindings[15];
            ImageButton imageButton13 = (ImageButton) bindings[13];
            ImageButton imageButton14 = (ImageButton) bindings[14];
            ImageButton imageButton16 = (ImageButton) bindings[16];
            ImageButton imageButton17 = (ImageButton) bindings[17];
            ImageButton imageButton18 = (ImageButton) bindings[18];
            LinearLayout linearLayout11 = (LinearLayout) bindings[11];
            QuickShareItem quickShareItem10 = (QuickShareItem) bindings[10];
            CustomToolbar toolbar21 = (CustomToolbar) bindings[21];
            WMCLayerImageView layerImage9 = (WMCLayerImageView) bindings[9];
            SketchToolboxBinding toolbox22 = (SketchToolboxBinding) bindings[22];
            // The seven colour bindings go in as color8, color4, color2, color7, color3, color5,
            // color6. Which included layout lands in which constructor parameter is fixed by this
            // argument order, not by index.
            SketchEditorBinding editorBinding = new SketchEditorBinding(component, view, colorPicker20,
                constraintLayout0, colorPicker19, color8, picker1, color4, color2, color7, color3, color5, color6,
                linearLayout11, quickShareItem10, toolbar21, layerImage9, toolbox22);
            binding = editorBinding;
            editorBinding.dirtyFlags = -1L;
            editorBinding.constraintLayout.setTag(null);
            // Nine included bindings are registered after the root's tag is cleared: seven
            // colours, the picker and the toolbox. All nine are registered before setRootTag.
            BindingAccess.setContainedBinding(binding, editorBinding.sketchColor1);
            BindingAccess.setContainedBinding(binding, editorBinding.sketchPicker);
            BindingAccess.setContainedBinding(binding, editorBinding.sketchColor2);
            BindingAccess.setContainedBinding(binding, editorBinding.sketchColor3);
            BindingAccess.setContainedBinding(binding, editorBinding.sketchColor4);
            BindingAccess.setContainedBinding(binding, editorBinding.sketchColor5);
            BindingAccess.setContainedBinding(binding, editorBinding.sketchColor6);
            BindingAccess.setContainedBinding(binding, editorBinding.sketchColor7);
            BindingAccess.setContainedBinding(binding, editorBinding.toolbox);
            BindingAccess.setRootTag(binding, view);
            editorBinding.invalidateAll();
            break;
          }
          case 104: {
            if (!"layout/sketch_list_toolbox_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for sketch_list_toolbox is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // Three slots: a LinearLayout root, an image at 1 and a list at 2. The list is passed
            // first.
            Object[] bindings = BindingAccess.mapBindings(component, view, 3, null, ListObjectsBinding.viewIndexes);
            ListRecyclerView list2 = (ListRecyclerView) bindings[2];
            ImageView image1 = (ImageView) bindings[1];
            ListObjectsBinding listBinding = new ListObjectsBinding(component, view, list2, image1);
            binding = listBinding;
            listBinding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            listBinding.invalidateAll();
            break;
          }
          case 105: {
            if (!"layout/sketch_selfie_sticker_fragment_0".equals(tag)) {
              String message = ErrorLogger.concat(tag,
                  "The tag for sketch_selfie_sticker_fragment is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // Nine slots with includes. The SketchColorBinding at 1 and the ToolbarBinding at 2
            // are included layouts, registered below through the toolbox and toolbarHolder fields.
            Object[] bindings = BindingAccess.mapBindings(component, view, 9, SketchLayoutBinding.includes,
                SketchLayoutBinding.sViewsWithIds);
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            GPUImageView gpuImage4 = (GPUImageView) bindings[4];
            SketchColorBinding color1 = (SketchColorBinding) bindings[1];
            ImageView image6 = (ImageView) bindings[6];
            ImageView image5 = (ImageView) bindings[5];
            LinearLayout linearLayout8 = (LinearLayout) bindings[8];
            RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
            ToolbarBinding toolbarBinding2 = (ToolbarBinding) bindings[2];
            View view7 = (View) bindings[7];
            SketchLayoutBinding selfieBinding = new SketchLayoutBinding(component, view, constraintLayout0, gpuImage4,
                color1, image6, image5, linearLayout8, relativeLayout3, toolbarBinding2, view7);
            binding = selfieBinding;
            selfieBinding.dirtyFlags = -1L;
            selfieBinding.container.setTag(null);
            BindingAccess.setContainedBinding(binding, selfieBinding.toolbox);
            BindingAccess.setContainedBinding(binding, selfieBinding.toolbarHolder);
            BindingAccess.setRootTag(binding, view);
            selfieBinding.invalidateAll();
            break;
          }
          case 106: {
            // Two variants, with the default tag tested first. The phone layout maps six slots
            // into MainLayoutBinding; the sw600dp layout maps fifteen slots into a different
            // class, MainContentBinding.
            if ("layout/tab_container_0".equals(tag)) {
              Object[] bindings = BindingAccess.mapBindings(component, view, 6, null, MainLayoutBinding.viewsWithIds);
              AppBarLayout appBar1 = (AppBarLayout) bindings[1];
              CustomBottomNavigationView bottomNavigation5 = (CustomBottomNavigationView) bindings[5];
              CustomFabContainer fabContainer4 = (CustomFabContainer) bindings[4];
              FrameLayout frameLayout3 = (FrameLayout) bindings[3];
              CustomToolbar toolbar2 = (CustomToolbar) bindings[2];
              // Seven of the twelve view arguments are null, for slots the phone layout does not
              // have; only the app bar, bottom navigation, FAB container, frame and toolbar are
              // passed.
              MainLayoutBinding tabBinding = new MainLayoutBinding(component, view, null, appBar1, bottomNavigation5,
                  null, fabContainer4, null, frameLayout3, null, null, toolbar2, null, null);
              tabBinding.dirtyFlags = -1L;
              ((CoordinatorLayout) bindings[0]).setTag(null);
              binding = tabBinding;
              BindingAccess.setRootTag(binding, view);
              tabBinding.invalidateAll();
              break;
            }
            // An unknown tab_container tag is reported here, after both known tags have failed.
            if (!"layout-sw600dp/tab_container_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for tab_container is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // Fifteen slots for the sw600dp layout, with two AppBarLayouts, two
            // InterceptTouchCoordinatorLayouts and two CustomToolbars. The root at index 0 is a
            // RelativeLayout.
            Object[] bindings = BindingAccess.mapBindings(component, view, 15, null, MainContentBinding.viewIdMap);
            AppBarLayout appBar3 = (AppBarLayout) bindings[3];
            AppBarLayout appBar6 = (AppBarLayout) bindings[6];
            CustomBottomNavigationView bottomNavigation10 = (CustomBottomNavigationView) bindings[10];
            InterceptTouchCoordinatorLayout coordinator1 = (InterceptTouchCoordinatorLayout) bindings[1];
            CustomFabContainer fabContainer9 = (CustomFabContainer) bindings[9];
            FrameLayout frameLayout14 = (FrameLayout) bindings[14];
            FrameLayout frameLayout2 = (FrameLayout) bindings[2];
            FrameLayout frameLayout12 = (FrameLayout) bindings[12];
            FrameLayout frameLayout8 = (FrameLayout) bindings[8];
            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
            InterceptTouchCoordinatorLayout coordinator5 = (InterceptTouchCoordinatorLayout) bindings[5];
            CustomToolbar toolbar7 = (CustomToolbar) bindings[7];
            CustomToolbar toolbar13 = (CustomToolbar) bindings[13];
            View view11 = (View) bindings[11];
            MainContentBinding tabletBinding = new MainContentBinding(component, view, appBar3, appBar6,
                bottomNavigation10, coordinator1, fabContainer9, frameLayout2, frameLayout12, linearLayout4,
                coordinator5, toolbar7, toolbar13, view11);
            binding = tabletBinding;
            tabletBinding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            tabletBinding.invalidateAll();
            break;
          }
          case 107: {
            if (!"layout/toolbar_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for toolbar is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // One slot: the root is the CustomToolbar itself, passed as the only view.
            CustomToolbar toolbar0 = (CustomToolbar) BindingAccess.mapBindings(component, view, 1,
                null, null)[0];
            ToolbarBindingImpl toolbarBinding = new ToolbarBindingImpl(component, view, toolbar0);
            binding = toolbarBinding;
            toolbarBinding.dirtyFlags = -1L;
            toolbarBinding.toolbar.setTag(null);
            BindingAccess.setRootTag(binding, view);
            toolbarBinding.invalidateAll();
            break;
          }
          case 108: {
            if (!"layout/vcard_list_row_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for vcard_list_row is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // Six slots, the same shape as chat_message_row_vcard in case 47.
            Object[] bindings = BindingAccess.mapBindings(component, view, 6, null, VCardItemBinding.viewIdIndex);
            ImageView image1 = (ImageView) bindings[1];
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            FontTextView text3 = (FontTextView) bindings[3];
            FontTextView text5 = (FontTextView) bindings[5];
            FontTextView text4 = (FontTextView) bindings[4];
            VCardItemBinding vcardBinding = new VCardItemBinding(component, view, image1, relativeLayout0, text3, text5,
                text4);
            vcardBinding.dirtyFlags = -1L;
            vcardBinding.container.setTag(null);
            BindingAccess.setRootTag(vcardBinding, view);
            vcardBinding.invalidateAll();
            binding = vcardBinding;
            break;
          }
          case 109: {
            if (!"layout/sketch_toolbox_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for sketch_toolbox is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            Object[] bindings = BindingAccess.mapBindings(component, view, 6, null, SketchToolboxBinding.viewIndexes);
            // Views at indexes 1 to 5 are cast inline as ImageButtons and passed in index order.
            // Index 0, the LinearLayout root, is only cleared.
            SketchToolboxBinding toolboxBinding = new SketchToolboxBinding(component, view, (ImageButton) bindings[1],
                (ImageButton) bindings[2], (ImageButton) bindings[3], (ImageButton) bindings[4], (ImageButton) bindings[5]);
            toolboxBinding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(toolboxBinding, view);
            toolboxBinding.invalidateAll();
            binding = toolboxBinding;
            break;
          }
          case 110: {
            if (!"layout/overlay_sticker_preview_0".equals(tag)) {
              String message = ErrorLogger.concat(tag, "The tag for overlay_sticker_preview is invalid. Received: ");
              throw new IllegalArgumentException(message);
            }
            // This case clears the tag on the passed view itself and skips mapBindings and the
            // dirty-flag reset; OverlayStickerPreviewBinding.bind builds the binding instead.
            // Afterwards the view has no tag, so another getDataBinder call on it would throw
            // "view must have a tag".
            view.setTag(null);
            OverlayStickerPreviewBinding previewBinding = OverlayStickerPreviewBinding.bind(component, view);
            BindingAccess.setRootTag(previewBinding, view);
            previewBinding.invalidateAll();
            binding = previewBinding;
            break;
          }
          default:
            break;
        }
        return binding;
      }
    }
    // Reached for unknown layouts (local id 0) and for any local id above 150.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id; for example, "layout/toolbar_0" yields
   * R.layout.toolbar. Both qualified variants of a layout resolve to the same id, for example
   * "layout-sw600dp/tab_container_0" and "layout/tab_container_0".
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, rather than throwing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.layoutIdMap.get(tag);
    // A missing key gives null, which is turned into 0 here, so unboxing never sees null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Entry point for layouts with several root views. No layout is bound this way here: the method
   * returns null whenever it does not throw. It throws only when the array is non-empty, the
   * layout id is known to layoutIds and the first view has no tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The conditions are checked left to right, so views[0] is read only after the null and length
    // checks have passed. A null or empty array returns null without touching anything.
    if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Holds the tag-to-layout-id table read by getLayoutId. It is filled once, by the static block
   * below, when the class is first used.
   */
  public static final class LayoutTagIds {

    /**
     * Keys are root tags and values are R.layout ids. The capacity of 111 is only a starting size
     * for the HashMap.
     */
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(111);

    static {
      // Each putPairs call passes the map together with two pairs of layout id and tag. The calls
      // follow the order of the local numbers in layoutIds.
      LayoutMapHelper.putPairs(R.layout.call_log_entry_call, layoutIdMap, "layout/call_log_entry_call_0",
          R.layout.call_log_entry_load_more, "layout/call_log_entry_load_more_0");
      LayoutMapHelper.putPairs(R.layout.chat_list_entry_group_chat, layoutIdMap, "layout/chat_list_entry_group_chat_0",
          R.layout.chat_list_entry_load_more, "layout/chat_list_entry_load_more_0");
      LayoutMapHelper.putPairs(R.layout.chat_list_entry_single_chat, layoutIdMap, "layout/chat_list_entry_single_chat_0",
          R.layout.chat_message_action, "layout/chat_message_action_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_audio_incoming, layoutIdMap, "layout/chat_message_audio_incoming_0",
          R.layout.chat_message_audio_outgoing, "layout/chat_message_audio_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_call_composer_incoming, layoutIdMap,
          "layout/chat_message_call_composer_incoming_0", R.layout.chat_message_call_composer_outgoing,
          "layout/chat_message_call_composer_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_call_separator, layoutIdMap, "layout/chat_message_call_separator_0",
          R.layout.chat_message_emojis_incoming, "layout/chat_message_emojis_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_emojis_outgoing, layoutIdMap, "layout/chat_message_emojis_outgoing_0",
          R.layout.chat_message_file_transfer_incoming, "layout/chat_message_file_transfer_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_file_transfer_outgoing, layoutIdMap,
          "layout/chat_message_file_transfer_outgoing_0", R.layout.chat_message_group_chat_info,
          "layout/chat_message_group_chat_info_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_group_chat_invitation, layoutIdMap,
          "layout/chat_message_group_chat_invitation_0", R.layout.chat_message_is_typing,
          "layout/chat_message_is_typing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_link_preview_incoming, layoutIdMap,
          "layout/chat_message_link_preview_incoming_0", R.layout.chat_message_link_preview_outgoing,
          "layout/chat_message_link_preview_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_links, layoutIdMap, "layout/chat_message_links_0",
          R.layout.chat_message_load_more, "layout/chat_message_load_more_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_location_incoming, layoutIdMap,
          "layout/chat_message_location_incoming_0", R.layout.chat_message_location_outgoing,
          "layout/chat_message_location_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_incoming, layoutIdMap, "layout/chat_message_mms_incoming_0",
          R.layout.chat_message_mms_outgoing, "layout/chat_message_mms_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_part_audio_incoming, layoutIdMap,
          "layout/chat_message_mms_part_audio_incoming_0", R.layout.chat_message_mms_part_audio_outgoing,
          "layout/chat_message_mms_part_audio_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_part_divider, layoutIdMap,
          "layout/chat_message_mms_part_divider_0", R.layout.chat_message_mms_part_file_incoming,
          "layout/chat_message_mms_part_file_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_part_file_outgoing, layoutIdMap,
          "layout/chat_message_mms_part_file_outgoing_0", R.layout.chat_message_mms_part_html,
          "layout/chat_message_mms_part_html_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_part_image, layoutIdMap, "layout/chat_message_mms_part_image_0",
          R.layout.chat_message_mms_part_link, "layout/chat_message_mms_part_link_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_part_loading, layoutIdMap,
          "layout/chat_message_mms_part_loading_0", R.layout.chat_message_mms_part_text_incoming,
          "layout/chat_message_mms_part_text_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_part_text_no_subject_incoming, layoutIdMap,
          "layout/chat_message_mms_part_text_no_subject_incoming_0",
          R.layout.chat_message_mms_part_text_no_subject_outgoing,
          "layout/chat_message_mms_part_text_no_subject_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_part_text_outgoing, layoutIdMap,
          "layout/chat_message_mms_part_text_outgoing_0", R.layout.chat_message_mms_part_vcard_incoming,
          "layout/chat_message_mms_part_vcard_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_mms_part_vcard_outgoing, layoutIdMap,
          "layout/chat_message_mms_part_vcard_outgoing_0", R.layout.chat_message_mms_part_video,
          "layout/chat_message_mms_part_video_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_post_call_audio_incoming, layoutIdMap,
          "layout/chat_message_post_call_audio_incoming_0", R.layout.chat_message_post_call_audio_outgoing,
          "layout/chat_message_post_call_audio_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_post_call_text_incoming, layoutIdMap,
          "layout/chat_message_post_call_text_incoming_0", R.layout.chat_message_post_call_text_outgoing,
          "layout/chat_message_post_call_text_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_row_vcard, layoutIdMap, "layout/chat_message_row_vcard_0",
          R.layout.chat_message_row_vcard_chatbot_contact, "layout/chat_message_row_vcard_chatbot_contact_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_separator, layoutIdMap, "layout/chat_message_separator_0",
          R.layout.chat_message_shared_sketch_and_map_incoming,
          "layout/chat_message_shared_sketch_and_map_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_shared_sketch_and_map_outgoing, layoutIdMap,
          "layout/chat_message_shared_sketch_and_map_outgoing_0", R.layout.chat_message_sticker_incoming,
          "layout/chat_message_sticker_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_sticker_outgoing, layoutIdMap,
          "layout/chat_message_sticker_outgoing_0", R.layout.chat_message_tap_to_preview,
          "layout/chat_message_tap_to_preview_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_text_incoming, layoutIdMap, "layout/chat_message_text_incoming_0",
          R.layout.chat_message_text_outgoing, "layout/chat_message_text_outgoing_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_unread_messages_separator, layoutIdMap,
          "layout/chat_message_unread_messages_separator_0", R.layout.chat_message_vcard_chatbot_contact_incoming,
          "layout/chat_message_vcard_chatbot_contact_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_vcard_chatbot_contact_outgoing, layoutIdMap,
          "layout/chat_message_vcard_chatbot_contact_outgoing_0", R.layout.chat_message_vcard_incoming,
          "layout/chat_message_vcard_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_vcard_outgoing, layoutIdMap, "layout/chat_message_vcard_outgoing_0",
          R.layout.chat_message_vvm_incoming, "layout/chat_message_vvm_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_vvm_outgoing, layoutIdMap, "layout/chat_message_vvm_outgoing_0",
          R.layout.chat_message_youtube_incoming, "layout/chat_message_youtube_incoming_0");
      LayoutMapHelper.putPairs(R.layout.chat_message_youtube_outgoing, layoutIdMap,
          "layout/chat_message_youtube_outgoing_0", R.layout.chatbot_chat_chip_list,
          "layout/chatbot_chat_chip_list_0");
      LayoutMapHelper.putPairs(R.layout.chatbot_chat_chip_list_item, layoutIdMap, "layout/chatbot_chat_chip_list_item_0",
          R.layout.chatbot_details_header, "layout/chatbot_details_header_0");
      LayoutMapHelper.putPairs(R.layout.chatbot_message_card_media, layoutIdMap, "layout/chatbot_message_card_media_0",
          R.layout.chatbot_message_card_media_wit, "layout/chatbot_message_card_media_wit_0");
      LayoutMapHelper.putPairs(R.layout.chatbot_message_card_suggestion_item, layoutIdMap,
          "layout/chatbot_message_card_suggestion_item_0", R.layout.chatbot_message_card_suggestion_wit_item,
          "layout/chatbot_message_card_suggestion_wit_item_0");
      LayoutMapHelper.putPairs(R.layout.chatbot_message_card_text, layoutIdMap, "layout/chatbot_message_card_text_0",
          R.layout.chatbot_message_card_text_wit, "layout/chatbot_message_card_text_wit_0");
      LayoutMapHelper.putPairs(R.layout.chatbot_message_card_youtube, layoutIdMap,
          "layout/chatbot_message_card_youtube_0", R.layout.chatbot_message_card_youtube_wit,
          "layout/chatbot_message_card_youtube_wit_0");
      LayoutMapHelper.putPairs(R.layout.chatbot_message_general_card, layoutIdMap,
          "layout/chatbot_message_general_card_0", R.layout.chatbot_message_general_card_wit,
          "layout/chatbot_message_general_card_wit_0");
      LayoutMapHelper.putPairs(R.layout.chatbot_message_header, layoutIdMap, "layout/chatbot_message_header_0",
          R.layout.chatbot_persistent_menu_item, "layout/chatbot_persistent_menu_item_0");
      LayoutMapHelper.putPairs(R.layout.contacts_row_separator, layoutIdMap, "layout/contacts_row_separator_0",
          R.layout.custom_action_bar_action, "layout/custom_action_bar_action_0");
      // Layouts that have a configuration-qualified variant are added with direct puts, one per
      // tag, all pointing to the same layout id. getDataBinder later tells the variants apart by
      // comparing the tag.
      layoutIdMap.put("layout-sw600dp/enriched_call_display_view_0", R.layout.enriched_call_display_view);
      layoutIdMap.put("layout/enriched_call_display_view_0", R.layout.enriched_call_display_view);
      layoutIdMap.put("layout/enriched_call_fragment_0", R.layout.enriched_call_fragment);
      layoutIdMap.put("layout/enriched_call_messages_0", R.layout.enriched_call_messages);
      LayoutMapHelper.putPairs(R.layout.list_empty_state, layoutIdMap, "layout/list_empty_state_0",
          R.layout.media_exchange_grid_list, "layout/media_exchange_grid_list_0");
      LayoutMapHelper.putPairs(R.layout.onboarding_default_fragment, layoutIdMap, "layout/onboarding_default_fragment_0",
          R.layout.onboarding_default_pager, "layout/onboarding_default_pager_0");
      LayoutMapHelper.putPairs(R.layout.overlay_app_guide_screen, layoutIdMap, "layout/overlay_app_guide_screen_0",
          R.layout.overlay_conference_participants_display, "layout/overlay_conference_participants_display_0");
      LayoutMapHelper.putPairs(R.layout.overlay_enriched_call_display, layoutIdMap,
          "layout/overlay_enriched_call_display_0", R.layout.overlay_flow_action, "layout/overlay_flow_action_0");
      // overlay_flow_actions has a default tag and a landscape tag, and both map to
      // R.layout.overlay_flow_actions.
      layoutIdMap.put("layout/overlay_flow_actions_0", R.layout.overlay_flow_actions);
      layoutIdMap.put("layout-land/overlay_flow_actions_0", R.layout.overlay_flow_actions);
      layoutIdMap.put("layout/overlay_sheet_0", R.layout.overlay_sheet);
      layoutIdMap.put("layout/overlay_sheet_tile_0", R.layout.overlay_sheet_tile);
      LayoutMapHelper.putPairs(R.layout.overlay_sticker_media, layoutIdMap, "layout/overlay_sticker_media_0",
          R.layout.provider_spinner_list_item, "layout/provider_spinner_list_item_0");
      LayoutMapHelper.putPairs(R.layout.provisioning_activity, layoutIdMap, "layout/provisioning_activity_0",
          R.layout.provisioning_login_acs_activity, "layout/provisioning_login_acs_activity_0");
      LayoutMapHelper.putPairs(R.layout.settings_list_nav_fragment, layoutIdMap, "layout/settings_list_nav_fragment_0",
          R.layout.sketch_brushes_toolbox, "layout/sketch_brushes_toolbox_0");
      LayoutMapHelper.putPairs(R.layout.sketch_fragment, layoutIdMap, "layout/sketch_fragment_0",
          R.layout.sketch_list_toolbox, "layout/sketch_list_toolbox_0");
      layoutIdMap.put("layout/sketch_selfie_sticker_fragment_0", R.layout.sketch_selfie_sticker_fragment);
      // The default and sw600dp tags of tab_container both map to R.layout.tab_container.
      layoutIdMap.put("layout/tab_container_0", R.layout.tab_container);
      layoutIdMap.put("layout-sw600dp/tab_container_0", R.layout.tab_container);
      layoutIdMap.put("layout/toolbar_0", R.layout.toolbar);
      layoutIdMap.put("layout/vcard_list_row_0", R.layout.vcard_list_row);
      // sketch_toolbox and overlay_sticker_preview are added last, matching their local numbers
      // 109 and 110.
      layoutIdMap.put("layout/sketch_toolbox_0", R.layout.sketch_toolbox);
      layoutIdMap.put("layout/overlay_sticker_preview_0", R.layout.overlay_sticker_preview);
    }
  }

  /**
   * Backs convertBrIdToString with names for the six binding ids 0 to 5.
   */
  public static final class BrIdNames {

    /**
     * The keys run from 0 to 5 with no gaps; the value 6 passed here is only the initial capacity.
     */
    public static final SparseArray<String> brIdNameMap = new SparseArray<String>(6);

    static {
      brIdNameMap.put(0, "_all");
      brIdNameMap.put(1, "cardContent");
      brIdNameMap.put(2, "cardWidth");
      brIdNameMap.put(3, "fileBalloonSize");
      brIdNameMap.put(4, "isCallABot");
      brIdNameMap.put(5, "matchParentWidth");
    }
  }
}
