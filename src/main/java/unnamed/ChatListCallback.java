/*
 * Adapts one stored target to four unrelated callback interfaces. Each callback method casts
 * target to the single type it serves, so an instance only works for the callback whose type
 * matches what the constructor received; any other callback on it throws ClassCastException.
 * Capability results update a manager's pending set, listeners and cache. Loaded chat lists feed a
 * search controller, background actions open a sheet on a details fragment, and tab reselection
 * refreshes the current tab's content.
 */
package unnamed;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanretix.android.cmail.TabNavActivity;
import com.dortatra.wcl.Capabilities;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.CapabilityAPI;
import com.dortatra.wcl.api.HistoryAPI;

import java.util.ArrayList;
import java.util.List;

public final class ChatListCallback implements CapabilityAPI.FetchCapabilitiesCallback, HistoryAPI.ChatListLoadedCallback, ChatBackgroundHost,
        BottomNavigationView.OnNavigationItemReselectedListener
{

    public final Object target;

    public ChatListCallback(Object target){
        this.target = target;
    }

    @Override
    public void onAction() {
        ((SingleChatDetailsFragment) target).showBackgroundSheet();
    }

    @Override
    public void onCapabilities(Capabilities capabilities, Boolean isNetworkFetch) {
        CapabilitiesManagerImpl manager = (CapabilitiesManagerImpl) this.target;

        final String caps = DebugStrings.capabilitiesToString(capabilities) + " isNetworkFetch=" + isNetworkFetch;
        UiLog.debug(manager.getModuleName(), "fetchCapabilities.runnable.fetchCapabilities", caps);

        final ContactCapabilities contactCapabilities = new ContactCapabilities(capabilities);
        final URI uri = capabilities.getUri();
        // Listeners are notified only when the URI was still pending, so repeated results notify
        // at most once each time the URI is marked pending, while the cache below is written on
        // every result.
        final boolean remove = manager.pendingUris.remove(uri);

        if (remove)
        {
            manager.notifyContactListeners(uri);
        }

        manager.capabilitiesCache.put(capabilities.getUri(), contactCapabilities);
    }

    @Override
    public void onChatListLoaded(List list) {
        SearchController controller = (SearchController) this.target;
        // The list is copied into a new ArrayList before being handed over, so the controller does
        // not keep the caller's list; a null list throws from the ArrayList constructor.
        controller.setResults(new ArrayList<>(list));
        controller.processCurrentRequestAsync();
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        TabNavActivity activity = (TabNavActivity) target;
        ListScreenHost f = activity.getTabFragment(activity.currentTab);

        // Nothing happens when the current tab has no fragment.
        if (f != null){
            f.refreshContent();
        }
    }
}
