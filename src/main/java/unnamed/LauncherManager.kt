/*
 * Finds the app's own launcher activity once and hands out its ComponentName. The object's init
 * block runs on first access. It queries this package's MAIN/LAUNCHER activities and stores a
 * qualifying one under the "Main" key. getLauncherComponentName only reads that map.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.lanretix.android.cmail.WmcApplication
import com.dortatra.wcl.COMLibApp
import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic

object LauncherManager {
    @JvmField
    val componentByTag = LinkedHashMap<String, ComponentName>()

    @JvmStatic
    fun getLauncherComponentName(): ComponentName {
        var name: ComponentName? = componentByTag["Main"]
        if (name == null) {
            name = componentByTag["Main"]
        }
        // When init stored nothing, an error is reported and a ComponentName is built from the
        // context, with the package name as its class name.
        if (name == null) {
            ChatbotFeatureController.reportError("getLauncherComponentName. Unknown Component Name= Main")
            val b = WmcApplication.debuggable
            val context: Context = COMLibApp.getContext()
            name = ComponentName(context, context.packageName)
        }

        return name
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ActivityTag

    init {
        val b = WmcApplication.debuggable
        val context: Context = COMLibApp.getContext()
        val packageName = context.packageName
        val intent = Intent("android.intent.action.MAIN")
        intent.addCategory("android.intent.category.LAUNCHER")
        // Limiting the intent to this package keeps other apps' launcher activities out of the
        // query.
        intent.setPackage(packageName)
        val packageManager: PackageManager = context.packageManager

        // GET_META_DATA is needed so that activityInfo.metaData is filled for the
        // launcher_secondary check below.
        val launcherActivities = packageManager.queryIntentActivities(
            intent,
            PackageManager.GET_META_DATA
        )
        if (launcherActivities.isEmpty()) {
            UiLog.debug("LauncherManager", "createLaunchersComponentName", "No launcher activities")
        } else {
            for (resolveInfo in launcherActivities) {
                UiLog.debug("LauncherManager", "createLaunchersComponentName.forEach", "name = " + resolveInfo.activityInfo.name)
                val name = resolveInfo.activityInfo.name
                // Activities whose name does not contain the package name are
                // kept only if their targetActivity passes it.
                if (!name.contains(packageName)) {
                    val targetActivity = resolveInfo.activityInfo.targetActivity
                    if (targetActivity == null || !targetActivity.contains(packageName)) {
                        continue
                    }
                }

                val metaData = resolveInfo.activityInfo.metaData
                // Activities flagged launcher_secondary are skipped; a missing key reads as false.
                if (metaData != null && metaData.getBoolean("launcher_secondary")) {
                    continue
                }
                // Each qualifying activity overwrites the same key, so the last one in query order
                // wins.
                componentByTag["Main"] = ComponentName(context, resolveInfo.activityInfo.name)
            }
        }
    }
}
