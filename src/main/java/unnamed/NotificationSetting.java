package unnamed;

/**
 * The preferences that record which app guides (AppGuideType) were already shown; restarting the
 * app guide from the settings turns all of them off, so every guide shows again.
 */
public enum NotificationSetting {
    CHAT_ADD_PARTICIPANTS("preferences_app_guide_chat_add_participants"),
    CHAT_SWITCH_TECH("preferences_app_guide_chat_switch_tech"),
    CHAT_SHARE("preferences_app_guide_chat_share"),
    CHAT_QUICK_SHARE("preferences_app_guide_chat_quick_share"),
    CHAT_COMPOSER_ADD_PARTICIPANTS("preferences_app_guide_message_composer_add_participants"),
    ENRICHED_CALL_COMPOSER_START_CALL("preferences_app_guide_enriched_call_composer_start_call_displayed"),
    MY_QR_CODE("preferences_app_guide_my_qr_code_guide_displayed"),
    STORE_SHARE_STICKER("preferences_app_guide_store_share_sticker_displayed"),
    STORE_TAP_TO_PREVIEW_STICKER("preferences_app_guide_store_tap_to_preview_sticker_displayed"),
    SCHEDULE_MESSAGES("preferences_app_guide_schedule_messages_displayed"),
    CHAT_LIST_COMPOSE_MESSAGE("preferences_app_guide_chat_list_compose_message_displayed"),
    CHAT_LIST_CONTENT_PROMOTION("preferences_app_guide_chat_list_content_promotion_displayed");

    private final String preferenceKey;

    NotificationSetting(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }
}
