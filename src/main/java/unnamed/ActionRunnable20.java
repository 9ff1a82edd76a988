/*
 * Runs one of several follow-up actions on a stored target, chosen by an integer kind fixed at
 * construction. Each case casts the target to the type that kind expects, so a target of another
 * type fails with ClassCastException only when run is called.
 */
package unnamed;

import com.lanretix.android.cmail.blacklist.BlackListManager;
import com.lanretix.android.cmail.location.LocationManager;
import com.dortatra.wcl.GroupChatUtils;
import com.dortatra.wcl.Location;

public final class ActionRunnable20 implements Runnable {
    /**
     * Picks the branch in run: 0, 2 and 3 have their own work, 1 does nothing, and every other
     * value goes to the default.
     */
    public final int kind;
    public final Object target;

    /**
     * Argument order is target first, then kind, the reverse of the field order.
     */
    public ActionRunnable20(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BroadcastRevokeEntriesFragment) this.target).refreshEntries();
                break;
            case 1:
                // Dropped: no caller posts this kind, and CallsLogFragment has no refreshView (its
                // refreshContent / refreshLayout do other jobs).
                break;
            case 2:
                ChatbotChatFragment fragment = (ChatbotChatFragment) this.target;
                fragment.refreshAfterSubscription();
                fragment.toggleCitizenVerificationStatus();
                break;
            case 3:
                // The location is handed on only when the checked address is not on the block
                // list; otherwise it is silently dropped.
                Location location = (Location) this.target;
                // group chat locations are checked against the sender, others against the peer
                if (!BlackListManager.getInstance().isBlocked(GroupChatUtils.isGroupChatURI(location.getPeer())
                        ? location.getFrom() : location.getPeer())) {
                    LocationManager.onLocationReceived(location, location.isDisplayed(), null);
                }
                break;
            // Any kind outside 0 to 3, for example 4, treats the target as a SingleChatFragment.
            default:
                ((SingleChatFragment) this.target).updateToolbarTitle();
                break;
        }
    }
}
