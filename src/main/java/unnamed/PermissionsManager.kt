/*
 * Watches the required permissions on every activity resume and reports changes. On the first
 * resume it records every state but reports only the denied permissions. Later resumes report only
 * the permissions whose state differs from the recorded one. Each report may start a contact sync,
 * and then it calls all general listeners and those registered for that permission. The resume
 * hook is added when the object is first accessed, so nothing is tracked before then.
 */
package unnamed

import android.app.Activity
import com.lanretix.android.cmail.appstate.AppStateManager
import com.lanretix.android.cmail.contacts.ContactManager
import com.lanretix.android.cmail.control.ControlManager
import com.dortatra.wcl.COMLibApp
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks the state of the required permissions and notifies listeners when it changes.
 */
object PermissionsManager {
    @JvmField
    var initialized = false
    @JvmField
    val listeners = CopyOnWriteArrayList<PermissionChangeListener>()
    @JvmField
    val permissionListeners = AbstractLongListMap<String, PermissionChangeListener>(0)
    @JvmField
    val permissionStates = HashMap<String, Boolean>()

    init {
        (AppStateManager.getInstance() as AppStateHandler).activityListeners.add(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                if (!initialized) {
                    // Collect the permission states
                    for (permission in PermissionUtils.getRequiredPermissions()) {
                        permissionStates[permission] = PermissionUtils.areAllPermissionsGranted(permission)
                    }
                    // On the first resume, granted permissions stay silent and only denials are
                    // reported.
                    for (permission in PermissionUtils.getRequiredPermissions()) {
                        if (!PermissionUtils.areAllPermissionsGranted(permission)) {
                            notifyPermissionChanged(permission, false)
                        }
                    }
                    // This is set after both loops, so the baseline is taken on a single resume.
                    initialized = true
                    return
                }
                for (permission in PermissionUtils.getRequiredPermissions()) {
                    // A permission missing from the map gives null, which never equals newState,
                    // so it is reported and stored.
                    val oldState = permissionStates[permission]
                    val newState = PermissionUtils.areAllPermissionsGranted(permission)
                    if (newState != oldState) {
                        permissionStates[permission] = newState
                        notifyPermissionChanged(permission, newState)
                    }
                }
            }
        })
    }

    @JvmStatic
    fun notifyPermissionChanged(permission: String, currentState: Boolean) {
        UiLog.debug("PermissionsManager",
            "onPermissionChanged", "permission=$permission; currentState=$currentState")
        // Contacts are synced only when the start requirements hold and the library is
        // initialized. Listeners are notified either way.
        if (AppUtils.hasStartRequirements(COMLibApp.getContext())
                && (ControlManager.getInstance() as ControlManagerImpl).isComLibInitialized()) {
            ContactManager.getInstance().syncContacts()
        }
        UiLog.debug("PermissionsManager", "notifyListeners",
                "permission=$permission; currentState=$currentState")
        for (listener in listeners) {
            listener.onPermissionChanged(permission, currentState)
        }
        UiLog.debug("PermissionsManager",
            "notifySpecificListeners", "permission=$permission; currentState=$currentState")
        // These are the listeners registered for this permission only, selected by matching the
        // permission string. Each entry's key is the listener that gets called.
        val validPermissionListeners = permissionListeners.invertFilteredMap { it == permission }
        for (entry in validPermissionListeners.entries) {
            (entry.key as PermissionChangeListener).onPermissionChanged(permission, currentState)
        }
    }
}
