/*
 * Shows chatbot categories either as a store tab or as a picker, depending on the mode argument,
 * which onActivityCreated reads. initViews installs the adapter. When the screen is shown, the
 * content is refreshed and loadCategories runs: it takes the categories from the IdFilter
 * presenter and the uncategorized count from ChatbotsManager, passes them through
 * addSpecialCategories, and hands the result to the adapter. While resumed, the fragment is
 * registered as a chatbot listener, and its callbacks are posted to the UI thread. Choosing a
 * category in onResult opens a follow-up activity that depends on the mode.
 */
package com.lanretix.android.cmail.store.ui.chatbots.categories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.chatbots.picker.ChatbotPickerActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.lanretix.android.cmail.utils.DeviceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdjustManager;
import unnamed.AssetPathChecker;
import unnamed.BaseStoreTabFragment;
import unnamed.ChatbotAvatarLoader;
import unnamed.ChatbotsManagerImpl;
import unnamed.FragmentUtils;
import unnamed.IdFilter;
import unnamed.NotificationKey;
import unnamed.RefreshChatBotsRunnable;
import unnamed.ChatbotCategorySelectedCallback;
import unnamed.ServiceFeatures;
import unnamed.Presenter;
import unnamed.TaskRunnable8;
import unnamed.TypingNotificationHelper;
import unnamed.UiLog;
import unnamed.VCardActionCallback;

/**
 * Used to show the list of categories for the chatbots tab from the store feature.
 */
public final class ChatbotsCategoriesFragment extends BaseStoreTabFragment implements VCardActionCallback, ChatbotCategorySelectedCallback
{
    @Retention(RetentionPolicy.SOURCE)
    public @interface CategoryType
    {
    }

    /**
     * Argument key read in onActivityCreated; a missing key or missing arguments fall back to
     * TYPE_CHATBOT_STORE.
     */
    public static final String BUNDLE_ARG_TYPE = "BUNDLE_ARG_TYPE";
    public static final int TYPE_CHATBOT_STORE = 0;
    public static final int TYPE_CHATBOT_PICKER = 1;

    /**
     * Set in onActivityCreated, so code running before that sees the store default.
     * addSpecialCategories and onResult read it, and onResult treats any value other than
     * TYPE_CHATBOT_STORE as picker mode.
     */
    public int mode = TYPE_CHATBOT_STORE;

    @Override
    public final void onScreenShown()
    {
        super.onScreenShown();
        // refreshLayout may not exist yet, so it is null-checked here. disableRefresh and onResume
        // use it without a check.
        if (refreshLayout != null)
            refreshLayout.setEnabled(true);

        refreshContent(true);

        // The screen-opened event is reported only while the fragment is still alive after the
        // refresh.
        if (FragmentUtils.isFragmentAlive(this))
            AdjustManager.reportEvent("EVENT_CHATBOT_CATEGORY_LIST_SCREEN_OPENED");
    }

    @Override
    public final int getDefaultTabIndex()
    {
        return -1;
    }

    @Override
    public final Presenter createPresenter()
    {
        // loadCategories casts the presenter to IdFilter, so a presenter of any other type would
        // fail that cast.
        return new IdFilter();
    }

    @Override
    public final void disableRefresh()
    {
        // Unlike onScreenShown, there is no null check, so this needs the views to exist.
        refreshLayout.setEnabled(false);
    }

    @Override
    @NonNull
    public final String getTabTag()
    {
        return "com.lanretix.android.cmailCHATBOT_STORE_CATEGORIES_TAB_TAG";
    }

    @Override
    public final void setupTabToolbar(@Nullable CustomToolbar toolbar)
    {
        if (toolbar == null)
        {
            UiLog.warn(logTag, "setupTabToolbar", "Invalid toolbar!");
            return;
        }

        toolbar.inflateMenu(R.menu.chatbot_store_categories_menu);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitle(R.string.bots_and_brands_store);

        final FragmentActivity activity = getActivity();
        // The back action is added only when the fragment is hosted outside TabNavActivity, for
        // example in ChatbotsCategoriesActivity. In a tab host, the toolbar gets no back action.
        if (activity != null && !(activity instanceof TabNavActivity))
            toolbar.setBackAction(0, v -> activity.onBackPressed());

        // The search and QR-code menu items both follow the same chatbot-availability flag.
        if (ServiceFeatures.isChatbotAvailable())
            toolbar.setMenuItemVisibility(R.id.action_search, true);
        else
            toolbar.setMenuItemVisibility(R.id.action_search, false);

        if (ServiceFeatures.isChatbotAvailable())
            toolbar.setMenuItemVisibility(R.id.action_qr_code, true);
        else
            toolbar.setMenuItemVisibility(R.id.action_qr_code, false);
    }

    @Override
    public final boolean loadCategories(boolean refresh)
    {
        // A null list means no categories are available yet, and false is returned without
        // touching the adapter. An empty, non-null list still reaches the adapter and makes the
        // content visible.
        final ArrayList<NotificationKey> categories = ((IdFilter) presenter).getCategories(false);
        if (categories != null)
        {
            final ChatbotsManagerImpl chatbotsManager = ChatbotsManager.getInstance();
            final int uncategorizedChatbotsCount = chatbotsManager.mChatbotApi.getUncategorizedItems();
            // The raw List cast lets the NotificationKey list pass to setStoreItems.
            adapter.setStoreItems((List) addSpecialCategories(categories, uncategorizedChatbotsCount));
            setContentVisible(true);
            return true;
        }

        return false;
    }

