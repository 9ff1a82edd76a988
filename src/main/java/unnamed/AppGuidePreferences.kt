package unnamed

import java.io.IOException

/**
 * Reading this before it has been assigned throws UninitializedPropertyAccessException.
 */
object AppGuidePreferences {
    @JvmStatic
    lateinit var networkConfiguration: NetworkConfiguration

    @JvmStatic
    fun registerAll(list: List<AppGuide>) {
        for (group in list) {
            for (key in group.labels) {
                PreferencesManager.getInstance(true).putBoolean(key, true)
            }
        }
    }

    /**
     * Marks the given app guides as shown: each preference key in a guide's labels is set, so the
     * guide is not offered again until the app guide is restarted from the settings.
     */
    @JvmStatic
    fun submitAppGuides(guides: List<AppGuide>) {
        val preferences = PreferencesManager.getInstance(true)
        for (guide in guides) {
            for (key in guide.labels) {
                preferences.putBoolean(key, true)
            }
        }
    }
}
