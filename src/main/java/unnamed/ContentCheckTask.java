/*
 * Timer task that asks the owning chatbots manager's API for the base catalog each time it runs,
 * but only while the app is in the foreground. When the app is in the background it logs and
 * returns.
 */
package unnamed;

import com.lanretix.android.cmail.appstate.AppStateManager;

import java.util.TimerTask;

public final class ContentCheckTask extends TimerTask {

    public final ChatbotsManagerImpl owner;

    public ContentCheckTask(final ChatbotsManagerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final boolean appInBackground = ((AppStateHandler) AppStateManager.getInstance()).isAppInBackground;
        if (appInBackground) {
            ProviderRegistry.getProvider().debug("ChatbotsManagerImpl", "createCheckForNewContentTask.run", "Ignoring background request!");
            return;
        }

        // This always evaluates to 15, which is passed as the catalog limit.
        final int limit = Math.max(15, 10);

        ProviderRegistry.getProvider().debug("ChatbotsManagerImpl", "createCheckForNewContentTask.run", "Checking new content! limit=" + limit);

        this.owner.mChatbotApi.requestBaseCatalog(limit, true, true);
    }
}
