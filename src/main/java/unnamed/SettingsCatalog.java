/*
 * Builds the app's full tree of settings entries in code, and reads welcome wizard pages from a
 * JSON configuration. buildSettings creates its groups and entries afresh on each call. It nests
 * collections and header groups by adding each finished child to its parent's getItems() list, and
 * returns eighteen top-level entries in a raw list. parsePages walks the "pages" array of a JSON
 * object and turns each element into a WelcomeWizardPageData, filling only the fields whose keys
 * are present. The two methods share no state and can be called in any order; the only static
 * state is the single instance kept for NabTaskHost callers.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.ui.SettingMyProfile;
import com.lanretix.android.cmail.settings.ui.SettingNABOutOfReach;
import com.lanretix.android.cmail.settings.ui.SettingServiceStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No instance fields and no constructor are declared, so Java supplies a public no-argument
 * constructor, and every instance is alike in state. Both methods are static and never touch the
 * instance. Because the class declares no instance methods, any abstract method NabTaskHost has
 * must already be satisfied, for example by a default method or by one that Object provides.
 */
public final class SettingsCatalog implements NabTaskHost {
   /**
    * Created once, when the class is initialised. The shared instance is the one to pass wherever
    * a NabTaskHost is expected.
    */
   @NonNull
   public static final SettingsCatalog instance = new SettingsCatalog();

