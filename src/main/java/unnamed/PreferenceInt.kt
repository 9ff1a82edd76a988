package unnamed

/**
 * Int preference delegate; reads fall back to defaultValue when the key is absent.
 */
class PreferenceInt(key: String, defaultValue: Int, preferences: PreferencesManager) : PreferenceDelegate<Int>(key, defaultValue, preferences) {
    override fun readValue(): Int = preferences.getInt(key, defaultValue)

    override fun writeValue(value: Int) {
        preferences.putInt(key, value)
    }
}
