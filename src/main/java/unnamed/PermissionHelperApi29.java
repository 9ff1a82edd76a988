/*
 * Keeps static lookup tables for runtime permissions. One map goes from permission name to
 * permission-group name, and a cache holds the system's PermissionGroupInfo objects keyed by group
 * name. Both are filled once in the static initializer, the first time the class is used. Which
 * permissions are registered depends on the SDK level at that moment. getPermissionGroup reads
 * only the first map and throws for any permission it does not contain.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.util.HashMap;

/**
 * TargetApi only silences lint. The SDK checks below decide what is actually registered.
 */
@TargetApi(29)
public abstract class PermissionHelperApi29 {

    // The map of permission group names to the permission group information
    public static final HashMap<String, PermissionGroupInfo> permissionGroupInfos;
    // The map of permissions to their respective permission groups
    public static final HashMap<String, String> permissionToGroup;

    static {
        boolean debuggable = WmcApplication.debuggable;
        // The context must already be available when the class first loads. It is dereferenced by
        // the package-manager call at the end, so a null context fails class initialization.
        final Context context = COMLibApp.getContext();

        UiLog.debug("PermissionsHelperApi29", "init", "Initializing Android Q permissions helper!");

        // Both maps are created before any put, because the puts below run in this same
        // initializer.
        permissionGroupInfos = new HashMap<>();
        permissionToGroup = new HashMap<>();

        // Calendar permissions
        permissionToGroup.put(Manifest.permission.READ_CALENDAR, Manifest.permission_group.CALENDAR);
        permissionToGroup.put(Manifest.permission.WRITE_CALENDAR, Manifest.permission_group.CALENDAR);

        // CallLog permissions
        permissionToGroup.put(Manifest.permission.READ_CALL_LOG, Manifest.permission_group.CALL_LOG);
        permissionToGroup.put(Manifest.permission.WRITE_CALL_LOG, Manifest.permission_group.CALL_LOG);
        permissionToGroup.put(Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission_group.CALL_LOG);

        // Camera permission
        permissionToGroup.put(Manifest.permission.CAMERA, Manifest.permission_group.CAMERA);

        // Contact permission
        permissionToGroup.put(Manifest.permission.READ_CONTACTS, Manifest.permission_group.CONTACTS);
        permissionToGroup.put(Manifest.permission.WRITE_CONTACTS, Manifest.permission_group.CONTACTS);
        permissionToGroup.put(Manifest.permission.GET_ACCOUNTS, Manifest.permission_group.CONTACTS);

        // Location permissions
        permissionToGroup.put(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission_group.LOCATION);
        permissionToGroup.put(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission_group.LOCATION);

        // This literal equals the LOCATION group name, so background location is grouped with fine
        // and coarse location.
        final String backgroundLocationPermissionGroupName = "android.permission-group.LOCATION";
        permissionToGroup.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, backgroundLocationPermissionGroupName);

        // Microphone permission
        permissionToGroup.put(Manifest.permission.RECORD_AUDIO, Manifest.permission_group.MICROPHONE);

        // Phone and SIP permissions
        permissionToGroup.put(Manifest.permission.READ_PHONE_STATE, Manifest.permission_group.PHONE);
        permissionToGroup.put(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission_group.PHONE);
        permissionToGroup.put(Manifest.permission.CALL_PHONE, Manifest.permission_group.PHONE);
        permissionToGroup.put(Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission_group.PHONE);
        permissionToGroup.put(Manifest.permission.ADD_VOICEMAIL, Manifest.permission_group.PHONE);
        permissionToGroup.put(Manifest.permission.USE_SIP, Manifest.permission_group.PHONE);

        // Sensors permissions
        permissionToGroup.put(Manifest.permission.BODY_SENSORS, Manifest.permission_group.SENSORS);

        // SMS permissions
        permissionToGroup.put(Manifest.permission.SEND_SMS, Manifest.permission_group.SMS);
        permissionToGroup.put(Manifest.permission.RECEIVE_SMS, Manifest.permission_group.SMS);
        permissionToGroup.put(Manifest.permission.READ_SMS, Manifest.permission_group.SMS);
        permissionToGroup.put(Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission_group.SMS);
        permissionToGroup.put(Manifest.permission.RECEIVE_MMS, Manifest.permission_group.SMS);

        // The backup action and data permissions share one group supplied by BackupIntentConstants
        // rather than a platform group.
        final String additionalPermissionGroup = BackupIntentConstants.backupPermissionGroup;
        permissionToGroup.put(BackupIntentConstants.backupActionPermission, additionalPermissionGroup);
        permissionToGroup.put(BackupIntentConstants.backupDataPermission, additionalPermissionGroup);

        // Notification and granular media permissions exist only from TIRAMISU (API 33). On older
        // devices they are absent from the map, and looking them up throws.
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) {
            // Notifications permission
            permissionToGroup.put(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission_group.NOTIFICATIONS);

            // Media permissions
            permissionToGroup.put(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission_group.READ_MEDIA_AURAL);
            permissionToGroup.put(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission_group.READ_MEDIA_VISUAL);
            permissionToGroup.put(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission_group.READ_MEDIA_VISUAL);

            // From SDK 34 the user-selected media permission joins the same visual-media group as
            // images and video.
            if (FragmentUtils.isAtLeastSdk(34)) {
                permissionToGroup.put(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                        Manifest.permission_group.READ_MEDIA_VISUAL);
            }
        }

        // External storage permissions
        permissionToGroup.put(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        permissionToGroup.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);

        // Cache the system's registered permission group info
        for (PermissionGroupInfo groupInfo : context.getPackageManager().getAllPermissionGroups(0)) {
            permissionGroupInfos.put(groupInfo.name, groupInfo);
        }
    }

    /**
     * Get the permission group name from the map {@link PermissionHelperApi29#permissionToGroup}.
     *
     * @param permission The permission name.
     * @return The permission group name.
     * @throws PackageManager.NameNotFoundException If the specified permission does not exist in the
     *                                              keys of {@link PermissionHelperApi29#permissionToGroup} HashMap.
     */
    @NonNull
    public static String getPermissionGroup(@NonNull String permission) throws PackageManager.NameNotFoundException {
        // Any permission not put above gives null here and is turned into a checked exception, so
        // callers never receive null.
        final String group = permissionToGroup.get(permission);

        if (null == group) {
            throw new PackageManager.NameNotFoundException(MessageFormatter2.concat("Permission=", permission));
        }

        return group;
    }
}
