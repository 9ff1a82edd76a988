/*
 * Screen shown when device storage is low. On first creation it puts one OnboardingPageFragment
 * into fl_fragment, carrying the storage-full title, subtitle and image. Each time the screen
 * resumes, it finishes if enough free space is now available. Back moves the task to the
 * background instead of closing the screen, and the four flag overrides return fixed values.
 */
package com.lanretix.android.cmail.storage.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ExternalFileHelper;
import unnamed.OnboardingPageData;
import unnamed.OnboardingPageFragment;
import unnamed.AttributeManager;

public class FreeSpaceActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_space_activity);

        if (savedInstanceState == null) {
            String title = getString(R.string.storage_full_title);

            // The list holds one page and only its first entry is shown.
            List<OnboardingPageData> pages = new LinkedList<>();
            pages.add(new OnboardingPageData(title, R.string.storage_full_title, R.string.storage_full_subtitle, AttributeManager.INSTANCE.getResourceId(R.attr.imageViewStorageFull)));

            List<Fragment> fragments = new ArrayList<>();
            OnboardingPageData page = pages.get(0);
            Fragment fragment = new OnboardingPageFragment();
            // The page travels as a Parcelable under "page_data"; the Bundle is sized for that
            // single entry.
            Bundle args = new Bundle(1);
            args.putParcelable("page_data", page);
            fragment.setArguments(args);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_fragment, fragment);
            transaction.commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        int storageCheckType = ExternalFileHelper.MIN_SPACE_LIMIT_UNUSED;
        // Checking in onResume means that once the user frees space and returns, the screen closes
        // by itself.
        if (ExternalFileHelper.StorageFiles.hasEnoughFreeSpace()) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back does not finish the screen; the whole task goes to the background, so it is shown
        // again on return until space is freed.
        moveTaskToBack(true);
    }

    @Override
    public final boolean needsFreeSpace() {
        // This screen itself returns false, unlike a screen that requires free space.
        return false;
    }

    @Override
    public final boolean allowsExternalIntents() {
        return false;
    }

    @Override
    public final boolean isNotPasscodeScreen() {
        return false;
    }

    @Override
    public final boolean isActivityWhiteListedOnProvisioning() {
        return true;
    }
}
