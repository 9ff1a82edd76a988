/*
 * A setting item that holds child SettingItems in its items list. It passes empty strings for the
 * other text arguments of the base constructor. It keeps the title, icon, id and checked state as
 * mutable overrides, each starting from its constructor argument.
 */
package unnamed

abstract class SettingGroup(
    settingType: SettingType,
    settingId: String,
    resTitle: String,
    resIcon: String,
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
     * A group is not enabled itself; only the header subclass reports its own flag here.
     */
    override val isEnabled: Boolean get() = false
    override var isChecked: Boolean = checked
    final override var networkId: String = ""
    override var resIcon: String = resIcon
    final override var resRightIcon: String = ""
    override var resSubTitle: String = ""
    override var resTitle: String = resTitle
    override var settingId: String = settingId

    /**
     * Starts empty. Child items are added to it after construction.
     */
    val items: ArrayList<SettingItem> = ArrayList<SettingItem>()
}
