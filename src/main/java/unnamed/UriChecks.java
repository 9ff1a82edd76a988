package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.MediaType;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Checks that the chat message rows make on file transfers and their peers: transfer progress out
 * of 100, whether a file can be opened or is on the device, its type, icon and size class, and the
 * dialog shown when there is no room for an incoming file.
 */
public final class UriChecks {

    private static final String TAG = "UriChecks";

    /** The view of a stored file that transfers use: the original file. */
    public static final FileStorePath.View defaultView = FileStorePath.View.ORIGINAL;

    /**
     * How an incoming file's size compares with the configured limits: EMPTY for zero bytes,
     * ALLOWED within the limits, BIG over the warning size and TOO_BIG over the maximum.
     */
    public enum FileSizeCategory {
        EMPTY,
        ALLOWED,
        BIG,
        TOO_BIG
    }

    private UriChecks() {
    }

    /**
     * Progress out of 100 from a progress event: the bytes moved out of the total, or, before any
     * byte moved, the finished steps out of the total steps of the pair (the encryption or
     * decryption progress). 0 when neither is known.
     */
    public static int computeProgress(long transferred, long total, @Nullable Pair<Long, Long> steps) {
        if (transferred > 0L && total > 0L) {
            return percent(transferred, total);
        }
        if (steps != null && steps.first != null && steps.second != null && steps.second > 0L) {
            return percent(steps.first, steps.second);
        }
        return 0;
    }

    /**
     * Same as computeProgress.
     */
    public static int calculateProgress(long transferred, long total, @Nullable Pair<Long, Long> steps) {
        return computeProgress(transferred, total, steps);
    }

    /**
     * Progress out of 100 of a transfer, from its transferred size and its progress steps; 0 for
     * no transfer.
     */
    public static int getProgress(@Nullable FileTransferInfo info) {
        if (info == null) {
            return 0;
        }
        return computeProgress(info.getTransferredSize(), info.getFileSize(),
                new Pair<>(info.getProgressFinishedSteps(), info.getProgressTotalSteps()));
    }

    public static int getProgressPercent(@NonNull FileTransferInfo info) {
        return getProgress(info);
    }

    /**
     * While connecting no byte has moved yet, so this is the finished steps out of the total
     * steps (0, the indeterminate wheel, when there are none).
     */
    public static int getConnectingProgress(@NonNull FileTransferInfo info) {
        return getProgress(info);
    }

    public static int getConnectingState(@NonNull FileTransferInfo info) {
        return getProgress(info);
    }

    public static int urlSharing(@NonNull FileTransferInfo info) {
        return getProgress(info);
    }

    private static int percent(long done, long total) {
        return (int) (Math.min(done, total) * 100L / total);
    }

    /**
     * An outgoing file is on the device from the start; an incoming one once it is transferred.
     */
    public static boolean canOpen(@NonNull FileTransferInfo info) {
        return !info.isIncoming() || info.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED;
    }

    public static boolean canOpenFile(@NonNull FileTransferInfo info) {
        return canOpen(info);
    }

    public static boolean isDownloadable(@NonNull FileTransferInfo info) {
        return canOpen(info);
    }

    /**
     * The transfer's file is in the file store.
     */
    public static boolean isFileAvailable(@NonNull FileTransferInfo info) {
        return FileStoreUtils.exists(info.getFilePath());
    }

    /**
     * A transfer that timed out needs nothing more when its file is already on the device.
     */
    public static boolean isTimeoutRecoverable(@NonNull FileTransferInfo info) {
        return isFileAvailable(info);
    }

    /**
     * The file should be on the device (the transfer finished) but is not, for example deleted.
     */
    public static boolean isFileUnavailable(@NonNull FileTransferInfo info) {
        return canOpen(info) && !isFileAvailable(info);
    }

    /**
     * The file is at a remote (http) location rather than in the local file store.
     */
    public static boolean isRemoteUri(@NonNull FileTransferInfo info) {
        FileStorePath path = info.getFilePath();
        return path != null && FileStoreUtils.isRemote(path);
    }

    /**
     * The name to show for the file: its transfer name, else the name in its path.
     */
    @NonNull
    public static String displayName(@NonNull FileTransferInfo info) {
        String name = info.getFileName();
        if (TextUtils.isEmpty(name) && info.getFilePath() != null) {
            name = FileStore.filename(info.getFilePath());
        }
        return name == null ? "" : name;
    }

    /**
     * GIF files and giphy items play as animations.
     */
    public static boolean isAnimated(@NonNull FileTransferInfo info) {
        MediaType type = info.getFileType();
        return type != null && (MediaTypeUtils.isGifType(type) || "giphy".equals(type.getSubtype()));
    }

    public static boolean isVCard(@NonNull FileTransferInfo info) {
        return MediaTypeUtils.isVcardType(info.getFileType()) || MediaTypeUtils.isVcardFileName(info.getFileName());
    }

    public static boolean isGroupUri(@Nullable URI uri) {
        return uri != null && GroupChatUtils.isGroupChatURI(uri);
    }

    public static boolean isRcsPeer(@Nullable URI uri) {
        return ChatUtils.isRcsPeer(uri);
    }

    /**
     * Files go to non-RCS peers as a link by SMS when the HTTP fallback is on.
     */
    public static boolean isFileLinkFallbackEnabled() {
        return ServiceFeatures.isFtHttpFallbackEnabled();
    }

