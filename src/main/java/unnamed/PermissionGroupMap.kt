package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import com.dortatra.wcl.COMLibApp

/**
 * The platform's runtime permission groups, for Android 10 and later, where a permission's info no
 * longer names its group.
 */
object PermissionGroupMap {

    private val groupsByPermission: Map<String, String> = HashMap<String, String>().apply {
        fun group(group: String, vararg permissions: String) = permissions.forEach { put(it, group) }
        group("android.permission-group.CALENDAR", Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        group("android.permission-group.CALL_LOG", Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS)
        group("android.permission-group.CAMERA", Manifest.permission.CAMERA)
        group("android.permission-group.CONTACTS", Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS)
        group("android.permission-group.LOCATION", Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, "android.permission.ACCESS_BACKGROUND_LOCATION")
        group("android.permission-group.MICROPHONE", Manifest.permission.RECORD_AUDIO)
        group("android.permission-group.PHONE", Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PHONE_NUMBERS",
            Manifest.permission.CALL_PHONE, "android.permission.ANSWER_PHONE_CALLS", Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP, "android.permission.ACCEPT_HANDOVER")
        group("android.permission-group.SENSORS", Manifest.permission.BODY_SENSORS)
        group("android.permission-group.SMS", Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS)
        group("android.permission-group.STORAGE", Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.ACCESS_MEDIA_LOCATION")
        group("android.permission-group.ACTIVITY_RECOGNITION", "android.permission.ACTIVITY_RECOGNITION")
    }

    /** The group infos the device knows, by group name. */
    val permissionGroupInfos: Map<String, PermissionGroupInfo> by lazy {
        val pm = COMLibApp.getContext().packageManager
        val infos = HashMap<String, PermissionGroupInfo>()
        for (group in groupsByPermission.values.toSet()) {
            try {
                infos[group] = pm.getPermissionGroupInfo(group, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                UiLog.warn("PermissionGroupMap", "permissionGroupInfos", "Unknown permission group $group")
            }
        }
        infos
    }

    @JvmStatic
    fun getPermissionGroup(permission: String): String? = groupsByPermission[permission]
}
