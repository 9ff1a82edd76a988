package unnamed

/**
 * Reads fall back to defaultValue when the key is absent.
 */
class StringPreference(key: String, defaultValue: String, preferences: PreferencesManager) : PreferenceDelegate<String>(key, defaultValue, preferences) {
    override fun readValue(): String = preferences.getString(key, defaultValue) ?: defaultValue

    override fun writeValue(value: String) {
        preferences.putString(key, value)
    }

}
