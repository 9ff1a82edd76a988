/*
 * Describes a settings entry of type WEBLINK. It passes its titles, icons, url, enabled and
 * autoBind values up to SettingItem with an empty networkId.
 */
package unnamed

 data class CoreWebLinkSetting(
    override  var settingId: String,
    override  var resTitle: String,
    override  var resSubTitle: String ,
    override  var resIcon: String ,
    override  var resRightIcon: String = "",
    val url: String = "",
    val urlConfigKey: String ,
    val displayMode: SettingLinkType,
    val enabled: Boolean,
    val autoBind: Boolean = true
) : SettingItem(
    type = SettingType.WEBLINK,
    settingId = settingId,
    networkId = "",
    resTitle = resTitle,
    resSubTitle = resSubTitle,
    resIcon = resIcon,
    resRightIcon,
    url,
    enabled,
    autoBind
) {
     /**
      * Starts checked exactly when the setting is enabled.
      */
     override var isChecked: Boolean = enabled


}
