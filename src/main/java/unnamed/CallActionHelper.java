package unnamed;

import android.Manifest;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Call;
import com.dortatra.wcl.CallDefinitions;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.call.dialler.NativeCallUtils;
import com.lanretix.android.cmail.calls.CallsManager;
import com.lanretix.android.cmail.capabilities.CapabilitiesManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Call helpers: the URIs of a call, the call type and call log comparisons, and the call sound
 * files.
 *
 * Helper that wraps basic methods for working with Call instances.
 */
public final class CallActionHelper {

    private CallActionHelper() {
    }

    /** The call screens' end-of-call handling. */
    public static final Dialogs dialogs = new Dialogs();

    public static final class Dialogs {

        /**
         * Shows the end call screen: the calls activity updates its UI, which closes it once no call
         * is left (and keeps the ongoing call screen otherwise).
         */
        public void showEndCallScreen(@Nullable android.app.Activity activity) {
            if (activity instanceof com.lanretix.android.cmail.calls.ui.CallsActivity) {
                ((com.lanretix.android.cmail.calls.ui.CallsActivity) activity).updateCallsUi();
            }
        }
    }

    /** Announces an incoming shared session (map / sketch) during a call, next to the vibration. */
    public static final TonePlayer tonePlayer = new TonePlayer();

    /** Plays the user's general notification sound once (RingtoneUtils picks it, default included). */
    public static final class TonePlayer {

        public void play() {
            Context context = COMLibApp.getContext();
            android.media.Ringtone ringtone = android.media.RingtoneManager.getRingtone(context, RingtoneUtils.getDefinedGeneralNotificationsRingtone(context));
            if (ringtone == null) {
                UiLog.warn("CallActionHelper", "tonePlayer.play", "no notification sound available");
                return;
            }
            ringtone.play();
        }
    }

    /** The activity of the call screen that is showing (attached by the ongoing call screen). */
    public static final ActivityHelper activityHelper = new ActivityHelper();

    public static final class ActivityHelper {

        @Nullable
        private java.lang.ref.WeakReference<android.app.Activity> activity;

        /**
         * Keeps the call screen's activity (weakly, so a closed screen is not kept alive); a null
         * activity detaches the previous one.
         */
        public synchronized void attachActivity(@Nullable android.app.Activity activity) {
            this.activity = activity != null ? new java.lang.ref.WeakReference<>(activity) : null;
        }

        /**
         * @return the attached call screen activity, null when none is attached or it finished
         */
        @Nullable
        public synchronized android.app.Activity getActivity() {
            android.app.Activity attached = activity != null ? activity.get() : null;
            return attached != null && !attached.isFinishing() ? attached : null;
        }
    }

    /** The orientation the call screen is shown in. */
    public static final Orientation orientation = new Orientation();

    public static final class Orientation {

