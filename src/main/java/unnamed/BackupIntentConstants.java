/*
 * Holds the action names, permission names, intent extra keys and request codes used by the backup
 * feature's intents. Every string is built in the static block from the running app's package
 * name, read from COMLibApp's context, plus a fixed suffix. The values therefore differ per
 * installed package, and the class cannot initialise before that context is available. Actions
 * come in request and response pairs, such as GET_RCS_STATUS and RESPONSE_RCS_STATUS, alongside
 * one-way open, resume, restart, finish and notify actions.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;

/**
 * The strings are assigned at run time, so they are not compile-time constants: they cannot serve
 * as switch case labels, and callers read them on each use. The int fields, in contrast, are
 * constants that are copied into callers at compile time, so changing one needs those callers
 * rebuilt.
 */
public final class BackupIntentConstants {
    /**
     * Permission names take the package prefix plus a '.permission.' suffix, except
     * backupPermissionGroup, which uses '.permission-group.'.
     */
    @NonNull
    public static final String backupActionPermission;
    @NonNull
    public static final String backupDataPermission;
    @NonNull
    public static final String backupDataPermissionDup;
    @NonNull
    public static final String backupPermissionGroup;
    /**
     * Paired with responseCancelExportAction, while cancelRestoreAction and
     * responseCancelRestoreAction form the matching restore pair.
     */
    @NonNull
    public static final String cancelExportAction;
    @NonNull
    public static final String cancelRestoreAction;
    /**
     * Extra keys are built from the package prefix and an '.EXTRA_' suffix rather than '.action.',
     * which keeps their names apart from the action strings.
     */
    @NonNull
    public static final String extraEstimatedSize;
    @NonNull
    public static final String extraFinishActivity;
    @NonNull
    public static final String extraLaunchActivity;
    @NonNull
    public static final String extraLocationType;
    @NonNull
    public static final String extraPackageName;
    @NonNull
    public static final String extraRcsStatus;
    @NonNull
    public static final String extraRequestAction;
    @NonNull
    public static final String extraResponseErrorCode;
    @NonNull
    public static final String extraResponseErrorMsg;
    @NonNull
    public static final String extraResponseStatus;
    @NonNull
    public static final String extraRoomList;
    /**
     * extraStartActivityAction, extraStartActivityExtras and extraStartActivityFlags share the
     * START_ACTIVITY naming with extraSupportsStartActivity and responseStartActivityAction.
     */
    @NonNull
    public static final String extraStartActivityAction;
    @NonNull
    public static final String extraStartActivityExtras;
    @NonNull
    public static final String extraStartActivityFlags;
    @NonNull
    public static final String extraSupportsStartActivity;
    @NonNull
    public static final String extraThread;
    /**
     * The per-thread counters extraThreadTotalCount and extraThreadTotalDone sit beside the
     * overall extraTotalCount and extraTotalDone keys, and all four are assigned at the end of the
     * static block together with extraThread.
     */
    @NonNull
    public static final String extraThreadTotalCount;
    @NonNull
    public static final String extraThreadTotalDone;
    @NonNull
    public static final String extraTotalCount;
    @NonNull
    public static final String extraTotalDone;
    @NonNull
    public static final String extraTotalThreads;
    /**
     * The three file URI keys differ only in their BACKUP, EXPORT and RESTORE suffixes, so a
     * change to one suffix affects only that key.
     */
    @NonNull
    public static final String extraUriBackupFile;
    @NonNull
    public static final String extraUriExportFile;
    @NonNull
    public static final String extraUriRestoreFile;
    @NonNull
    public static final String extraUriRoomList;
    @NonNull
    public static final String finishExportAction;
    @NonNull
    public static final String finishRestoreAction;
    /**
     * Request and response actions use matching suffixes: GET_RCS_STATUS goes with
     * RESPONSE_RCS_STATUS, and GET_ROOM_LIST goes with RESPONSE_ROOM_LIST.
     */
    @NonNull
    public static final String getRcsStatusAction;
    @NonNull
    public static final String getRoomListAction;
    @NonNull
    public static final String notifyProgressAction;
    @NonNull
    public static final String openBackupAction;
    @NonNull
    public static final String openBackupListAction;
    @NonNull
    public static final String openDownloadProgressAction;
    @NonNull
    public static final String openPasscodeAction;
    @NonNull
    public static final String openRestoreAction;
    /**
     * The running app's package name, taken from COMLibApp's context, which is the prefix of every
     * string field in this class.
     */
    public static final String packageName;
    /**
     * Request codes run from 2000 to 2004 in the order First to Fifth, and each value is distinct.
     */
    public static final int requestCodeFifth = 2004;
    public static final int requestCodeFirst = 2000;
    public static final int requestCodeFourth = 2003;
    public static final int requestCodeSecond = 2001;
    public static final int requestCodeThird = 2002;
    /**
     * States sent under extraRcsStatus in answer to getRcsStatusAction.
     */
    public static final int CONFIGURATION_READY = 0;
    /**
     * The codes 0 to 4 are all distinct, so a status value matches at most one state, and a value
     * outside this range matches none of them.
     */
    public static final int CONFIGURATION_NOT_CONFIGURED = 1;
    public static final int CONFIGURATION_BUSY = 2;
    public static final int CONFIGURATION_PASSCODE = 3;
    public static final int CONFIGURATION_NOT_ALLOWED = 4;
    /**
     * requestExportAction pairs with responseExportAction, and requestRestoreAction pairs with
     * responseRestoreAction. finishExportAction and finishRestoreAction have no response
     * counterpart among these constants.
     */
    @NonNull
    public static final String requestExportAction;
    @NonNull
    public static final String requestRestoreAction;
    @NonNull
    public static final String responseCancelExportAction;
    @NonNull
    public static final String responseCancelRestoreAction;
    @NonNull
    public static final String responseExportAction;
    @NonNull
    public static final String responseRcsStatusAction;
    @NonNull
    public static final String responseRestoreAction;
    @NonNull
    public static final String responseRoomListAction;
    @NonNull
    public static final String responseStartActivityAction;
    /**
     * The restart and resume actions come in pairs: backup and restore for restart, upload and
     * download for resume.
     */
    @NonNull
    public static final String restartBackupAction;
    @NonNull
    public static final String restartRestoreAction;
    @NonNull
    public static final String resumeDownloadAction;
    @NonNull
    public static final String resumeUploadAction;
    /**
     * Like the open actions, startBackupServiceAction has no paired response action here.
     */
    @NonNull
    public static final String startBackupServiceAction;

