package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.api.settings.AppSettingsDefinitions;

/**
 * Typed name of one setting. Only the key string is stored; T is a compile-time tag and is never
 * checked here. equals is not overridden, so two instances built from the same string are not
 * equal. Compare the key strings, or use these shared constants.
 */
public final class AppSettingKey<T> {
  /**
   * Void-typed keys name a screen or section rather than a value, since Void admits no value
   * except null.
   */
  public static final AppSettingKey<Void> joynSettings                     = new AppSettingKey<>("joyn_settings");

  /*
   * Contacts
   */
  public static final AppSettingKey<SortMode> sortContacts        = new AppSettingKey<>("setting_sort_contacts");
  /**
   * Only the string identifies a setting. Fields can be renamed, but each string must stay exactly
   * as written.
   */
  public static final AppSettingKey<ViewContactsAs> viewContactsAs       = new AppSettingKey<>("setting_view_contacts_as");
  public static final AppSettingKey<Boolean> contactsSource               = new AppSettingKey<>("setting_contacts_source");
  public static final AppSettingKey<Boolean> blockUnknownSender           = new AppSettingKey<>("setting_block_unknown_sender");
  public static final AppSettingKey<Boolean> autoDeleteFromBlockContacts  = new AppSettingKey<>("setting_auto_delete_from_block_contacts");

  /*
   * Messages
   */
  public static final AppSettingKey<Void> messagesSettings                 = new AppSettingKey<>("messages_settings");

  public static final AppSettingKey<Boolean> notificationDisplayedChat         = new AppSettingKey<>("setting_notification_displayed_chat");
  public static final AppSettingKey<Boolean> mmsAutoRetrieve                   = new AppSettingKey<>("setting_mms_auto_retrieve");
  public static final AppSettingKey<Boolean> roamingMmsAutoRetrieve            = new AppSettingKey<>("setting_roaming_mms_auto_retrieve");
  public static final AppSettingKey<Boolean> allowSmsConcatenation             = new AppSettingKey<>("setting_allow_sms_concatenation");
  /**
   * Integer keys hold a plain number rather than an enum, so nothing here limits their range.
   */
  public static final AppSettingKey<Integer> convertSmsToMms                   = new AppSettingKey<>("setting_convert_sms_to_mms");
  public static final AppSettingKey<Boolean> sendMessageWithReturnKey          = new AppSettingKey<>("setting_send_message_with_return_key");
  public static final AppSettingKey<Boolean> alertMeOnMarkAsRead               = new AppSettingKey<>("setting_alert_me_on_mark_as_read");
  public static final AppSettingKey<Integer> smsLatchingMode                   = new AppSettingKey<>("setting_sms_latching_mode");
  public static final AppSettingKey<Integer> switchSmsServiceLostOption        = new AppSettingKey<>("setting_switch_sms_service_lost_option");
  public static final AppSettingKey<Integer> revokeTypeOption                  = new AppSettingKey<>("setting_revoke_type_option");
  public static final AppSettingKey<Integer> revokeFileTypeOption              = new AppSettingKey<>("setting_revoke_file_type_option");
  public static final AppSettingKey<Boolean> smsDeliveryReportReq              = new AppSettingKey<>("setting_sms_delivery_report_req");
  public static final AppSettingKey<Boolean> mmsDeliveryReportReq              = new AppSettingKey<>("setting_mms_delivery_report_req");
  public static final AppSettingKey<Boolean> mmsReadReportReq                  = new AppSettingKey<>("setting_mms_read_report_req");
  public static final AppSettingKey<Boolean> mmsReadReportRes                  = new AppSettingKey<>("setting_mms_read_report_res");
  public static final AppSettingKey<SmsInputMode> smsInputMode                     = new AppSettingKey<>("setting_sms_inputmode");
  public static final AppSettingKey<Boolean> showLastActive                    = new AppSettingKey<>("setting_show_last_active");
  public static final AppSettingKey<Boolean> usageReport                       = new AppSettingKey<>("setting_usage_report");
  public static final AppSettingKey<Boolean> displayPreviewInNotification      = new AppSettingKey<>("setting_display_preview_in_notification");
  public static final AppSettingKey<Boolean> sendTypingNotification            = new AppSettingKey<>("setting_send_typing_notification");
  public static final AppSettingKey<Boolean> allowSendingMms                   = new AppSettingKey<>("setting_allow_sending_mms");
  public static final AppSettingKey<Boolean> includeMmsSubject                 = new AppSettingKey<>("setting_include_mms_subject");
  public static final AppSettingKey<Boolean> filterUnknownSender               = new AppSettingKey<>("setting_filter_unknown_sender");
  public static final AppSettingKey<Boolean> networkSmsFallback                = new AppSettingKey<>("setting_network_sms_fallback");
  public static final AppSettingKey<Boolean> displayFullScreenStickers         = new AppSettingKey<>("setting_display_full_screen_stickers");
  public static final AppSettingKey<Boolean> previewStickersOnTap              = new AppSettingKey<>("setting_preview_stickers_on_tap");
  public static final AppSettingKey<Boolean> ftAutoAcceptWifi          = new AppSettingKey<>("setting_ft_auto_accept_wifi");
  public static final AppSettingKey<Boolean> ftAutoAcceptNetwork       = new AppSettingKey<>("setting_ft_auto_accept_network");
  public static final AppSettingKey<Boolean> ftAutoAcceptRoaming       = new AppSettingKey<>("setting_ft_auto_accept_roaming");
  public static final AppSettingKey<Boolean> autoSaveMedia             = new AppSettingKey<>("setting_auto_save_media");
  public static final AppSettingKey<MediaSize> resizeSize             = new AppSettingKey<>("setting_resize_size");
  public static final AppSettingKey<MediaSize> videoResizeSize        = new AppSettingKey<>("setting_video_resize_size");
  public static final AppSettingKey<Boolean> shareProfileInformation            = new AppSettingKey<>(
      "setting_share_profile_information");
  public static final AppSettingKey<Boolean> shareDisplayNameToContactsOnly     = new AppSettingKey<>(
      "setting_share_display_name_to_contacts_only");
  public static final AppSettingKey<Integer> ftToNonRcsUsers                    = new AppSettingKey<>(
      "setting_ft_to_non_rcs_users");

