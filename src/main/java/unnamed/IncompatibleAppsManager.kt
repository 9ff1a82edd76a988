/*
 * Returns the package name of the first installed, enabled app whose version code falls inside a
 * listed incompatible range, or an empty string when none does. The list is parsed from JSON once
 * and cached in incompatibleApps, and loaded ensures later calls only scan the cache. Each entry's
 * package is looked up through PackageManager; packages that are not installed are logged and
 * skipped.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.lang.reflect.Type

object IncompatibleAppsManager {
    @JvmField
    var loaded: Boolean = false

    lateinit var incompatibleApps: ArrayList<IncompatibleAppInfo>

    @JvmStatic
    fun findIncompatibleApp(packageManager: PackageManager): String {
        // incompatibleApps is lateinit, so it must be set on this first pass before the loop reads
        // it; both branches set it and mark loaded.
        if (!loaded) {
            val jsonString: String = ""
            if (jsonString.isEmpty()) {
                incompatibleApps = ArrayList()
                loaded = true
                return ""
            }

            val gson: Gson = Gson()

            // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
            // IncompatibleAppInfo elements rather than plain maps.
            val type: Type = object : TypeToken<List<IncompatibleAppInfo>>() {}.type
            incompatibleApps = gson.fromJson(jsonString, type)
            loaded = true
        }

        for (app: IncompatibleAppInfo in incompatibleApps) {
            val pckgName: String = app.packageName
            val minVer: Long = app.minVersionCode
            val maxVer: Long = app.maxVersionCode

            try {
                val info: ApplicationInfo = packageManager.getApplicationInfo(pckgName, PackageManager.GET_META_DATA)
                // Disabled apps are skipped even when their version would match.
                if (info.enabled) {
                    val packageInfo: PackageInfo = packageManager.getPackageInfo(pckgName, PackageManager.GET_META_DATA)

                    // The version source depends on the SDK level: longVersionCode from 28 on, the
                    // int versionCode before that.
                    val versionCode: Long = if (FragmentUtils.isAtLeastSdk(28)) {
                        (packageInfo.longVersionCode.toInt() shr 32).toLong()
                    } else {
                        packageInfo.versionCode.toLong()
                    }
                    // Both bounds are inclusive. For example, the range 100..200 matches 100 and
                    // 200 but not 201.
                    if (minVer <= versionCode && versionCode <= maxVer) {
                        return pckgName
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package is not an error: it is logged and the scan moves on to the
                // next entry.
                UiLog.debug("IncompatibleAppsManager", "isAppIncompatibleAndEnabled", TextHelper.concat("Unable to find package with name ", pckgName, ". ", e.message))
            }
        }
        return ""
    }
}
