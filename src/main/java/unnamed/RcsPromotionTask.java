/*
 * Timer task for the RCS promotion scheduler: it clears the shared timer field and shows the
 * promotion notification when the computed state is 0.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Timer task fired by the RCS promotion scheduler.
 */
public final class RcsPromotionTask extends TimerTask
{
    @Override
    public final void run()
    {UiLog.debug("RcsPromotionScheduler", "createSchedulerTask.run", "Scheduler triggered");
        // Cleared first, whether or not the notification is shown.
        ErrorCodes.timer = null;
        UiLog.debug("RcsPromotionManager", "onRcsPromotionIntervalReached", "");
        if (RcsPromotionManager.calculateState() == 0)
        {
            RcsPromotionManager.showRcsPromotionNotification();
        }
    }
}