  /*
   * Calls
   */
  public static final AppSettingKey<Void> callsSettings                                 = new AppSettingKey<>("calls_settings");

  /**
   * These two take nested types from AppSettingsDefinitions, not Boolean.
   */
  public static final AppSettingKey<AppSettingsDefinitions.OIROverride> callerIdRestriction                           = new AppSettingKey<>("setting_caller_id_restriction");
  public static final AppSettingKey<AppSettingsDefinitions.TIROverride> terminatingRestrictionId                      = new AppSettingKey<>("setting_terminating_restriction_id");
  public static final AppSettingKey<Boolean> callerIdTid                                     = new AppSettingKey<>("setting_caller_id_tid");

  public static final AppSettingKey<ImageSharpenLevel> imageSharpen                            = new AppSettingKey<>("setting_image_sharpen");
  /**
   * These two strings lack the setting_ prefix used by most keys. Keep them as written.
   */
  public static final AppSettingKey<AppSettingsDefinitions.VideoQuality> videoQualityCellular                    = new AppSettingKey<>("video_quality_cellular");
  public static final AppSettingKey<AppSettingsDefinitions.VideoQuality> videoQualityWideband                    = new AppSettingKey<>("video_quality_wideband");

  public static final AppSettingKey<Boolean> callWaitingEnable           = new AppSettingKey<>("setting_call_waiting_enable");
  public static final AppSettingKey<Boolean> showMyCallerId              = new AppSettingKey<>("setting_show_my_caller_id");
  public static final AppSettingKey<Boolean> callLogMessages             = new AppSettingKey<>("setting_call_log_messages");
  public static final AppSettingKey<Boolean> csCallsPostCall             = new AppSettingKey<>("setting_cs_calls_post_call");
  public static final AppSettingKey<Boolean> callComposerVideoCalls      = new AppSettingKey<>("setting_call_composer_video_calls");
  public static final AppSettingKey<Boolean> callTapChooseCallType       = new AppSettingKey<>("setting_call_tap_choose_call_type");
  /**
   * Call barring and forwarding keys use the plural settings_ prefix. The prefix is part of the
   * key and must not be normalised.
   */
  public static final AppSettingKey<Boolean> callBarringIncomingEnabled           = new AppSettingKey<Boolean>(
      "settings_call_barring_incoming_enabled");
  public static final AppSettingKey<Boolean> callBarringIncomingUnconditional     = new AppSettingKey<Boolean>(
      "settings_call_barring_incoming_unconditional");
  public static final AppSettingKey<Boolean> callBarringIncomingRoaming           = new AppSettingKey<Boolean>(
      "settings_call_barring_incoming_roaming");
  public static final AppSettingKey<Boolean> callBarringOutgoingEnabled           = new AppSettingKey<Boolean>(
      "settings_call_barring_outgoing_enabled");
  public static final AppSettingKey<Boolean> callBarringOutgoingUnconditional     = new AppSettingKey<Boolean>(
      "settings_call_barring_outgoing_unconditional");
  public static final AppSettingKey<Boolean> callBarringOutgoingInternational     = new AppSettingKey<Boolean>(
      "settings_call_barring_outgoing_international");
  public static final AppSettingKey<Boolean> callBarringOutgoingInternationalExhc = new AppSettingKey<Boolean>(
      "settings_call_barring_outgoing_international_exhc");

