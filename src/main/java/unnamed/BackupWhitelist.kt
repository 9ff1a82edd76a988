package unnamed

/**
 * Fields default to empty strings and are filled by serialized names from the annotations.
 */
class BackupWhitelist {

    @ha5("pckgName")
    val packageName: String = ""

    @ha5("dangerous")
    val dangerous: String = ""

    @ha5("normal")
    val normal: String = ""

    public override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is BackupWhitelist) {
            return false
        }
        if (!packageName.equals(o.packageName)) {
            return false
        }
        if (!dangerous.equals(o.dangerous)) {
            return false
        }
        return normal.equals(o.normal)
    }

    public override fun hashCode(): Int {
        // Combines all three fields, so objects equal under equals give equal hashes.
        return (normal.hashCode() + HashUtils.combineHash(packageName.hashCode() * 31, 31, dangerous))
    }

    public override fun toString(): String {
        return ("BackupWhitelist(pckgName=" + packageName + ", dangerous=" + dangerous + ", normal=" + normal + ")")
    }
}
