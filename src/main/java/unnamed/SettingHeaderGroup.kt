/*
 * A header entry in a settings list. Its subtitle and icon start as empty strings, and isEnabled
 * returns the flag given to its own constructor.
 */
package unnamed

import kotlin.Boolean
import kotlin.String

class SettingHeaderGroup(
    settingId: String,
    resTitle: String,
    private val enabled: Boolean
) : SettingGroup(SettingType.HEADER, settingId, resTitle, "", enabled) {
    override var resSubTitle: String = ""
    override var resIcon: String = ""

    override val isEnabled: Boolean
        get() = enabled

    override fun toString(): String {
        return "CoreHeaderSetting(settingId=" + settingId + ", resTitle=" + resTitle + ", resSubTitle=" + resSubTitle + ", resIcon=" + resIcon + ", enabled=" + enabled + ")"
    }

    /**
     * equals and hashCode compare the same five fields (id, title, subtitle, icon, enabled), so
     * equal headers hash alike. Subtitle and icon are var, so changing either one changes the hash
     * of a header already stored in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is SettingHeaderGroup) {
            return false
        }
        val pm = other
        if (settingId != pm.settingId) {
            return false
        }
        if (resTitle != pm.resTitle) {
            return false
        }
        if (resSubTitle != pm.resSubTitle) {
            return false
        }
        return if (resIcon != pm.resIcon) {
            false
        } else enabled == pm.enabled
    }

    override fun hashCode(): Int {
        var result = settingId.hashCode()
        result = result * 31 + resTitle.hashCode()
        result = result * 31 + resSubTitle.hashCode()
        result = result * 31 + resIcon.hashCode()
        result = result * 31 + enabled.hashCode()
        return result
    }
}
