/*
 * Applies a utils configuration. When it is non-null, it stores the serialized form under a
 * preference key and passes its two sub-configs to the phone number helper and the URI helper. A
 * null configuration does nothing.
 */
package unnamed

import com.dortatra.wcl.UtilsConfiguration

class ConfigureUtilsAction(private val configuration: UtilsConfiguration?) : Function0<Unit> {


    override operator fun invoke() {
        configuration?.let {
            PreferencesManager.getDefault().putString(
                "pref_phone_number_helper_config_key",
                configuration.serialize()
            )

            PhoneNumberHelperHolder.getPhoneNumberHelper().configure(configuration.phoneNumberHelperConfig)
            PhoneNumberHelperHolder.getUriHelper().configure(configuration.uriHelperConfig)
        }
    }
}