   // Builds the default tree of settings entries, groups and collections.
   @NonNull
   public static ArrayList buildSettings() {
      // The list is raw, so it holds elements of several types side by side: a custom layout
      // setting, header groups, collections, plain items, web links and a toggle. A caller has to
      // inspect or cast each element. The groups and entries made here with new are fresh on every
      // call, so changes a caller makes to the returned list or its groups do not carry over to
      // the next call.
      ArrayList items = new ArrayList();
      // The string argument names the same class as the Class literal, written relative to the
      // com.lanretix.android.cmail package with a leading dot. Renaming or moving SettingMyProfile
      // therefore means updating both arguments together. This entry is the first in the top-level
      // list, ahead of every group.
      items.add(new CoreCustomLayoutSetting("setting_my_profile", ".settings.ui.SettingMyProfile", SettingMyProfile.class, true, true));
      // The variable group is reused for many header groups. Each one is filled and then added to
      // its parent before the variable is reassigned. The parent's list keeps the reference, so
      // reassigning afterwards is harmless. Reassigning before the add would drop that group and
      // all of its children from the tree without any error.
      SettingGroup group = new SettingHeaderGroup("setting_app_update_header", "", true);
      // This item fills two of the string slots after its hint key, "iconAppUpgrade" and
      // "iconMoreNewNumber", where many items in the method leave those slots empty. It is the
      // only entry in its header group.
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_app_update", "", "setting_app_update_text", "", "iconAppUpgrade", "iconMoreNewNumber", "", true, true));
      items.add(group);
      group = new SettingHeaderGroup("setting_open_external_app_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_open_external_app", "", "setting_open_external_app_title", "", "iconOpenExternalApp", "", "", true, true));
      items.add(group);
      // This header group holds two custom items, so the QR code entry follows the number entry in
      // the same list.
      group = new SettingHeaderGroup("setting_my_number_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_my_number", "", "setting_my_number_title", "", "iconMoreSimCard", "", "", true, true));
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_my_qr_code", "", "my_qr_code_screen_title", "", "iconLeftMyQRCodeSetting", "", "", true, true));
      items.add(group);
      // The three header groups before this one pass true, and so do their items' two booleans.
      // This header group and its single item pass false instead, so whatever those flags govern
      // is off for the invite entries at this level.
      group = new SettingHeaderGroup("setting_invite_friends_header", "", false);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_invite_friends", "", "setting_invite_friends_text", "", "iconInviteFriends", "", "", false, false));
      items.add(group);
      // The collection is created here but enters the top-level list only after its three direct
      // items and eight sections (messages, chatbots, calls, media, appearance, notifications,
      // privacy and general) are attached. That makes it the sixth top-level entry, right after
      // the invite group. Anything meant to live inside it must be added before that point.
      SettingGroup collection = new CoreCollectionSetting("joyn_settings", "more_joyn_settings", "iconMoreSettings", true);
      // The three direct items of the collection come before every section in its list. Among them
      // only the last boolean varies: true, false, true.
      collection.getItems().add(new SettingItem(SettingType.CUSTOM, "device_management", "", "setting_device_management_title", "", "iconDeviceManagement", "", "", false, true));
      collection.getItems().add(new SettingItem(SettingType.CUSTOM, "manage_lines", "", "setting_multi_line_title", "", "iconMultiLine", "", "", false, false));
      collection.getItems().add(new SettingItem(SettingType.CUSTOM, "premium_services", "", "setting_premium_features", "", "iconPremiumServices", "", "", false, true));
      // The variable section is declared as SettingGroup so that it can hold collections here and,
      // at the end of the method, a header group. Like group, each section is finished and added
      // to collection before the variable moves on to the next one.
      SettingGroup section = new CoreCollectionSetting("messages_settings", "setting_messages_collection_title", "iconMessages", true);
      // The sixth argument of CoreToggleSetting is a string, "true" here, not a boolean; every
      // toggle in this method passes "true" or "false" in that slot. The two booleans after it are
      // separate flags. This toggle is one of the few that pass a non-empty second argument, here
      // "settingFilterUnknownSenders".
      section.getItems().add(new CoreToggleSetting("setting_filter_unknown_sender", "settingFilterUnknownSenders", "setting_filter_unknown_sender_title", "setting_filter_unknown_sender_subtitle", "", "true", true, false));
      group = new SettingHeaderGroup("setting_backup_chats_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_backup_chats", "", "settings_backup_chats", "settings_backup_chats_hint", "", "", "", true, false));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_scheduled_messages_header", "", true);
      // The sixth argument of CoreListSetting is also text, a numeric string such as "1". Across
      // the method the values in that slot are "0", "1" and "2". The seventh argument is "" in
      // every list setting.
      group.getItems().add(new CoreListSetting("setting_show_web_previews", "", "setting_show_web_previews", "", "", "1", "", true, false));
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_scheduled_messages", "", "scheduled_messages_setting_title", "", "", "", "", false, false));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_send_message_with_return_key_header", "", true);
      // This header group holds three toggles whose defaults differ: "true", "false" and "true".
      // The first also passes true for its last boolean, where the other two pass false.
      group.getItems().add(new CoreToggleSetting("setting_preview_stickers_on_tap", "", "setting_preview_sticker_before_sending_title", "setting_preview_sticker_before_sending_hint", "", "true", true, true));
      group.getItems().add(new CoreToggleSetting("setting_send_message_with_return_key", "", "setting_send_message_with_return_key", "", "", "false", true, false));
      group.getItems().add(new CoreToggleSetting("setting_alert_me_on_mark_as_read", "", "setting_chat_alert_me_on_mark_as_read", "setting_chat_subtitle_alert_me_on_mark_as_read", "", "true", true, false));
      section.getItems().add(group);
      // This header group holds fifteen entries, mixing list settings and toggles for SMS and MMS.
      // Their order in the list is the order of the add calls, so a new entry has to be added at
      // the point where it should appear.
      group = new SettingHeaderGroup("setting_revoke_type_header", "", true);
      group.getItems().add(new CoreListSetting("setting_sms_latching_mode", "", "setting_latching_sms_mode_title", "", "", "1", "", false, false));
      group.getItems().add(new CoreListSetting("setting_switch_sms_service_lost_option", "", "setting_switch_sms_service_lost_title", "setting_switch_sms_service_lost_description", "", "1", "", false, false));
      group.getItems().add(new CoreListSetting("setting_sms_inputmode", "", "setting_sms_inputmode_title", "", "", "1", "", false, false));
      // The key "setting_sms_delivery_report_req" is added again in the privacy section. It has
      // the same default "true" there but a different title key and different flags. The two
      // entries are separate objects, so code that walks the tree by key can meet either one.
      group.getItems().add(new CoreToggleSetting("setting_sms_delivery_report_req", "", "setting_sms_send_delivery_report_req_title", "", "", "true", true, false));
      group.getItems().add(new CoreListSetting("setting_revoke_type_option", "", "setting_revocation_type_option_title", "setting_revocation_type_option_additional_text", "", "1", "", false, false));
      group.getItems().add(new CoreListSetting("setting_revoke_file_type_option", "", "setting_revoke_file_type_option_title", "setting_revoke_file_type_option_additional_text", "", "1", "", false, false));
      group.getItems().add(new CoreToggleSetting("setting_allow_sending_mms", "", "setting_allow_sending_mms_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_include_mms_subject", "", "setting_include_mms_subject_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_allow_sms_concatenation", "", "setting_allow_sms_concatenation_title", "", "", "true", false, false));
      group.getItems().add(new CoreListSetting("setting_convert_sms_to_mms", "", "setting_convert_sms_to_mms_title", "", "", "0", "", false, false));
      // The key "setting_mms_delivery_report_req" also appears again in the privacy section, with
      // default "false" in both places but a different title key.
      group.getItems().add(new CoreToggleSetting("setting_mms_delivery_report_req", "", "setting_mms_delivery_report_req_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_mms_read_report_req", "", "setting_mms_read_report_req_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_mms_auto_retrieve", "", "setting_mms_auto_retrieve_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_roaming_mms_auto_retrieve", "", "setting_roaming_mms_auto_retrieve_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_mms_read_report_res", "", "setting_mms_read_report_res_title", "", "", "false", false, false));
      section.getItems().add(group);
      // This header group passes false, unlike the groups around it. Its one toggle also carries a
      // non-empty second argument.
      group = new SettingHeaderGroup("setting_network_sms_fallback_header", "", false);
      group.getItems().add(new CoreToggleSetting("setting_network_sms_fallback", "settingSMSNetworkFallback", "setting_network_sms_fallback", "", "", "true", false, false));
      section.getItems().add(group);
      // The messages section ends with a reset header group holding one custom item whose key
      // starts with "setting_reset_". The chatbot, calls, media, notifications and privacy
      // sections end the same way; the appearance and general sections have no reset group.
      group = new SettingHeaderGroup("setting_reset_messages_key_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_reset_messages", "", "setting_reset_messages_title", "", "", "", "", true, true));
      section.getItems().add(group);
      // The messages section enters collection only here, after its last header group, so it
      // follows the three direct items.
      collection.getItems().add(section);
      // The variable section is reassigned only after the messages section has been added to
      // collection, so the old section stays in the tree. The chatbot section starts with three
      // toggles added directly, ahead of its header groups.
      section = new CoreCollectionSetting("chatbot_settings", "setting_header_chatbot", "iconBotsAndBrandsSettings", true);
      section.getItems().add(new CoreToggleSetting("setting_chatbot_share_my_identity", "", "setting_chatbot_share_my_identity_title", "setting_chatbot_share_my_identity_subtitle", "", "true", false, false));
      section.getItems().add(new CoreToggleSetting("setting_chatbot_share_my_location", "", "setting_chatbot_share_my_location_title", "setting_chatbot_share_my_location_subtitle", "", "false", false, false));
      section.getItems().add(new CoreToggleSetting("setting_chatbot_share_my_device_info", "", "setting_chatbot_share_my_device_info_title", "setting_chatbot_share_my_device_info_subtitle", "", "false", false, false));
      // The chatbot search header passes false. Its toggle passes true for its first boolean,
      // while the three sharing toggles above pass false.
      group = new SettingHeaderGroup("setting_chatbots_search_header", "", false);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_chatbots_use_languages_on_search", "", "bot_search_language_title", "", "", "", "", false, false));
      group.getItems().add(new CoreToggleSetting("setting_chatbot_share_my_identity_when_searching", "", "chatbot_settings_share_identify_when_searching_title", "chatbot_settings_share_identify_when_searching_subtitle", "", "false", true, false));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_chatbots_notification_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_chatbot_notification_ringtone", "", "setting_notifications_chatbot_ringtone_title", "", "", "", "", true, false));
      group.getItems().add(new CoreToggleSetting("setting_chatbot_send_read_notification", "", "setting_chatbot_send_read_notification", "", "", "true", false, false));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_reset_chatbots_key_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_reset_chatbots", "", "setting_reset_chatbots_title", "", "", "", "", true, true));
      section.getItems().add(group);
      collection.getItems().add(section);
      // The calls section starts with two toggles added directly. Everything else, apart from the
      // reset group, sits inside the single header group created next.
      section = new CoreCollectionSetting("calls_settings", "setting_header_calls", "iconCalls", true);
      section.getItems().add(new CoreToggleSetting("setting_notification_dialtones", "", "setting_dial_pad_touch_tones_title", "", "", "false", false, false));
      section.getItems().add(new CoreToggleSetting("setting_show_my_caller_id", "", "settings_show_my_caller_id_title", "settings_show_my_caller_id_hint", "", "true", false, false));
      // This header group gathers most of the call settings: six entries, the call settings group,
      // the supplementary code group, two barring and forwarding collections, call waiting and
      // caller id restriction. It is added to the section only after all of them, just before the
      // calls reset group.
      group = new SettingHeaderGroup("setting_dial_pad_tones_header", "", true);
      group.getItems().add(new CoreToggleSetting("setting_allow_cs_call_head", "", "allow_in_call_services", "allow_in_call_services_hint", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_call_log_messages", "", "setting_call_log_messages_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_cs_calls_post_call", "", "setting_cs_post_call_title", "setting_cs_post_call_hint", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_call_composer_video_calls", "settingCallComposerForVideoCalls", "setting_call_composer_for_video_calls", "setting_call_composer_for_video_calls_hint", "", "true", false, false));
      group.getItems().add(new CoreToggleSetting("setting_call_tap_choose_call_type", "settingTapToChooseCallType", "setting_tap_to_choose_call_type_title", "setting_tap_to_choose_call_type_hint", "", "false", false, false));
      group.getItems().add(new CoreListSetting("setting_image_sharpen", "", "setting_calls_image_sharpen", "", "", "0", "", false, false));
      // Here a header group is nested inside another header group, so header groups can hold other
      // header groups, not only items.
      SettingGroup subGroup = new SettingHeaderGroup("setting_call_settings_header", "", false);
      subGroup.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_call_settings", "", "setting_call_settings_title", "", "", "", "", false, false));
      group.getItems().add(subGroup);
      // subGroup is reused for the supplementary code header only after the previous header group
      // has been added. It receives the forwarding, caller id and barring collections in that
      // order.
      subGroup = new SettingHeaderGroup("setting_sscodes_header", "", false);
      // The names innerGroup and outerGroup do not describe nesting. Here innerGroup is the parent
      // forwarding collection and outerGroup each per-condition child, while the barring block
      // below swaps the roles. Follow the add calls, not the names, when moving an entry.
      SettingGroup innerGroup = new CoreCollectionSetting("call_forwarding_sscode", "settings_call_forwarding_title", "", false);
      SettingGroup outerGroup = new CoreCollectionSetting("call_forwarding_sscode_unconditional", "settings_call_forwarding_sscode_unconditional_title", "", false);
      // ContactLog.addEntry receives a key, a title key, a code string, a placeholder key and,
      // last, the items list of the collection being filled. The list passed last decides which
      // collection the entry belongs to. Check-status entries pass "" as the placeholder key.
      ContactLog.addEntry("call_forwarding_sscode_unconditional_check_status", "settings_call_sscode_check_status", "*#21#", "", outerGroup.getItems());
      // The Java literal "\\\\1" yields two backslash characters followed by 1 in the runtime
      // string. Every register, activate and deactivate entry carries that sequence together with
      // a non-empty placeholder key. Check-status, deregister and caller id entries carry neither.
      ContactLog.addEntry("call_forwarding_sscode_unconditional_register", "settings_call_sscode_register", "**21*\\\\1#", "dialog_sscode_number_placeholder", outerGroup.getItems());
      ContactLog.addEntry("call_forwarding_sscode_unconditional_deregister", "settings_call_sscode_deregister", "##21#", "", outerGroup.getItems());
      // outerGroup is added to innerGroup before it is reassigned for the next condition. The same
      // step repeats four times, so innerGroup ends with four child collections of three entries
      // each.
      innerGroup.getItems().add(outerGroup);
      outerGroup = new CoreCollectionSetting("call_forwarding_sscode_busy", "settings_call_forwarding_sscode_busy_title", "", false);
      ContactLog.addEntry("call_forwarding_sscode_busy_check_status", "settings_call_sscode_check_status", "*#67#", "", outerGroup.getItems());
      ContactLog.addEntry("call_forwarding_sscode_busy_register", "settings_call_sscode_register", "**67*\\\\1#", "dialog_sscode_number_placeholder", outerGroup.getItems());
      ContactLog.addEntry("call_forwarding_sscode_busy_deregister", "settings_call_sscode_deregister", "##67#", "", outerGroup.getItems());
      innerGroup.getItems().add(outerGroup);
      outerGroup = new CoreCollectionSetting("call_forwarding_sscode_no_reply", "settings_call_forwarding_sscode_noreply_title", "", false);
      ContactLog.addEntry("call_forwarding_sscode_no_reply_check_status", "settings_call_sscode_check_status", "*#61#", "", outerGroup.getItems());
      ContactLog.addEntry("call_forwarding_sscode_no_reply_register", "settings_call_sscode_register", "**61*\\\\1#", "dialog_sscode_number_placeholder", outerGroup.getItems());
      ContactLog.addEntry("call_forwarding_sscode_no_reply_deregister", "settings_call_sscode_deregister", "##61#", "", outerGroup.getItems());
      innerGroup.getItems().add(outerGroup);
      outerGroup = new CoreCollectionSetting("call_forwarding_sscode_not_reachable", "settings_call_forwarding_sscode_notreachable_title", "", false);
      ContactLog.addEntry("call_forwarding_sscode_not_reachable_check_status", "settings_call_sscode_check_status", "*#62#", "", outerGroup.getItems());
      ContactLog.addEntry("call_forwarding_sscode_not_reachable_register", "settings_call_sscode_register", "**62*\\\\1#", "dialog_sscode_number_placeholder", outerGroup.getItems());
      ContactLog.addEntry("call_forwarding_sscode_not_reachable_deregister", "settings_call_sscode_deregister", "##62#", "", outerGroup.getItems());
      innerGroup.getItems().add(outerGroup);
      subGroup.getItems().add(innerGroup);
      // The caller id collection holds three entries, and none passes a placeholder key. Its code
      // strings therefore have no backslash sequence.
      outerGroup = new CoreCollectionSetting("show_my_caller_id_sscode", "settings_call_showid_title", "", false);
      ContactLog.addEntry("show_my_caller_id_sscode_hide", "settings_call_sscode_hide", "*83#", "", outerGroup.getItems());
      ContactLog.addEntry("show_my_caller_id_sscode_network_default", "settings_call_sscode_network_default", "*83*1#", "", outerGroup.getItems());
      ContactLog.addEntry("show_my_caller_id_sscode_show_number", "settings_call_sscode_show_number", "#81#", "", outerGroup.getItems());
      subGroup.getItems().add(outerGroup);
      // In the barring block outerGroup is the parent, and innerGroup is each child: incoming,
      // outgoing and outgoing international, with three entries each. The code strings of these
      // children differ only in their numeric part.
      outerGroup = new CoreCollectionSetting("call_barring_sscode", "settings_call_barring_title", "", false);
      innerGroup = new CoreCollectionSetting("call_barring_sscode_incoming_calls", "settings_call_barring_sscode_incoming_calls_title", "", false);
      ContactLog.addEntry("call_barring_sscode_incoming_calls_check_status", "settings_call_sscode_check_status", "*#35#", "", innerGroup.getItems());
      // Both the activate and the deactivate entries pass the PIN placeholder key. The forwarding
      // deregister entries pass "".
      ContactLog.addEntry("call_barring_sscode_incoming_calls_activate", "settings_call_sscode_activate", "*35*\\\\1#", "dialog_sscode_pin_placeholder", innerGroup.getItems());
      ContactLog.addEntry("call_barring_sscode_incoming_calls_deactivate", "settings_call_sscode_deactivate", "#35*\\\\1#", "dialog_sscode_pin_placeholder", innerGroup.getItems());
      outerGroup.getItems().add(innerGroup);
      innerGroup = new CoreCollectionSetting("call_barring_sscode_outgoing_calls", "settings_call_barring_sscode_outgoing_calls_title", "", false);
      ContactLog.addEntry("call_barring_sscode_outgoing_calls_check_status", "settings_call_sscode_check_status", "*#33#", "", innerGroup.getItems());
      ContactLog.addEntry("call_barring_sscode_outgoing_calls_activate", "settings_call_sscode_activate", "*33*\\\\1#", "dialog_sscode_pin_placeholder", innerGroup.getItems());
      ContactLog.addEntry("call_barring_sscode_outgoing_calls_deactivate", "settings_call_sscode_deactivate", "#33*\\\\1#", "dialog_sscode_pin_placeholder", innerGroup.getItems());
      outerGroup.getItems().add(innerGroup);
      innerGroup = new CoreCollectionSetting("call_barring_sscode_outgoing_international_calls", "settings_call_barring_sscode_outgoing_international_calls_title", "", false);
      ContactLog.addEntry("call_barring_sscode_outgoing_international_calls_check_status", "settings_call_sscode_check_status", "*#331#", "", innerGroup.getItems());
      ContactLog.addEntry("call_barring_sscode_outgoing_international_calls_activate", "settings_call_sscode_activate", "*331*\\\\1#", "dialog_sscode_pin_placeholder", innerGroup.getItems());
      ContactLog.addEntry("call_barring_sscode_outgoing_international_calls_deactivate", "settings_call_sscode_deactivate", "#331*\\\\1#", "dialog_sscode_pin_placeholder", innerGroup.getItems());
      outerGroup.getItems().add(innerGroup);
      subGroup.getItems().add(outerGroup);
      // subGroup now holds its three collections and is added to group, after the call settings
      // header group that went in earlier.
      group.getItems().add(subGroup);
      // This second barring collection is built from toggles rather than code entries. It shares
      // its title key with the code-based barring collection, so both appear under group with the
      // same title key.
      outerGroup = new CoreCollectionSetting("settings_call_barring", "settings_call_barring_title", "", false);
      // These header groups pass a non-empty second argument, a title key, where most header
      // groups in the method pass "". The incoming group's three toggles all default to "false".
      innerGroup = new SettingHeaderGroup("settings_call_barring_incoming", "settings_call_barring_incoming_title", true);
      innerGroup.getItems().add(new CoreToggleSetting("settings_call_barring_incoming_enabled", "", "settings_call_barring_enabled_title", "settings_call_barring_incoming_enabled_hint", "", "false", true, false));
      innerGroup.getItems().add(new CoreToggleSetting("settings_call_barring_incoming_unconditional", "", "settings_call_barring_unconditional_title", "", "", "false", true, false));
      innerGroup.getItems().add(new CoreToggleSetting("settings_call_barring_incoming_roaming", "", "settings_call_barring_incoming_roaming_title", "", "", "false", true, false));
      outerGroup.getItems().add(innerGroup);
      innerGroup = new SettingHeaderGroup("settings_call_barring_outgoing", "settings_call_barring_outgoing_title", true);
      // The outgoing barring toggles default to "true", the opposite of the incoming ones.
      innerGroup.getItems().add(new CoreToggleSetting("settings_call_barring_outgoing_enabled", "", "settings_call_barring_enabled_title", "settings_call_barring_outgoing_enabled_hint", "", "true", true, false));
      innerGroup.getItems().add(new CoreToggleSetting("settings_call_barring_outgoing_unconditional", "", "settings_call_barring_unconditional_title", "", "", "true", true, false));
      innerGroup.getItems().add(new CoreToggleSetting("settings_call_barring_outgoing_international", "", "settings_call_barring_outgoing_international_title", "", "", "true", true, false));
      innerGroup.getItems().add(new CoreToggleSetting("settings_call_barring_outgoing_international_exhc", "", "settings_call_barring_outgoing_internationalEXHC_title", "", "", "true", true, false));
      outerGroup.getItems().add(innerGroup);
      group.getItems().add(outerGroup);
      // The forwarding collection holds a header, which holds an enabled toggle and one collection
      // per call type, voice and video. Each call type holds five condition collections. Keys
      // combine type and condition: voice with busy gives
      // "settings_call_forwarding_voice_status_busy" and
      // "settings_call_forwarding_voice_target_busy".
      outerGroup = new CoreCollectionSetting("settings_call_forwarding", "settings_call_forwarding_title", "", false);
      innerGroup = new SettingHeaderGroup("settings_call_forwarding_header", "settings_call_forwarding_title", true);
      innerGroup.getItems().add(new CoreToggleSetting("settings_call_forwarding_enabled", "", "settings_call_forwarding_enabled_title", "settings_call_forwarding_enabled_hint", "", "false", true, false));
      // Four variables are reused for the call type and condition levels. Each condition is built
      // as a collection holding a header that holds a status toggle and a TEXT item. The condition
      // is added to callTypeHeader, and callTypeHeader goes into callTypeCollection only after the
      // fifth condition.
      SettingGroup callTypeCollection = new CoreCollectionSetting("settings_call_forwarding_voice_call", "settings_call_forwarding_voice_title", "", true);
      SettingGroup callTypeHeader = new SettingHeaderGroup("settings_call_forwarding_voice_call_header", "settings_call_forwarding_voice_title", true);
      SettingGroup conditionCollection = new CoreCollectionSetting("settings_call_forwarding_voice_call_unconditional", "settings_call_forwarding_unconditional_title", "", true);
      SettingGroup conditionHeader = new SettingHeaderGroup("settings_call_forwarding_voice_call_unconditional_header", "settings_call_forwarding_unconditional_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_voice_status_unconditional", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      // SettingType.TEXT is used here instead of CUSTOM. In this method TEXT is passed only for
      // the forwarding targets, the no-reply time entry and the top-level alias entry.
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_voice_target_unconditional", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_voice_call_not_reachable", "settings_call_forwarding_not_reachable_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_voice_call_not_reachable_header", "settings_call_forwarding_not_reachable_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_voice_status_not_reachable", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_voice_target_not_reachable", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_voice_call_not_registered", "settings_call_forwarding_not_registered_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_voice_call_not_registered_header", "settings_call_forwarding_not_registered_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_voice_status_not_registered", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_voice_target_not_registered", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_voice_call_busy", "settings_call_forwarding_busy_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_voice_call_busy_header", "settings_call_forwarding_busy_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_voice_status_busy", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_voice_target_busy", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_voice_call_no_answer", "settings_call_forwarding_no_answer_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_voice_call_no_answer_header", "settings_call_forwarding_no_answer_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_voice_status_no_answer", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_voice_target_no_answer", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      // The voice header is attached only now, after all five conditions (unconditional, not
      // reachable, not registered, busy, no answer) have been added to it.
      callTypeCollection.getItems().add(callTypeHeader);
      innerGroup.getItems().add(callTypeCollection);
      // The video branch repeats the voice branch with the same five conditions, the same title
      // keys and the same defaults. Only the item keys differ, by "video" in place of "voice".
      callTypeCollection = new CoreCollectionSetting("settings_call_forwarding_video_call", "settings_call_forwarding_video_title", "", true);
      callTypeHeader = new SettingHeaderGroup("settings_call_forwarding_video_call_header", "settings_call_forwarding_video_title", true);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_video_call_unconditional", "settings_call_forwarding_unconditional_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_video_call_unconditional_header", "settings_call_forwarding_unconditional_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_video_status_unconditional", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_video_target_unconditional", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_video_call_not_reachable", "settings_call_forwarding_not_reachable_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_video_call_not_reachable_header", "settings_call_forwarding_not_reachable_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_video_status_not_reachable", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_video_target_not_reachable", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_video_call_not_registered", "settings_call_forwarding_not_registered_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_video_call_not_registered_header", "settings_call_forwarding_not_registered_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_video_status_not_registered", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_video_target_not_registered", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_video_call_busy", "settings_call_forwarding_busy_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_video_call_busy_header", "settings_call_forwarding_busy_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_video_status_busy", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_video_target_busy", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      conditionCollection = new CoreCollectionSetting("settings_call_forwarding_video_call_no_answer", "settings_call_forwarding_no_answer_title", "", true);
      conditionHeader = new SettingHeaderGroup("settings_call_forwarding_video_call_no_answer_header", "settings_call_forwarding_no_answer_title", true);
      conditionHeader.getItems().add(new CoreToggleSetting("settings_call_forwarding_video_status_no_answer", "", "settings_call_forwarding_status_title", "", "", "false", true, false));
      conditionHeader.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_video_target_no_answer", "", "settings_call_forwarding_target_title", "settings_call_forwarding_target_hint", "", "", "", true, false));
      conditionCollection.getItems().add(conditionHeader);
      callTypeHeader.getItems().add(conditionCollection);
      callTypeCollection.getItems().add(callTypeHeader);
      // The video collection is added after the voice one, so innerGroup ends holding the enabled
      // toggle, then voice, then video.
      innerGroup.getItems().add(callTypeCollection);
      outerGroup.getItems().add(innerGroup);
      // innerGroup is reassigned only after the forwarding header has been added to outerGroup.
      // The no-reply time header, with its one TEXT item, therefore becomes a second child of the
      // forwarding collection.
      innerGroup = new SettingHeaderGroup("settings_call_forwarding_no_reply_time_header", "settings_call_forwarding_no_reply_time_title", true);
      innerGroup.getItems().add(new SettingItem(SettingType.TEXT, "settings_call_forwarding_no_reply_time", "", "settings_call_forwarding_no_reply_time_title", "settings_call_forwarding_no_reply_time_hint", "", "", "", true, false));
      outerGroup.getItems().add(innerGroup);
      group.getItems().add(outerGroup);
      // Call waiting is added straight to group, after the forwarding collection, rather than to
      // any nested collection.
      group.getItems().add(new CoreToggleSetting("setting_call_waiting_enable", "", "settings_call_waiting_title", "", "", "true", false, false));
      outerGroup = new CoreCollectionSetting("setting_call_id_restriction", "setting_call_id_restriction_title", "", false);
      innerGroup = new SettingHeaderGroup("setting_call_id_restriction_header", "setting_call_id_restriction_title", true);
      // The caller id restriction collection holds one header with a list, a toggle and a list.
      // Both lists default to "0".
      innerGroup.getItems().add(new CoreListSetting("setting_caller_id_restriction", "", "setting_caller_id", "", "", "0", "", true, false));
      innerGroup.getItems().add(new CoreToggleSetting("setting_caller_id_tid", "", "calls_terminating_restriction_enabled", "", "", "true", true, false));
      innerGroup.getItems().add(new CoreListSetting("setting_terminating_restriction_id", "", "setting_callee_id", "", "", "0", "", true, false));
      outerGroup.getItems().add(innerGroup);
      group.getItems().add(outerGroup);
      // group enters the calls section only here, once every nested collection is complete.
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_reset_calls_key_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_reset_calls", "", "setting_reset_calls_title", "", "", "", "", true, true));
      section.getItems().add(group);
      collection.getItems().add(section);
      // The media section starts with five entries added directly, before its header groups.
      section = new CoreCollectionSetting("media_settings", "setting_media_collection_title", "iconMedia", true);
      section.getItems().add(new CoreToggleSetting("setting_ft_auto_accept_network", "", "setting_auto_download_over_mobile_title", "", "", "true", true, false));
      section.getItems().add(new CoreToggleSetting("setting_ft_auto_accept_roaming", "", "setting_auto_download_over_mobile_roaming_title", "", "", "true", true, false));
      section.getItems().add(new CoreToggleSetting("setting_ft_auto_accept_wifi", "", "setting_auto_download_over_wifi_title", "", "", "true", true, false));
      section.getItems().add(new CoreToggleSetting("setting_auto_save_media", "", "setting_auto_save_media_in_gallery_title", "", "", "false", true, false));
      section.getItems().add(new CoreListSetting("setting_ft_to_non_rcs_users", "", "setting_ft_to_non_rcs_title", "", "", "1", "", false, false));
      group = new SettingHeaderGroup("setting_media_resize_header", "", true);
      // This is the only list setting in the method whose default is "2".
      group.getItems().add(new CoreListSetting("setting_resize_size", "", "setting_image_resize_options_title", "", "", "2", "", true, false));
      group.getItems().add(new CoreListSetting("setting_video_resize_size", "", "setting_video_resize_options_title", "", "", "0", "", true, false));
      group.getItems().add(new CoreListSetting("video_quality_cellular", "", "setting_calls_video_quality_cellular_title", "setting_calls_video_quality_cellular_hint", "", "0", "", false, false));
      group.getItems().add(new CoreListSetting("video_quality_wideband", "", "setting_calls_video_quality_wideband_title", "setting_calls_video_quality_wideband_hint", "", "0", "", false, false));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_full_screen_stickers_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_stickers_use_languages_on_search", "", "stickers_search_language_title", "", "", "", "", false, true));
      group.getItems().add(new CoreToggleSetting("setting_display_full_screen_stickers", "", "setting_display_fullscreen_stickers_title", "setting_display_fullscreen_stickers_message", "", "true", false, true));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_quick_share_header", "", true);
      // The quick share collection is nested in a header group. Its toggles are the only toggles
      // in the method with a non-empty fifth argument, an icon-style name such as
      // "iconQuickSharePhoto".
      innerGroup = new CoreCollectionSetting("quick_share_settings", "setting_select_quick_shares", "", true);
      innerGroup.getItems().add(new CoreToggleSetting("setting_quick_share_photo", "", "setting_quick_share_camera", "", "iconQuickSharePhoto", "true", true, true));
      // A list setting sits between the photo and audio toggles, so the list order here mixes
      // types.
      innerGroup.getItems().add(new CoreListSetting("setting_select_quick_share_photo_camera", "", "setting_select_quick_share_photo_camera", "", "", "0", "", true, true));
      innerGroup.getItems().add(new CoreToggleSetting("setting_quick_share_audio", "", "setting_quick_share_audio", "", "iconQuickShareAudio", "false", true, true));
      innerGroup.getItems().add(new CoreToggleSetting("setting_quick_share_current_location", "", "setting_quick_share_current_location", "", "iconQuickShareCurrentLocation", "false", true, true));
      innerGroup.getItems().add(new CoreToggleSetting("setting_quick_share_favourite_stickers", "", "setting_quick_share_favourite_stickers", "", "iconQuickShareFavouriteStickers", "true", true, true));
      innerGroup.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_select_favourite_stickers", "", "setting_select_favourite_stickers", "", "", "", "", true, true));
      group.getItems().add(innerGroup);
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_reset_media_key_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_reset_media", "", "setting_reset_media_title", "", "", "", "", true, true));
      section.getItems().add(group);
      collection.getItems().add(section);
      // The appearance section holds a list, then one header group, and ends without a reset
      // group.
      section = new CoreCollectionSetting("appearance_settings", "setting_header_appearance", "iconAppearance", true);
      section.getItems().add(new CoreListSetting("setting_themes", "", "setting_theme", "setting_theme_hint", "", "0", "", true, false));
      group = new SettingHeaderGroup("setting_appearance_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_default_background", "", "setting_default_chat_background_title", "", "", "", "", true, true));
      group.getItems().add(new CoreListSetting("setting_sort_contacts", "", "setting_contact_list_sort_title", "setting_contact_list_sort_hint", "", "0", "", false, false));
      group.getItems().add(new CoreListSetting("setting_view_contacts_as", "", "setting_contact_list_view_title", "setting_contact_list_view_hint", "", "0", "", false, false));
      section.getItems().add(group);
      collection.getItems().add(section);
      // The notifications section adds toggles and two custom ringtone items directly, then a mute
      // header, then one more toggle.
      section = new CoreCollectionSetting("notifications_settings", "setting_header_notification", "iconNotifications", true);
      section.getItems().add(new CoreToggleSetting("setting_notification_general", "settingNotificationAll", "setting_new_message_notification_title", "", "", "true", true, true));
      // The key "setting_display_preview_in_notification" is added again in the privacy section
      // with the same title key and default. The first boolean is true here and false there.
      section.getItems().add(new CoreToggleSetting("setting_display_preview_in_notification", "", "setting_notification_display_preview_text_title", "setting_display_preview_text_in_notification_hint", "", "true", true, true));
      section.getItems().add(new CoreToggleSetting("setting_notification_play_sound", "", "setting_notification_play_notification_tone_title", "setting_notification_play_notification_tone_subtitle", "", "true", true, true));
      section.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_notification_ringtone", "", "setting_notification_ringtone_title", "", "", "", "", true, true));
      section.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_notification_ringtone_calls", "", "setting_global_ringtone_sound_title", "", "", "", "", false, false));
      section.getItems().add(new CoreToggleSetting("setting_notification_vibrate", "", "setting_notification_display_vibration_title", "", "", "true", true, true));
      section.getItems().add(new CoreToggleSetting("setting_notification_pulse_light", "", "setting_notification_pulse_light_title", "", "", "true", true, true));
      group = new SettingHeaderGroup("setting_mute_header", "", true);
      // The mute header holds a single list setting, one of the few entries with a non-empty
      // second argument.
      group.getItems().add(new CoreListSetting("setting_notification_mute_group_chat", "settingGlobalGCMute", "setting_mute_group_chats_notifications_title", "setting_notification_mute_all_group_chats_hint", "", "0", "", true, false));
      section.getItems().add(group);
      // This toggle is added to the section, not to the mute header, so in the list it follows the
      // header instead of sitting inside it.
      section.getItems().add(new CoreToggleSetting("setting_notification_notify_if_mentioned", "settingGlobalGCMuteAllowMentions", "mentions_notify_if_mute_title", "mentions_notify_if_mute_subtitle", "", "true", true, true));
      group = new SettingHeaderGroup("setting_reset_notifications_key_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_reset_notifications", "", "setting_reset_notifications_title", "", "", "", "", true, true));
      section.getItems().add(group);
      collection.getItems().add(section);
      // The privacy section opens with two custom passcode items, then a header group of eight
      // read-receipt and sharing entries.
      section = new CoreCollectionSetting("privacy_settings", "setting_header_privacy", "iconPrivacy", true);
      section.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_passcode_protection", "", "settings_app_passcode_toggle_enable_title", "settings_app_passcode_toggle_description", "", "", "", true, true));
      section.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_change_passcode", "", "settings_app_passcode_change_title", "", "", "", "", true, true));
      group = new SettingHeaderGroup("setting_send_read_notification_header", "", true);
      group.getItems().add(new CoreToggleSetting("setting_notification_displayed_chat", "", "setting_chat_send_read_notification_title", "setting_send_read_notification_hint", "", "true", true, false));
      group.getItems().add(new CoreToggleSetting("setting_send_typing_notification", "", "setting_send_typing_notification", "", "", "false", false, true));
      // Both delivery report keys here repeat keys from the messages section but use different
      // title keys, so the two copies can show different titles for the same key.
      group.getItems().add(new CoreToggleSetting("setting_sms_delivery_report_req", "", "setting_send_sms_delivery_report_req_title", "", "", "true", false, false));
      group.getItems().add(new CoreToggleSetting("setting_mms_delivery_report_req", "", "setting_send_mms_delivery_report_req_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_show_last_active", "", "setting_last_active_title", "", "", "false", false, true));
      group.getItems().add(new CoreToggleSetting("setting_display_preview_in_notification", "", "setting_notification_display_preview_text_title", "setting_display_preview_text_in_notification_hint", "", "true", false, true));
      group.getItems().add(new CoreListSetting("setting_share_profile_information", "", "setting_share_profile_information", "share_profile_information_hint", "", "1", "", false, true));
      group.getItems().add(new CoreToggleSetting("setting_share_display_name_to_contacts_only", "", "setting_show_display_name_with_public_title", "setting_show_display_name_with_public_hint", "", "true", false, true));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_blocked_numbers_header", "", true);
      // The blocked numbers collection is nested inside a header group. Three more entries follow
      // it in that header.
      innerGroup = new CoreCollectionSetting("setting_blocked_numbers", "setting_header_blocked_numbers", "", true);
      innerGroup.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_manage_blocked_numbers", "", "setting_manage_blocked_numbers_title", "", "", "", "", true, false));
      innerGroup.getItems().add(new CoreToggleSetting("setting_block_unknown_sender", "settingBlockUnknownSender", "setting_block_unknown_sender", "", "", "false", false, false));
      group.getItems().add(innerGroup);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_spam_folder", "", "spaminbox_title", "", "", "", "", true, false));
      group.getItems().add(new CoreToggleSetting("setting_auto_delete_from_block_contacts", "settingAutoDeleteFromBlockContacts", "auto_delete_messages_from_block_contacts_title", "auto_delete_messages_from_block_contacts_hint", "", "false", true, false));
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_hidden_chats", "", "settings_hidden_chats", "", "", "", "", true, false));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_usage_report_header", "", false);
      group.getItems().add(new CoreToggleSetting("setting_usage_report", "", "setting_send_anonymized_usage_data_title", "setting_send_anonymized_usage_data_hint", "", "true", false, true));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_reset_privacy_key_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_reset_privacy", "", "setting_reset_privacy_title", "", "", "", "", true, true));
      section.getItems().add(group);
      collection.getItems().add(section);
      // The general section mixes toggles, custom items, progress settings, a custom layout, a web
      // link and a SIM collection. It has no reset group.
      section = new CoreCollectionSetting("general_settings", "setting_header_general", "iconGeneral", true);
      section.getItems().add(new CoreToggleSetting("setting_rcse_service", "", "setting_rcse_title", "setting_rcse_text", "", "true", false, false));
      section.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_activate_rcse_service", "", "setting_rcse_title", "", "", "", "", true, true));
      section.getItems().add(new CoreToggleSetting("setting_rcse_service_while_roaming", "", "setting_general_roaming_mode_title", "setting_general_roaming_text", "", "true", false, true));
      group = new SettingHeaderGroup("setting_scan_address_book_header", "", true);
      // CoreProgressSetting takes six strings and three booleans. The sync entry below leaves most
      // of its strings empty and passes false for its second boolean.
      group.getItems().add(new CoreProgressSetting("setting_scan_address_book", "setting_rescan_addressbook", "setting_rescan_addressbook_hint", "", "iconRightScan", "setting_rescan_addressbook_scanning", true, true, false));
      group.getItems().add(new CoreToggleSetting("setting_contacts_source", "", "setting_use_nab_title", "setting_use_nab_hint", "", "false", false, false));
      group.getItems().add(new CoreProgressSetting("setting_sync_contacts", "settings_nab_resync", "", "", "iconRightSync", "", true, false, false));
      // As with the profile entry, the string repeats the class name relative to the
      // com.lanretix.android.cmail package, so it must change together with the Class literal.
      group.getItems().add(new CoreCustomLayoutSetting("setting_nab_out_of_reach", ".settings.ui.SettingNABOutOfReach", SettingNABOutOfReach.class, false, false));
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_upgrade_full_user", "", "setting_upgrade_full_user", "", "", "", "", false, true));
      section.getItems().add(group);
      group = new SettingHeaderGroup("setting_db_import_header", "", true);
      group.getItems().add(new CoreProgressSetting("setting_db_import", "setting_db_import_title", "", "", "", "", true, true, false));
      section.getItems().add(group);
      // The web link carries a relative path rather than a full address and uses
      // SettingLinkType.WEBVIEW. The help group's two links use EXTERNAL instead.
      section.getItems().add(new CoreWebLinkSetting("setting_mnp", "setting_mnp_title", "setting_mnp_hint", "", "", "", "/application/serviceproviderext/mnp", SettingLinkType.WEBVIEW, true, true));
      section.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_delete_account", "", "setting_delete_account", "", "", "", "", true, true));
      section.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_manage_sim_cards", "", "setting_manage_sim_cards_title", "", "", "", "", false, true));
      // The two SIM card items are the only SettingItems in the method with an empty title key.
      innerGroup = new CoreCollectionSetting("sim_cards", "setting_sim_cards_title", "", false);
      innerGroup.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_sim_card_1", "", "", "", "", "", "", false, true));
      innerGroup.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_sim_card_2", "", "", "", "", "", "", false, true));
      section.getItems().add(innerGroup);
      // The VoWiFi header passes a title key and false. All six of its entries pass false for both
      // booleans.
      group = new SettingHeaderGroup("settings_vowifi_header", "settings_vowifi_header_title", false);
      group.getItems().add(new CoreToggleSetting("setting_vowifi_service_switch", "", "settings_vowifi_service_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_hd_calls_vowifi", "", "settings_vowifi_hd_calls_title", "settings_vowifi_hd_calls_hint", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_hd_calls_roaming_vowifi", "", "settings_vowifi_hd_calls_roaming_title", "", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_ask_enable_vowifi", "", "settings_vowifi_asktoenable_title", "settings_vowifi_asktoenable_hint", "", "false", false, false));
      group.getItems().add(new CoreToggleSetting("setting_connected_to_vowifi", "", "vowifi_knownnetworks_current_network", "", "", "false", false, false));
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_known_networks_vowifi", "", "setting_vowifi_manage_networks_title", "", "", "", "", false, false));
      section.getItems().add(group);
      collection.getItems().add(section);
      // The collection is added to the top-level list only now, with all eight sections inside it.
      items.add(collection);
      // These three items are added directly to the top-level list, between the settings
      // collection and the help collection.
      items.add(new SettingItem(SettingType.CUSTOM, "setting_inapp_store", "", "settings_sticker_store", "", "iconInAppStore", "", "", false, true));
      items.add(new SettingItem(SettingType.CUSTOM, "setting_chatbots_store", "", "settings_bots_and_brands_store", "", "iconBotsAndBrandsStore", "", "", false, true));
      items.add(new SettingItem(SettingType.CUSTOM, "webaccess", "", "setting_web_access", "", "iconWebAccess", "", "", false, true));
      // collection is reused for help only after the previous collection has been added to the
      // list.
      collection = new CoreCollectionSetting("setting_help_header", "more_help", "iconMoreHelp", true);
      collection.getItems().add(new CoreCustomLayoutSetting("setting_service_status", ".settings.ui.SettingServiceStatus", SettingServiceStatus.class, false, true));
      group = new SettingHeaderGroup("setting_show_welcome_wizard_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_show_welcome_wizard", "", "setting_show_welcome_wizard", "", "", "", "", true, true));
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_app_guide", "", "setting_restart_app_guide", "", "", "", "", false, true));
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_faqs", "", "setting_faqs_title", "", "", "", "", false, true));
      // faqsWeb shares its title key with the custom "setting_faqs" item just above it in the same
      // header group.
      group.getItems().add(new CoreWebLinkSetting("faqsWeb", "setting_faqs_title", "", "", "", "", "/application/serviceproviderext/faq", SettingLinkType.EXTERNAL, true, true));
      group.getItems().add(new CoreWebLinkSetting("setting_how_to_use_guide", "setting_how_to_use_guide_title", "", "", "", "", "/application/serviceproviderext/howtouse", SettingLinkType.EXTERNAL, true, true));
      collection.getItems().add(group);
      group = new SettingHeaderGroup("setting_send_feedback_header", "", true);
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_send_report", "", "rate_and_report_send_report", "", "", "", "", false, false));
      group.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_report_issue", "", "rate_and_report_report_issue_title", "", "", "", "", false, false));
      collection.getItems().add(group);
      // The help collection holds the service status layout and two header groups.
      items.add(collection);
      items.add(new SettingItem(SettingType.CUSTOM, "setting_app_rating_send_feedback", "", "setting_app_rating_send_feedback", "", "iconAppRatingSendFeedback", "", "", true, true));
      items.add(new SettingItem(SettingType.CUSTOM, "about", "", "more_about", "", "iconMoreAbout", "", "", true, true));
      // aboutWeb reuses the title key and icon of the "about" item just before it. helpWeb
      // likewise reuses those of the help collection.
      items.add(new CoreWebLinkSetting("aboutWeb", "more_about", "", "iconMoreAbout", "", "", "/application/serviceproviderext/abouturl", SettingLinkType.WEBVIEW, false, true));
      items.add(new CoreWebLinkSetting("helpWeb", "more_help", "", "iconMoreHelp", "", "", "/application/serviceproviderext/helpurl", SettingLinkType.WEBVIEW, false, true));
      // Assigning a header group to section compiles because section is declared as SettingGroup.
      section = new SettingHeaderGroup("setting_logout_header", "", true);
      section.getItems().add(new SettingItem(SettingType.CUSTOM, "setting_login", "", "setting_logout_title", "", "iconLogoutSettings", "", "", false, true));
      items.add(section);
      // A TEXT item at top level, the only one outside the call settings.
      items.add(new SettingItem(SettingType.TEXT, "setting_alias", "", "setting_general_alias_hint", "", "", "iconRightAlias", "", false, true));
      items.add(new SettingItem(SettingType.CUSTOM, "setting_vowifi", "", "settings_vowifi_title", "", "iconVoWifi", "", "", false, false));
      // This toggle is the eighteenth and last top-level entry.
      items.add(new CoreToggleSetting("setting_notification_in_chat_play_sound", "", "setting_notification_play_incoming_message_sound_title", "", "", "false", false, false));
      // The result has eighteen top-level entries in add order, starting with the profile layout
      // and ending with this toggle.
      return items;
   }

   // Reads the welcome wizard pages from the "pages" array of the given configuration.
   public static ArrayList parsePages(JSONObject json) throws JSONException {
      // One page is appended per array element, in array order, so a three-element "pages" array
      // yields three pages even if an element carries none of the known keys. An empty array
      // returns an empty list.
      ArrayList pages = new ArrayList();
      // In org.json getJSONArray throws JSONException when "pages" is missing or is not an array,
      // and that exception leaves through the throws clause. A configuration without "pages"
      // therefore fails instead of yielding an empty list.
      JSONArray pagesArray = json.getJSONArray("pages");
      if (pagesArray != null) {
         for(int i = 0; i < pagesArray.length(); ++i) {
            // An element that is not a JSON object, such as a number, a string or JSON null, makes
            // this cast throw ClassCastException. That exception is unchecked and not covered by
            // the throws clause.
            JSONObject pageJson = (JSONObject)pagesArray.get(i);
            // Any field whose key is absent keeps whatever the new WelcomeWizardPageData starts
            // with.
            WelcomeWizardPageData page = new WelcomeWizardPageData();
            // Each key is checked on its own with has, so any mix of present and absent keys is
            // accepted.
            if (pageJson.has("id")) {
               page.mId = pageJson.getString("id");
            }

            if (pageJson.has("fragment")) {
               // The fragment name goes through AppUtils.addPackagePrefix before it is stored, so
               // the JSON can hold a shorter name. The field keeps whatever that method returns.
               page.mFragment = AppUtils.addPackagePrefix(pageJson.getString("fragment"));
            }

            if (pageJson.has("mandatory")) {
               // The mandatory flag is set only when the key is present; otherwise the new
               // object's value is kept.
               page.mIsMandatory = pageJson.getBoolean("mandatory");
            }

            if (pageJson.has("title_string_key")) {
               // Title and text keys are resolved to resource ids through R.string.class. Image
               // and background keys use R.drawable.class. A key must be looked up against the
               // matching class.
               page.mTitle = AppUtils.getResourceIdByName(R.string.class, pageJson.getString("title_string_key"));
            }

            if (pageJson.has("text_string_key")) {
               // The text key is looked up against R.string.class, like the title key.
               page.mText = AppUtils.getResourceIdByName(R.string.class, pageJson.getString("text_string_key"));
            }

            if (pageJson.has("image_resource")) {
               // The image key is looked up against R.drawable.class, like the background key
               // below.
               page.mImage = AppUtils.getResourceIdByName(R.drawable.class, pageJson.getString("image_resource"));
            }

            if (pageJson.has("background_resource")) {
               page.mBackground = AppUtils.getResourceIdByName(R.drawable.class, pageJson.getString("background_resource"));
            }

            // Each page is appended even when none of its keys were present.
            pages.add(page);
         }
      }

      // The pages come back in array order, one per element.
      return pages;
   }
}
