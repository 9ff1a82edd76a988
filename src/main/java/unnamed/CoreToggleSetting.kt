/*
 * Describes one toggle entry for the settings list. The constructor passes SettingType.TOGGLE and
 * an empty string, along with its own values, to SettingItem. equals, hashCode and toString are
 * written out by hand over the same nine properties, so two instances are equal exactly when all
 * nine match.
 */
package unnamed

class CoreToggleSetting(
    override var settingId: String,
    override var networkId: String,
    override var resTitle: String,
    override var resSubTitle: String,
    override var resIcon: String,
    override val defaultOption: String,
    val enabled: Boolean,
    val autoBind: Boolean
) : SettingItem(
    SettingType.TOGGLE, settingId, networkId, resTitle, resSubTitle, resIcon, "",
    defaultOption, enabled, autoBind
) {
    /**
     * Always "", so it takes part in equals, hashCode and toString but never makes two instances
     * differ.
     */
    val defaultOptionSmsOnly: String = ""

    override fun toString(): String {
        return "CoreToggleSetting(" +
                "settingId=$settingId, " +
                "networkId=$networkId, " +
                "resTitle=$resTitle, " +
                "resSubTitle=$resSubTitle, " +
                "resIcon=$resIcon, " +
                "defaultOption=$defaultOption, " +
                "defaultOptionSmsOnly=$defaultOptionSmsOnly, " +
                "enabled=$enabled, " +
                "autoBind=$autoBind" +
                ")"
    }

    /**
     * The is-check also accepts subclasses of CoreToggleSetting, and the comparison stops at the
     * first property that differs.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other)
            return true

        if (other !is CoreToggleSetting)
            return false

        if (this.settingId != other.settingId)
            return false

        if (this.networkId != other.networkId)
            return false

        if (this.resTitle != other.resTitle)
            return false

        if (this.resSubTitle != other.resSubTitle)
            return false

        if (this.resIcon != other.resIcon)
            return false

        if (this.defaultOption != other.defaultOption)
            return false

        if (this.defaultOptionSmsOnly != other.defaultOptionSmsOnly)
            return false

        if (this.enabled != other.enabled)
            return false

        if (this.autoBind != other.autoBind)
            return false

        return true
    }

    /**
     * Folds the same nine properties in the same order as equals with the usual 31 multiplier, so
     * equal instances get equal hash codes.
     */
    override fun hashCode(): Int {

        var result = settingId.hashCode()
        result = 31 * result + networkId.hashCode()
        result = 31 * result + resTitle.hashCode()
        result = 31 * result + resSubTitle.hashCode()
        result = 31 * result + resIcon.hashCode()
        result = 31 * result + defaultOption.hashCode()
        result = 31 * result + defaultOptionSmsOnly.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + autoBind.hashCode()
        return result
    }
}
