/*
 * Holds one whitelist entry, read from the JSON keys "pckgName", "dangerous" and "normal". Entries
 * compare by value over those three fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class BackupWhitelist {

    @SerializedName("pckgName")
    val packageName: String = ""

    @SerializedName("dangerous")
    val dangerous: String = ""

    @SerializedName("normal")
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
        // The hash is built only from the three fields that equals compares, so equal entries
        // always hash alike.
        return (normal.hashCode() + HashUtils.combineHash(packageName.hashCode() * 31, 31, dangerous))
    }

    public override fun toString(): String {
        return ("BackupWhitelist(pckgName=" + packageName + ", dangerous=" + dangerous + ", normal=" + normal + ")")
    }
}
