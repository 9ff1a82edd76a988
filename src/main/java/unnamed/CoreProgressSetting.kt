package unnamed

data class CoreProgressSetting(
    override val settingId: String,
    override val resTitle: String,
    override val resSubTitle: String,
    override val resIcon: String = "",
    override val resRightIcon: String,
    val progressLabel: String,
    val showAccessory: Boolean = true,
    override val enabled: Boolean,
    override val autoBind: Boolean = false,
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
