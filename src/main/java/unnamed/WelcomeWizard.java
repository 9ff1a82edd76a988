package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortatra.wcl.COMLibApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * WelcomeWizard utils static class
 */
public final class WelcomeWizard {

    /** Wizard mode: 1 update pages, 2 pages not shown yet, other values the remaining pages. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WizardMode {
    }

    /**
     * Utility method to get the list of welcome wizard pages.
     * @param context any android Context.
     * @param mode the wizard mode used to filter the pages.
     * @param useOnboardingPages true to use the "onboarding_settings" pages.
     * @return the filtered pages, never null.
     */
    @NonNull
    public static TreeNode getWelcomeWizardPages(@NonNull Context context, @WizardMode int mode, boolean useOnboardingPages) {
        TreeNode treeNode;
        if (useOnboardingPages) {
            if (ConversationIdMapper.welcomeWizard == null) {
                ConversationIdMapper.welcomeWizard = ConversationIdMapper.parseWizard(ConversationIdMapper.loadOnboardingConfig(context), "onboarding_settings", context);
            }
            // Work on a copy so that the cached pages are not filtered
            final TreeNode cached = ConversationIdMapper.welcomeWizard;
            if (cached != null) {
                treeNode = new TreeNode(cached);
            } else {
                treeNode = null;
            }
        } else {
            // Non-onboarding pages are filtered directly on the returned tree, so whatever this
            // getter hands back is changed in place.
            treeNode = ConversationIdMapper.getWelcomeWizard(context);
        }
        // Null pages become an empty tree so the caller always gets a non-null result.
        if (treeNode == null) {
            treeNode = new TreeNode("");
        }

        List<OnboardingPageData> list = treeNode.children;
        if (!ListUtils2.isNullOrEmpty(list)) {
            for (Iterator<OnboardingPageData> iterator = list.iterator(); iterator.hasNext(); ) {
                OnboardingPageData e = iterator.next();
                boolean isValid = e.visible;
                if (isValid) {
                    boolean show = false;
                    // Hide all pages except update ones
                    if (mode == 1) {
                        show = e.showOnUpdate;
                    } else {
                        // Pages count as shown if either the user preferences or the default
                        // preferences list them; the two sets are merged.
                        final Set<String> userShown = PreferencesManager.getInstance(true).getStringSet("welcomewizard_pages_shown");
                        final Set<String> defaultShown = PreferencesManager.getDefault().getStringSet("welcomewizard_pages_shown");
                        final HashSet<String> shownPages = new HashSet<>();
                        if (userShown != null) {
                            shownPages.addAll(userShown);
                        }
                        if (defaultShown != null) {
                            shownPages.addAll(defaultShown);
                        }
                        final boolean shown = shownPages.contains(e.pageId);
                        // In mode 2 only the pages not shown yet are kept
                        if (mode == 2) {
                            show = !shown;
                        } else if (shown) {
                            show = e.dismissible;
                        } else {
                            show = true;
                        }
                    }
                    // A page survives only if it is valid, passes the mode filter, is not
                    // OOBE-only outside onboarding, and its feature is enabled.
                    if (!show) {
                        iterator.remove();
                    } else if (!useOnboardingPages && e.oobeOnly) {
                        // Remove the pages that only shown on OOBE when not on onboarding mode
                        iterator.remove();
                    } else {
                        // Check for capabilities support in case of Presence Profile Page...
                        if ("profile".equals(e.pageId)) {
                            if (!ServiceFeatures.isPresenceProfileEnabled()) {
                                iterator.remove();
                            }
                        } else if ("nab".equals(e.pageId)) {
                            if (!ServiceFeatures.isNetworkAddressBookEnabled()) {
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    iterator.remove();
                }
            }
        }

        return treeNode;
    }

    /**
     * Utility method to get the welcome wizard pending to be seen by the user.
     *
     * @return 3 when the OOBE wizard was never seen, 1 for a new or reconfigured account,
     *         2 when there are pages not shown yet, 0 when nothing is pending.
     */
    public static int getPendingWizardStep() {
        final boolean hasAccount = hasConfiguredAccount();
        if (!hasAccount) {
            return 0;
        }

        // In case OOBE wizard was never seen -> show it
        int mode;
        // A stored seen version above 0 means the OOBE wizard was already shown; 0 or missing
        // selects mode 3.
        if (PreferencesManager.getDefault().getInt("oobe_wizard_seen_version", 0) > 0) {
            mode = 0;
        } else {
            mode = 3;
        }

        // New or reconfigured account -> update!
        if (mode == 0 && (PreferencesManager.getInstance(true).getBoolean("new_account_registered", false)
                || PreferencesManager.getDefault().getBoolean("reconfigure_performed", false))) {
            mode = 1;
        }

        // For modes 1 and 3 an empty page list marks the wizard seen and clears the new-account
        // flag, so the step is not offered again.
        if (mode != 0) {
            final TreeNode tree = ConversationIdMapper.getWelcomeWizard(COMLibApp.getContext());
            if (tree != null && !ListUtils2.isNullOrEmpty(tree.children)) {
                return mode;
            }
            // There are no pages to show, mark the wizard as seen
            markWizardSeen(533110);
            PreferencesManager.getInstance(true).putBoolean("new_account_registered", false);
            return 0;
        }

        // Check for pages not shown yet when the stored seen version is older
        if (533110 > PreferencesManager.getDefault().getInt("oobe_wizard_seen_version", 0)) {
            if (!ListUtils2.isNullOrEmpty(getWelcomeWizardPages(COMLibApp.getContext(), 2, false).children)) {
                return 2;
            }
            // No valid pages to show, mark it as "seen"
            markWizardSeen(533110);
        }

        return 0;
    }

    /**
     * Utility method that returns whether the onboarding pages list is not empty
     */
    public static boolean hasConfiguredAccount() {
        final TreeNode tree = ConversationIdMapper.getWelcomeWizard(COMLibApp.getContext());
        return tree != null && !ListUtils2.isNullOrEmpty(tree.children);
    }

    /**
     * Utility method to store the seen Welcome Wizard version and notify the listeners.
     */
    public static void markWizardSeen(int versionCode) {
        // Listeners are notified after the version is stored so they read the updated value.
        PreferencesManager.getDefault().putInt("oobe_wizard_seen_version", versionCode);
        WelcomeWizardPages.notifyListeners("Welcome Wizard", true);
    }

}