  /*
   * Call Forwarding
   */
  public static final AppSettingKey<Boolean> callForwardingEnabled              = new AppSettingKey<Boolean>(
      "settings_call_forwarding_enabled");
  /**
   * The no-reply time and every forwarding target are String-typed. Each condition has a Boolean
   * status key paired with a String target key, for voice and for video.
   */
  public static final AppSettingKey<String> callForwardingNoReplyTime          = new AppSettingKey<String>(
      "settings_call_forwarding_no_reply_time");
  public static final AppSettingKey<Boolean> callForwardingVoiceStatusUnconditional = new AppSettingKey<Boolean>(
      "settings_call_forwarding_voice_status_unconditional");
  public static final AppSettingKey<String> callForwardingVoiceTargetUnconditional = new AppSettingKey<String>(
      "settings_call_forwarding_voice_target_unconditional");
  public static final AppSettingKey<Boolean> callForwardingVoiceStatusNotReachable  = new AppSettingKey<Boolean>(
      "settings_call_forwarding_voice_status_not_reachable");
  public static final AppSettingKey<String> callForwardingVoiceTargetNotReachable  = new AppSettingKey<String>(
      "settings_call_forwarding_voice_target_not_reachable");
  public static final AppSettingKey<Boolean> callForwardingVoiceStatusNotRegistered = new AppSettingKey<Boolean>(
      "settings_call_forwarding_voice_status_not_registered");
  public static final AppSettingKey<String> callForwardingVoiceTargetNotRegistered = new AppSettingKey<String>(
      "settings_call_forwarding_voice_target_not_registered");
  public static final AppSettingKey<Boolean> callForwardingVoiceStatusBusy         = new AppSettingKey<Boolean>(
      "settings_call_forwarding_voice_status_busy");
  public static final AppSettingKey<String> callForwardingVoiceTargetBusy         = new AppSettingKey<String>(
      "settings_call_forwarding_voice_target_busy");
  public static final AppSettingKey<Boolean> callForwardingVoiceStatusNoAnswer     = new AppSettingKey<Boolean>(
      "settings_call_forwarding_voice_status_no_answer");
  public static final AppSettingKey<String> callForwardingVoiceTargetNoAnswer     = new AppSettingKey<String>(
      "settings_call_forwarding_voice_target_no_answer");
  public static final AppSettingKey<Boolean> callForwardingVideoStatusUnconditional = new AppSettingKey<Boolean>(
      "settings_call_forwarding_video_status_unconditional");
  public static final AppSettingKey<String> callForwardingVideoTargetUnconditional = new AppSettingKey<String>(
      "settings_call_forwarding_video_target_unconditional");
  public static final AppSettingKey<Boolean> callForwardingVideoStatusNotReachable  = new AppSettingKey<Boolean>(
      "settings_call_forwarding_video_status_not_reachable");
  public static final AppSettingKey<String> callForwardingVideoTargetNotReachable  = new AppSettingKey<String>(
      "settings_call_forwarding_video_target_not_reachable");
  public static final AppSettingKey<Boolean> callForwardingVideoStatusNotRegistered = new AppSettingKey<Boolean>(
      "settings_call_forwarding_video_status_not_registered");
  public static final AppSettingKey<String> callForwardingVideoTargetNotRegistered = new AppSettingKey<String>(
      "settings_call_forwarding_video_target_not_registered");
  public static final AppSettingKey<Boolean> callForwardingVideoStatusBusy         = new AppSettingKey<Boolean>(
      "settings_call_forwarding_video_status_busy");
  public static final AppSettingKey<String> callForwardingVideoTargetBusy         = new AppSettingKey<String>(
      "settings_call_forwarding_video_target_busy");
  public static final AppSettingKey<Boolean> callForwardingVideoStatusNoAnswer     = new AppSettingKey<Boolean>(
      "settings_call_forwarding_video_status_no_answer");
  public static final AppSettingKey<String> callForwardingVideoTargetNoAnswer     = new AppSettingKey<String>(
      "settings_call_forwarding_video_target_no_answer");

  public static final AppSettingKey<Boolean> allowCsCallHead             = new AppSettingKey<>("setting_allow_cs_call_head");

  /*
   * Appearance
   */
  public static final AppSettingKey<Void> appearanceSettings                = new AppSettingKey<>("appearance_settings");

  /**
   * The theme choice is an Integer, not an enum.
   */
  public static final AppSettingKey<Integer> themes                            = new AppSettingKey<>("setting_themes");

  /*
   * General
   */
  public static final AppSettingKey<Void> generalSettings = new AppSettingKey<>("general_settings");

