/*
 * Runs one of several UI updates chosen by actionType, casting target to the type that the update
 * expects. A target of the wrong type for its action type makes run throw ClassCastException.
 * Action 0 expands the app bar, action 1 resets a passcode screen, action 2 refreshes call UI,
 * action 3 refreshes group chat details, and every other value fades in a RelativeLayout.
 */
package unnamed;

import android.widget.RelativeLayout;

public final class ActionRunnable5 implements Runnable
{
    public final int actionType;
    public final Object target;
    
    public ActionRunnable5(final Object target, final int actionType) {
        this.actionType = actionType;
        this.target = target;
    }
    
    public final void run() {
        switch (this.actionType) {
            case 0: {
                ((AutoHideScrollListener)this.target).host.attachmentMenu.host.getAppBarLayout().setExpanded(true);
                break;
            }
            case 1: {
                final PasscodeBaseActivity lFragment = (PasscodeBaseActivity)this.target;
                // Both input flags are cleared before loading, error display and secure mode are
                // switched off, so the passcode screen returns to its idle state.
                lFragment.shouldClearInput = false;
                lFragment.clearingInputs = false;
                lFragment.setLoading(false);
                lFragment.setErrorVisible(false);
                lFragment.setSecure(false);
                break;
            }
            case 2: {
                ((CallsOngoingActionsFragment)this.target).updateCallUi();
                break;
            }
            case 3: {
                final GroupChatDetailsFragment lChatFragment = (GroupChatDetailsFragment)this.target;
                // The group chat details are refreshed in this order: edit menu item, toolbar
                // avatar, then header.
                lChatFragment.updateEditMenuItem();
                lChatFragment.updateToolbarAvatar();
                lChatFragment.updateHeader();
                break;
            }
            default: {
                // Any other action type fades the RelativeLayout target in over 375 ms from
                // transparent (the call head remove view's enter animation).
                ViewUtils.fadeIn((RelativeLayout)this.target, 375, true);
                break;
            }
        }
    }
}
