/*
 * Decides which onboarding pages in a page tree still need showing, remembers shown pages in two
 * preference string sets and broadcasts page events to a shared listener list. filterPages reads
 * both sets and prunes a node's children in place, moving up to the parent when none remain;
 * markPagesShown writes the sets that filterPages reads next time. isSkippableAction and
 * isFullscreenBackground classify a page and its actions.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.control.AppMigrationManager;
import com.dortatra.wcl.COMLibApp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WelcomeWizardPages {

    /**
     * Copy-on-write, so iteration in notifyListeners sees a snapshot, and listeners may add or
     * remove themselves during a callback.
     */
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public static TreeNode filterPages(TreeNode data) {
        String shownKey = "welcomewizard_pages_shown";
        Set userShownSet = PreferencesManager.getInstance(true).getStringSet(shownKey);
        Set globalShownSet = PreferencesManager.getDefault().getStringSet(shownKey);
        // Union of both stores; either one may be missing and is then skipped.
        HashSet allShown = new HashSet();
        if (!(userShownSet == null)) {
            allShown.addAll(userShownSet);
        }
        if (!(globalShownSet == null)) {
            allShown.addAll(globalShownSet);
        }
        List<OnboardingPageData> children = data.children;
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            OnboardingPageData pageData = (OnboardingPageData) iterator.next();
            boolean isShown = allShown.contains(pageData.pageId);
            // A page stays when filter ends up true, and invisible pages always go; for example, a
            // visible page absent from both sets stays, while a shown, non-dismissible page under
            // a node other than onboarding_root is removed.
            boolean filter = false;
            if (pageData.visible) {
                if (!pageData.pageId.equals("welcome_to_rcs")) {
                    if (!isShown) {
                        filter = true;
                    } else {
                        String node = data.name;
                        node.getClass();
                        if (!node.equals("onboarding_root")) {
                            filter = pageData.dismissible;
                        } else {
                            boolean debuggable = WmcApplication.debuggable;
                            Context context = COMLibApp.getContext();
                            filter = !AppUtils.hasStartRequirements(context);
                        }
                    }
                } else {
                    boolean debuggable = WmcApplication.debuggable;
                    Context context = COMLibApp.getContext();
                    filter = !AppUtils.hasStartRequirements(context);
                }
            }
            if (!filter) {
                // Removes through the iterator, so data.children is also changed in place for the
                // caller.
                iterator.remove();
            }
        }
        if (!children.isEmpty()) {
            int type = ((AppMigration) AppMigrationManager.getInstance()).migrationType;
            boolean isFirstInstall = type == 2;
            // When migrationType is 2 and the start requirements are met, the remaining pages are
            // recorded as shown and the same node is filtered again against the updated sets.
            if (isFirstInstall) {
                boolean debuggable2 = WmcApplication.debuggable;
                Context context = COMLibApp.getContext();
                if (!AppUtils.hasStartRequirements(context)) {
                } else {
                    markPagesShown(children);
                    return filterPages(data);
                }
            }
        } else {
            // No page is left here, so filtering moves up to the parent; null means the walk
            // reached a node with no parent and no page to show.
            if (data.parent != null) {
                return filterPages(data.parent);
            }
            return null;
        }
        return data;
    }

    public static boolean isFullscreenBackground(@NonNull OnboardingPageData pageData) {
        return pageData.imageRes != 0
                && AttributeManager.INSTANCE.getBooleanAttribute(R.attr.onboardingFullscreenBackgroundUi);
    }

    public static boolean isSkippableAction(@NonNull OnboardingPageData pageData, @NonNull String actionType) {
        // Pages with a fullscreen background never allow skipping, whatever the action.
        if (isFullscreenBackground(pageData)) {
            return false;
        } else {
            actionType.getClass();
            boolean canSkip = true;
            // Only the six listed navigation actions are skippable; the two first-page actions are
            // not, and an unknown type is reported as an assertion and treated as not skippable.
            switch (actionType) {
                case "no_permission_activity":
                case "specific_page_first_action":
                    canSkip = false;
                    break;
                case "specific_page_next_action":
                case "next_wizard":
                case "on_boarding_activity":
                case "skip_wizard":
                case "finish_wizard":
                case "initialization_activity":
                    break;
                default:
                    String message = "Unknown action type= " + actionType;
                    UnsupportedOperationException exception = new UnsupportedOperationException(message);
                    UiLog.reportAssertException(exception);
                    canSkip = false;
                    break;
            }
            return canSkip;
        }
    }

    public static void notifyListeners(@NonNull String eventId, boolean success) {
        for (WelcomeWizardListener listener : (CopyOnWriteArrayList<WelcomeWizardListener>) listeners) {
            listener.onPageEvent(eventId, success);
        }
    }

    public static void markPagesShown(List<OnboardingPageData> pages) {
        String shownKey = "welcomewizard_pages_shown";
        Set userShownSet = PreferencesManager.getInstance(true).getStringSet(shownKey);
        Set globalShownSet = PreferencesManager.getDefault().getStringSet(shownKey);
        if (userShownSet == null) {
            userShownSet = new HashSet();
        }
        if (globalShownSet == null) {
            globalShownSet = new HashSet();
        }
        for (OnboardingPageData pageData : pages) {
            CompositionCache cache = CompositionCache.getInstance();
            // Each page's icon composition is evicted from the cache as the page is marked.
            cache.compositions.remove(Integer.valueOf(pageData.iconRes));
            // Highlighted pages go to the default store and others to the store from
            // getInstance(true); filterPages checks both, so either one marks the page as shown.
            if (pageData.highlighted) {
                globalShownSet.add(pageData.pageId);
            } else {
                userShownSet.add(pageData.pageId);
            }
        }
        // Both sets are written back even when unchanged.
        PreferencesManager.getInstance(true).putStringSet(shownKey, userShownSet);
        PreferencesManager.getDefault().putStringSet(shownKey, globalShownSet);
    }
}
