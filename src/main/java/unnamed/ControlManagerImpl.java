package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.SplashScreenActivity;
import com.lanretix.android.cmail.core.CoreUserInputService;
import com.lanretix.android.cmail.reconfigure.ReconfigureFlags;
import com.lanretix.android.cmail.reconfigure.ReconfigureHelper;
import com.lanretix.android.cmail.settings.SettingsManager;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.api.COMLib;
import com.dortatra.wcl.api.COMLibCore;
import com.dortatra.wcl.api.EUCRAPI;
import com.dortatra.wcl.api.SIMManagerAPI;
import com.dortatra.wcl.api.SIMManagerDefinitions;
import com.dortatra.wcl.api.SessionAPI;
import com.dortatra.wcl.api.settings.AppSettingsDefinitions;
import com.dortatra.wcl.api.settings.Settings;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's control centre: starts COMLib (through ComLibStartupTask), tracks the COMLib and control
 * states, the session registration, the master switch and the reconfigure state, and tells the
 * registered listeners about each change.
 */
public final class ControlManagerImpl implements COMLib.MasterSwitchChangedCallback,
        SessionAPI.EventRegistrationCallback, UserInputListener, EUCRAPI.SystemRequestCallback,
        SIMManagerAPI.StateChangedEventCallback {

    private static final String TAG = "ControlManagerImpl";

    /**
     * The stored master switch value; the engine asks for it through AppSettings.
     */
    private static final String KEY_MASTER_SWITCH = "control_master_switch_enabled";

    /**
     * The EUCR system request the server sends to log this client out (subscribed in
     * ComLibStartupTask).
     */
    private static final String SYSTEM_REQUEST_LOGOUT = "urn:wit:rcs:logout";

    /**
     * The control states, in the order the start-up moves through them.
     */
    public enum ControlState {
        COMLIB_IDLE,
        COMLIB_INITIALIZING,
        COMLIB_INITIALIZED
    }

    /**
     * Told the COMLib core state read right after the library is set up, failures included.
     */
    public interface InitializationStateListener {
        void onInitializationState(@NonNull COMLibCore.State state);
    }

    /**
     * The COMLib core state; null until the library has been set up once.
     */
    public volatile COMLibCore.State comLibState;

    /**
     * Set once COMLib has been set up in this process.
     */
    public volatile boolean comLibReady;

    /**
     * True when the core keeps a file store of its own, so the application does not hand it the
     * app file store and paths (WmcApplication.setupCoreConfig); false otherwise.
     */
    public volatile boolean usesExternalFileStore;

    public volatile ControlState controlState = ControlState.COMLIB_IDLE;

    public volatile boolean masterSwitchEnabled;

    public volatile Session.SessionState sessionState = Session.SessionState.REG_STATE_IDLE;

    public volatile Session.SessionRegistrationError sessionRegistrationError =
            Session.SessionRegistrationError.REG_ERROR_NONE;

    /**
     * The reconfigure state: 0 none, 1 to 5 in progress, 6 finished, 7 failed. It is stored so a
     * restart can resume it. 1: asked of the engine; 2: the engine reconfigures; 3 to 5: the
     * engine's part ended, the app-data steps run (ReconfigureRunnable).
     */
    public volatile int state;

    /**
     * The flags of the pending reconfiguration; 0 when none is pending.
     */
    public volatile int reconfigureFlags;

    /**
     * Control switches with no key in the code: each is read from the app preferences under its own
     * name when the controller is made (off unless stored otherwise; stayInProgress on).
     * disabled: control is disabled, so the stores offer no "enable service" button.
     * isServiceBlocked: the service is blocked, so the sticker store offers no retry.
     * localMode: local mode, in which camera use needs the registration.
     * stayInProgress: partially failed transfers stay resendable.
     */
    public volatile boolean disabled;

    public volatile boolean isServiceBlocked;

    public volatile boolean localMode;

    public volatile boolean stayInProgress;

    public final CopyOnWriteArrayList<ChatbotsLoadListener> stateListeners = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<InitializationStateListener> initializationStateListeners =
            new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<COMLib.MasterSwitchChangedCallback> masterSwitchCallbacks =
            new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<ReconfigureStateListener> reconfigureStateListeners =
            new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ControlManagerImpl() {
        PreferencesManager preferences = PreferencesManager.getDefault();
        masterSwitchEnabled = preferences.getBoolean(KEY_MASTER_SWITCH, true);
        state = preferences.getInt("current_reconfigure_state", 0);
        reconfigureFlags = ReconfigureFlags.getPendingReconfigureFlags();
        disabled = preferences.getBoolean("disabled", false);
        isServiceBlocked = preferences.getBoolean("isServiceBlocked", false);
        localMode = preferences.getBoolean("localMode", false);
        stayInProgress = preferences.getBoolean("stayInProgress", true);
    }

    // region initialization

    /**
     * Queues the COMLib start on the control strand. When COMLib is already past COMLIB_IDLE and
     * reconfigure is set, the SIM manager is asked to reconfigure with reconfigureState instead.
     */
    public void initialize(int reconfigureState, boolean reconfigure) {
        UiLog.debug(TAG, "initialize", "reconfigure=" + reconfigure + ", reconfigureState=" + reconfigureState);
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(TAG + ".initialize");
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG));
        builder.withRunnable(new ComLibStartupTask(this, reconfigure, reconfigureState));
        SettingAction.submitTask(builder);
    }

    /**
     * True while COMLib has not been started yet.
     */
    public boolean requiresInitialization() {
        return controlState == ControlState.COMLIB_IDLE;
    }

    public boolean isComLibInitialized() {
        return controlState == ControlState.COMLIB_INITIALIZED;
    }

    /**
     * Stores the new control state and tells every state listener.
     */
    public void updateControlState(@NonNull ControlState newState) {
        UiLog.debug(TAG, "updateControlState", "oldState=" + controlState + ", newState=" + newState);
        controlState = newState;
        for (ChatbotsLoadListener listener : stateListeners) {
            listener.onStateChanged(newState);
        }
    }

    /**
     * Adding a listener twice keeps one entry.
     */
    public void addStateListener(@NonNull ChatbotsLoadListener listener) {
        stateListeners.addIfAbsent(listener);
    }

    public void removeStateListener(@NonNull ChatbotsLoadListener listener) {
        stateListeners.remove(listener);
    }

    // endregion

    // region registration

    @Override
    public void onEventRegistration(Session.SessionState newState, Session.SessionRegistrationError error,
                                    int serverCode, int localCode) {
        UiLog.debug(TAG, "onEventRegistration", "state=" + newState + ", error=" + error
                + ", serverCode=" + serverCode + ", localCode=" + localCode);
        sessionState = newState;
        sessionRegistrationError = error;
        // The side effects open dialogs and finish activities, so they run on the UI thread.
        mainHandler.post(new RegistrationStateTask(this, newState, error, serverCode));
    }

    public boolean isRegistered() {
        return sessionState == Session.SessionState.REG_STATE_REGISTERED;
    }

    @NonNull
    public Session.SessionState getSessionState() {
        return sessionState;
    }

    @NonNull
    public Session.SessionRegistrationError getSessionRegistrationError() {
        return sessionRegistrationError;
    }

    // endregion

    // region master switch

    public boolean isMasterSwitchEnabled() {
        return masterSwitchEnabled;
    }

    /**
     * Whether file downloads are enabled; no key in the code names it, so it is read under its own
     * name, on unless stored otherwise.
     */
    public boolean isDownloadsEnabled() {
        return PreferencesManager.getDefault().getBoolean("downloadsEnabled", true);
    }

    /**
     * Whether the user may edit the own profile; no key in the code names it, so it is read under
     * its own name, on unless stored otherwise.
     */
    public boolean isAppEditable() {
        return PreferencesManager.getDefault().getBoolean("appEditable", true);
    }

    /**
     * Whether control is suspended; read under its own name, off unless stored otherwise.
     */
    public boolean isSuspended() {
        return PreferencesManager.getDefault().getBoolean("suspended", false);
    }

    /**
     * Whether standalone messaging is active; read under its own name, off unless stored otherwise.
     */
    public boolean isStandaloneActive() {
        return PreferencesManager.getDefault().getBoolean("standaloneActive", false);
    }

    /*
     * More switches with no key in the code, each read under its own name: location search, a
     * mandatory app update, a pending configuration (shown as the roaming error), channel sharing
     * and RCS while roaming.
     */
    public boolean isSearchAvailable() {
        return PreferencesManager.getDefault().getBoolean("searchAvailable", true);
    }

    public boolean getMandatoryUpdateAvailable() {
        return PreferencesManager.getDefault().getBoolean("mandatoryUpdateAvailable", false);
    }

    public boolean isConfigPending() {
        return PreferencesManager.getDefault().getBoolean("configPending", false);
    }

    public boolean getChannelsEnabled() {
        return PreferencesManager.getDefault().getBoolean("channelsEnabled", true);
    }

    public boolean isRoamingEnabled() {
        return PreferencesManager.getDefault().getBoolean("roamingEnabled", false);
    }

    /**
     * Whether call overlays may be shown: the "allow call head over other apps" choice stored under
     * "allow_cs_call_head", or the setting's default while nothing is stored, as CsCallHeadHandler
     * reads it.
     */
    public boolean getOverlaysEnabled() {
        return HashUtils.resolveBoolean(((AppSettingsManager) SettingsManager.getInstance()).getSettingValue(AppSettingKey.allowCsCallHead),
                PreferencesManager.getInstance(false), "allow_cs_call_head");
    }

    @NonNull
    public AppSettingsDefinitions.MasterSwitch getMasterSwitch() {
        return masterSwitchEnabled ? AppSettingsDefinitions.MasterSwitch.ON : AppSettingsDefinitions.MasterSwitch.OFF;
    }

    /**
     * Stores the switch and tells COMLib, which answers with a master switch changed event.
     */
    public void setMasterSwitch(boolean enabled) {
        UiLog.debug(TAG, "setMasterSwitch", "enabled=" + enabled);
        PreferencesManager.getDefault().putBoolean(KEY_MASTER_SWITCH, enabled);
        masterSwitchEnabled = enabled;
        COMLibApp.getAppSettings().notifySettingChanged(Settings.APPSETTINGS_MASTERSWITCH, getMasterSwitch());
    }

    /**
     * The user rejected the terms but may still use the app (TermsAndConditionsFragment, when
     * MsisdnPolicy.canEnterTheApp): it goes on in SMS mode, the master switch set to
     * masterSwitchEnabled (off from the terms screen), as the splash screen's SMS-mode fallback
     * does.
     */
    public void onTermsRejected(boolean masterSwitchEnabled) {
        UiLog.debug(TAG, "onTermsRejected", "masterSwitchEnabled=" + masterSwitchEnabled);
        setMasterSwitch(masterSwitchEnabled);
    }

    public void registerMasterSwitchCallback(@NonNull COMLib.MasterSwitchChangedCallback callback) {
        masterSwitchCallbacks.addIfAbsent(callback);
    }

    @Override
    public void onMasterSwitchChanged(boolean enabled) {
        UiLog.debug(TAG, "onMasterSwitchChanged", "enabled=" + enabled);
        masterSwitchEnabled = enabled;
        for (COMLib.MasterSwitchChangedCallback callback : masterSwitchCallbacks) {
            callback.onMasterSwitchChanged(enabled);
        }
    }

    // endregion

    // region reconfigure

    /**
     * Asks the SIM manager to reconfigure, at once or when it next can.
     */
    public void reconfigure(int option, boolean immediately) {
        UiLog.debug(TAG, "reconfigure", "option=" + option + ", immediately=" + immediately);
        if (immediately) {
            COMLibApp.comLibInstance().apis().simManager().reconfigureNow(option);
        } else {
            COMLibApp.comLibInstance().apis().simManager().reconfigure(option);
        }
    }

    /**
     * Stores the reconfigure state and tells the reconfigure listeners.
     */
    public void setReconfigureState(int newState) {
        UiLog.debug(TAG, "setReconfigureState", "oldState=" + state + ", newState=" + newState);
        state = newState;
        PreferencesManager.getDefault().putInt("current_reconfigure_state", newState);
        for (ReconfigureStateListener listener : reconfigureStateListeners) {
            listener.onReconfigureStateChanged(newState);
        }
    }

    /**
     * Stores flags as the pending reconfiguration and has the control strand start it (COMLib is
     * started first when it is not yet running).
     */
    public void startReconfigure(int flags) {
        UiLog.debug(TAG, "startReconfigure", "flags=" + flags);
        reconfigureFlags = flags;
        ReconfigureFlags.setPendingReconfigureFlags(flags);
        setReconfigureState(1);
        initialize(flags, true);
    }

    /**
     * The engine's SIM manager state while a reconfiguration is asked of it: its configuring
     * moves 1 to 2; the end of its part then moves 2 on, to the app-data steps (3) when the
     * account's configuration was dropped (not configured), else to 7 (failed). A reconfiguration
     * resumed at start (ComLibStartupTask) left the control state to it, which moves on at that end.
     */
    @Override
    public void onStateChanged(SIMManagerDefinitions.State simState, SIMManagerDefinitions.Reason reason) {
        UiLog.debug(TAG, "onStateChanged", "simState=" + simState + ", reason=" + reason + ", state=" + state);
        if (state == 1 && simState == SIMManagerDefinitions.State.CONFIGURING) {
            setReconfigureState(2);
            return;
        }
        if (state != 2 || simState == SIMManagerDefinitions.State.CONFIGURING
                || simState == SIMManagerDefinitions.State.CONFIGURED) {
            return;
        }
        if (controlState == ControlState.COMLIB_INITIALIZING) {
            updateControlState(ControlState.COMLIB_INITIALIZED);
        }
        if (simState == SIMManagerDefinitions.State.NOT_CONFIGURED) {
            setReconfigureState(3);
            reconfigureAppData();
        } else {
            setReconfigureState(7);
        }
    }

    /**
     * Queues the app-data steps of the reconfiguration (ReconfigureRunnable) on the control strand,
     * as a start does for a saved state of 3 to 5.
     */
    public void reconfigureAppData() {
        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder(TAG + ".reconfigureAppData");
        builder.setStrand(Strand.StrandFactory.getOrCreate(TAG));
        builder.setRunnable(new ReconfigureRunnable(this, reconfigureFlags));
        SettingAction.submitTask(builder);
    }

    /**
     * Drops the pending reconfiguration and resets the reconfigure state; the engine then
     * configures the account again (the reconfigure screen's Log in).
     */
    public void stopReconfigure(int reason) {
        UiLog.debug(TAG, "stopReconfigure", "reason=" + reason + ", flags=" + reconfigureFlags);
        reconfigureFlags = 0;
        ReconfigureFlags.setPendingReconfigureFlags(0);
        setReconfigureState(0);
        reconfigure(1, true);
    }

    /**
     * Called at COMLib start for a stored reconfigure state that had already ended (6 finished,
     * 7 failed) before the restart: the state is applied again, so the reconfigure screen shows
     * the result and offers its retry or dismiss.
     */
    public void handleReconfigureState(int reconfigureState) {
        UiLog.debug(TAG, "handleReconfigureState", "reconfigureState=" + reconfigureState
                + ", flags=" + reconfigureFlags);
        setReconfigureState(reconfigureState);
    }

    /**
     * The server asks to log this client out: the same reconfiguration the settings' log-out
     * starts, without the user's interaction.
     */
    @Override
    public void onSystemRequest(String type, String payload) {
        UiLog.debug(TAG, "onSystemRequest", "type=" + type + ", payload=" + payload);
        if (SYSTEM_REQUEST_LOGOUT.equals(type)) {
            startReconfigure(ReconfigureHelper.selectMode(false));
        } else {
            UiLog.warn(TAG, "onSystemRequest", "Unexpected system request type=" + type);
        }
    }

    // endregion

    // region user input

    /**
     * The provisioning input events are acted on by ProvisioningManagerImpl and the provisioning
     * screens; control only traces them next to its own state.
     */
    @Override
    public void onUserInputEvent(@NonNull UserInputEvent event) {
        UiLog.debug(TAG, "onUserInputEvent", "event=" + event + ", controlState=" + controlState
                + ", sessionState=" + sessionState);
    }

    /**
     * Handed the running CoreUserInputService before it is stopped (ActionRunnable9): COMLib is
     * started here when the service came up before it, so it keeps running once the service is
     * gone.
     */
    public void handleInputService(@NonNull CoreUserInputService service) {
        UiLog.debug(TAG, "handleInputService", "temporary=" + service.getTemporary()
                + ", controlState=" + controlState + ", sessionState=" + sessionState);
        if (requiresInitialization()) {
            initialize(0, false);
        }
    }

    // endregion

    /**
     * Capability discovery is off only when the configured default discovery is 2.
     */
    public boolean isCapabilityDiscoveryEnabled() {
        return RemoteConfig.instance.getInt("/application/capdiscovery/defaultdisc", 0) != 2;
    }

    /**
     * Ends the process with code; when restart is set, the splash screen is scheduled first (500 ms,
     * one-shot, fresh task), as the uncaught-exception handler of WmcApplication does.
     */
    public void exitProcess(int code, boolean restart) {
        UiLog.debug(TAG, "exitProcess", "code=" + code + ", restart=" + restart);
        if (restart) {
            Context context = COMLibApp.getContext();
            Intent intent = new Intent(context, SplashScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 192837, intent,
                    FragmentUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT, false));
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 500L, pendingIntent);
        }
        System.exit(code);
    }
}