    /**
     * Icon for a file that can't be previewed, by its name and else its mime type: image, video,
     * audio, vCard or the default file icon.
     */
    public static int getFileIconResource(@Nullable String mimeType, @Nullable String fileName) {
        int attr;
        if (MediaTypeUtils.isVcardFileName(fileName) || isMime(mimeType, "text/vcard") || isMime(mimeType, "text/x-vcard")) {
            attr = R.attr.imageViewMediaPreviewVcardIcon;
        } else if (MediaTypeUtils.isImageFileName(fileName) || isMime(mimeType, "image/")) {
            attr = R.attr.imageViewMediaPreviewImageIcon;
        } else if (MediaTypeUtils.isVideoFileName(fileName) || isMime(mimeType, "video/")) {
            attr = R.attr.imageViewMediaPreviewVideoIcon;
        } else if (MediaTypeUtils.isAudioFileName(fileName) || isMime(mimeType, "audio/")) {
            attr = R.attr.imageViewMediaPreviewAudioIcon;
        } else {
            attr = R.attr.imageViewFileDefaultIcon;
        }
        return AttributeManager.INSTANCE.getResourceId(attr);
    }

    public static int getFileIcon(@Nullable String mimeType, @Nullable String fileName) {
        return getFileIconResource(mimeType, fileName);
    }

    private static boolean isMime(@Nullable String mimeType, @NonNull String prefix) {
        return mimeType != null && mimeType.toLowerCase().startsWith(prefix);
    }

    /**
     * The app's storage has room for a file of this size.
     */
    public static boolean hasFreeSpace(long size) {
        Context context = COMLibApp.getContext();
        StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
        return stat.getAvailableBytes() >= size;
    }

    /**
     * Tells the user there is not enough space for the file; retry and cancel carry the transfer
     * id and size, as for incoming transfers refused for space.
     */
    public static void showNoSpaceDialog(@Nullable ConversationView host, int fileTransferId, long fileSize) {
        UiLog.debug(TAG, "showNoSpaceDialog", "id=" + fileTransferId + " | size=" + fileSize);
        Context context = COMLibApp.getContext();
        TypedBundle extras = new TypedBundle(new Bundle());
        extras.putSerializable("com.lanretix.android.cmail.FILE_TRANSFER_ID", fileTransferId);
        extras.putSerializable("com.lanretix.android.cmail.FILE_TRANSFER_SIZE", fileSize);
        ArrayList<WmcDialogAction> actions = new ArrayList<>();
        ContentBuilder retry = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE");
        retry.setText(context.getString(R.string.dialog_retry));
        retry.setExtras(extras);
        actions.add(retry.build());
        ContentBuilder cancel = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE");
        cancel.setText(context.getString(R.string.dialog_cancel));
        cancel.setExtras(extras);
        actions.add(cancel.build());
        WMCDialog dialog = new WMCDialog("com.lanretix.android.cmail.STORAGE_NO_SPACE_AVAILABLE",
                true, true, false,
                context.getString(R.string.dialog_filetransfer_low_storage_space_title),
                context.getString(R.string.dialog_filetransfer_low_storage_space_description),
                false, actions, new ArrayList<ChatOption>(),
                new TypedBundle(new Bundle()), new TypedBundle(new Bundle()), null, null);
        WmcDialogHelper.showDialog(host, dialog);
    }

    /**
     * A copy of the keys as a set.
     */
    @NonNull
    public static HashSet<String> collectKeys(@Nullable Collection<String> keys) {
        HashSet<String> result = new HashSet<>();
        if (keys != null) {
            result.addAll(keys);
        }
        return result;
    }

    /**
     * The transfer's file is a local file uri (file scheme), such as a message sent from this
     * device before it reached the file store.
     */
    public static boolean isLocalUri(@NonNull FileTransferInfo info) {
        FileStorePath path = info.getFilePath();
        return path != null && FileTransferHelper.isLocalFile(android.net.Uri.parse(path.getPath()));
    }

    /**
     * The download prompt is never shown for a blocked peer.
     */
    public static boolean isPeerExempt(@Nullable URI peer) {
        return BlackListManager.getInstance().isBlocked(peer);
    }

    /**
     * The prompt shown after a download is accepted is switched on by the configuration.
     */
    public static boolean isPromptNeeded() {
        return ServiceFeatures.feature("downloadprompt", false);
    }

    public static boolean shouldShowDownloadHint() {
        return isPromptNeeded();
    }

    public static boolean isFeatureAvailable() {
        return ServiceFeatures.feature("camerapermissionnotneeded", false);
    }

    /**
     * Tells the user that the accepted file is being downloaded.
     */
    public static void showPrompt(@Nullable ConversationView host) {
        Context context = COMLibApp.getContext();
        ArrayList<WmcDialogAction> actions = new ArrayList<>();
        ContentBuilder ok = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE");
        ok.setText(context.getString(R.string.dialog_ok));
        actions.add(ok.build());
        WMCDialog dialog = new WMCDialog("com.lanretix.android.cmail.DOWNLOAD_PROMPT",
                true, true, false, null, context.getString(R.string.dialog_filetransfer_download_prompt),
                false, actions, new ArrayList<ChatOption>(),
                new TypedBundle(new Bundle()), new TypedBundle(new Bundle()), null, null);
        WmcDialogHelper.showDialog(host, dialog);
    }

    public static void showDownloadHint(@Nullable ConversationView host) {
        showPrompt(host);
    }
}
