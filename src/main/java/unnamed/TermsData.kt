/*
 * Holds one terms prompt: the library callback to answer, a title and message, whether accept and
 * reject buttons are shown, a version, and a map of extra data. Equality, hashing and toString
 * cover all seven constructor values. The derived hasUpgradeUrl flag is left out of all three.
 */
package unnamed

import com.dortatra.wcl.UserInputInterface

class TermsData(
    val callback: UserInputInterface.TermsCallback,
    val title: String,
    val message: String,
    val hasAcceptBtn: Boolean,
    val hasRejectBtn: Boolean,
    val version: Int,
    val data: HashMap<String, String>
) {
    /**
     * Computed once, at construction, from whether data contains the upgrade URL key. Later
     * changes to the same map do not update it.
     */
    val hasUpgradeUrl = data.containsKey("/application/serviceproviderext/appupgrade/upgradeurl")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TermsData) return false

        if (callback != other.callback) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (hasAcceptBtn != other.hasAcceptBtn) return false
        if (hasRejectBtn != other.hasRejectBtn) return false
        if (version != other.version) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, using a multiplier of 31, so equal
        // objects hash alike. version is added as its plain int value.
        var result = callback.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + hasAcceptBtn.hashCode()
        result = 31 * result + hasRejectBtn.hashCode()
        result = 31 * result + version
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        // The text begins with Terms( rather than the class name.
        return "Terms(" +
                "callback=$callback, " +
                "title=$title, " +
                "message=$message, " +
                "hasAcceptBtn=$hasAcceptBtn, " +
                "hasRejectBtn=$hasRejectBtn, " +
                "version=$version, " +
                "data=$data" +
                ")"
    }


}
