package unnamed

import androidx.annotation.DrawableRes
import com.lanretix.android.cmail.R

/**
 * The state of the app rating prompt, and the placeholder avatar of chatbots.
 */
object AppRating : NabTaskHost {

    /**
     * Forgets the answers and reminders of the app rating prompt, so it is offered again as after
     * a first install, and records the version that did the reset.
     */
    @JvmStatic
    fun reset() {
        val prefs = PreferencesManager.getInstance(false)
        prefs.remove("app_rating_user_has_rated")
        prefs.remove("app_rating_remind_me_later_counter")
        prefs.remove("app_rating_remind_me_later_timestamp")
        prefs.remove("app_rating_last_time_ran_timestamp")
        prefs.putInt("app_rating_reset_on_upgrade_version_code", 50406803)
        UiLog.debug("AppRatingPreferences", "reset", "App rating state reset")
    }

    /**
     * The placeholder shown for the chatbot [serviceId] until its own avatar is loaded: the theme's
     * chatbot placeholder, the same for every chatbot.
     */
    @JvmStatic
    @DrawableRes
    fun getChatbotAvatarResId(@Suppress("UNUSED_PARAMETER") serviceId: String?): Int {
        return AttributeManager.INSTANCE.getResourceId(R.attr.avatarBotPlaceholder)
    }
}
