/*
 * Tells the owner's edit callbacks whether the two lists have the same size, then obtains the
 * PermissionManager instance.
 */
package unnamed;

import com.dortatra.wcl.URI;

import java.util.List;

public final class SizeCheckTask implements Runnable {
    public final ChatbotListOwner owner;
    public final List firstList;
    public final List secondList;

    public SizeCheckTask(ChatbotListOwner owner, List firstList, List secondList, URI accountUri) {
        this.owner = owner;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final void run() {
        ChatbotListOwner owner = this.owner;
        // Dereferences the owner, so a null owner throws NullPointerException before any callback
        // runs.
        owner.getClass();
        owner.notifyEditCallbacks(firstList.size() == secondList.size());
        PermissionManager.getInstance();
    }
}