        /**
         * @return true while the app's configuration is landscape
         */
        public boolean isLandscape() {
            return COMLibApp.getContext().getResources().getConfiguration().orientation
                    == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /** Plays the incoming call ringtone and gives the call sounds kept in the app's files. */
    public static final RingtonePlayer ringtonePlayer = new RingtonePlayer();

    public static final class RingtonePlayer {

        @Nullable
        private android.media.Ringtone ringtone;

        /**
         * Plays the calls ringtone the user chose (RingtoneUtils picks it, default included); a
         * ringtone already playing is stopped first.
         */
        public synchronized void play() {
            stop();
            Context context = COMLibApp.getContext();
            ringtone = android.media.RingtoneManager.getRingtone(context, RingtoneUtils.getGeneralCallsRingtone(context));
            if (ringtone == null) {
                UiLog.warn("CallActionHelper", "ringtonePlayer.play", "no call ringtone available");
                return;
            }
            ringtone.play();
        }

        /**
         * Stops the ringtone when it plays.
         */
        public synchronized void stop() {
            if (ringtone != null) {
                ringtone.stop();
                ringtone = null;
            }
        }

        public synchronized boolean isPlaying() {
            return ringtone != null && ringtone.isPlaying();
        }

        /**
         * The content URI of a call sound of the app's "sound" folder (copied from the assets when
         * missing), readable by the system UI so a notification can play it.
         */
        @Nullable
        public android.net.Uri getSoundUri(@NonNull String soundFileName) {
            Context context = COMLibApp.getContext();
            File soundFile = resolveSoundFile(new File(new File(context.getFilesDir(), "sound"), soundFileName));
            if (!soundFile.exists()) {
                UiLog.warn("CallActionHelper", "ringtonePlayer.getSoundUri", "missing sound " + soundFileName);
                return null;
            }
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(context, "com.lanretix.android.cmail.fileprovider", soundFile);
            context.grantUriPermission("com.android.systemui", uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri;
        }
    }

    /** Reads the device's ringer settings that calls follow. */
    public static final RingerSettings ringerSettings = new RingerSettings();

    public static final class RingerSettings {

        /**
         * Whether an incoming call vibrates: always in vibrate mode, never in silent mode, and in
         * normal mode when the system "vibrate when ringing" setting (the one RingerModeReceiver
         * observes) is on.
         */
        public boolean isVibrateOnRing() {
            Context context = COMLibApp.getContext();
            android.media.AudioManager audioManager =
                    (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int ringerMode = audioManager.getRingerMode();
                if (ringerMode == android.media.AudioManager.RINGER_MODE_VIBRATE) {
                    return true;
                }
                if (ringerMode == android.media.AudioManager.RINGER_MODE_SILENT) {
                    return false;
                }
            }
            return android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.VIBRATE_WHEN_RINGING, 0) == 1;
        }
    }

    /**
     * Whether the number can be dialled as a call: the device has telephony and the number is a call
     * number, not empty, USSD, a supplementary service string or a short code.
     */
    public static boolean isCallCapable(@NonNull Context context, @Nullable String number) {
        return !TextUtils.isEmpty(number) && ServiceFeatures.isAppFlagEnabled()
                && !NativeCallUtils.isNonCallNumber(context, number, SubscriptionManager.getDefaultSubscriptionId());
    }

    /**
     * Whether the dialled string is an MMI code the phone handles itself (a supplementary service
     * string, USSD or a short code) rather than a number to call.
     */
    public static boolean isMmiHandled(@NonNull Context context, @NonNull String number) {
        return NativeCallUtils.isNonCallNumber(context, number, SubscriptionManager.getDefaultSubscriptionId());
    }

    /**
     * The URI the call is made on; for a conference this is the conference URI.
     */
    @Nullable
    public static URI getCallUri(@Nullable CallInfo call) {
        return call != null ? call.getUri() : null;
    }

    /**
     * The URI of the peer on the other end of the call.
     */
    @Nullable
    public static URI getPeerUri(@Nullable Call2 call) {
        if (call == null) {
            return null;
        }
        Peer peer = call.getPeer();
        return peer != null ? PeerUtils.toUri(peer, false) : call.getUri();
    }

    /**
     * The name shown for the other end of a call: the display name of the call's peer.
     */
    @NonNull
    public static String getCallDisplayName(@NonNull Call call) {
        ContactDisplayName.FormatParams params = new ContactDisplayName.FormatParams();
        params.peerUri = call.getPeer();
        return new ContactDisplayName().getDisplayName(params).toString();
    }

    public static boolean isVideoCall(@Nullable CallDefinitions.CallType callType) {
        return callType == CallDefinitions.CallType.CALLTYPE_VIDEO
                || callType == CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY
                || callType == CallDefinitions.CallType.CALLTYPE_VIDEO_BREAKOUT
                || callType == CallDefinitions.CallType.CALLTYPE_VIDEO_ONLY_BREAKOUT;
    }

    /**
     * Two call log entries are the same call when both the URI and the time match.
     */
    public static boolean isSameCall(@Nullable URI uri, @Nullable URI otherUri, @Nullable Date timestamp, @Nullable Date otherTimestamp) {
        return Objects.equals(uri, otherUri) && Objects.equals(timestamp, otherTimestamp);
    }

    /**
     * The call sound file in the app's files; a missing file is copied from the assets folder of
     * the same name first.
     */
    @NonNull
    public static File resolveSoundFile(@NonNull File soundFile) {
        if (!soundFile.exists()) {
            File parent = soundFile.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                UiLog.error("CallActionHelper", "resolveSoundFile", "Failed creating " + parent.getPath());
            }
            FileUtilsKt.copyAsset(soundFile, parent != null ? parent.getName() + "/" + soundFile.getName() : soundFile.getName());
        }
        return soundFile;
    }

