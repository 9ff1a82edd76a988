package unnamed

import android.content.pm.PackageManager
import com.dortatra.wcl.COMLibApp

/**
 * Reads the app's own meta-data from its manifest.
 */
object ManifestUtils {

    /**
     * The string meta-data value under the key, or null when the manifest has none.
     */
    fun getMetaDataString(key: String): String? {
        val context = COMLibApp.getContext()
        return try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(key)
        } catch (e: PackageManager.NameNotFoundException) {
            UiLog.error("ManifestUtils", "getMetaDataString", "Package not found: " + e.message)
            null
        }
    }
}
