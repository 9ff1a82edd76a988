package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

/**
 * Typed name of one setting. Only the key string is stored; T is a compile-time tag and is never
 * checked here. equals is not overridden, so two instances built from the same string are not
 * equal. Compare the key strings, or use these shared constants.
 */
public final class SettingKey2<T> {
  /**
   * Void-typed keys name a screen or section rather than a value, since Void admits no value
   * except null.
   */
  public static final SettingKey2<Void> joynSettings                     = new SettingKey2<>("joyn_settings");

  /*
   * Contacts
   */
  public static final SettingKey2<SortMode> sortContacts        = new SettingKey2<>("setting_sort_contacts");
  /**
   * Only the string identifies a setting. Fields can be renamed, but each string must stay exactly
   * as written.
   */
  public static final SettingKey2<ViewContactsAs> viewContactsAs       = new SettingKey2<>("setting_view_contacts_as");
  public static final SettingKey2<Boolean> contactsSource               = new SettingKey2<>("setting_contacts_source");
  public static final SettingKey2<Boolean> blockUnknownSender           = new SettingKey2<>("setting_block_unknown_sender");
  public static final SettingKey2<Boolean> autoDeleteFromBlockContacts  = new SettingKey2<>("setting_auto_delete_from_block_contacts");

  /*
   * Messages
   */
  public static final SettingKey2<Void> messagesSettings                 = new SettingKey2<>("messages_settings");

  public static final SettingKey2<Boolean> notificationDisplayedChat         = new SettingKey2<>("setting_notification_displayed_chat");
  public static final SettingKey2<Boolean> mmsAutoRetrieve                   = new SettingKey2<>("setting_mms_auto_retrieve");
  public static final SettingKey2<Boolean> roamingMmsAutoRetrieve            = new SettingKey2<>("setting_roaming_mms_auto_retrieve");
  public static final SettingKey2<Boolean> allowSmsConcatenation             = new SettingKey2<>("setting_allow_sms_concatenation");
  /**
   * Integer keys hold a plain number rather than an enum, so nothing here limits their range.
   */
  public static final SettingKey2<Integer> convertSmsToMms                   = new SettingKey2<>("setting_convert_sms_to_mms");
  public static final SettingKey2<Boolean> sendMessageWithReturnKey          = new SettingKey2<>("setting_send_message_with_return_key");
  public static final SettingKey2<Boolean> alertMeOnMarkAsRead               = new SettingKey2<>("setting_alert_me_on_mark_as_read");
  public static final SettingKey2<Integer> smsLatchingMode                   = new SettingKey2<>("setting_sms_latching_mode");
  public static final SettingKey2<Integer> switchSmsServiceLostOption        = new SettingKey2<>("setting_switch_sms_service_lost_option");
  public static final SettingKey2<Integer> revokeTypeOption                  = new SettingKey2<>("setting_revoke_type_option");
  public static final SettingKey2<Integer> revokeFileTypeOption              = new SettingKey2<>("setting_revoke_file_type_option");
  public static final SettingKey2<Boolean> smsDeliveryReportReq              = new SettingKey2<>("setting_sms_delivery_report_req");
  public static final SettingKey2<Boolean> mmsDeliveryReportReq              = new SettingKey2<>("setting_mms_delivery_report_req");
  public static final SettingKey2<Boolean> mmsReadReportReq                  = new SettingKey2<>("setting_mms_read_report_req");
  public static final SettingKey2<Boolean> mmsReadReportRes                  = new SettingKey2<>("setting_mms_read_report_res");
  public static final SettingKey2<SmsInputMode> smsInputMode                     = new SettingKey2<>("setting_sms_inputmode");
  public static final SettingKey2<Boolean> showLastActive                    = new SettingKey2<>("setting_show_last_active");
  public static final SettingKey2<Boolean> usageReport                       = new SettingKey2<>("setting_usage_report");
  public static final SettingKey2<Boolean> displayPreviewInNotification      = new SettingKey2<>("setting_display_preview_in_notification");
  public static final SettingKey2<Boolean> sendTypingNotification            = new SettingKey2<>("setting_send_typing_notification");
  public static final SettingKey2<Boolean> allowSendingMms                   = new SettingKey2<>("setting_allow_sending_mms");
  public static final SettingKey2<Boolean> includeMmsSubject                 = new SettingKey2<>("setting_include_mms_subject");
  public static final SettingKey2<Boolean> filterUnknownSender               = new SettingKey2<>("setting_filter_unknown_sender");
  public static final SettingKey2<Boolean> networkSmsFallback                = new SettingKey2<>("setting_network_sms_fallback");
  public static final SettingKey2<Boolean> displayFullScreenStickers         = new SettingKey2<>("setting_display_full_screen_stickers");
  public static final SettingKey2<Boolean> previewStickersOnTap              = new SettingKey2<>("setting_preview_stickers_on_tap");
  public static final SettingKey2<Boolean> ftAutoAcceptWifi          = new SettingKey2<>("setting_ft_auto_accept_wifi");
  public static final SettingKey2<Boolean> ftAutoAcceptNetwork       = new SettingKey2<>("setting_ft_auto_accept_network");
  public static final SettingKey2<Boolean> ftAutoAcceptRoaming       = new SettingKey2<>("setting_ft_auto_accept_roaming");
  public static final SettingKey2<Boolean> autoSaveMedia             = new SettingKey2<>("setting_auto_save_media");
  public static final SettingKey2<MediaSize> resizeSize             = new SettingKey2<>("setting_resize_size");
  public static final SettingKey2<MediaSize> videoResizeSize        = new SettingKey2<>("setting_video_resize_size");
  public static final SettingKey2<Boolean> shareProfileInformation            = new SettingKey2<>(
      "setting_share_profile_information");
  public static final SettingKey2<Boolean> shareDisplayNameToContactsOnly     = new SettingKey2<>(
      "setting_share_display_name_to_contacts_only");
  public static final SettingKey2<Integer> ftToNonRcsUsers                    = new SettingKey2<>(
      "setting_ft_to_non_rcs_users");