    /**
     * A voice call needs the microphone (request code 59, see PermissionUtils.hasPermissionsForCode).
     *
     * @return true when it may be used now; otherwise it is asked for and onGranted runs once granted
     */
    public static boolean checkVoiceCallPermissions(@NonNull Fragment fragment, @NonNull Runnable onGranted) {
        if (PermissionUtils.hasPermissionsForCode(59)) {
            return true;
        }
        PermissionUtils.requestPermissionsThen(59, fragment.requireActivity(), onGranted, Manifest.permission.RECORD_AUDIO);
        return false;
    }

    /**
     * The permissions for answering the current call: the microphone and camera for a video call,
     * else the microphone (see {@link #checkVideoCallPermissions} / {@link #checkVoiceCallPermissions}).
     *
     * @return true when the call may be answered now; otherwise they are asked for and onGranted
     * runs once granted
     */
    public static boolean checkCallPermissions(@NonNull Fragment fragment, @NonNull Runnable onGranted) {
        Call2 call = CallActionHelper.getCurrentCall();
        if (call != null && call.isVideoCall()) {
            return checkVideoCallPermissions(fragment, onGranted);
        }
        return checkVoiceCallPermissions(fragment, onGranted);
    }

    /**
     * The permission a voice call needs before it starts (the chat details' call buttons), as
     * {@link #checkVoiceCallPermissions}.
     */
    public static boolean ensureCallPermission(@NonNull Fragment fragment, @NonNull Runnable onGranted) {
        return checkVoiceCallPermissions(fragment, onGranted);
    }

    /**
     * The permissions of a video call started from the chat details (microphone and camera, as
     * {@link #checkVideoCallPermissions}); when they are missing they are asked for and onGranted,
     * the deferred start of the call, runs once they are granted.
     *
     * @return true when the call may start now
     */
    public static boolean ensureCallPermissionWithFallback(@NonNull Fragment fragment, @NonNull Runnable onGranted) {
        return checkVideoCallPermissions(fragment, onGranted);
    }

    /**
     * @return true when a call of this kind can't be carried yet: the microphone (code 59), or for
     * video the microphone and the camera (code 63), is not granted
     */
    public static boolean isMissingCallPermissions(boolean video) {
        return !PermissionUtils.hasPermissionsForCode(video ? 63 : 59);
    }

    /**
     * Runs the action once the fragment is resumed (at once when it already is), so a dialog it
     * shows has a visible screen; a fragment destroyed before that never runs it.
     */
    public static void runWhenReady(@NonNull Fragment fragment, @NonNull Runnable action) {
        androidx.lifecycle.Lifecycle lifecycle = fragment.getLifecycle();
        if (lifecycle.getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            action.run();
            return;
        }
        lifecycle.addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull androidx.lifecycle.LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
                action.run();
            }

