/*
 * Registers every call-related setting key with the shared settings manager and lazily creates the
 * one DialAction that callers receive as a CallsController. Registration and creation share no
 * state, so bindSettings does not need to run before getInstance.
 */
package com.lanretix.android.cmail.calls;

import static unnamed.StringFormatter3.bind;

import com.lanretix.android.cmail.settings.SettingsManager;

import unnamed.AppSettingsManager;
import unnamed.CallsController;
import unnamed.DialAction;
import androidx.annotation.Keep;

@Keep
public class CallsManager {
   /**
    * Stays null until the first getInstance call; it is volatile so a thread that sees a non-null
    * reference also sees the finished object.
    */
   public static volatile DialAction instance;

   public CallsManager() {
   }

   /**
    * Keys are bound in the order written, innermost first: each bind result is cast back to
    * AppSettingsManager and becomes the target of the next bind, and the last key of each chain
    * goes through bindSetting directly. The first chain covers caller ID, video quality, call
    * waiting, tones, call barring, call forwarding and the supplementary-service codes for
    * forwarding and caller ID. The second chain starts again from SettingsManager.getInstance()
    * and adds the call-barring service codes. A key left out of these chains is simply not
    * registered here.
    */
   @Keep
   public static void bindSettings() {
      ((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind(
            (AppSettingsManager)SettingsManager.getInstance(),
            "setting_caller_id_restriction"), "setting_terminating_restriction_id"), "setting_caller_id_tid"),
            "setting_image_sharpen"), "video_quality_cellular"), "video_quality_wideband"),
            "setting_allow_cs_call_head"), "setting_call_waiting_enable"), "setting_show_my_caller_id"),
            "setting_call_log_messages"), "setting_cs_calls_post_call"), "setting_call_composer_video_calls"),
            "setting_call_tap_choose_call_type"), "setting_call_settings"), "setting_reset_calls"),
            "setting_notification_ringtone_calls"), "setting_notification_dialtones"),
            "settings_call_barring_incoming_enabled"), "settings_call_barring_incoming_unconditional"),
            "settings_call_barring_incoming_roaming"), "settings_call_barring_outgoing_enabled"),
            "settings_call_barring_outgoing_unconditional"), "settings_call_barring_outgoing_international"),
            "settings_call_barring_outgoing_international_exhc"), "settings_call_forwarding_enabled"),
            "settings_call_forwarding_no_reply_time"), "settings_call_forwarding_voice_status_unconditional"),
            "settings_call_forwarding_voice_target_unconditional"),
            "settings_call_forwarding_voice_status_not_reachable"),
            "settings_call_forwarding_voice_target_not_reachable"),
            "settings_call_forwarding_voice_status_not_registered"),
            "settings_call_forwarding_voice_target_not_registered"), "settings_call_forwarding_voice_status_busy"),
            "settings_call_forwarding_voice_target_busy"), "settings_call_forwarding_voice_status_no_answer"),
            "settings_call_forwarding_voice_target_no_answer"),
            "settings_call_forwarding_video_status_unconditional"),
            "settings_call_forwarding_video_target_unconditional"),
            "settings_call_forwarding_video_status_not_reachable"),
            "settings_call_forwarding_video_target_not_reachable"),
            "settings_call_forwarding_video_status_not_registered"),
            "settings_call_forwarding_video_target_not_registered"), "settings_call_forwarding_video_status_busy"),
            "settings_call_forwarding_video_target_busy"), "settings_call_forwarding_video_status_no_answer"),
            "settings_call_forwarding_video_target_no_answer"), "call_forwarding_sscode_unconditional_check_status"),
            "call_forwarding_sscode_unconditional_register"), "call_forwarding_sscode_unconditional_deregister"),
            "call_forwarding_sscode_busy_check_status"), "call_forwarding_sscode_busy_register"),
            "call_forwarding_sscode_busy_deregister"), "call_forwarding_sscode_no_reply_check_status"),
            "call_forwarding_sscode_no_reply_register"), "call_forwarding_sscode_no_reply_deregister"),
            "call_forwarding_sscode_not_reachable_check_status"), "call_forwarding_sscode_not_reachable_register"),
            "call_forwarding_sscode_not_reachable_deregister"), "show_my_caller_id_sscode_hide"),
            "show_my_caller_id_sscode_network_default")).bindSetting("show_my_caller_id_sscode_show_number");
      ((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)bind((AppSettingsManager)SettingsManager.getInstance(),
            "call_barring_sscode_incoming_calls_check_status"), "call_barring_sscode_incoming_calls_activate"),
            "call_barring_sscode_incoming_calls_deactivate"), "call_barring_sscode_outgoing_calls_check_status"),
            "call_barring_sscode_outgoing_calls_activate"), "call_barring_sscode_outgoing_calls_deactivate"),
            "call_barring_sscode_outgoing_international_calls_check_status"),
            "call_barring_sscode_outgoing_international_calls_activate")).bindSetting("call_barring_sscode_outgoing_international_calls_deactivate");
   }

   /**
    * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
    * the second test inside the lock stops two threads that both saw null from creating two
    * objects.
    */
   @Keep
   public static CallsController getInstance() {
      if(instance == null) {
         synchronized(CallsManager.class) {
            if(instance == null) {
               instance = new DialAction();
            }
         }
      }

      // Copying the volatile field into a local means the return uses one volatile read rather
      // than a second.
      DialAction action = instance;
      return action;
   }
}