  /*
   * Calls
   */
  public static final SettingKey2<Void> callsSettings                                 = new SettingKey2<>("calls_settings");

  /**
   * These two take nested types from AppSettingsDefinitions, not Boolean.
   */
  public static final SettingKey2<AppSettingsDefinitions.OIROverride> callerIdRestriction                           = new SettingKey2<>("setting_caller_id_restriction");
  public static final SettingKey2<AppSettingsDefinitions.TIROverride> terminatingRestrictionId                      = new SettingKey2<>("setting_terminating_restriction_id");
  public static final SettingKey2<Boolean> callerIdTid                                     = new SettingKey2<>("setting_caller_id_tid");

  public static final SettingKey2<ImageSharpenLevel> imageSharpen                            = new SettingKey2<>("setting_image_sharpen");
  /**
   * These two strings lack the setting_ prefix used by most keys. Keep them as written.
   */
  public static final SettingKey2<AppSettingsDefinitions.VideoQuality> videoQualityCellular                    = new SettingKey2<>("video_quality_cellular");
  public static final SettingKey2<AppSettingsDefinitions.VideoQuality> videoQualityWideband                    = new SettingKey2<>("video_quality_wideband");

  public static final SettingKey2<Boolean> callWaitingEnable           = new SettingKey2<>("setting_call_waiting_enable");
  public static final SettingKey2<Boolean> showMyCallerId              = new SettingKey2<>("setting_show_my_caller_id");
  public static final SettingKey2<Boolean> callLogMessages             = new SettingKey2<>("setting_call_log_messages");
  public static final SettingKey2<Boolean> csCallsPostCall             = new SettingKey2<>("setting_cs_calls_post_call");
  public static final SettingKey2<Boolean> callComposerVideoCalls      = new SettingKey2<>("setting_call_composer_video_calls");
  public static final SettingKey2<Boolean> callTapChooseCallType       = new SettingKey2<>("setting_call_tap_choose_call_type");
  /**
   * Call barring and forwarding keys use the plural settings_ prefix. The prefix is part of the
   * key and must not be normalised.
   */
  public static final SettingKey2<Boolean> callBarringIncomingEnabled           = new SettingKey2<Boolean>(
      "settings_call_barring_incoming_enabled");
  public static final SettingKey2<Boolean> callBarringIncomingUnconditional     = new SettingKey2<Boolean>(
      "settings_call_barring_incoming_unconditional");
  public static final SettingKey2<Boolean> callBarringIncomingRoaming           = new SettingKey2<Boolean>(
      "settings_call_barring_incoming_roaming");
  public static final SettingKey2<Boolean> callBarringOutgoingEnabled           = new SettingKey2<Boolean>(
      "settings_call_barring_outgoing_enabled");
  public static final SettingKey2<Boolean> callBarringOutgoingUnconditional     = new SettingKey2<Boolean>(
      "settings_call_barring_outgoing_unconditional");
  public static final SettingKey2<Boolean> callBarringOutgoingInternational     = new SettingKey2<Boolean>(
      "settings_call_barring_outgoing_international");
  public static final SettingKey2<Boolean> callBarringOutgoingInternationalExhc = new SettingKey2<Boolean>(
      "settings_call_barring_outgoing_international_exhc");

