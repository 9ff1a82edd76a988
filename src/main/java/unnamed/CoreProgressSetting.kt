/*
 * Describes a progress-type setting row, passing its id, title, subtitle, right icon and enabled
 * flag to SettingItem as SettingType.PROGRESS.
 */
package unnamed

data class CoreProgressSetting(
    override var settingId: String,
    override var resTitle: String,
    override var resSubTitle: String,
    override var resIcon: String = "",
    override var resRightIcon: String,
    val progressLabel: String,
    val showAccessory: Boolean = true,
    val enabled: Boolean,
    val autoBind: Boolean = false,
) : SettingItem(
    SettingType.PROGRESS,
    settingId,
    "",
    resTitle,
    resSubTitle,
    "",
    resRightIcon,
    "",
    enabled,
    false,
)
