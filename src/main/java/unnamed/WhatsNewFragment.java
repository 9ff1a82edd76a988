/*
 * Shows the "what's new" pages in a pager, leaving out any page whose id is already in the stored
 * shown set, and ends the host activity when none remain or the flow is completed.
 * onActivityCreated loads the pages from a JSON asset, filters them against that set and wires the
 * pager, buttons and indicator; onPageSelected keeps currentPage, swiping and the buttons in step
 * with the selected page. finishWhatsNew runs each page's execute(), adds the page ids to the
 * stored set, writes a version value, notifies listeners and closes the activity. currentPage
 * survives recreation through the saved state.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.indicators.WMCViewPagerPageIndicator;
import com.lanretix.android.cmail.utils.DeviceUtils;
import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage;
import com.dortatra.wcl.COMLibApp;
import com.calmetra.wmc.uicomponents.WMCViewPager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WhatsNewFragment extends ResultForwardingFragment implements ViewPager.OnPageChangeListener {
    /**
     * Null until onActivityCreated finds pages to show; finishWhatsNew checks for this so it still
     * runs when nothing was loaded.
     */
    public MediaPagerAdapter pagerAdapter;
    public WMCViewPager viewPager;
    public WMCViewPagerPageIndicator pageIndicator;
    public TextView skipButton;
    public TextView startNowButton;
    /**
     * Index of the selected page, updated by onPageSelected and written to the saved state so a
     * recreated fragment reopens on the same page.
     */
    public int currentPage;

    public WhatsNewFragment() {
        logTag = "WhatsNewFragment";
        currentPage = 0;
    }

    /**
     * Ids are added to the stored set rather than replacing it, so pages recorded earlier stay
     * recorded; with A and B stored and page C loaded, the saved set becomes A, B, C.
     */
    public final void finishWhatsNew() {
        if (pagerAdapter != null) {
            Set<String> viewedIds = PreferencesManager.getInstance(true).getStringSet("whats_new_pages_shown");
            if (viewedIds == null) {
                viewedIds = new HashSet<>();
            }
            for (int i = 0; i < pagerAdapter.pages.size(); i++) {
                // execute() runs on each page fragment before its id is recorded; the fragment is
                // found by position tag, so the pager must have created it.
                IOnboardingPage parser = getPage(i);
                parser.execute();

                WelcomeWizardPageData page = (WelcomeWizardPageData)pagerAdapter.pages.get(i);
                String id = page.mId;
                viewedIds.add(id);
            }
            PreferencesManager.getInstance(true).putStringSet("whats_new_pages_shown", viewedIds);
        }
        // This fixed value is written whether or not any page was shown.
        PreferencesManager.getDefault().putInt("whats_new_last_version", 533110);
        WelcomeWizardPages.notifyListeners("whatsnew", true);
        // Finishing the task's root activity would close the task, so the app's home screen is
        // started first to keep the user in the app.
        if (getActivity() != null && getActivity().isTaskRoot()) {
            startActivity(TypingNotificationHelper.getSharedInstance().createAppHomeIntent(getContext()));
        }
        getActivity().finish();
    }

    public final IOnboardingPage getPage(final int position) {
        // The adapter looks the fragment up by the position turned into a string tag, so position
        // 2 is found under "2".
        return (IOnboardingPage)pagerAdapter.findPageFragment(viewPager, String.valueOf(position));
    }

    /**
     * Does nothing on a page that is not skippable. Otherwise it moves to the first later page
     * flagged mIsMandatory, passing over the rest, and finishes when there is none; with flags
     * [no, no, yes] and page 0 current it jumps to page 2, and from page 2 it finishes.
     */
    public final void goToNextVisiblePage() {
        int currentItem = viewPager.getCurrentItem();
        if (!getPage(currentItem).isSkippable()) {
            return;
        }
        for (int position = currentItem + 1; position < pagerAdapter.pages.size(); ++position) {
            if (((WelcomeWizardPageData)pagerAdapter.pages.get(position)).mIsMandatory) {
                viewPager.setCurrentItem(position);
                return;
            }
        }
        finishWhatsNew();
    }

    public final void updateNavigationButtons() {
        // Only the last index shows the start-now button; with 4 pages that is index 3. INVISIBLE
        // keeps the skip button's and indicator's layout space there, while GONE on other pages
        // frees the start-now button's space.
        if (viewPager.getCurrentItem() == pagerAdapter.pages.size() - 1) {
            startNowButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.INVISIBLE);
            pageIndicator.setVisibility(View.INVISIBLE);
        }
        else {
            startNowButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
        }
    }

    // Reads the whats new asset file; returns null when it cannot be read or parsed as JSON
    private static ArrayList<WelcomeWizardPageData> loadWhatsNewPages(final String path) {
        // The whole asset is joined line by line into one string, with the line breaks dropped,
        // and parsed as a single JSON object.
        JSONObject json = null;
        BufferedReader reader = null;
        try {
            InputStream stream = COMLibApp.getContext().getAssets().open(path);
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            json = new JSONObject(builder.toString());
        } catch (IOException | JSONException e) {
            UiLog.error("WhatsNewConfigParser", "loadWhatsNewPagesFromFile",
                    "Failed reading whats new json file " + path + " : " + e.getMessage() + e);
        } finally {
            // Closing in finally releases the asset on success and on failure; a failed close is
            // only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    UiLog.error("WhatsNewConfigParser", "loadWhatsNewPagesFromFile",
                            "Failed reading whats new json file " + path + " : " + e.getMessage() + e);
                }
            }
        }
        // Null marks an unreadable file, while the returns below give an empty list for a readable
        // file with bad content; onActivityCreated treats both as nothing to show.
        if (json == null) {
            return null;
        }
        Object configurations;
        try {
            configurations = json.get("configurations");
        } catch (JSONException e) {
            UiLog.warn("WhatsNewConfigParser", "parseWhatsNewPages",
                    "Failed parsing whats new json: " + e.getMessage());
            return new ArrayList<>(0);
        }
        // A missing key raises JSONException above; a value of any type other than an array ends
        // here.
        if (!(configurations instanceof JSONArray)) {
            UiLog.warn("WhatsNewConfigParser", "parseWhatsNewPages",
                    "Failed parsing whats new json. Configuration object: " + configurations);
            return new ArrayList<>(0);
        }
        JSONArray array = (JSONArray) configurations;
        ArrayList<WelcomeWizardPageData> pages = new ArrayList<>();
        try {
            // Each array entry goes to SettingsCatalog.parsePages; a JSONException from any entry
            // discards the pages and yields an empty list.
            for (int i = 0; i < array.length(); i++) {
                pages = SettingsCatalog.parsePages((JSONObject) array.get(i));
            }
        } catch (JSONException e) {
            UiLog.warn("WhatsNewConfigParser", "parseWhatsNewPages",
                    "Failed parsing whats new json: " + e.getMessage());
            pages = new ArrayList<>(0);
        }
        return pages;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state exists only on recreation; otherwise the constructor's page 0 stands.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("CURRENT_PAGE_SAVED", 0);
        }
        // All setup below needs the inflated view; without it this method does nothing further.
        if (this.getView() != null) {
            ArrayList<WelcomeWizardPageData> pages = loadWhatsNewPages(
                    WhatsNewConfig.CONFIG_PATH);
            // A null or empty result ends the flow at once.
            if (pages == null || pages.isEmpty()) {
                UiLog.warn(this.logTag, "setUIComponents", "No pages to show. Whats new will be finished.");
                finishWhatsNew();
                return;
            }
            final Iterator<WelcomeWizardPageData> iterator = pages.iterator();
            // A null set means no page has been recorded as shown, so nothing is removed.
            final Set<String> stringSet2 = PreferencesManager.getInstance(true).getStringSet("whats_new_pages_shown");
            // Removing through the iterator lets the list shrink while it is walked without a
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                final WelcomeWizardPageData welcomeWizardPageData = iterator.next();
                if (stringSet2 != null && stringSet2.contains(welcomeWizardPageData.mId)) {
                    iterator.remove();
                }
            }
            // If every loaded page was already shown, the flow ends just as when none were loaded.
            if (pages.isEmpty()) {
                UiLog.warn(this.logTag, "setUIComponents", "No pages to show. Whats new will be finished.");
                this.finishWhatsNew();
                return;
            }
            UiLog.debug(this.logTag, "setUIComponents", pages.size() + " pages will be shown");
            this.viewPager = (WMCViewPager)this.getView().findViewById(R.id.vp_whats_new_content);
            this.skipButton = (TextView)this.getView().findViewById(R.id.btn_skip);
            this.startNowButton = (TextView)this.getView().findViewById(R.id.btn_start_now);
            this.skipButton.setText(this.getString(R.string.oobe_wizard_skip));
            // Both buttons use ClickHandler2 with this fragment, told apart by the code passed in.
            this.skipButton.setOnClickListener(new ClickHandler2(this, 4));
            this.startNowButton.setOnClickListener(new ClickHandler2(this, 2));
            (this.pagerAdapter = new MediaPagerAdapter(this.getChildFragmentManager(), 1)).pages = pages;
            this.viewPager.setAdapter(this.pagerAdapter);
            // Restores the page saved in onSaveInstanceState; it is set after the adapter is
            // attached, as a pager without an adapter ignores it.
            this.viewPager.setCurrentItem(this.currentPage);
            // The offscreen limit equals the page count, so the pager keeps every page instead of
            // destroying those far from the current one; getPage needs each page's fragment to
            // exist.
            this.viewPager.setOffscreenPageLimit(pages.size());
            (this.pageIndicator = (WMCViewPagerPageIndicator)this.getView().findViewById(R.id.cpi_pages)).setViewPager(this.viewPager);
            // Called once here for the restored page; later page changes update the buttons
            // through onPageSelected.
            this.updateNavigationButtons();
            // lockPortrait is applied only when DeviceUtils does not report a tablet.
            if (!DeviceUtils.isTablet()) {
                AppUtils.lockPortrait(this.getActivity());
            }
        }
    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.whats_new_fragment, viewGroup, false);
    }

    @Override
    public final void onPageScrollStateChanged(final int n) {
    }

    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
    }

    @Override
    public final void onPageSelected(final int currentPage) {
        // Recording the index here is what onSaveInstanceState saves. setAllowSwipe then receives
        // the selected page's skippable flag, and the keyboard is hidden on every page change.
        this.currentPage = currentPage;
        final boolean skippable = this.getPage(currentPage).isSkippable();
        this.viewPager.setAllowSwipe(skippable);
        this.updateNavigationButtons();
        SoftKeyboardUtils.hideKeyboard(this.getActivity());
    }

    @Override
    public final void onPause() {
        // The listener is attached only between onResume and onPause, so page selections are
        // tracked only while the fragment is resumed.
        this.viewPager.removeOnPageChangeListener(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle bundle) {
        // Uses the same key that onActivityCreated reads back.
        bundle.putInt("CURRENT_PAGE_SAVED", this.currentPage);
        super.onSaveInstanceState(bundle);
    }
}