  public static final AppSettingKey<Boolean> rcseService          = new AppSettingKey<>("setting_rcse_service");

  /*
   * Chatbot
   */
  public static final AppSettingKey<Void> chatbotSettings                     = new AppSettingKey<>("chatbot_settings");

  public static final AppSettingKey<Boolean> chatbotShareMyLocation           = new AppSettingKey<>("setting_chatbot_share_my_location");
  public static final AppSettingKey<Boolean> chatbotShareMyDeviceInfo         = new AppSettingKey<>("setting_chatbot_share_my_device_info");
  public static final AppSettingKey<Boolean> chatbotSendReadNotification      = new AppSettingKey<>("setting_chatbot_send_read_notification");
  public static final AppSettingKey<Boolean> chatbotShareMyIdentityWhenSearching = new AppSettingKey<>("setting_chatbot_share_my_identity_when_searching");

  /*
   * SIM cards
   */
  public static final AppSettingKey<Void> manageLines     = new AppSettingKey<>("manage_lines");
  
  /*
   * Media
   */
  public static final AppSettingKey<Void> mediaSettings                     = new AppSettingKey<>("media_settings");

  public static final AppSettingKey<Boolean> quickSharePhoto                = new AppSettingKey<>("setting_quick_share_photo");
  public static final AppSettingKey<Boolean> quickShareAudio                = new AppSettingKey<>("setting_quick_share_audio");
  public static final AppSettingKey<Boolean> quickShareCurrentLocation      = new AppSettingKey<>("setting_quick_share_current_location");
  public static final AppSettingKey<Boolean> quickShareFavouriteStickers    = new AppSettingKey<>("setting_quick_share_favourite_stickers");
  public static final AppSettingKey<Integer> quickSharePhotoCamera          = new AppSettingKey<>("setting_select_quick_share_photo_camera");

  public static final AppSettingKey<Integer> showWebPreviews               = new AppSettingKey<>("setting_show_web_previews");

  /*
   * Notifications
   */
  public static final AppSettingKey<Void> notificationsSettings            = new AppSettingKey<>("notifications_settings");

  public static final AppSettingKey<Boolean> notificationGeneral              = new AppSettingKey<>("setting_notification_general");
  public static final AppSettingKey<Boolean> notificationPulseLight           = new AppSettingKey<>("setting_notification_pulse_light");
  public static final AppSettingKey<Boolean> notificationNotifyIfMentioned    = new AppSettingKey<>("setting_notification_notify_if_mentioned");
  public static final AppSettingKey<Boolean> notificationVibrate              = new AppSettingKey<>("setting_notification_vibrate");
  public static final AppSettingKey<Boolean> notificationInChatPlaySound      = new AppSettingKey<>("setting_notification_in_chat_play_sound");
  public static final AppSettingKey<Boolean> notificationPlaySound            = new AppSettingKey<>("setting_notification_play_sound");
  public static final AppSettingKey<Boolean> notificationDialtones            = new AppSettingKey<>("setting_notification_dialtones");

  /*
   * Service
   */
  public static final AppSettingKey<Boolean> rcseServiceWhileRoaming     = new AppSettingKey<>("setting_rcse_service_while_roaming");

  /*
   * VoWiFi
   */
  public static final AppSettingKey<Boolean> vowifiServiceSwitch        = new AppSettingKey<>("setting_vowifi_service_switch");
  public static final AppSettingKey<Boolean> askEnableVowifi            = new AppSettingKey<>("setting_ask_enable_vowifi");
  public static final AppSettingKey<Boolean> hdCallsVowifi              = new AppSettingKey<>("setting_hd_calls_vowifi");
  public static final AppSettingKey<Boolean> hdCallsRoamingVowifi       = new AppSettingKey<>("setting_hd_calls_roaming_vowifi");

  /**
   * Section keys without a heading, Void-typed like the other section keys.
   */
  public static final AppSettingKey<Void> privacySettings                  = new AppSettingKey<>("privacy_settings");

  public static final AppSettingKey<Void> premiumServices                  = new AppSettingKey<>("premium_services");

  /*
   * Device Management
   */
  public static final AppSettingKey<Void> deviceManagement                   = new AppSettingKey<>("device_management");

  /*
   * SIM Card 1
   */
  public static final AppSettingKey<Void> simCard1                           = new AppSettingKey<>("setting_sim_card_1");

  /*
   * SIM Card 2
   */
  public static final AppSettingKey<Void> simCard2                           = new AppSettingKey<>("setting_sim_card_2");

  /**
   * Non-null by annotation only. The constructor does not check it, so a null passed in is stored.
   */
  @NonNull
  public final String key;

  public AppSettingKey(@NonNull String key) {
    this.key = key;
  }
}
