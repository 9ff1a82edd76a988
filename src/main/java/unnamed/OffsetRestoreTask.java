package unnamed;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Posted after the app bar behavior was enabled for a drag: puts back the app bar offset saved
 * before, then gives the app bar the behavior setting it had before the drag.
 */
public final class OffsetRestoreTask implements Runnable {
    public final BottomSheetController controller;
    public final AppBarLayout.Behavior behavior;
    public final int topAndBottomOffset;
    public final boolean behaviorWasEnabled;

    public OffsetRestoreTask(BottomSheetController controller, AppBarLayout.Behavior behavior,
                             int topAndBottomOffset, boolean behaviorWasEnabled) {
        this.controller = controller;
        this.behavior = behavior;
        this.topAndBottomOffset = topAndBottomOffset;
        this.behaviorWasEnabled = behaviorWasEnabled;
    }

    @Override
    public void run() {
        behavior.setTopAndBottomOffset(topAndBottomOffset);
        controller.setBehaviorEnabled(behaviorWasEnabled);
    }
}
