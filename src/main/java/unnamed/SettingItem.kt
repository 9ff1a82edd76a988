/*
 * Plain holder for one setting entry: its type, identifiers, text and icon resources, default
 * option, and checked and enabled flags. Most of its members are open so that subclasses can
 * override them.
 */
package unnamed

open class SettingItem(val type: SettingType,
                       open var settingId: String,
                       open var networkId: String,
                       open var resTitle: String,
                       open var resSubTitle: String,
                       open var resIcon: String,
                       open var resRightIcon: String,
                       open val defaultOption: String,
                       open var isChecked: Boolean,
                       open val isEnabled: Boolean)
