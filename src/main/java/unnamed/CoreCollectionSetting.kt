/*
 * Setting group of type COLLECTION whose mutable isChecked starts out equal to enabled and may
 * later differ from it.
 */
package unnamed

data class CoreCollectionSetting(
    override var settingId: String,
    override var resTitle: String,
    override var resIcon: String,
    val enabled: Boolean
) : SettingGroup(SettingType.COLLECTION, settingId, resTitle, resIcon, enabled) {
    override var isChecked: Boolean = enabled
}
