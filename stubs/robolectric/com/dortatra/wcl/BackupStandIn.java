package com.dortatra.wcl;

import com.dortatra.wcl.api.BackupAPI;
import com.dortatra.wcl.api.backup.BackupConfig;
import com.dortatra.wcl.api.backup.BackupEstimates;
import com.dortatra.wcl.api.backup.RestoreConfig;
import com.dortatra.wcl.api.backup.RestoreInfo;
import com.dortatra.wcl.api.backup.RestoreProcessData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): its backup and restore (BackupAPI).
 * A dry run lists the conversations that ChatStandIn holds (blocked ones only when the config
 * includes them), each with its messages, unread ones, last time and size (the bytes of its texts).
 * A backup writes the chosen conversations (all when none is chosen) to the file the app hands
 * over (its descriptor, else its path) with the config's external values, marked with a digest of
 * the config's passcode (no mark without one), reports each conversation's progress and then its
 * status. The checks read that file: one that holds no such backup is invalid; a marked one opens
 * only with its passcode (another is an encryption error). A restore dry run lists the file's
 * conversations; a restore hands the chosen ones back to ChatStandIn as restored history (messages it
 * still holds are skipped; the app's filter may skip others), which tells its history subscribers (no
 * new-message event: it is no new message), and reports progress and its status. Answers come on the engine's thread. File transfers and media are not backed up.
 */
@Implements(BackupAPI.class)
public class BackupStandIn {
    /** A backup file's content. */
    static final class Backup implements Serializable {
        String mark;
        Date date = new Date();
        HashMap<String, String> values;
        LinkedHashMap<String, ArrayList<Saved>> chats;
    }

    /** A message as a backup holds it. */
    static final class Saved implements Serializable {
        URI peer;
        String text;
        String type;
        boolean incoming;
        boolean displayed;
        Date time;
    }

    /** The conversations ChatStandIn holds, by conversation id, oldest message first. */
    private static LinkedHashMap<String, ArrayList<Saved>> held(boolean withBlocked) {
        LinkedHashMap<String, ArrayList<Saved>> chats = new LinkedHashMap<>();
        for (HistoryEntryData<ChatMessage> entry : ChatStandIn.HISTORY) {
            ChatMessage message = entry.getData();
            Saved saved = new Saved();
            saved.peer = entry.getURI();
            saved.text = message.getContent();
            saved.type = message.getContenttype().toString(MediaType.Conversion.CONV_COMPLETE);
            saved.incoming = message.getIncoming();
            saved.displayed = message.getDisplayed();
            saved.time = entry.getHistoryTimestamp();
            if (withBlocked || !blocked(saved.peer)) {
                chats.computeIfAbsent(new ConversationId(saved.peer).toString(), id -> new ArrayList<>()).add(saved);
            }
        }
        return chats;
    }

    private static boolean blocked(URI peer) {
        return EngineStandIn.BLOCKED.stream().anyMatch(uri -> new ConversationId(uri).equals(new ConversationId(peer)));
    }

    private static <T> LinkedHashMap<String, T> chosen(Map<String, T> all, List<String> ids) {
        LinkedHashMap<String, T> chosen = new LinkedHashMap<>(all);
        if (!ids.isEmpty()) {
            chosen.keySet().retainAll(ids);
        }
        return chosen;
    }

    private static long size(List<Saved> messages) {
        return messages.stream().mapToLong(saved -> saved.text.getBytes(StandardCharsets.UTF_8).length).sum();
    }

    /** Fills the fields both kinds of thread info share; returns the conversation's size. */
    private static long describe(Object thread, String name, List<Saved> messages) {
        URI peer = messages.get(0).peer;
        ReflectionHelpers.setField(thread, "mName", name);
        ReflectionHelpers.setField(thread, "mPeers", new ArrayList<>(List.of(peer)));
        ReflectionHelpers.setField(thread, "mIsGC", GroupChatUtils.isGroupChatURI(peer));
        ReflectionHelpers.setField(thread, "mIsBlocked", blocked(peer));
        ReflectionHelpers.setField(thread, "mNumUnreadEntries", (int) messages.stream().filter(m -> m.incoming && !m.displayed).count());
        ReflectionHelpers.setField(thread, "mLastEntryTimestamp", messages.get(messages.size() - 1).time);
        ReflectionHelpers.setField(thread, "mEntriesCounters", new HashMap<>(Map.of(HistoryDefinitions.HISTORY_ENTRY_CHAT, messages.size())));
        return size(messages);
    }

