package unnamed

import org.json.JSONArray
import org.json.JSONException

/**
 * The recommended permissions that were already asked once, kept as a JSON array of permission
 * names under ONE_TIME_RECOMMENDED_PERMISSIONS_REQUESTED (PermissionUtils writes it).
 */
object RequestedPermissionStore {

    /** A fresh list each call; changes to it are kept only when PermissionUtils writes them back. */
    @JvmStatic
    fun getOneTimeRecommendedPermissionsRequested(): MutableList<String> {
        val stored = PreferencesManager.getDefault().getString("ONE_TIME_RECOMMENDED_PERMISSIONS_REQUESTED", "")
        val permissions = ArrayList<String>()
        if (stored.isNullOrEmpty()) {
            return permissions
        }
        try {
            val array = JSONArray(stored)
            for (i in 0 until array.length()) {
                permissions.add(array.getString(i))
            }
        } catch (e: JSONException) {
            UiLog.error("RequestedPermissionStore", "getOneTimeRecommendedPermissionsRequested", "Invalid stored value: " + e.message)
        }
        return permissions
    }
}
