/*
 * Tracks whether the app is locked behind a passcode and tells subscribers when that changes. When
 * a passcode exists, the manager registers itself with AppStateManager for foreground and
 * background events. Going to the background either locks at once when the lock delay is zero, or
 * posts lockRunnable on a main-thread handler after that delay. Coming back to the foreground
 * resets the delay and drops any posted lock. Authentication results reach
 * onAppAuthenticationSucceeded or onAppAuthenticationError, which forward them to authentication
 * listeners, and success also unlocks. Setting the first passcode starts this machinery, and
 * removing the passcode tears it down and unlocks.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.appstate.AppStateManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppPrivacyManagerImpl implements PrivacyModule, AppStateListener, ActivityLifecycleListener {

    /**
     * Subscribers to lock and unlock events. Iteration over a copy-on-write list runs on a
     * snapshot, so a listener can unsubscribe from inside its own callback without disturbing the
     * loop that is notifying it.
     */
    public final CopyOnWriteArrayList lockStateListeners;

    /**
     * Receivers of authentication results. unsubscribeAppAuthenticationEvents logs a warning and
     * returns when this list is null.
     */
    public CopyOnWriteArrayList authenticationListeners;

    /**
     * True while the app counts as locked. The constructor sets it when a passcode exists,
     * handleBackgroundState sets it, and onAppUnlocked clears it.
     */
    public boolean locked;

    public boolean pendingAuthentication;

    /**
     * Main-looper handler created by startPasscodeLocker and set to null by removeAppPasscode.
     * onBackgroundState and onForegroundState use it, so they need the locker to have been started
     * first.
     */
    public Handler handler;

    public ActionRunnable lockRunnable;

    /**
     * Milliseconds to wait before locking on a background event, where zero means lock at once.
     * handleBackgroundState and onForegroundState both reset it to zero, so a delay that is set
     * covers only one background period.
     */
    public long lockDelay;

    public FingerprintController lockCallback;

    /** Set while the fingerprint screen cancels its own authentication, so that cancel is no error. */
    public boolean fingerprintAuthenticationCancelled;

    public AppPrivacyManagerImpl() {
        UiLog.debug("AppPrivacyManagerImpl", "AppPrivacyManagerImpl", "Module initialized!");
        this.lockStateListeners = new CopyOnWriteArrayList();
        // An existing passcode makes the app start locked without notifying anyone, since the
        // listener list was only just created and holds no subscribers yet.
        if (PasscodeHelper.hasPasscode()) {
            this.locked = true;
            startPasscodeLocker();
        }
    }

    public void unsubscribeAppAuthenticationEvents(AppAuthenticationListener appAuthenticationListener) {
        if (appAuthenticationListener == null) {
            UiLog.warn("AppPrivacyManagerImpl", "unsubscribeAppAuthenticationEvents", "subscribeAppAuthenticationEvents. Invalid callback!");
            return;
        }
        CopyOnWriteArrayList listeners = this.authenticationListeners;
        if (listeners == null) {
            UiLog.warn("AppPrivacyManagerImpl", "unsubscribeAppAuthenticationEvents", "Invalid callbacks list!");
        } else {
            listeners.remove(appAuthenticationListener);
        }
    }

    public void subscribeOnAppLockStateChanged(AppLockStateListener appLockStateListener) {
        if (appLockStateListener == null) {
            UiLog.warn("AppPrivacyManagerImpl", "subscribeOnAppLockStateChanged", "Invalid listener");
        } else {
            this.lockStateListeners.add(appLockStateListener);
        }
    }

    public void unsubscribeOnAppLockStateChanged(AppLockStateListener appLockStateListener) {
        if (appLockStateListener == null) {
            UiLog.warn("AppPrivacyManagerImpl", "unsubscribeOnAppLockStateChanged", "Invalid listener");
        } else {
            this.lockStateListeners.remove(appLockStateListener);
        }
    }

    public void startPasscodeLocker() {
        // Starting with no delay means the first background event locks immediately.
        this.lockDelay = 0L;
        UiLog.debug("AppPrivacyManagerImpl", "startPasscodeLocker", "Starting passcode locker!");
        this.handler = new Handler(Looper.getMainLooper());
        // This is the runnable that onBackgroundState posts when a nonzero delay is set.
        this.lockRunnable = new ActionRunnable(this, 0);
        ((AppStateHandler) AppStateManager.getInstance()).addAppStateListener(this);
    }

    public void onAppAuthenticationError(int error) {
        LogHelper.debug(error, "Error=", "AppPrivacyManagerImpl", "onAppAuthenticationError");
        // Passes the error code unchanged to each non-null authentication listener. The lock state
        // is not touched, so the app stays locked.
        Iterator it = this.authenticationListeners.iterator();
        while (it.hasNext()) {
            AppAuthenticationListener appAuthenticationListener = (AppAuthenticationListener) it.next();
            if (appAuthenticationListener != null) {
                appAuthenticationListener.onAuthenticationError(error);
            }
        }
    }

    public void onAppAuthenticationSucceeded() {
        UiLog.debug("AppPrivacyManagerImpl", "onAppAuthenticationSucceeded", "");
        Iterator it = this.authenticationListeners.iterator();
        while (it.hasNext()) {
            AppAuthenticationListener appAuthenticationListener = (AppAuthenticationListener) it.next();
            if (appAuthenticationListener != null) {
                appAuthenticationListener.onAuthenticationSucceeded();
            }
        }
        // Authentication listeners have already heard of the success by the time onAppUnlocked
        // clears the lock and notifies the lock-state listeners.
        onAppUnlocked();
    }

    public void handleBackgroundState() {
        UiLog.debug("AppPrivacyManagerImpl", "handleBackgroundState", "App will be locked! Delay=" + this.lockDelay);
        // The log line above reports the old delay. Clearing it here means the next background
        // event locks immediately unless a new delay is set first.
        setLockDelay(0L);
        // The flag is set before the loop runs, so a listener that reads the state inside onLocked
        // already sees it locked.
        this.locked = true;
        UiLog.debug("AppPrivacyManagerImpl", "onAppLocked", "App is now locked!");
        Iterator it = this.lockStateListeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AppLockStateListener appLockStateListener = (AppLockStateListener) it.next();
            if (appLockStateListener != null) {
                appLockStateListener.onLocked();
            }
        }
    }

    public void onAppUnlocked() {
        // The flag is cleared before notifying, so each onUnlocked callback sees the unlocked
        // state.
        this.locked = false;
        UiLog.debug("AppPrivacyManagerImpl", "onAppUnlocked", "App is now unlocked!");
        Iterator it = this.lockStateListeners.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            AppLockStateListener appLockStateListener = (AppLockStateListener) it.next();
            if (appLockStateListener != null) {
                appLockStateListener.onUnlocked();
            }
        }
    }

    public void setLockDelay(long j) {
        // Setting the same value again is ignored and skips the log line. Example:
        // setLockDelay(30000) followed by a background event posts the lock to run 30000 ms later.
        if (j == this.lockDelay) {
            return;
        }
        UiLog.debug("AppPrivacyManagerImpl", "setNextLockEventDelay", "Current delay=" + this.lockDelay + " | new delay=" + j);
        this.lockDelay = j;
    }

    public void setAppPasscode(String str) {
        // TextUtils.isEmpty treats null and an empty string alike, so neither one replaces the
        // stored passcode.
        if (TextUtils.isEmpty(str)) {
            UiLog.warn("AppPrivacyManagerImpl", "setAppPasscode", "Invalid passcode!");
            return;
        }
        // Only the first passcode starts the locker and records the flag; a later change just
        // overwrites the stored value. Setting the first passcode does not lock the app now; the
        // lock comes with the next background event.
        if (PasscodeHelper.hasPasscode()) {
            UiLog.debug("AppPrivacyManagerImpl", "setAppPasscode", "Changing current passcode!");
        } else {
            startPasscodeLocker();
            PreferencesManager.getDefault().putBoolean("has_app_passcode_defined", true);
        }
        saveAppPasscode(str);
    }

    private void saveAppPasscode(String str) {
        UiLog.debug("AppPrivacyManagerImpl", "saveAppPasscode", "Saving new passcode!");
        // The passcode string is stored under this preference key. removeAppPasscode writes null
        // here through the same path.
        PreferencesManager.getDefault().putString("preference_passcode_key", str);
    }

    @Override
    public void onBackgroundState() {
        // A zero delay locks synchronously. Otherwise the lock is posted, and the log records
        // whether postDelayed accepted it. Example: with a delay of 5000, lockRunnable is due 5 s
        // later, and a foreground event within that window cancels it.
        long delay = this.lockDelay;
        if (delay == 0) {
            handleBackgroundState();
        } else {
            boolean posted = this.handler.postDelayed(this.lockRunnable, delay);
            UiLog.debug("AppPrivacyManagerImpl", "onBackgroundState", "Scheduling runnable! Delay=" + this.lockDelay + " | success=" + posted);
        }
    }

    @Override
    public void onForegroundState() {
        UiLog.debug("AppPrivacyManagerImpl", "onForegroundState", "");
        setLockDelay(0L);
        // A null token removes every pending callback and message on this handler, and that
        // includes a posted lockRunnable.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void removeAppPasscode() {
        UiLog.debug("AppPrivacyManagerImpl", "removeAppPasscode", "Removing app passcode!");
        // Pending lock callbacks are dropped before the handler reference is discarded, and the
        // stored passcode is then overwritten with null.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        this.lockRunnable = null;
        saveAppPasscode(null);
        PreferencesManager.getDefault().putBoolean("has_app_passcode_defined", false);
        ((AppStateHandler) AppStateManager.getInstance()).appStateListeners.remove(this);
        // Unlocking last tells the lock-state listeners that the app is open now that no passcode
        // is defined.
        onAppUnlocked();
    }

    /**
     * Leaves the app after the authentication was locked out (too many failed attempts): every
     * activity of the task is closed while the app stays locked, so the next start asks again.
     */
    public void exitApplication() {
        final Activity activity = BaseActivity.currentActivity;
        UiLog.debug("AppPrivacyManagerImpl", "exitApplication", "activity=" + activity);
        // Without a foreground activity there is no screen left to close.
        if (activity != null && !activity.isFinishing()) {
            activity.finishAffinity();
        }
    }
}