    @Override
    public final void initViews()
    {
        super.initViews();

        final ChatbotAvatarLoader categoriesAdapter = new ChatbotAvatarLoader(this);
        // adapter must be assigned here before loadCategories runs, because that method writes the
        // store items into it.
        adapter = categoriesAdapter;
        recyclerView.setAdapter(categoriesAdapter);

        // The toolbar menu and title are set up only when this fragment is the current tab.
        if (AssetPathChecker.isCurrentTab(this))
            setupTabToolbar(toolbar);
    }

    /**
     * Adds special categories to the list (e.g. "Uncategorized", "All categories").
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    @NonNull
    public final ArrayList<NotificationKey> addSpecialCategories(
            @NonNull final ArrayList<NotificationKey> categories,
            final int uncategorizedChatbotsCount)
    {
        // Works on a copy, so the caller's list is not modified.
        final ArrayList<NotificationKey> allCategories = new ArrayList<>(categories);

        // With no regular categories, the result stays empty even if uncategorized chatbots exist.
        if (allCategories.isEmpty()) // special categories can't be added if we don't have any common regular categories
            return allCategories;

        // "All Categories" category will be shown only when displaying the categories that can be added to a conversation
        if (mode == TYPE_CHATBOT_PICKER)
        {
            // The total is the sum of each category's kind field plus the uncategorized count. For
            // example, categories with kind 3 and 5 plus 2 uncategorized give [All categories(10),
            // A(3), B(5), Uncategorized(2)].
            int totalResults = 0;
            for (NotificationKey category : categories)
                totalResults += category.kind;

            final String allCategoriesName = getString(R.string.store_all_categories);
            final NotificationKey allCategoriesItem = new NotificationKey("CHATBOT_ALL_CATEGORIES_ID", allCategoriesName, "", totalResults + uncategorizedChatbotsCount);
            allCategories.add(0, allCategoriesItem);
        }

        // With a zero count, no Uncategorized entry is appended, but in picker mode "All
        // categories" has already been inserted.
        if (uncategorizedChatbotsCount == 0) // no uncategorized chatbots to add
            return allCategories;

        final String uncategorizedName = getString(R.string.store_uncategorized);
        // The Uncategorized entry carries an empty id, which onResult forwards unchanged as the
        // category id extra.
        final NotificationKey uncategorizedItem = new NotificationKey("", uncategorizedName, "", uncategorizedChatbotsCount);
        allCategories.add(uncategorizedItem);

        return allCategories;
    }

    @Override
    public final void onCategoriesLoaded(
            final int type,
            @SuppressWarnings("NullableProblems") @NonNull final ArrayList<NotificationKey> categories,
            final boolean error)
    {
        // post this on main thread
        runOnUiThread(new RefreshChatBotsRunnable(this, categories, type, error));
    }

    @Override
    public final void onError(final int requestId, @NonNull final String errorDetails)
    {
        // nothing to do here
    }

    @Override
    public final void onFileSaved(@NonNull final String fullPath, final boolean success)
    {
        // Failed saves are ignored; only successful ones schedule the UI update.
        if (!success)
            return;

        // post this on main thread
        runOnUiThread(new TaskRunnable8(4, this, fullPath));
    }

    @Override
    public final void onFileDeleted(@NonNull final String fullPath, final boolean success)
    {
        // nothing to do here
    }

    @Override
    public final boolean onMenuItemClick(@NonNull final MenuItem item)
    {
        // Clicks arriving after the view has gone are dropped and reported as unhandled.
        if (!FragmentUtils.isFragmentAlive(this))
        {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }

        final int itemId = item.getItemId();
        if (itemId == R.id.action_search)
        {
            startActivity(TypingNotificationHelper.getSharedInstance().createChatbotsSearchIntent(getContext()));
            return true;
        }
        else if (itemId == R.id.action_qr_code)
        {
            startActivity(TypingNotificationHelper.getSharedInstance().createScanBotQrIntent(getContext()));
            return true;
        }

        return false;
    }

    @Override
    public final void onResult(@NonNull final NotificationKey category)
    {
        final Intent intent;
        // Store mode opens ChatbotsCategoryItemsActivity. Every other mode opens
        // ChatbotPickerActivity.
        if (mode == TYPE_CHATBOT_STORE)
        {
            final Context context = requireContext();
            intent = new Intent(context, ChatbotsCategoryItemsActivity.class);
        }
        else
        {
            final FragmentActivity activity = requireActivity();
            intent = new Intent(activity, ChatbotPickerActivity.class);
        }

        // On tablets the target activity is asked to show as a dialog. The category's secondary
        // field is passed as its name and its primary field as its id.
        intent.putExtra(".intent.extra.EXTRA_SHOW_AS_DIALOG", DeviceUtils.isTablet());
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_NAME", category.secondary);
        intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_CATEGORY_ID", category.primary);
        startActivity(intent);
    }

    @Override
    public final void onActivityCreated(@Nullable final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mode = getArguments() != null ? getArguments().getInt(BUNDLE_ARG_TYPE, TYPE_CHATBOT_STORE) : TYPE_CHATBOT_STORE;

        // Reported only on first creation and only when this fragment is the current tab;
        // onScreenShown reports the same event as well.
        if (savedInstanceState == null && AssetPathChecker.isCurrentTab(this))
            AdjustManager.reportEvent("EVENT_CHATBOT_CATEGORY_LIST_SCREEN_OPENED");
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Paired with the registration in onResume, so chatbot callbacks arrive only while the
        // fragment is resumed.
        ChatbotsManager.getInstance().removeChatbotListener(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        ChatbotsManager.getInstance().addChatbotListener(this);
        // Pull-to-refresh is enabled only when this fragment is the current tab.
        refreshLayout.setEnabled(AssetPathChecker.isCurrentTab(this));
    }
}
