/*
 * Describes a list setting by passing its fields to SettingItem with the LIST type.
 */
package unnamed

/**
 * The parent receives defaultOptionSmsOnly ahead of defaultOption, so this argument order must
 * follow SettingItem's parameter order.
 */
data class CoreListSetting(
    override var settingId: String,
    override var networkId: String,
    override var resTitle: String,
    override var resSubTitle: String,
    override var resIcon: String = "",
    override val defaultOption: String,
    val defaultOptionSmsOnly: String = "",
    val enabled: Boolean,
    val autoBind: Boolean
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
