package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.URIUtils;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.api.settings.AppSettingsInterface;
import com.dortatra.wcl.api.settings.Settings;
import com.dortatra.wcl.sdk.filestore.FileStore;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * File transfer helpers: the auto-accept choices for Wi-Fi, mobile network, roaming and MMS, kept
 * in the preferences and handed to the library, and checks on transfers and their files.
 */
public final class FileTransferHelper {

    private static final String TAG = "FileTransferHelper";

    /** The view of a stored file that transfers use: the original file. */
    public static final FileStorePath.View storeView = FileStorePath.View.ORIGINAL;

    /**
     * The quick share toggles, at the index of their quick share mode: 0 photo, 1 audio, 2 current
     * location, 3 favourite stickers (as QuickShareActionsBuilder pairs them).
     */
    public static final List<AppSettingKey<Boolean>> settingKeys = Arrays.asList(
            AppSettingKey.quickSharePhoto, AppSettingKey.quickShareAudio,
            AppSettingKey.quickShareCurrentLocation, AppSettingKey.quickShareFavouriteStickers);

    /** The keys of every quick share toggle. */
    public static final Set<String> allQuickShares = new HashSet<>();

    static {
        for (AppSettingKey<Boolean> settingKey : settingKeys) {
            allQuickShares.add(settingKey.key);
        }
    }

    private FileTransferHelper() {
    }

    /**
     * Of these quick share keys, those whose toggle is offered now (see
     * QuickShareUtils.isQuickShareActionToggleAvailable); other keys are dropped.
     */
    @NonNull
    public static Set<String> getSelected(@NonNull Set<String> keys) {
        Set<String> selected = new HashSet<>();
        for (int mode = 0; mode < settingKeys.size(); mode++) {
            String key = settingKeys.get(mode).key;
            if (keys.contains(key) && QuickShareUtils.isQuickShareActionToggleAvailable(mode)) {
                selected.add(key);
            }
        }
        return selected;
    }

    /**
     * Tells the user, in a dialog with a dismiss button, that at most 10 contacts can be sent at
     * once.
     */
    public static void showVCardLimitError(@NonNull final ConversationView host) {
        final List<WmcDialogAction> actions = new ArrayList<>();
        final ContentBuilder dismiss = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE");
        dismiss.text = String.valueOf(R.string.dialog_dismiss);
        actions.add(dismiss.build());
        final WMCDialog dialog = new WMCDialog("com.lanretix.android.cmail.VCARD_LIMIT", true, true, false, "",
                COMLibApp.getContext().getString(R.string.vcard_share_limit, 10), false, actions,
                new ArrayList<ChatOption>(), new TypedBundle(new Bundle()), new TypedBundle(new Bundle()), null, null);
        WmcDialogHelper.showDialog(host, dialog);
    }

    /**
     * Tells the user, in a dialog with a dismiss button, that at most 10 items can be forwarded
     * at once (the media exchange selection limit).
     */
    public static void showTooManySelected(@NonNull final ConversationView host) {
        final List<WmcDialogAction> actions = new ArrayList<>();
        final ContentBuilder dismiss = new ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE");
        dismiss.text = String.valueOf(R.string.dialog_dismiss);
        actions.add(dismiss.build());
        final WMCDialog dialog = new WMCDialog("com.lanretix.android.cmail.FORWARD_LIMIT", true, true, false, "",
                COMLibApp.getContext().getString(R.string.forward_selection_limit, 10), false, actions,
                new ArrayList<ChatOption>(), new TypedBundle(new Bundle()), new TypedBundle(new Bundle()), null, null);
        WmcDialogHelper.showDialog(host, dialog);
    }

    /**
     * Retry of the no-space dialog: when the storage now has room for the file the transfer is
     * accepted into the default folder, otherwise the dialog is shown again with the same id and
     * size. Without an id there is nothing to retry.
     */
    public static void retryStorageCheck(@Nullable ConversationView host, @Nullable Integer fileTransferId,
            @Nullable Long fileSize) {
        if (fileTransferId == null) {
            UiLog.warn(TAG, "retryStorageCheck", "no file transfer id");
            return;
        }
        long size = fileSize != null ? fileSize : 0L;
        if (UriChecks.hasFreeSpace(size)) {
            UiLog.debug(TAG, "retryStorageCheck", "accept id=" + fileTransferId);
            COMLibApp.comLibInstance().apis().conversation().acceptFile(fileTransferId, null);
        } else {
            UriChecks.showNoSpaceDialog(host, fileTransferId, size);
        }
    }

