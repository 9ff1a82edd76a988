/*
 * Tab fragment that lists the chatbot store catalogue in sections, 15 items per page. Its toolbar
 * actions open chatbot search or the bot QR scanner. The back action is added only when the host
 * is not TabNavActivity. While resumed, the fragment is registered as a chatbot listener: errors
 * for a chatbot are shown as a dialog, and successfully saved files are handled on the UI thread.
 * Opening the screen is reported as an analytics event.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

public final class ChatbotStoreFragment extends BaseTabListFragment implements VCardActionCallback {

    @Override
    public final int getPageSize() {
        return 15;
    }

    @Override
    public final Presenter createPresenter() {
        // The same presenter type that ChatbotCategoryPickerFragment casts to IdFilter for its
        // searches.
        return new IdFilter();
    }

    @Override
    public final void setupToolbar(@Nullable CustomToolbar customToolbar) {
        // A null toolbar is logged and left alone, and the rest of the setup is skipped.
        if (customToolbar == null) {
            UiLog.warn(logTag, "setupTabToolbar", "Invalid toolbar!");
            return;
        }

        customToolbar.inflateMenu(R.menu.chatbot_store_menu);
        customToolbar.setOnMenuItemClickListener(this);
        customToolbar.setTitle(R.string.bots_and_brands_store);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Inside TabNavActivity no back action is added; any other host activity gets one.
            if (!(activity instanceof TabNavActivity)) {
                customToolbar.setBackAction(0, new InfoClickListener(this, 0));
            }
        }

        // The search and QR-code actions are both shown only when chatbots are available.
        if (ServiceFeatures.isChatbotAvailable()) {
            customToolbar.setMenuItemVisibility(R.id.action_search, true);
        } else {
            customToolbar.setMenuItemVisibility(R.id.action_search, false);
        }

        if (ServiceFeatures.isChatbotAvailable()) {
            customToolbar.setMenuItemVisibility(R.id.action_qr_code, true);
        } else {
            customToolbar.setMenuItemVisibility(R.id.action_qr_code, false);
        }
    }

    @Override
    public final void initList() {
        super.initList();
        StoreSectionAdapter storeAdapter = new StoreSectionAdapter(this);
        adapter = storeAdapter;
        recyclerView.setAdapter(storeAdapter);

        // The toolbar is set up here only when this fragment is the current tab.
        if (AssetPathChecker.isCurrentTab(this)) {
            setupToolbar(toolbar);
        }
    }

    @Override
    public final String getAnalyticsName() {
        return "chatbots";
    }

    @Override
    public final void onShow() {
        super.onShow();
        setTabActive(true);

        // The event is reported only while the fragment is still alive.
        if (FragmentUtils.isFragmentAlive(this)) {
            AdjustManager.reportEvent("EVENT_CHATBOT_FEATURED_BOTS_SCREEN_OPENED");
        }
    }

    @Override
    @NonNull
    public final String getTabTag() {
        return "com.lanretix.android.cmailCHATBOT_STORE_BASE_CATALOGUE_TAB_TAG";
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reported on first creation only, not after a state restore, and only for the current
        // tab, so recreation does not count as a second opening.
        if (savedInstanceState == null && AssetPathChecker.isCurrentTab(this)) {
            AdjustManager.reportEvent("EVENT_CHATBOT_FEATURED_BOTS_SCREEN_OPENED");
        }
    }

    @Override
    public final boolean onMenuItemClick(@NonNull MenuItem menuItem) {
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }

        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_search) {
            TypingNotificationHelper.getSharedInstance();
            Context context = requireContext();
            startActivity(IntentCreator.createChatbotsSearchIntent(context));
            return true;
        }
        if (itemId == R.id.action_qr_code) {
            TypingNotificationHelper.getSharedInstance();
            Context context = requireContext();
            startActivity(IntentCreator.createScanBotQrIntent(context));
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so chatbot callbacks arrive only between resume
        // and pause.
        ChatbotsManager.getInstance().removeChatbotListener(this);
    }

    @Override
    public final void onRefresh() {
        // The base tab's refresh forces a new base catalog request.
        super.onRefresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ChatbotsManager.getInstance().addChatbotListener(this);
    }

    @Override
    public final void onError(int error, @NonNull String chatbotId) {
        // Looks up the chatbot by id and maps it, together with the error code, to the item the
        // dialog shows.
        showDialog(StickerStoreItemMapper.toItem(ChatbotsUtils.getChatbotById(chatbotId, false), error));
    }

    @Override
    public final void onFileSaved(@NonNull String path, boolean fileSaved) {
        // Failed saves are ignored. Successful ones are handed to the UI thread along with the
        // saved path.
        if (!fileSaved) {
            return;
        }

        postOnUi(new DispatchRunnable27(6, this, path));
    }

    /**
     * File deletions need no handling in this fragment.
     */
    @Override
    public final void onFileDeleted(@NonNull String deletedFilePath, boolean deleted) {

    }
}
