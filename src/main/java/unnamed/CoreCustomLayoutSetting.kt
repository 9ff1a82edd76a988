package unnamed

/**
 * Settings item of type CUSTOM_LAYOUT: a row whose view is made by [providerClass], an
 * ICustomLayoutSettingProvider built with the hosting fragment. [providerClassName] is the same
 * class named relative to the app package.
 */
class CoreCustomLayoutSetting(
    settingId: String,
    val providerClassName: String,
    val providerClass: Class<*>,
    isChecked: Boolean,
    isEnabled: Boolean
) : SettingItem(
    SettingType.CUSTOM_LAYOUT,
    settingId,
    "",
    "",
    "",
    "",
    "",
    "",
    isChecked,
    isEnabled
)