    static {
        // This must stay the first assignment. The later lines read
        // BackupIntentConstants.packageName, and if they ran before this line they would see null.
        packageName = COMLibApp.getContext().getPackageName();
        backupActionPermission = TextHelper.concat(BackupIntentConstants.packageName, ".permission.backup_action");
        backupDataPermission = TextHelper.concat(BackupIntentConstants.packageName, ".permission.backup_data");
        backupDataPermissionDup = TextHelper.concat(BackupIntentConstants.packageName, ".permission.backup_data");
        backupPermissionGroup = TextHelper.concat(BackupIntentConstants.packageName, ".permission-group.BACKUP");
        // Apart from coming after packageName, the order of these lines does not matter, because
        // each one reads only packageName.
        getRcsStatusAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.GET_RCS_STATUS");
        responseRcsStatusAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESPONSE_RCS_STATUS");
        getRoomListAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.GET_ROOM_LIST");
        responseRoomListAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESPONSE_ROOM_LIST");
        requestExportAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.REQUEST_EXPORT");
        responseExportAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESPONSE_EXPORT");
        cancelExportAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.CANCEL_EXPORT");
        responseCancelExportAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESPONSE_CANCEL_EXPORT");
        requestRestoreAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.REQUEST_RESTORE");
        responseRestoreAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESPONSE_RESTORE");
        cancelRestoreAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.CANCEL_RESTORE");
        responseCancelRestoreAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESPONSE_CANCEL_RESTORE");
        finishExportAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.FINISH_EXPORT");
        finishRestoreAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.FINISH_RESTORE");
        // notifyProgressAction is the only action built with a NOTIFY_ suffix.
        notifyProgressAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.NOTIFY_PROGRESS");
        restartBackupAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESTART_BACKUP");
        restartRestoreAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESTART_RESTORE");
        resumeUploadAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESUME_UPLOAD");
        resumeDownloadAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESUME_DOWNLOAD");
        responseStartActivityAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.RESPONSE_START_ACTIVITY");
        openBackupAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.OPEN_BACKUP");
        openBackupListAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.OPEN_BACKUP_LIST");
        openRestoreAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.OPEN_RESTORE");
        openPasscodeAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.OPEN_PASSCODE");
        openDownloadProgressAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.OPEN_DOWNLOAD_PROGRESS");
        startBackupServiceAction = TextHelper.concat(BackupIntentConstants.packageName, ".action.START_BACKUP_SERVICE");
        extraPackageName = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_PACKAGE_NAME");
        extraResponseStatus = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_RESPONSE_STATUS");
        extraResponseErrorMsg = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_RESPONSE_ERROR_MSG");
        extraResponseErrorCode = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_RESPONSE_ERROR_CODE");
        extraRoomList = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_ROOM_LIST");
        extraRcsStatus = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_RCS_STATUS");
        extraUriBackupFile = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_URI_BACKUP_FILE");
        extraUriExportFile = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_URI_EXPORT_FILE");
        extraUriRestoreFile = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_URI_RESTORE_FILE");
        extraLocationType = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_LOCATION_TYPE");
        extraRequestAction = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_REQUEST_ACTION");
        extraLaunchActivity = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_LAUNCH_ACTIVITY");
        extraFinishActivity = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_FINISH_ACTIVITY");
        extraSupportsStartActivity = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_SUPPORTS_START_ACTIVITY");
        extraStartActivityAction = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_START_ACTIVITY_ACTION");
        extraStartActivityExtras = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_START_ACTIVITY_EXTRAS");
        extraStartActivityFlags = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_START_ACTIVITY_FLAGS");
        extraUriRoomList = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_URI_ROOM_LIST");
        extraTotalThreads = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_TOTAL_THREADS");
        extraEstimatedSize = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_ESTIMATED_SIZE");
        extraTotalCount = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_TOTAL_COUNT");
        extraTotalDone = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_TOTAL_DONE");
        extraThread = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_THREAD");
        extraThreadTotalCount = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_THREAD_TOTAL_COUNT");
        extraThreadTotalDone = TextHelper.concat(BackupIntentConstants.packageName, ".EXTRA_THREAD_TOTAL_DONE");
    }
}
