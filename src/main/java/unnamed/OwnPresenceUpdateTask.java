/*
 * Cleans up profile picture files after an own-presence update, choosing the branch by the
 * result's ordinal. Ordinal 1 deletes the previously stored picture file named in preferences,
 * unless no path is stored or the new picture uses the same path. Any other ordinal deletes the
 * picture file of the update itself, unless it has no picture or the current own presence data
 * points at the same file. Each branch logs why it kept or deleted a file.
 */
package unnamed;

import android.text.TextUtils;

import com.lanretix.android.cmail.presence.PresenceManager;
import com.dortatra.wcl.PresenceData;
import com.dortatra.wcl.PresenceDefinitions;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;

public final class OwnPresenceUpdateTask implements Runnable {
    public final PresenceData presenceData;
    public final OwnPresenceHelper presenceHelper;
    public final PresenceDefinitions.PresenceDataResult result;

    public OwnPresenceUpdateTask(OwnPresenceHelper ownPresenceHelper, PresenceDefinitions.PresenceDataResult presenceDataResult, PresenceData presenceData) {
        this.presenceHelper = ownPresenceHelper;
        this.result = presenceDataResult;
        this.presenceData = presenceData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.presenceHelper.getClass();
        // Java matches labels, not their order, so ordinal 1 reaches case 1 even though default is
        // written first.
        switch (this.result.ordinal()) {
            default:
                PresenceData presenceData = this.presenceData;
                FileStorePath picture = presenceData.getPicture();
                // A missing picture becomes an empty path, so one emptiness check covers both
                // cases.
                String path = picture != null ? picture.getPath() : "";
                if (TextUtils.isEmpty(path)) {
                    UiLog.debug("OwnPresenceHelper", "handleUpdateFailed", "Delete not required! Update presence data does not contain picture!");
                    return;
                }
                PresenceManagerImpl presenceManagerImpl = (PresenceManagerImpl) PresenceManager.getInstance();
                FileStorePath fileStorePath = null;
                PresenceData ownData = presenceManagerImpl.getMyPresenceData();
                PresenceData ownData2 = presenceManagerImpl.getMyPresenceData();
                if (ownData2 != null) {
                    fileStorePath = ownData.getPicture();
                }
                String path2 = fileStorePath != null ? fileStorePath.getPath() : null;
                // Keeps the file when the current own picture uses the same path, e.g. both
                // "/p/a.jpg". A null current path never equals the non-empty update path, so the
                // file is deleted.
                if (path.equals(path2)) {
                    DebugLogger.logMessage("Delete not required! Same path=", path2, "OwnPresenceHelper", "handleUpdateFailed");
                    return;
                } else {
                    UiLog.debug("OwnPresenceHelper", "handleUpdateFailed", "Cancelled image deleted! Success=" + new File(path).delete() + " | path=" + path);
                    return;
                }
            case 1:
                // Previously saved picture path; an empty value means there is no old file to
                // remove.
                String string2 = PreferencesManager.getDefault().getString("last_profile_picture_path", "");
                if (TextUtils.isEmpty(string2)) {
                    UiLog.debug("OwnPresenceHelper", "handleUpdateSuccess", "Update not required! There's no previous image!");
                    return;
                }
                PresenceData presenceData2 = this.presenceData;
                FileStorePath picture2 = presenceData2.getPicture();
                String path3 = picture2 != null ? picture2.getPath() : "";
                // Deletes the old file only when the new picture sits at a different path, and
                // logs whether the deletion succeeded.
                if (path3.equals(string2)) {
                    DebugLogger.logMessage("Update not required! Same path=", string2, "OwnPresenceHelper", "handleUpdateSuccess");
                    return;
                } else {
                    LogHelper.debug(new File(string2).delete(), "Previous image deleted! Success=", "OwnPresenceHelper", "handleUpdateSuccess");
                    return;
                }
        }
    }
}
