package unnamed

/**
 * List setting; note the base constructor takes defaultOptionSmsOnly before defaultOption, the
 * reverse of this class's parameter order.
 */
data class CoreListSetting(
    override val settingId: String,
    override val networkId: String,
    override val resTitle: String,
    override val resSubTitle: String,
    override val resIcon: String = "",
    override val defaultOption: String,
    val defaultOptionSmsOnly: String = "",
    override val enabled: Boolean,
    override val autoBind: Boolean
) : SettingItem(
    SettingType.LIST,
    settingId,
    networkId,
    resTitle,
    resSubTitle,
    resIcon,
    defaultOptionSmsOnly,
    defaultOption,
    enabled,
    autoBind
)
