/*
 * Starts the onboarding wizard. The wizard tree comes from the launching intent or, failing that,
 * from a cached root parsed from the onboarding config, copied into a new TreeNode and filtered by
 * WelcomeWizardPages. For a top-level wizard whose page at index 1 is not welcome_to_rcs, each
 * skip_wizard option is swapped for one leading to initialization_activity. Raw-JSON icons are
 * preloaded and the tree goes to an OnboardingDefaultPagerFragment, while a missing or empty
 * wizard moves provisioning to state 1 instead.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.lanretix.android.cmail.notifications.AppNotificationManager;
import com.lanretix.android.cmail.provisioning.ProvisioningManager;
import com.dortatra.wcl.COMLibApp;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompositionCache;
import unnamed.ConversationIdMapper;
import unnamed.StringHelper;
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper;
import unnamed.ListUtils2;
import unnamed.LogHelper;
import androidx.annotation.Keep;
import unnamed.OnboardingDefaultPagerFragment;
import unnamed.OnboardingPageData;
import unnamed.ParcelableItem;
import unnamed.PermissionUtils2;
import unnamed.PreferencesManager;
import unnamed.ProvisioningManagerImpl;
import unnamed.TreeNode;
import unnamed.UiLog;
import unnamed.WelcomeWizardPages;

@Keep
public class OnboardingActivity extends OnboardingBaseActivity {

    public OnboardingActivity() {

        this.logTag = "OnboardingActivity";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UiLog.debug(this.logTag, "onActivityResult", StringHelper.concat(requestCode, resultCode, "requestCode=", ", resultCode="));
        // Code 84 clears the "kit_kat_sms" flag and 85 clears "default_dialer_dialog"; any other
        // code is only logged as a warning.
        switch(requestCode) {
            case 84:
                PreferencesManager.getInstance(true).putBoolean("kit_kat_sms", false);

                SMSPolicyHelper.getInstance().getClass();
                break;
            case 85:
                PreferencesManager.getInstance(true).putBoolean("default_dialer_dialog", false);
                break;
            default:
                LogHelper.warn(requestCode, "Unknown request code=", this.logTag, "onActivityResult");
        }

    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, since on recreation the fragment manager restores the pager
        // fragment.
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();
            TreeNode wizard = intent.getParcelableExtra("intent.extra.EXTRA_ONBOARDING_WIZARD");
            if (wizard == null) {
                // The root is parsed while the static cache is null; once a tree is stored, later
                // launches in the process reuse it.
                if (ConversationIdMapper.onboardingRoot == null) {
                    OnboardingActivity context = this;
                    ConversationIdMapper.onboardingRoot = ConversationIdMapper.parseWizard(ConversationIdMapper.loadOnboardingConfig(context), "onboarding_root", context);
                }

                TreeNode tree = ConversationIdMapper.onboardingRoot;
                TreeNode currentWizard = null;
                if (tree != null) {
                    // filterPages receives a new TreeNode built from the cached root, not the
                    // cached root itself.
                    currentWizard = new TreeNode(tree);
                }

                wizard = currentWizard == null ? null : WelcomeWizardPages.filterPages(currentWizard);
            }

            List<OnboardingPageData> wizardPages;
            // A wizard with null or empty children counts as no wizard and falls through to the
            // provisioning branch below.
            if (wizard != null && !ListUtils2.isNullOrEmpty(wizardPages = wizard.children)) {
                OnboardingPageData currentPage = ListUtils2.getAt(1, wizardPages);
                // Options are rewritten only for a top-level wizard (no parent) whose page at
                // index 1 is not welcome_to_rcs.
                if (wizard.parent == null && !"welcome_to_rcs".equals(currentPage.pageId)) {
                    boolean isLast;
                    for(int counter = 0; counter < wizard.children.size(); ++counter) {
                        OnboardingPageData page = wizard.children.get(counter);
                        // Looping over a copy lets the body remove from and add to page.items
                        // without a ConcurrentModificationException.
                        ArrayList onboardingPageItems = new ArrayList(page.items);
                        isLast = counter == wizard.children.size() - 1;

                        // Replace every "skip_wizard" option with one that leads to the initialization screen
                        for (Object onboardingPageItem : onboardingPageItems) {
                            ParcelableItem item = (ParcelableItem) onboardingPageItem;
                            if (item.value.equals("skip_wizard")) {
                                List options = page.items;
                                if (options.remove(item)) {
                                    // On the last page the replacement gets the dialog_continue
                                    // title and a true flag, while other pages keep the old item's
                                    // type as title and get false. For example, in a three-page
                                    // wizard only counter 2 gets dialog_continue.
                                    int title = isLast ? R.string.dialog_continue : item.type;
                                    // The replacement is appended, so it moves to the end of the
                                    // page's options.
                                    options.add(new ParcelableItem("initialization_activity", title, isLast));
                                }
                            }
                        }
                    }
                }
            } else {
                wizard = null;
            }

            if (wizard != null && !wizard.children.isEmpty()) {
                for (OnboardingPageData data: wizard.children) {
                    boolean debuggable = WmcApplication.debuggable;

                    Context context = COMLibApp.getContext();
                    // Only icons for which isRawJsonResource returns true are preloaded into the
                    // CompositionCache.
                    if (PermissionUtils2.isRawJsonResource(context, data.iconRes)) {
                        CompositionCache.getInstance().loadRawAnimation(this, data.iconRes);
                    }
                }

                Fragment onboardingFragment = new OnboardingDefaultPagerFragment();
                Bundle onboardingArguments = new Bundle(1);
                // The whole filtered tree travels under "ONBOARDING_WIZARD", and the pager
                // fragment replaces whatever occupies the content view.
                onboardingArguments.putParcelable("ONBOARDING_WIZARD", wizard);
                onboardingFragment.setArguments(onboardingArguments);
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(android.R.id.content, onboardingFragment).commit();
            } else {
                // With no pages to show, the activity instead asks the provisioning manager to
                // process state 1.
                UiLog.debug(this.logTag, "setUiComponents", "We cannot handle an empty wizard. Changing provisioning state.");
                ((ProvisioningManagerImpl) ProvisioningManager.getInstance()).processNewState(1, false);
            }

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume dismisses one specific notification through the app notification controller.
        AppNotificationManager.getController().dismissNotification(0, 261150606);
    }
}