  /*
   * Call Forwarding
   */
  public static final SettingKey2<Boolean> callForwardingEnabled              = new SettingKey2<Boolean>(
      "settings_call_forwarding_enabled");
  /**
   * The no-reply time and every forwarding target are String-typed. Each condition has a Boolean
   * status key paired with a String target key, for voice and for video.
   */
  public static final SettingKey2<String> callForwardingNoReplyTime          = new SettingKey2<String>(
      "settings_call_forwarding_no_reply_time");
  public static final SettingKey2<Boolean> callForwardingVoiceStatusUnconditional = new SettingKey2<Boolean>(
      "settings_call_forwarding_voice_status_unconditional");
  public static final SettingKey2<String> callForwardingVoiceTargetUnconditional = new SettingKey2<String>(
      "settings_call_forwarding_voice_target_unconditional");
  public static final SettingKey2<Boolean> callForwardingVoiceStatusNotReachable  = new SettingKey2<Boolean>(
      "settings_call_forwarding_voice_status_not_reachable");
  public static final SettingKey2<String> callForwardingVoiceTargetNotReachable  = new SettingKey2<String>(
      "settings_call_forwarding_voice_target_not_reachable");
  public static final SettingKey2<Boolean> callForwardingVoiceStatusNotRegistered = new SettingKey2<Boolean>(
      "settings_call_forwarding_voice_status_not_registered");
  public static final SettingKey2<String> callForwardingVoiceTargetNotRegistered = new SettingKey2<String>(
      "settings_call_forwarding_voice_target_not_registered");
  public static final SettingKey2<Boolean> callForwardingVoiceStatusBusy         = new SettingKey2<Boolean>(
      "settings_call_forwarding_voice_status_busy");
  public static final SettingKey2<String> callForwardingVoiceTargetBusy         = new SettingKey2<String>(
      "settings_call_forwarding_voice_target_busy");
  public static final SettingKey2<Boolean> callForwardingVoiceStatusNoAnswer     = new SettingKey2<Boolean>(
      "settings_call_forwarding_voice_status_no_answer");
  public static final SettingKey2<String> callForwardingVoiceTargetNoAnswer     = new SettingKey2<String>(
      "settings_call_forwarding_voice_target_no_answer");
  public static final SettingKey2<Boolean> callForwardingVideoStatusUnconditional = new SettingKey2<Boolean>(
      "settings_call_forwarding_video_status_unconditional");
  public static final SettingKey2<String> callForwardingVideoTargetUnconditional = new SettingKey2<String>(
      "settings_call_forwarding_video_target_unconditional");
  public static final SettingKey2<Boolean> callForwardingVideoStatusNotReachable  = new SettingKey2<Boolean>(
      "settings_call_forwarding_video_status_not_reachable");
  public static final SettingKey2<String> callForwardingVideoTargetNotReachable  = new SettingKey2<String>(
      "settings_call_forwarding_video_target_not_reachable");
  public static final SettingKey2<Boolean> callForwardingVideoStatusNotRegistered = new SettingKey2<Boolean>(
      "settings_call_forwarding_video_status_not_registered");
  public static final SettingKey2<String> callForwardingVideoTargetNotRegistered = new SettingKey2<String>(
      "settings_call_forwarding_video_target_not_registered");
  public static final SettingKey2<Boolean> callForwardingVideoStatusBusy         = new SettingKey2<Boolean>(
      "settings_call_forwarding_video_status_busy");
  public static final SettingKey2<String> callForwardingVideoTargetBusy         = new SettingKey2<String>(
      "settings_call_forwarding_video_target_busy");
  public static final SettingKey2<Boolean> callForwardingVideoStatusNoAnswer     = new SettingKey2<Boolean>(
      "settings_call_forwarding_video_status_no_answer");
  public static final SettingKey2<String> callForwardingVideoTargetNoAnswer     = new SettingKey2<String>(
      "settings_call_forwarding_video_target_no_answer");

  public static final SettingKey2<Boolean> allowCsCallHead             = new SettingKey2<>("setting_allow_cs_call_head");

  /*
   * Appearance
   */
  public static final SettingKey2<Void> appearanceSettings                = new SettingKey2<>("appearance_settings");

  /**
   * The theme choice is an Integer, not an enum.
   */
  public static final SettingKey2<Integer> themes                            = new SettingKey2<>("setting_themes");

  /*
   * General
   */
  public static final SettingKey2<Void> generalSettings = new SettingKey2<>("general_settings");

