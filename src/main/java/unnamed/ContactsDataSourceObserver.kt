/*
 * Keeps two observable values, the contacts data source and the raw contacts mode, in step with
 * preferences and remote configuration. The object subscribes to two preference keys and to remote
 * config updates when it is first used, and every callback re-runs checkContactsDataSource. That
 * method recomputes both values and writes each back only when it differs from the current one,
 * logging the change. The data source itself comes from readContactsDataSource, which derives a
 * default from settings, reads a saved ordinal and gates the NAB modes on a service feature.
 */
package unnamed

import com.lanretix.android.cmail.settings.SettingsManager
import com.dortatra.wcl.Configuration

object ContactsDataSourceObserver : PreferencesManager.PreferenceChangeListener, RemoteConfig.AvailabilityListener {

    /**
     * Initialised before the init block subscribes, so the first value is read once at object
     * creation.
     */
    val contactsDataSourceState = ObservableValue(readContactsDataSource())
    val rawContactsModeState = ObservableValue(
        if (ContactUtils2.isSecondaryMode()) RawContactsMode.DISABLED else RawContactsMode.valueOf("DISABLED")
    )

    init {
        PreferencesManager.getDefault().subscribePreferenceChanges("primary_device_mode", this)
        // This is the same key read in readContactsDataSource, so writing it triggers a recompute.
        PreferencesManager.getInstance(false).subscribePreferenceChanges("contacts_data_source", this)
        RemoteConfig.instance.addListener(this)
    }

    override fun onPreferenceChanged(value: Any?, key: String) {
        checkContactsDataSource()
    }

    override fun onConfigurationUpdated(config: Configuration, available: Boolean) {
        checkContactsDataSource()
    }

    fun checkContactsDataSource() {
        val newValue = readContactsDataSource()
        val states = this.contactsDataSourceState
        val oldValue = states.value

        with(states) {
            // setValue is called only on a real change, so an unchanged recompute leaves the value
            // alone and logs nothing.
            if (oldValue != newValue) {
                UiLog.debug("ContactsDataSourceObserver", "checkContactsDataSource", "Contacts Data Source changed: old=$oldValue, new=$newValue")
                setValue(newValue)
            }
        }

        val newRawContactsMode = if (ContactUtils2.isSecondaryMode()) RawContactsMode.DISABLED else RawContactsMode.valueOf("DISABLED")
        val rawContactsModeStateValue = this.rawContactsModeState
        val oldRawContactsMode = rawContactsModeStateValue.value

        with(rawContactsModeStateValue) {
            if (oldRawContactsMode != newRawContactsMode) {
                UiLog.debug(
                    "ContactsDataSourceObserver", "checkContactsDataSource",
                    "Raw contacts integration mode changed: old=$oldRawContactsMode, new=$newRawContactsMode")
                setValue(newRawContactsMode)
            }
        }
    }

    /**
     * Recalculates the contacts data source to be used.
     *
     * @return The ContactsDataSource to use.
     */
    fun readContactsDataSource(): ContactsDataSource {
        // Example: with the contactsSource setting on and a stored NAB_MODE_1 the default is
        // ANDROID; with the setting off it is ANDROID whatever is stored.
        val defaultSource = when {
            (SettingsManager.getInstance() as AppSettingsManager).getSettingValue(AppSettingKey.contactsSource) -> {
                val contactMode = ContactUtils2.getStoredContactMode()
                when (contactMode) {
                    // A stored NAB_MODE_1 falls back to the Android source
                    ContactsDataSource.NAB_MODE_1 -> ContactsDataSource.ANDROID
                    else -> contactMode
                }
            }
            else -> ContactsDataSource.ANDROID
        }

        val prefs = PreferencesManager.getInstance(false)
        // The preference holds an enum ordinal; when it is absent, the default's ordinal is used.
        val savedIndex = prefs.getInt("contacts_data_source", defaultSource.ordinal)
        val savedSource = ContactsDataSource.values()[savedIndex]

        // Example: a saved NAB_MODE_2 stays NAB_MODE_2 only while the network address book feature
        // is enabled, otherwise ANDROID is returned.
        return when (savedSource) {
            ContactsDataSource.NAB_MODE_1, ContactsDataSource.NAB_MODE_2 -> when {
                ServiceFeatures.isNetworkAddressBookEnabled() -> savedSource
                else -> ContactsDataSource.ANDROID
            }
            ContactsDataSource.ANDROID -> savedSource
        }
    }
}
