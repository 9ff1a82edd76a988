package com.lanretix.android.cmail.backup;

import android.os.Parcel;

import com.dortatra.wcl.ConversationId;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.BackupAPI;
import com.dortatra.wcl.api.backup.BackupConfig;
import com.dortatra.wcl.api.backup.BackupEstimates;
import com.dortatra.wcl.api.backup.RestoreConfig;
import com.dortatra.wcl.api.backup.RestoreInfo;
import com.dortatra.wcl.api.backup.RestoreProcessData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.UriUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test-only stand-in for the engine's backup calls: records what the app hands over and answers
 * as the engine would: a dry run finds two chats, a backup file opens with PASSCODE only.
 */
@Implements(BackupAPI.class)
public class ShadowBackupAPI {
    public static final String PASSCODE = "1234";
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile BackupConfig backupConfig;
    public static volatile RestoreConfig restoreConfig;

    static <T> T withOneChat(T info, Class<?> threadClass, List<Object> threads) throws Exception {
        java.lang.reflect.Constructor<?> c = threadClass.getDeclaredConstructor();
        Object thread = c.newInstance();
        java.lang.reflect.Field name = threadClass.getDeclaredField("mName");
        name.setAccessible(true);
        name.set(thread, "chat-1");
        threads.add(thread);
        return info;
    }

    /** The chats of this phone's history, as the engine's dry run lists them: one message each. */
    public static final String[] CHATS = {"tel:+491511111111", "tel:+491512222222"};

    static BackupEstimates.ThreadInfo chat(String address) {
        URI uri = UriUtils.makeURI(address, false, false);
        Parcel in = Parcel.obtain();
        for (int flag = 0; flag < 4; flag++) {
            in.writeByte((byte) 0); // not a group chat, blocked, hidden or pinned
        }
        in.writeInt(0); // files
        in.writeInt(0); // unread
        in.writeLong(100); // size
        in.writeLong(System.currentTimeMillis());
        in.writeSerializable(uri);
        in.writeString(new ConversationId(uri).toString());
        in.writeString("");
        in.writeSerializable(new ArrayList<>(List.of(uri)));
        in.writeInt(1); // entries: one message
        in.writeInt(1);
        in.writeInt(1);
        in.writeInt(0); // media types
        in.setDataPosition(0);
        return BackupEstimates.ThreadInfo.CREATOR.createFromParcel(in);
    }

    @Implementation
    protected void backupDryRun(BackupAPI.BackupDryRunCallback cb, BackupConfig config) {
        calls.add("backupDryRun");
        BackupEstimates estimates = new BackupEstimates();
        for (String address : CHATS) {
            estimates.threads().add(chat(address));
        }
        cb.onBackupDryRun(BackupAPI.BACKUP_SUCCESS, estimates);
    }

    @Implementation
    protected void backupStart(BackupAPI.BackupCompleteCallback cb, BackupConfig config) {
        calls.add("backupStart");
        backupConfig = config;
    }

    @Implementation
    protected void restoreCheckEncryption(BackupAPI.RestoreCheckStatusCallback cb, RestoreConfig config) {
        calls.add("restoreCheckEncryption " + config.getPassword());
        cb.onRestoreCheck(PASSCODE.equals(config.getPassword()) ? BackupAPI.RESTORE_SUCCESS
                : BackupAPI.RESTORE_ERROR_FILE_ENCRYPTION, true);
    }

    @Implementation
    protected void restoreStop() {
        calls.add("restoreStop");
    }

    @Implementation
    protected void restoreCheck(BackupAPI.RestoreCheckStatusCallback cb, RestoreConfig config) {
        calls.add("restoreCheck " + config.getPathBackupFile());
        cb.onRestoreCheck(BackupAPI.RESTORE_SUCCESS, true);
    }

    @Implementation
    protected void restoreDryRun(BackupAPI.RestoreDryRunCallback cb, RestoreConfig config) throws Exception {
        calls.add("restoreDryRun " + config.getPassword());
        RestoreInfo info = new RestoreInfo();
        cb.onRestoreDryRun(BackupAPI.RESTORE_SUCCESS,
                withOneChat(info, RestoreInfo.ThreadInfo.class, (List) info.threads()));
    }

    @Implementation
    protected void restoreStart(BackupAPI.RestoreCompleteCallback cb, RestoreConfig config, RestoreProcessData data) {
        calls.add("restoreStart " + config.getPassword());
        restoreConfig = config;
    }
}
