/*
 * Represents a dial-type setting with a title, a number and a number hint. It passes
 * SettingType.DIAL, the ID and the title to SettingItem, with empty strings and false for the
 * other base values. enabled and autoBind are fixed at false, so equality and hashing in effect
 * compare only the four constructor values.
 */
package unnamed

class CoreDialSetting(
    override var settingId: String,
    override var resTitle: String,
    val number: String,
    val numberHint: String
) : SettingItem(
    SettingType.DIAL,
    settingId,
    "",
    resTitle,
    "",
    "",
    "",
    "",
    false,
    false
) {

    val enabled = false

    val autoBind = false

    /**
     * Starts false from enabled. Being a var it can change later, and equals and hashCode ignore
     * it.
     */
    override var isChecked: Boolean = enabled

    override val isEnabled: Boolean = autoBind

    override fun toString(): String {
        return "CoreDialSetting(settingId=$settingId, resTitle=$resTitle, number=$number, numberHint=$numberHint, enabled=$enabled, autoBind=$autoBind)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoreDialSetting) return false

        if (settingId != other.settingId) return false
        if (resTitle != other.resTitle) return false
        if (number != other.number) return false
        if (numberHint != other.numberHint) return false
        if (enabled != other.enabled) return false
        if (autoBind != other.autoBind) return false

        return true
    }

    override fun hashCode(): Int {
        var result = settingId.hashCode()
        result = 31 * result + resTitle.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + numberHint.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + autoBind.hashCode()
        return result
    }
}