    /** The mark of a passcode: its SHA-256 digest; none without a passcode. */
    private static String mark(String passcode) {
        if (passcode == null || passcode.isEmpty()) {
            return "";
        }
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file the app hands over: its descriptor, as this process reaches it, else its path. */
    private static File file(int fd, String path) {
        return fd >= 0 ? new File("/proc/self/fd/" + fd) : new File(path);
    }

    /** The backup the file holds, or null when it holds none. */
    private static Backup read(RestoreConfig config) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(config.getBackupFileFd(), config.getPathBackupFile())))) {
            Object content = in.readObject();
            return content instanceof Backup ? (Backup) content : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static int open(Backup backup, String passcode) {
        return backup == null ? BackupAPI.RESTORE_ERROR_FILE_INVALID
            : backup.mark.isEmpty() || backup.mark.equals(mark(passcode)) ? BackupAPI.RESTORE_SUCCESS
            : BackupAPI.RESTORE_ERROR_FILE_ENCRYPTION;
    }

    @Implementation
    protected void backupDryRun(BackupAPI.BackupDryRunCallback cb, BackupConfig config) {
        BackupEstimates estimates = new BackupEstimates();
        held(config.getIncludeBlockedThreads()).forEach((name, messages) -> {
            BackupEstimates.ThreadInfo thread = new BackupEstimates.ThreadInfo();
            ReflectionHelpers.setField(thread, "mExpectedSize", describe(thread, name, messages));
            ReflectionHelpers.setField(thread, "mSomeEntryUri", messages.get(0).peer);
            estimates.threads().add(thread);
        });
        ReflectionHelpers.setField(estimates, "mExpectedBackupSize", estimates.threads().stream().mapToLong(BackupEstimates.ThreadInfo::expectedSize).sum());
        COMLibApp.post(() -> cb.onBackupDryRun(BackupAPI.BACKUP_SUCCESS, estimates));
    }

    @Implementation
    protected void backupStart(BackupAPI.BackupCompleteCallback cb, BackupConfig config) {
        Backup backup = new Backup();
        backup.mark = mark(config.getPassword());
        backup.values = new HashMap<>(config.getExternalDict());
        backup.chats = chosen(held(config.getIncludeBlockedThreads()), config.getConversationIds());
        COMLibApp.post(() -> {
            int status = BackupAPI.BACKUP_SUCCESS;
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(config.getBackupFileFd(), config.getPathBackupFile())))) {
                out.writeObject(backup);
            } catch (Exception e) {
                status = BackupAPI.BACKUP_ERROR_IO;
            }
            if (status == BackupAPI.BACKUP_SUCCESS) {
                backup.chats.forEach((name, messages) -> {
                    progress(config.getProgressCb(), name, size(messages));
                    progress(config.getProgressEntriesCb(), name, messages.size());
                });
            }
            cb.onBackupComplete(status);
        });
    }

    private static void progress(BackupConfig.ProgressCallback callback, String name, long done) {
        if (callback != null) {
            callback.onProgress(name, done, done);
        }
    }

    private static void progress(RestoreConfig.ProgressCallback callback, String name, long done) {
        if (callback != null) {
            callback.onProgress(name, done, done);
        }
    }

    @Implementation
    protected void restoreCheck(BackupAPI.RestoreCheckStatusCallback cb, RestoreConfig config) {
        Backup backup = read(config);
        COMLibApp.post(() -> cb.onRestoreCheck(backup == null ? BackupAPI.RESTORE_ERROR_FILE_INVALID : BackupAPI.RESTORE_SUCCESS,
            backup != null && !backup.mark.isEmpty()));
    }

    @Implementation
    protected void restoreCheckEncryption(BackupAPI.RestoreCheckStatusCallback cb, RestoreConfig config) {
        Backup backup = read(config);
        COMLibApp.post(() -> cb.onRestoreCheck(open(backup, config.getPassword()), backup != null && !backup.mark.isEmpty()));
    }

    @Implementation
    protected void restoreDryRun(BackupAPI.RestoreDryRunCallback cb, RestoreConfig config) {
        Backup backup = read(config);
        int status = open(backup, config.getPassword());
        RestoreInfo info = status == BackupAPI.RESTORE_SUCCESS ? new RestoreInfo() : null;
        if (info != null) {
            backup.chats.forEach((name, messages) -> {
                RestoreInfo.ThreadInfo thread = new RestoreInfo.ThreadInfo();
                ReflectionHelpers.setField(thread, "mExpectedTotalSize", describe(thread, name, messages));
                info.threads().add(thread);
            });
            ReflectionHelpers.setField(info, "mHasContent", !backup.chats.isEmpty());
            ReflectionHelpers.setField(info, "mDate", backup.date);
            info.externalDict().putAll(backup.values);
        }
        COMLibApp.post(() -> cb.onRestoreDryRun(status, info));
    }

    @Implementation
    protected void restoreStart(BackupAPI.RestoreCompleteCallback cb, RestoreConfig config, RestoreProcessData data) {
        Backup backup = read(config);
        int status = open(backup, config.getPassword());
        COMLibApp.post(() -> {
            if (status == BackupAPI.RESTORE_SUCCESS) {
                chosen(backup.chats, config.getConversationIds()).forEach((name, messages) -> {
                    messages.forEach(saved -> restore(saved, data));
                    progress(config.getProgressCb(), name, size(messages));
                    progress(config.getProgressEntriesCb(), name, messages.size());
                });
            }
            cb.onRestoreComplete(status);
        });
    }

    /** Hands a saved message back to ChatStandIn with its own time, unless it still holds it or the app filters it. */
    private static void restore(Saved saved, RestoreProcessData data) {
        String conversation = new ConversationId(saved.peer).toString();
        boolean held = ChatStandIn.HISTORY.stream().anyMatch(entry -> new ConversationId(entry.getURI()).toString().equals(conversation)
            && entry.getHistoryTimestamp().equals(saved.time) && entry.getData().getContent().equals(saved.text));
        // The builder's fields are the engine's own (native), which this stand-in doesn't keep.
        if (held || data != null && data.getFilterChatCb() != null
                && data.getFilterChatCb().onFilter(new ChatMessage.Builder(), saved.peer.toString(), new ArrayList<>())) {
            return;
        }
        HistoryEntryData<ChatMessage> entry = ChatStandIn.restored(saved.peer, saved.text, new MediaType(saved.type),
            saved.incoming, saved.displayed, saved.time);
        if (data != null && data.getFinishedChatCb() != null) {
            data.getFinishedChatCb().onFinished(entry.getData(), true);
        }
    }
}
