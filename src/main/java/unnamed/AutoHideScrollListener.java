/*
 * Controls the message list's vertical scrollbar and the attachment menu while the user scrolls.
 * When a drag starts, pending work on the host's handler is cancelled and the scrollbar is shown.
 * On that first drag, an attachment menu that is not idle also has its behavior re-enabled, and a
 * task is posted to restore the app bar offset. When scrolling goes idle, the scrollbar's
 * visibility is set at once if the list has no fade time; otherwise a runnable is posted to the
 * same handler after the fade time. All of this state lives on the host fragment: its handler,
 * messageList and attachmentMenu.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class AutoHideScrollListener extends RecyclerView.OnScrollListener {
    public final BaseChatFragment host;

    public AutoHideScrollListener(BaseChatFragment host) {
        super();
        this.host = host;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        BaseChatFragment host = this.host;
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A null token removes every pending callback and message on this handler. That
            // includes the delayed runnable posted when scrolling last went idle, so that runnable
            // cannot change the scrollbar in the middle of a new drag.
            host.handler.removeCallbacksAndMessages(null);
            // The menu work below runs only when the scrollbar was turned off, so it runs once per
            // drag rather than on every drag event while the bar is already shown.
            if (!host.messageList.isVerticalScrollBarEnabled()) {
                host.messageList.setVerticalScrollBarEnabled(true);

                BottomSheetController controller = host.attachmentMenu;
                if (controller != null && !controller.isInIdleState()) {
                    ToolbarHost toolbarHost = controller.host;
                    // Records whether the app bar already had a behavior attached before
                    // setBehaviorEnabled(true) changes it; the restore task receives this flag.
                    boolean recyclerScrollableValue = ((CoordinatorLayout.LayoutParams) toolbarHost.getAppBarLayout().getLayoutParams()).getBehavior() != null;
                    controller.setBehaviorEnabled(true);

                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) toolbarHost.getAppBarLayout().getLayoutParams()).getBehavior();
                    if (behavior != null) {
                        // The offset is read now, before the behavior starts reacting to the drag.
                        // The task is posted to the app bar so it runs on a later pass of the
                        // view's message queue.
                        int topAndBottomOffset = behavior.getTopAndBottomOffset();
                        OffsetRestoreTask task = new OffsetRestoreTask(controller, behavior, topAndBottomOffset, recyclerScrollableValue);
                        toolbarHost.getAppBarLayout().post(task);
                    }
                }
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // This is the total time the scrollbar takes to fade after scrolling stops. For
            // example, a delay of 300 plus a fade of 250 waits 550 ms before the posted runnable
            // runs.
            int delayMillis = host.messageList.getScrollBarDefaultDelayBeforeFade() + host.messageList.getScrollBarFadeDuration();
            if (delayMillis == 0) {
                // With no fade time, the bar is hidden immediately when the list is at the bottom
                // and stays enabled anywhere else.
                boolean enabled = !host.isScrolledToBottom();
                host.messageList.setVerticalScrollBarEnabled(enabled);
            } else {
                // This is posted to the host's handler so that the next drag's
                // removeCallbacksAndMessages(null) can cancel it.
                host.handler.postDelayed(new UiActionRunnable(this, 16), delayMillis);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        BaseChatFragment host = this.host;
        // Callbacks with no vertical movement, such as horizontal-only scrolls, do nothing here.
        if (dy == 0) {
            return;
        }
        if (host.isInputEnabled()) {
            host.clearSelectionMode();
        }
        // Any vertical scroll triggers a refresh request on the host, whether or not selection
        // mode was cleared.
        host.requestRefresh();

        BottomSheetController controller = host.attachmentMenu;
        if (controller != null && !controller.isInIdleState()) {
            ShareContainerFragment fragment = host.getShareContainerFragment();
            // If the share container consumes the back press, nothing else is done for this
            // scroll. Otherwise the runnable below is posted to the message list.
            if (fragment != null && fragment.handleBackPress()) {
                return;
            }

            host.messageList.post(new ActionRunnable5(this, 0));
        }
    }
}
