package unnamed

/**
 * Availability of two message settings, picked by type: type 0 is backup of chats, type 1 the
 * subject of MMS messages.
 */
class BackupFeatureChecks(@JvmField val type: Int) : FeatureToggle {

    override fun isFeatureEnabled(): Boolean = if (type == 0) {
        ServiceFeatures.isBackupServiceEnabled()
    } else {
        ChatUtils.isSubjectSupported() && ServiceFeatures.isSubjectEnabled()
    }
}
