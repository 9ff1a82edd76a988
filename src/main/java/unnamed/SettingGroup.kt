package unnamed

/**
 * Setting entry that groups child items; it reports no subtitle, network id or right icon.
 */
abstract class SettingGroup(
    settingType: SettingType,
    private val settingId: String,
    private val resTitle: String,
    private val resIcon: String,
    private val checked: Boolean
) : SettingItem(
    settingType,
    settingId,
    "",
    resTitle,
    "",
    resIcon,
    "",
    "",
    checked,
    false) {

    /**
     * A group header is never enabled itself, and subclasses cannot change that.
     */
    final override fun isEnabled(): Boolean = false
    override fun isChecked(): Boolean = checked
    final override fun getNetworkId(): String = ""
    override fun getResIcon(): String = resIcon
    final override fun getResRightIcon(): String = ""
    override fun getResSubTitle(): String = ""
    override fun getResTitle(): String = resTitle
    override fun getSettingId(): String = settingId

    /**
     * Child settings belong to this group and start empty.
     */
    val items: ArrayList<SettingItem> = ArrayList<SettingItem>()
}