            @Override
            public void onDestroy(@NonNull androidx.lifecycle.LifecycleOwner owner) {
                owner.getLifecycle().removeObserver(this);
            }
        });
    }

    /**
     * Checks the permissions the app needs to work (PermissionUtils.getRequiredPermissions) and asks
     * for the missing ones from the fragment; nothing is shown when all are granted.
     */
    public static void checkEnvironmentAndShowPermissionsDialog(@NonNull Fragment fragment) {
        if (!PermissionUtils.hasMissingPermissions()) {
            return;
        }
        PermissionUtils.requestPermissionsFromFragment(fragment, PermissionUtils.getRequiredPermissions());
    }

    /**
     * A video call needs the microphone and the camera (request code 63).
     *
     * @return true when both may be used now; otherwise they are asked for and onGranted runs once
     * granted
     */
    public static boolean checkVideoCallPermissions(@NonNull Fragment fragment, @NonNull Runnable onGranted) {
        if (PermissionUtils.hasPermissionsForCode(63)) {
            return true;
        }
        PermissionUtils.requestPermissionsThen(63, fragment.requireActivity(), onGranted,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        return false;
    }

    /**
     * The line a logged call went over: the call's user identity, in the form
     * UriUtils.createLineIdentityUri reads back; null when the call has none.
     */
    @Nullable
    public static String getLineIdentity(@NonNull Call call) {
        URI identity = call.getUserIdentity();
        return identity != null ? identity.toString() : null;
    }

    /**
     * The technology a call composer started from a logged call uses (see {@link Call2.Tech}):
     * 1 for VoIP, 2 for circuit-switched, 0 for any other.
     */
    @Call2.Tech
    public static int getCallComposerMode(@NonNull Call call) {
        if (call.getTech() == Call.Tech.TECH_VOIP) {
            return 1;
        }
        return call.getTech() == Call.Tech.TECH_CS ? 2 : 0;
    }

    /**
     * The ways the peer can be called, as flags: 32 alone for an anonymous peer (nothing to dial),
     * 1024 for an emergency number, 2 / 4 / 8 for an IP voice / IP video / CS voice call with
     * enriched calling (the peer has the call composer), 128 / 256 / 512 for the same calls without it,
     * 64 for a number only the native dialer can call.
     */
    public static int getCallCapabilities(@Nullable Context context, @NonNull URI uri) {
        if (UriUtils.isAnonymousUri(uri)) {
            return 32;
        }
        final String number = UriUtils.getUserPart(uri);
        final ContactCapabilities caps = ServiceFeatures.isCallEnabled()
                ? CapabilitiesManager.getInstance().getCapabilities(uri) : null;
        final boolean enriched = caps != null && caps.hasCapability(ActionType.ENRICHED_CALL);
        int flags = 0;
        if (context != null && TelephonyUtils.isEmergencyNumber(context, number)) {
            flags |= 1024;
        }
        if (caps != null && caps.hasCapability(ActionType.IP_VOICE_CALL)) {
            flags |= enriched ? 2 : 128;
        }
        if (caps != null && caps.hasCapability(ActionType.IP_VIDEO_CALL)) {
            flags |= enriched ? 4 : 256;
        }
        if (context != null && isCallCapable(context, number)) {
            // Without the app's own CS calling the number goes to the native dialer (64).
            flags |= ServiceFeatures.isCsCallEnabled() ? (enriched ? 8 : 512) : 64;
        }
        return flags;
    }

    /**
     * Adds the IP video choice to the call chooser of the ongoing call screen, as its IP voice
     * choice is built: selectable only when the chooser came from the soft key, the URI in the extras.
     */
    public static void addVideoCallItem(@NonNull WMCDialog dialog, @NonNull URI uri, boolean isSoftKeyTriggered) {
        TypedBundle extras = new TypedBundle(new android.os.Bundle());
        extras.putSerializable("com.lanretix.android.cmail.URI", uri);
        ActionItemBuilder item = new ActionItemBuilder("com.lanretix.android.cmail.IP_VIDEO_CALL");
        item.setText(ActionType.IP_VIDEO_CALL.getLabel(true));
        item.setEnabled(isSoftKeyTriggered);
        item.setExtras(extras);
        dialog.addItem(item);
    }

    /**
     * Adds the mobile call choice to the call chooser of the ongoing call screen: the number goes
     * out as a circuit-switched call through the phone app (the chooser's CS_CALL action), the URI
     * in the extras.
     */
    public static void addNativeCallItem(@NonNull WMCDialog dialog, @NonNull URI uri) {
        TypedBundle extras = new TypedBundle(new android.os.Bundle());
        extras.putSerializable("com.lanretix.android.cmail.URI", uri);
        ActionItemBuilder item = new ActionItemBuilder("com.lanretix.android.cmail.CS_CALL");
        item.setText(COMLibApp.getContext().getString(com.lanretix.android.cmail.R.string.voice_call_cs_call));
        item.setExtras(extras);
        dialog.addItem(item);
    }

    /**
     * Fills a call chooser with the choices the option flags allow (the flags of
     * {@link #getCallCapabilities}, with 64 read as chat): the user's default voice call when a
     * voice flag (2, 8, 128, 512) is set and a default exists, the IP video call for the video flags
     * (4, 256), and a chat choice for flag 64 when addChat is set. Each choice carries the URI (and
     * the voice call type) in its extras, as the choosers' handlers read them.
     */
    public static void addCallOptions(@Nullable Context context, int options, @NonNull VoiceCallActionOption defaultVoiceCallOption,
                                      @NonNull WMCDialog dialog, @NonNull URI uri, boolean addChat) {
        if (context != null && (options & 650) != 0 && defaultVoiceCallOption.getVoiceCallType() != 0) {
            OverlaySheetBuilder voiceOption = com.lanretix.android.cmail.calls.VoiceCallActionUtils.INSTANCE.buildDialogOption(
                    context, uri, false, defaultVoiceCallOption, -1,
                    "com.lanretix.android.cmail.DEFAULT_VOICE_CALL", new android.os.Bundle());
            if (voiceOption != null) {
                dialog.getOptions().add(voiceOption.build());
            }
        }
        if ((options & 260) != 0) {
            addVideoCallItem(dialog, uri, true);
        }
        if (addChat && (options & 64) != 0) {
            TypedBundle extras = new TypedBundle(new android.os.Bundle());
            extras.putSerializable("com.lanretix.android.cmail.URI", uri);
            ActionItemBuilder item = new ActionItemBuilder("com.lanretix.android.cmail.CHAT");
            item.setText(ActionType.IM.getLabel(true));
            item.setExtras(extras);
            dialog.addItem(item);
        }
    }

    /**
     * Finds a call by peer.
     *
     * @param peer - peer
     *
     * @return call or null if not found
     */
    @Nullable
    public static Call2 findCallByAccount(@NonNull Peer peer)
    {
        // Every lookup below scans the controller's current calls (newest first); the first one
        // is the current call.
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        // Null when no call has this peer.
        for (Call2 call : calls.getCalls())
        {
            if (peer.equals(call.getPeer()))
            {
                return call;
            }
        }

        return null;
    }

    /**
     * Finds a call by id.
     *
     * @param callId - call identifier
     *
     * @return call or null if not found
     */
    @Nullable
    public static Call2 findCallByCallId(@NonNull String callId)
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        for (Call2 call : calls.getCalls())
        {
            if (callId.equals(call.getCallId()))
            {
                return call;
            }
        }

        return null;
    }

    /**
     * Get active call list.
     *
     * @return call list or empty list if no active calls
     */
    @NonNull
    public static List<Call2> getCalls()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        // A copy (callers may remove entries); empty when there is no call.
        return new ArrayList<>(calls.getCalls());
    }

    /**
     * Get current call.
     *
     * @return call if there is any active call
     */
    @Nullable
    public static Call2 getCurrentCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();
        // Without calls this logs a warning and returns null.
        if (calls2.size() == 0)
        {
            UiLog.warn("CallsManagerUtils", "getCurrentCall", "no current call");
            return null;
        }
        else
        {
            return (Call2) calls2.get(0);
        }
    }

    /**
     * Check if there is an incoming call.
     *
     * @return true if there is an incoming call, false otherwise
     */
    public static boolean hasIncomingCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        // The first entry is the current call; without calls this returns
        // false.
        return calls2.size() > 0 && ((Call2) calls2.get(0)).getDirection() == 1;
    }

    /**
     * Check if there is a video call.
     *
     * @return true if there is a video call, false otherwise
     */
    public static boolean hasVideoCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        // Type 1 is treated as video.
        return calls2.size() > 0 && ((Call2) calls2.get(0)).isVideoCall();
    }

    /**
     * Check if there is a connected call.
     *
     * @return true if there is a connected call, false otherwise
     */
    public static boolean hasConnectedCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        return calls2.size() > 0 && ((Call2) calls2.get(0)).isConnected();
    }

    /**
     * Check if any call has media.
     *
     * @return true if any call has media, false otherwise
     */
    public static boolean hasMediaCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        for (Call2 call : calls.getCalls())
        {
            // A video call, or a call whose video flows, counts as having media.
            if (call.isVideo() || call.isVideoShared())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if there is an unanswered call.
     *
     * @return true if there is an unanswered call, false otherwise
     */
    public static boolean hasUnansweredCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        return calls2.size() > 0 && !((Call2) calls2.get(0)).isAnswered();
    }

    /**
     * Check if there is a recording call.
     *
     * @return true if there is a recording call, false otherwise
     */
    public static boolean hasRecordingCall()
    {
        CallsController calls = (DialAction) CallsManager.getInstance();
        calls.getClass();
        List calls2 = calls.getCalls();

        return calls2.size() > 0 && ((Call2) calls2.get(0)).isRecording();
    }

    /**
     * Check if specified call is current call.
     *
     * @param call call to test
     *
     * @return true if call is current call, false otherwise
     */
    public static boolean isCurrentCall(@Nullable Call2 call)
    {
        // A null call is never current and skips the controller lookup.
        if (call == null)
        {
            return false;
        }
        CallsController calls2 = (DialAction) CallsManager.getInstance();
        calls2.getClass();
        List calls3 = calls2.getCalls();

        return calls3.size() > 0 && call.equals(calls3.get(0));
    }

    /**
     * Check if the specified call is active.
     *
     * @param call call to test
     *
     * @return true if the call exists and is active, false otherwise
     */
    public static boolean isActive(@Nullable Call2 call)
    {
        return call != null && call.isActive();
    }

    /**
     * Check if the current call is active.
     *
     * @return true if there is a current call and it is active, false otherwise
     */
    public static boolean isCallActive()
    {
        return isActive(getCurrentCall());
    }

    /**
     * Checks if there is any call.
     *
     * @return true if there is any call, false otherwise
     */
    public static boolean hasAnyCall()
    {
        CallsController callsController1 = (DialAction) CallsManager.getInstance();
        callsController1.getClass();

        // False when there is no call.
        return callsController1.getCalls().size() > 0;
    }


    /**
     * Checks if there is a call with the specified peer.
     *
     * @param peer peer to test
     *
     * @return true if there is call for this peer, false otherwise
     */
    public static boolean hasCallWithAccount(@NonNull Peer peer)
    {
        CallsController calls2 = (DialAction) CallsManager.getInstance();
        calls2.getClass();

        for (Call2 call : calls2.getCalls())
        {
            if (peer.equals(call.getPeer()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if there is a call in the specified state.
     *
     * @param stateID call state
     *
     * @return true if there is call with this state, false otherwise
     */
    public static boolean hasCallWithState(@Call2.CallStatusDef int stateID)
    {
        CallsController calls2 = (DialAction) CallsManager.getInstance();
        calls2.getClass();

        for (Call2 call : calls2.getCalls())
        {
            if (call.getStatus() == stateID)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Touch call.
     *
     * @param call call to touch
     */
    public static void touchCall(@Nullable Call2 call)
    {
        // Null is ignored; otherwise the only effect is the controller lookup.
        if (call == null)
        {
            return;
        }

        CallsManager.getInstance().getClass();
    }

    /**
     * Terminate all calls.
     */
    public static void terminateAllCalls()
    {
        ((DialAction) CallsManager.getInstance()).getClass();
        List calls = CallsManager.getInstance().getCalls();
        // Logs the number of current calls.
        UiLog.info("CallsManagerUtils", "terminateAllCalls", "calls size=" + calls.size());
        for (Iterator<Call2> iterator = calls.iterator(); iterator.hasNext();)
        {
            Call2 call = iterator.next();
            CallsController calls3 = CallsManager.getInstance();
            call.getPeer();
            calls3.hangup(call);
        }
    }

    /**
     * Check if the current call can be answered now, i.e. it is ringing (state 1).
     *
     * @return true if the current call is ringing, false otherwise
     */
    public static boolean isAnswerAvailable()
    {
        Call2 call = getCurrentCall();
        return call != null && call.getStatus() == 1;
    }

    /**
     * Check if the call buttons may act on the current call: there is one and it has not ended
     * (state 4).
     *
     * @return true if there is a current call that has not ended, false otherwise
     */
    public static boolean areCallActionsEnabled()
    {
        Call2 call = getCurrentCall();
        return call != null && call.getStatus() != 4;
    }

    /**
     * Whether the enriched call view marks an important (urgent) call; the configuration key is
     * unknown, so it is read under the member's own name, on by default.
     */
    public static boolean isUrgentViewEnabled() {
        return ServiceFeatures.feature("urgentview", true);
    }
}
