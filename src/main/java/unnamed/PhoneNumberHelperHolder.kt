/*
 * Holds shared phone number and URI helpers, built once in the companion initializer from a
 * serialized configuration in default preferences. Both lateinit fields are assigned on either
 * branch, so the getters do not throw after initialization. currentPhoneNumberHelper may instead
 * hand out the library's own helper.
 */
package unnamed

import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.PhoneNumberHelper
import com.dortatra.wcl.URIConfig
import com.dortatra.wcl.URIHelper
import com.dortatra.wcl.UtilsConfiguration

class PhoneNumberHelperHolder {
    companion object {
        private lateinit var phoneNumberHelper: PhoneNumberHelper

        private lateinit var uriHelper: UriHelperWrapper

        @JvmStatic fun getPhoneNumberHelper(): PhoneNumberHelper = phoneNumberHelper

        @JvmStatic fun getUriHelper(): UriHelperWrapper = uriHelper

        init {

            val prefs = PreferencesManager.getDefault()
            val config = prefs.getString("pref_phone_number_helper_config_key", null)
            // A missing preference skips deserialization and leaves utils null, which selects the
            // unconfigured branch.
            val utils = config?.let { UtilsConfiguration.deserialize(it) }

            if (utils != null) {
                val helper = PhoneNumberHelper()
                helper.configure(utils.phoneNumberHelperConfig)
                phoneNumberHelper = helper
                val uriWrapper = UriHelperWrapper(helper)
                val uriHelperConfig: URIConfig = utils.uriHelperConfig
                // The URI helper is made with the same configured phone helper instance, so both
                // share one configuration.
                uriWrapper.uriHelper = URIHelper.make(uriHelperConfig, helper)
                uriHelper = uriWrapper
            } else {
                val phoneHelper = PhoneNumberHelper()
                phoneNumberHelper = phoneHelper
                uriHelper = UriHelperWrapper(phoneHelper)
            }

            // This registration runs once, inside the companion initializer, after both helpers
            // exist.
            ConfigListeners.register(SubscribeSimConfigAction)
        }

        // Uses the library's own helper when the wrapper is set to do so.
        @JvmStatic
        @PublicApi
        fun currentPhoneNumberHelper(): PhoneNumberHelper {
            val wrapper = uriHelper
            return if (wrapper.useComLibHelper) {
                COMLibApp.phoneHelper()
            } else {
                phoneNumberHelper
            }
        }

        /**
         * Returns the same wrapper as getUriHelper.
         */
        @JvmStatic
        @PublicApi
        fun currentUriHelper(): UriHelperWrapper {
            return uriHelper
        }
    }
}
