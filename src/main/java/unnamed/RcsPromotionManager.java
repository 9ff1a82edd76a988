/*
 * Drives the promotion prompt from stored preferences: a never-ask flag, a trigger count and a
 * rejection timestamp. As a master switch callback, it reacts only while
 * DisabledMultiLineManager.isDisabled() holds. Switching on cancels the shared timer and dismisses
 * the notification; switching off counts as a new display trigger. A rejection increments the
 * count and then either unregisters for good or goes through the same trigger handling.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Intent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.control.ControlManager;
import com.lanretix.android.cmail.provisioning.rcspromotion.RcsPromotionActivity;
import com.lanretix.android.cmail.provisioning.rcspromotion.RcsPromotionTabletActivity;
import com.dortatra.wcl.COMLibApp;
import com.dortatra.wcl.api.COMLib;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RcsPromotionManager implements COMLib.MasterSwitchChangedCallback
{
    /**
     * One shared instance, which is also the object added to and removed from the master switch
     * callbacks.
     */
    @NonNull
    public static final RcsPromotionManager instance = new RcsPromotionManager();

    /**
     * Checks the never-ask flag, then the trigger count, then the master switch. The first that
     * holds sets 3, 1 or 2; if none holds, the result is 0.
     */
    public static int calculateState()
    {
        PreferencesManager pm = PreferencesManager.getDefault();
        int state = 0;
        if (pm.getBoolean("promotion_never_ask_again", false))
        {
            state = 3;
        }
        else if (PreferencesManager.getDefault().getInt("promotion_number_of_triggers", 0) >= 0)
        {
            state = 1;
        }
        else if (ControlManager.getInstance().isMasterSwitchEnabled())
        {
            state = 2;
        }
        LogHelper.debug(state, "state=", "RcsPromotionManager", "calculateState");
        return state;
    }

    public static void showRcsPromotionNotification()
    {
        UiLog.debug("RcsPromotionManager", "showRcsPromotionNotification", "");
        Class<?> cls;
        boolean debuggable = WmcApplication.debuggable;
        String text = ContactChangedHandler2
            .getStringResource(R.string.rcs_promotion_notification_message, "getString(...)");
        // Tablets open the tablet promotion activity; other devices open the phone one.
        if (com.lanretix.android.cmail.utils.DeviceUtils.isTablet()) {
            cls = RcsPromotionTabletActivity.class;
        } else {
            cls = RcsPromotionActivity.class;
        }
        Intent intent = new Intent(COMLibApp.getContext(), cls);
        // onMasterSwitchChanged dismisses this same notification id, so the two values must stay
        // equal.
        PhoneNumberMatcher.showRegisteringNotification(
            80908145,
            intent,
            text
        );
    }

    public final void handleNewDisplayTrigger()
    {
        RcsPromotion.updateTriggerTimestamp();
        int numberOfTriggers = PreferencesManager.getDefault()
            .getInt("promotion_number_of_triggers", 0);
        // A count of 0 or more, including the default 0 for a missing key, unregisters this
        // manager. Only a negative count reaches the scheduling branch.
        boolean maxTriggersReached = (numberOfTriggers >= 0);
        if (maxTriggersReached) {
            UiLog.debug("RcsPromotionManager", "handleNewDisplayTrigger", "Max # of triggers reached");
            CopyOnWriteArrayList callbacks = ControlManager.getInstance().masterSwitchCallbacks;
            // The contains check means a second call finds nothing and leaves the list unchanged.
            if (callbacks.contains(this)) {
                callbacks.remove(this);
            }
        } else {
            UiLog.debug("RcsPromotionManager", "handleNewDisplayTrigger", "Scheduling next showing");
            ErrorCodes.scheduleTimer(null);
        }
    }

    public final void onRcsPromotionRejected(boolean neverAskAgain) {
        UiLog.debug(
            "RcsPromotionManager",
            "onRcsPromotionRejected",
            "neverAskAgain=" + neverAskAgain
        );
        // Every rejection adds a trigger, whichever branch follows.
        RcsPromotion.incrementNumberOfTriggers();
        if (neverAskAgain) {
            CopyOnWriteArrayList callbacks = ControlManager.getInstance().masterSwitchCallbacks;
            if (callbacks.contains(this)) {
                callbacks.remove(this);
            }
            // The flag makes calculateState return 3 until resetRcsPromotionPreferences removes
            // the key.
            PreferencesManager.getDefault().putBoolean("promotion_never_ask_again", true);
            UiLog.debug("RcsPromotionPreferences", "markAsNeverAskAgain", "Marked to never ask again");
            PreferencesManager.getDefault().remove("promotion_rejected_terms_timestamp");
            UiLog.debug("RcsPromotionPreferences", "resetTriggerTimestamp", "Timestamp reset");
        } else {
            handleNewDisplayTrigger();
        }
    }

    public final void resetRcsPromotionPreferences()
    {
        UiLog.debug("RcsPromotionManager", "resetRcsPromotionPreferences", "");
        UiLog.debug("RcsPromotionPreferences", "resetPreferences", "");
        PreferencesManager pm = PreferencesManager.getDefault();
        pm.remove("promotion_rejected_terms_timestamp");
        pm.remove("promotion_number_of_triggers");
        pm.remove("promotion_never_ask_again");
        // Re-registration happens only while isDisabled() holds, the same condition
        // onMasterSwitchChanged checks before acting.
        if (!DisabledMultiLineManager.isDisabled()) {
            return;
        }
        ControlManagerImpl controlManager = ControlManager.getInstance();
        controlManager.registerMasterSwitchCallback(this);
    }

    @Override
    public final void onMasterSwitchChanged(boolean isMasterSwitchOn)
    {
        LogHelper.debug(isMasterSwitchOn, "state=", "RcsPromotionManager", "onMasterSwitchChanged");
        if (isMasterSwitchOn)
        {
            if (DisabledMultiLineManager.isDisabled())
            {
                final String TAG = "RcsPromotionManager";

                UiLog.debug(TAG, "handleOnFullUserModeAllowed", "");
                UiLog.debug("RcsPromotionScheduler", "cancel", "");
                // A cancelled java.util.Timer accepts no new tasks, so the shared field is cleared
                // as well as cancelled.
                Timer timer = ErrorCodes.timer;
                if (timer != null) {
                    timer.cancel();
                }
                ErrorCodes.timer = null;
                com.lanretix.android.cmail.notifications.AppNotificationManager.getController().dismissNotification(
                    0,
                    80908145
                );
            }
        }
        else if (DisabledMultiLineManager.isDisabled())
        {
            final String TAG = "RcsPromotionManager";

            UiLog.debug(TAG, "handleOnFullUserModeRejected", "");
            // Turning the switch off is handled like another display trigger.
            handleNewDisplayTrigger();
        }
    }
}