    /**
     * Wi-Fi auto-accept follows the user's choice, or the operator's file transfer auto-accept
     * configuration while the user has not chosen.
     */
    public static boolean isWifiAutoAcceptEnabled() {
        int value = PreferencesManager.getInstance(false).getInt("ft_auto_accept",
                AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal());
        if (value != AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal()) {
            return value == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal();
        }
        RemoteConfig remoteConfig = RemoteConfig.instance;
        return remoteConfig.isAvailable()
                && remoteConfig.getInt("/application/im/ftautaccept", 0) == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal();
    }

    /**
     * A stored DEFAULT means the user never chose, so the app setting applies while the remote
     * configuration is available.
     */
    public static boolean isMobileAutoAcceptEnabled() {
        int value = PreferencesManager.getInstance(false).getInt("ft_mobile_network_auto_accept",
                AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal());
        if (value == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal()) {
            return RemoteConfig.instance.isAvailable()
                    && ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.ftAutoAcceptNetwork).booleanValue();
        }
        return value == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal();
    }

    public static void setMobileNetworkAutoAccept(boolean enabled) {
        AppSettingsDefinitions.FTAutoAccept value = enabled ? AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES
                : AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_NO;
        PreferencesManager.getInstance(false).putInt("ft_mobile_network_auto_accept", value.ordinal());
        notifyAutoAcceptSettingChanged();
    }

    /**
     * A stored DEFAULT means the user never chose, so the app setting applies while the remote
     * settings are available.
     */
    public static boolean isRoamingAutoAcceptEnabled() {
        int value = PreferencesManager.getInstance(false).getInt("roaming_auto_accept",
                AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal());
        if (value == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_DEFAULT.ordinal()) {
            return RemoteConfig.instance.isSettingsAvailable()
                    && ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.ftAutoAcceptRoaming);
        }
        return value == AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES.ordinal();
    }

    /**
     * The caller has stored the choice; the library is told the new roaming values.
     */
    public static void setRoamingAutoAccept(boolean enabled) {
        UiLog.debug(TAG, "setRoamingAutoAccept", "enabled=" + enabled);
        notifyAutoAcceptSettingChanged();
    }

    /**
     * Hands the current auto-accept values to the library, as AppSettings reports them.
     */
    public static void notifyAutoAcceptSettingChanged() {
        AppSettingsInterface appSettings = COMLibApp.getAppSettings();
        boolean wifi = isWifiAutoAcceptEnabled();
        boolean mobile = isMobileAutoAcceptEnabled();
        boolean roaming = isRoamingAutoAcceptEnabled();
        UiLog.debug(TAG, "notifyAutoAcceptSettingChanged", "wifi=" + wifi + " | mobile=" + mobile + " | roaming=" + roaming);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTCFG, wifi
                ? AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_YES : AppSettingsDefinitions.FTAutoAccept.FT_AUTO_ACCEPT_NO);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTWIFIAUDIOSCFG, wifi);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTWIFIIMAGESCFG, wifi);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTWIFIOTHERCFG, wifi);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTWIFIVIDEOSCFG, wifi);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTMOBILEAUDIOSCFG, mobile);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTMOBILEIMAGESCFG, mobile);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTMOBILEOTHERCFG, mobile);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTMOBILEVIDEOSCFG, mobile);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_ROAMINGAUTOACCEPTCFG, roaming);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTROAMINGAUDIOSCFG, roaming);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTROAMINGIMAGESCFG, roaming);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTROAMINGOTHERCFG, roaming);
        appSettings.notifySettingChanged(Settings.APPSETTINGS_FTAUTOACCEPTROAMINGVIDEOSCFG, roaming);
    }

    /**
     * Time MMS auto retrieval was turned on, or -1 while it is off; without a stored value it
     * follows the app setting, with 0 for on.
     */
    public static long getMmsAutoAcceptTimeMillis() {
        boolean retrieveByDefault = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.mmsAutoRetrieve);
        return PreferencesManager.getInstance(false).getLong("mms_auto_accept_millis", retrieveByDefault ? 0L : -1L);
    }

    public static boolean isMmsAutoAcceptActive() {
        return getMmsAutoAcceptTimeMillis() >= 0L;
    }

    /**
     * Time MMS auto retrieval while roaming was turned on, or -1 while it is off; without a stored
     * value it follows MMS auto retrieval.
     */
    public static long getRoamingAutoAcceptMillis() {
        return PreferencesManager.getInstance(false).getLong("mms_roaming_auto_accept_millis", getMmsAutoAcceptTimeMillis());
    }

    /**
     * A file of this size is within the largest size the configuration allows for a transfer; 0
     * configured means no limit.
     */
    public static boolean isWithinSizeLimit(long size) {
        long maxSize = RemoteConfig.instance.getMaxRcsFileSize();
        return maxSize <= 0L || size <= maxSize;
    }

    /**
     * A transfer of this size can be resumed: the storage has room for the whole file (the check
     * BaseChatMessage makes before it accepts a file).
     */
    public static boolean isValidSize(long size) {
        return UriChecks.hasFreeSpace(size);
    }

    /**
     * The download of a file that doesn't fit cannot go on: tells the user there is no space, with
     * the transfer's id and size (as BaseChatMessage does when it accepts a file).
     */
    public static void startDownload(@Nullable ConversationView host, int fileTransferId, long fileSize) {
        UriChecks.showNoSpaceDialog(host, fileTransferId, fileSize);
    }

    /**
     * Accepts a pending incoming file, into the default folder (as BaseChatMessage's accept button
     * and FragmentFileAction do).
     */
    public static void accept(@NonNull FileTransferInfo info) {
        UiLog.debug(TAG, "accept", "id=" + info.getId());
        COMLibApp.comLibInstance().apis().conversation().acceptFile(info.getId(), null);
    }

    /**
     * Files shared into a chat can be delivered: file transfer is enabled.
     */
    public static boolean isDeliveryAvailable() {
        return ServiceFeatures.isFileTransferEnabled();
    }

    public static boolean isOutgoing(@NonNull FileTransferInfo info) {
        return !info.isIncoming();
    }

    /**
     * An outgoing transfer that is still on its way: from preprocessing up to sending.
     */
    public static boolean isOutgoingPending(@NonNull FileTransferInfo info) {
        int ordinal = info.getState().ordinal();
        return !info.isIncoming() && ordinal >= FileTransferInfo.State.FT_STATE_PRE_PROCESSING.ordinal()
                && ordinal <= FileTransferInfo.State.FT_STATE_SENDING.ordinal();
    }

    /**
     * An outgoing transfer that failed or timed out on the server.
     */
    public static boolean isOutgoingFailed(@NonNull FileTransferInfo info) {
        FileTransferInfo.State state = info.getState();
        return !info.isIncoming() && (state == FileTransferInfo.State.FT_STATE_FAILED || state == FileTransferInfo.State.FT_STATE_EXPIRED);
    }

    /**
     * An incoming transfer whose file has arrived.
     */
    public static boolean isIncomingReceived(@NonNull FileTransferInfo info) {
        return info.isIncoming() && isCompleted(info);
    }

    public static boolean isCanceled(@NonNull FileTransferInfo info) {
        FileTransferInfo.State state = info.getState();
        return state == FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY || state == FileTransferInfo.State.FT_STATE_CANCELLED_REMOTELY;
    }

    public static boolean isCompleted(@NonNull FileTransferInfo info) {
        return info.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED;
    }

    public static boolean isMmsTransfer(@NonNull FileTransferInfo info) {
        return info.getFileType() != null && "application/vnd.wap.mms-message".equals(info.getFileType().toString());
    }

    /**
     * {@link #isMmsTransfer} under the name HistoryEntryUtils asks it by: MmsCache.isValidEntry
     * takes it as its isMms flag, as FileTransferMessageItem passes isMmsTransfer.
     */
    public static boolean isTransferValid(@NonNull FileTransferInfo info) {
        return isMmsTransfer(info);
    }

    /**
     * Share of the file transferred so far, out of 100.
     */
    public static int getTransferProgress(@NonNull FileTransferInfo info) {
        long fileSize = info.getFileSize();
        if (fileSize <= 0L) {
            return 0;
        }
        long transferred = Math.min(info.getTransferredSize(), fileSize);
        return (int) (transferred * 100L / fileSize);
    }

    /**
     * A local file path, as opposed to an http or https location.
     */
    public static boolean isLocalPath(@Nullable String path) {
        return !TextUtils.isEmpty(path) && !FileStoreUtils.isRemote(new FileStorePath(path));
    }

    public static boolean isLocalFile(@Nullable Uri uri) {
        return uri != null && "file".equals(uri.getScheme());
    }

    /**
     * The same test for a messaging URI: a file scheme URI (the android.net.Uri overload's rule).
     */
    public static boolean isLocalFile(@Nullable URI uri) {
        return uri != null && "file".equals(uri.getScheme());
    }

    /**
     * Whether link previews of a message are fetched by themselves (otherwise the user taps to
     * preview), following the show web previews setting: 0 public, 1 my contacts, 2 never.
     */
    public static boolean canLoadPreview(@NonNull URI peer, boolean incoming) {
        int showWebPreviews = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.showWebPreviews);
        return showWebPreviews != 2 && isTrustedPeer(peer, incoming);
    }

    /**
     * Media of the current connection is downloaded without asking: the file transfer auto-accept
     * choice for Wi-Fi, for the mobile network, or for the mobile network while roaming; off
     * without a connection.
     */
    public static boolean isAutoDownloadEnabled() {
        if (com.lanretix.android.cmail.utils.DeviceUtils.isWifiConnected()) {
            return isWifiAutoAcceptEnabled();
        }
        if (com.lanretix.android.cmail.utils.DeviceUtils.isMobileNetworkConnected()) {
            return RemoteConfig.instance.isRoaming() ? isRoamingAutoAcceptEnabled() : isMobileAutoAcceptEnabled();
        }
        return false;
    }

    /**
     * Whether an HTML message part fetches its remote media by itself in the balloon: the same
     * auto-download rule under which its full view (WebviewActivity) starts unblocked.
     */
    public static boolean canLoadRemoteContent() {
        return isAutoDownloadEnabled();
    }

    /**
     * Whether links from this peer may be opened without a warning: own messages always, and with
     * the show web previews setting on public (0) every peer, otherwise only a peer among the
     * contacts.
     */
    public static boolean isTrustedPeer(@NonNull URI peer, boolean incoming) {
        if (!incoming) {
            return true;
        }
        int showWebPreviews = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValueOrDefault(AppSettingKey.showWebPreviews);
        return showWebPreviews == 0 || ContactUtils2.findContactByUri(peer) != null;
    }

    /**
     * The file is on the device and can be read.
     */
    public static boolean isReadable(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.canRead();
    }

    /**
     * A transfer that belongs to a chatbot conversation (its files are kept as transient).
     */
    public static boolean isChatbotFile(@NonNull FileTransferInfo info) {
        return info.getServiceType() == FileTransferInfo.ServiceType.FT_SERVICETYPE_CHATBOT;
    }

    /**
     * Caption of a transfer waiting to be accepted, shown in place of the file name: an incoming
     * file waits for this user, an outgoing one for the recipient.
     */
    @NonNull
    public static String getPendingAcceptText(@NonNull FileTransferInfo info) {
        return COMLibApp.getContext().getString(info.isIncoming()
                ? R.string.ft_state_pending_accept_incoming
                : R.string.ft_state_pending_accept_outgoing);
    }

    /**
     * The transfer's file is on the device and can be read, so it can be listed and opened.
     */
    public static boolean isValidFile(@NonNull FileTransferInfo info) {
        return info.getFilePath() != null && isReadable(FileStore.fullpath(info.getFilePath()));
    }

    /**
     * Placeholder icon of a file that has no preview, by its name and else its type (the same
     * choice UriChecks.getFileIcon makes): image, video, audio, vCard or the default file icon.
     */
    public static int getFileIcon(@Nullable MimeType mimeType, @Nullable String fileName) {
        return UriChecks.getFileIcon(mimeType != null ? mimeType.toString(0) : null, fileName);
    }

    /**
     * The transfer can be shown in media exchange: its file is on the device and can be read
     * (the test FileActions.isValidChatbotEntry makes for the entries a chatbot message refers to).
     */
    public static boolean isDisplayReady(@NonNull FileTransferInfo info) {
        return isValidFile(info);
    }

    /**
     * A shared location can be listed and previewed once its location file is on the device and
     * readable, as a file transfer entry must be (FileActions checks location entries the same
     * way).
     */
    public static boolean isLocationValid(@NonNull com.dortatra.wcl.Location location) {
        return isValidFile(location);
    }

    /**
     * The peer is this user's own number: a note sent to oneself is on the device from the start,
     * so its audio play button stays on in every transfer state (the outgoing audio, voicemail and
     * post-call audio balloons ask this before hiding the button).
     */
    public static boolean isOwnPeer(@Nullable URI peer) {
        URI myUri = AppUtils.getMyUri();
        return peer != null && myUri != null && URIUtils.compare(peer, myUri);
    }

    /**
     * Title of a media entry in the recall lists: the kind of media for stickers, images, videos,
     * audio and contacts (their stored names mean nothing to the user), else the file's name as
     * FileRevokedEntry shows it, or the generic file label when there is no name.
     */
    @NonNull
    public static String getDisplayText(@Nullable MimeType mimeType, @Nullable String path) {
        final int labelResId;
        if (MediaTypeUtils.isBasicStickerType(mimeType)) {
            labelResId = R.string.chat_share_sticker;
        } else if (MediaTypeUtils.isImageContentType(mimeType)) {
            labelResId = R.string.chat_share_photo;
        } else if (MediaTypeUtils.isVideoContentType(mimeType)) {
            labelResId = R.string.file_picker_video;
        } else if (MediaTypeUtils.isAudioContentType(mimeType)) {
            labelResId = R.string.chat_share_audio_file;
        } else if (MediaTypeUtils.isVcardContentType(mimeType)) {
            labelResId = R.string.chat_share_vcard;
        } else {
            String name = TextUtils.isEmpty(path) ? null : new File(path).getName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            labelResId = R.string.chat_share_file;
        }
        return COMLibApp.getContext().getString(labelResId);
    }

    /**
     * Files can go to peers without file transfer as a link by SMS (the HTTP fallback, tech 3), so
     * the default technology for such peers is the link.
     */
    public static boolean isFtAvailable() {
        return UriChecks.isFileLinkFallbackEnabled();
    }

    /**
     * The RCS service may be used while roaming (the "RCS service while roaming" choice, true when
     * never set); without it files are not auto-accepted in roaming either.
     */
    public static boolean isRoamingAllowed() {
        boolean settingValue = ((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.rcseServiceWhileRoaming);
        return ModeCheck.getSettingBoolean("roaming_access_type", true, settingValue);
    }

    /**
     * Image request options of a file thumbnail: the file's static icon while it loads and when it
     * can't be decoded (as the recall list entries set their placeholder).
     */
    @NonNull
    public static com.bumptech.glide.request.RequestOptions getLoadOption(@Nullable MimeType mimeType, @Nullable String path) {
        int icon = getFileIcon(mimeType, path);
        return new com.bumptech.glide.request.RequestOptions().placeholder(icon).error(icon);
    }

    /**
     * A file for this peer goes as a file transfer (RCS file transfer, tech 2, or the file link
     * fallback, tech 3) rather than as MMS (tech 4), so the file transfer size limit applies to it.
     */
    public static boolean isFileTransferUri(@Nullable URI uri) {
        int tech = TechUtils.getTechForUri(uri, TechUtils.getDefaultTechSetting()).ftTech;
        return tech == 2 || tech == 3;
    }

    /**
     * Glide cache key of a local file: name, change time and size, so a changed file at the same
     * path gets a new key.
     */
    @NonNull
    public static com.bumptech.glide.load.Key createSignature(@NonNull File fileInfo, @Nullable String name) {
        return new com.bumptech.glide.signature.ObjectKey(name + ":" + fileInfo.lastModified() + ":" + fileInfo.length());
    }
}