  public static final SettingKey2<Boolean> rcseService          = new SettingKey2<>("setting_rcse_service");

  /*
   * Chatbot
   */
  public static final SettingKey2<Void> chatbotSettings                     = new SettingKey2<>("chatbot_settings");

  public static final SettingKey2<Boolean> chatbotShareMyLocation           = new SettingKey2<>("setting_chatbot_share_my_location");
  public static final SettingKey2<Boolean> chatbotShareMyDeviceInfo         = new SettingKey2<>("setting_chatbot_share_my_device_info");
  public static final SettingKey2<Boolean> chatbotSendReadNotification      = new SettingKey2<>("setting_chatbot_send_read_notification");
  public static final SettingKey2<Boolean> chatbotShareMyIdentityWhenSearching = new SettingKey2<>("setting_chatbot_share_my_identity_when_searching");

  /*
   * SIM cards
   */
  public static final SettingKey2<Void> manageLines     = new SettingKey2<>("manage_lines");
  
  /*
   * Media
   */
  public static final SettingKey2<Void> mediaSettings                     = new SettingKey2<>("media_settings");

  public static final SettingKey2<Boolean> quickSharePhoto                = new SettingKey2<>("setting_quick_share_photo");
  public static final SettingKey2<Boolean> quickShareAudio                = new SettingKey2<>("setting_quick_share_audio");
  public static final SettingKey2<Boolean> quickShareCurrentLocation      = new SettingKey2<>("setting_quick_share_current_location");
  public static final SettingKey2<Boolean> quickShareFavouriteStickers    = new SettingKey2<>("setting_quick_share_favourite_stickers");
  public static final SettingKey2<Integer> quickSharePhotoCamera          = new SettingKey2<>("setting_select_quick_share_photo_camera");

  public static final SettingKey2<Integer> showWebPreviews               = new SettingKey2<>("setting_show_web_previews");

  /*
   * Notifications
   */
  public static final SettingKey2<Void> notificationsSettings            = new SettingKey2<>("notifications_settings");

  public static final SettingKey2<Boolean> notificationGeneral              = new SettingKey2<>("setting_notification_general");
  public static final SettingKey2<Boolean> notificationPulseLight           = new SettingKey2<>("setting_notification_pulse_light");
  public static final SettingKey2<Boolean> notificationNotifyIfMentioned    = new SettingKey2<>("setting_notification_notify_if_mentioned");
  public static final SettingKey2<Boolean> notificationVibrate              = new SettingKey2<>("setting_notification_vibrate");
  public static final SettingKey2<Boolean> notificationInChatPlaySound      = new SettingKey2<>("setting_notification_in_chat_play_sound");
  public static final SettingKey2<Boolean> notificationPlaySound            = new SettingKey2<>("setting_notification_play_sound");
  public static final SettingKey2<Boolean> notificationDialtones            = new SettingKey2<>("setting_notification_dialtones");

  /*
   * Service
   */
  public static final SettingKey2<Boolean> rcseServiceWhileRoaming     = new SettingKey2<>("setting_rcse_service_while_roaming");

  /*
   * VoWiFi
   */
  public static final SettingKey2<Boolean> vowifiServiceSwitch        = new SettingKey2<>("setting_vowifi_service_switch");
  public static final SettingKey2<Boolean> askEnableVowifi            = new SettingKey2<>("setting_ask_enable_vowifi");
  public static final SettingKey2<Boolean> hdCallsVowifi              = new SettingKey2<>("setting_hd_calls_vowifi");
  public static final SettingKey2<Boolean> hdCallsRoamingVowifi       = new SettingKey2<>("setting_hd_calls_roaming_vowifi");

  /**
   * Section keys without a heading, Void-typed like the other section keys.
   */
  public static final SettingKey2<Void> privacySettings                  = new SettingKey2<>("privacy_settings");

  public static final SettingKey2<Void> premiumServices                  = new SettingKey2<>("premium_services");

  /*
   * Device Management
   */
  public static final SettingKey2<Void> deviceManagement                   = new SettingKey2<>("device_management");

  /*
   * SIM Card 1
   */
  public static final SettingKey2<Void> simCard1                           = new SettingKey2<>("setting_sim_card_1");

  /*
   * SIM Card 2
   */
  public static final SettingKey2<Void> simCard2                           = new SettingKey2<>("setting_sim_card_2");

  /**
   * Non-null by annotation only. The constructor does not check it, so a null passed in is stored.
   */
  @NonNull
  public final String key;

  public SettingKey2(@NonNull String key) {
    this.key = key;
  }
}
