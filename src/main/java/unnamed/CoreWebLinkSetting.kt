package unnamed

 /**
  * Web link entry in settings. It has an empty tag and type WEBLINK.
  */
 data class CoreWebLinkSetting(
    override  val settingId: String,
    override  val resTitle: String,
    override  val resSubTitle: String ,
    override  val resIcon: String ,
    override  val resRightIcon: String = "",
    val url: String = "",
    val urlConfigKey: String ,
    val displayMode: SettingLinkType,
    val enabled: Boolean,
    override val autoBind: Boolean = true
) : SettingItem(
    settingType = SettingType.WEBLINK,
    settingId = settingId,
    settingTag = "",
    resTitle = resTitle,
    resSubTitle = resSubTitle,
    resIcon = resIcon,
    resRightIcon,
    url,
    enabled,
    autoBind
) {
     /**
      * A link has no toggle of its own, so its checked state mirrors enabled.
      */
     override val isChecked: Boolean = enabled


}
