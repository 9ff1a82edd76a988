package unnamed

/**
 * Configuration of the calls screens. Values without a known configuration path are read through
 * [ServiceFeatures.feature] under their own name.
 */
object CallsConfig {

    @JvmField
    val settings = Settings()

    class Settings {
        /**
         * Whether the calls screen hands a ringing call's peer to the calls manager while the
         * ringer owns the volume keys (CallsActivity.updateCallsUi, state 1).
         */
        fun isEnabled(): Boolean = ServiceFeatures.feature("ringingcallpeer", true)
    }
}
