/*
 * Shows the user's subscribed chatbots as a paged list with an edit mode, a search item and a QR
 * scan item. onViewCreated builds the adapter and a scroll listener that asks the chatbot API for
 * 20 more bots from an offset. onResume registers the presenter, the scroll listener and the
 * chatbot and file listeners, and onPause removes the same groups, so the two must stay paired.
 * Worker-thread callbacks about files and errors rebuild an item and post the change to the UI
 * thread. The Edit menu item is checked again when the toolbar is set up and when visibility
 * changes.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import java.util.ArrayList;

/**
 * The fragment for the 'My Bots' tab of the chatbot store.
 */
public final class ChatbotMyBotsFragment extends OwnItemsTabFragment
  implements MyBotsView, VCardActionCallback, FileStatusListener {

  /**
   * Created in onViewCreated, added in onResume and removed in onPause, so it is null until the
   * view exists.
   */
  public PaginationScrollListener scrollListener;

  @NonNull
  @Override
  public final String getTabTag() {
    return "com.lanretix.android.cmailCHATBOT_STORE_MY_BOTS_TAB_TAG";
  }

  /**
   * A null toolbar only logs a warning. The back action is added only when the host activity is
   * not a TabNavActivity. updateMenuState runs last, so Edit reflects the current list.
   */
  @Override
  public final void setupToolbar(@Nullable final CustomToolbar toolbar) {
    if (toolbar == null) {
      UiLog.warn(logTag, "setupTabToolbar", "Invalid toolbar!");
      return;
    }
    toolbar.inflateMenu(R.menu.chatbot_store_my_bots_and_brands_menu);
    toolbar.setOnMenuItemClickListener(this);
    toolbar.setTitle(R.string.bots_and_brands_store);

    FragmentActivity activity = getActivity();
    if (activity != null && !(activity instanceof TabNavActivity)) {
      toolbar.setBackAction(0, new ClickActionListener(this, 1));
    }

    if (ServiceFeatures.isChatbotAvailable()) {
      toolbar.setMenuItemVisibility(R.id.action_search, true);
    } else {
      toolbar.setMenuItemVisibility(R.id.action_search, false);
    }

    if (ServiceFeatures.isChatbotAvailable()) {
      toolbar.setMenuItemVisibility(R.id.action_qr_code, true);
    } else {
      toolbar.setMenuItemVisibility(R.id.action_qr_code, false);
    }
    updateMenuState(toolbar);
  }

  @Override
  public final void onViewCreated() {
    super.onViewCreated();

    MyBotsAdapter adapter = new MyBotsAdapter(this);
    this.adapter = adapter;
    recyclerView.setAdapter(adapter);
    scrollListener = new PaginationScrollListener(StoreListConfig.COLUMN_COUNT, 4) {
      @Override
      public final void loadNextPage() {
        ChatbotMyBotsFragment fragment = ChatbotMyBotsFragment.this;
        // A page is requested only when the adapter reports more items and the load-more row is
        // not already shown. The row is shown before the request, so further scroll events skip
        // the branch until the row is hidden again.
        if (fragment.adapter.hasMore && !fragment.adapter.isLoadMoreShown()) {
          fragment.adapter.setLoadMoreVisible(true);
          // The offset comes from the adapter's countSpecialItems, and the limit 20 matches
          // getPageSize.
          int offset = fragment.adapter.countSpecialItems();
          UiLog.debug("ChatbotsStoreController", "fetchOwnItems",
            "getOwnItems. offset = " + offset + "; limit = 20");
          ChatbotsManager.getInstance().mChatbotApi.downloadMyChatbots(20, offset, false);
        }
      }

      // Only forward paging happens; scrolling up loads nothing.
      @Override
      public final void loadPreviousPage() {
      }
    };

    // The toolbar is set up here only when this tab is the current one.
    if (AssetPathChecker.isCurrentTab(this)) {
      setupToolbar(tabToolbar);
    }
  }

  @Override
  public final void onUserVisibleChanged(boolean visible) {
    super.onUserVisibleChanged(visible);
    updateMenuState(tabToolbar);
  }

  @NonNull
  @Override
  public final Presenter createPresenter() {
    return new IdFilter();
  }

  @Override
  public final void onItemSelected(@NonNull ChatMessage2 item) {
  }

  @Override
  public final void startEditMode() {
    // Edit mode opens the action mode with its title, switches the adapter to edit mode and
    // disables pull-to-refresh.
    tabToolbar.startActionMode(getActivity(), this, 0);
    tabToolbar.setActionModeTitle(getString(R.string.store_my_stickers_edit));

    ((MyBotsAdapter) adapter).enterEditMode();
    swipeRefresh.setEnabled(false);
  }

  @Override
  public final boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
    // Only the Done item is reported as handled.
    return item.getItemId() == R.id.action_done;
  }

  @Override
  public final int getPageSize() {
    return 20;
  }

  @UiThread
  public final void updateMenuState(@NonNull CustomToolbar toolbar) {

    if ((adapter != null)) {

      // The 'Edit' menu needs at least one listed bot that is not a header and not removed.
      for (ChatMessage2 item : adapter.items) {

        // Rows that are no subscribed bot (headers, the load more row) never enable it.
        ChatMessage2 myBot = item;
        if ((myBot.getType() != 2)
          && !StoreBotUtils.isRemoved(myBot)) {

          // The first qualifying bot decides the result: Edit is enabled only if the adapter has
          // content items and no refresh is running. For example, during a pull-to-refresh it
          // stays disabled even with bots listed.
          toolbar.setMenuItemEnabled(R.id.action_edit_my_bots,
            !adapter.hasNoContentItems() && !swipeRefresh.isRefreshing());
          return;
        }
      }
    }

    // Reached when there is no adapter or no qualifying bot: Edit is disabled and any open action
    // mode is closed.
    toolbar.setMenuItemEnabled(R.id.action_edit_my_bots, false);
    toolbar.finishActionMode();
  }

  @Override
  public final void onFileStatusChanged(@NonNull String chatbotId, boolean progressing) {
  }

  @WorkerThread
  @Override
  public final void onFileDeleted(@NonNull String chatbotId, boolean progressing) {
  }

  @WorkerThread
  @Override
  public final void onFileSaved(@NonNull String chatbotId, boolean success) {
    // A failed save is ignored. On success, the dismiss work is posted to the UI thread because
    // this callback runs on a worker thread.
    if (!success) {
      return;
    }

    postOnUiThread(
      new DismissDialogMessageCallback(1, this, chatbotId));
  }

  @Override
  public final void updateItem(@NonNull ChatMessage2 item) {
    // Updates can arrive from worker threads, so the item change is posted to the UI thread.
    postOnUiThread(new ItemUpdateRunnable(3, this, item));
  }

  @Override
  public final void onFileRemoved(@NonNull String chatbotId) {
    // The chatbot is looked up again and rebuilt with its current subscribe state.
    Chatbot chatbot = ChatbotsUtils.getChatbotById(chatbotId, false);
    updateItem(StoreItemFactory.createChatbotItem(chatbot,
      ChatbotsManager.getInstance().getSubscribeState(chatbot)));
  }

  @WorkerThread
  @Override
  public final void onError(int errorRsn, @NonNull String chatbotId) {
    // The error reason is passed as the item's state. Reason 2 also posts a further runnable to
    // the UI thread.
    updateItem(StoreItemFactory.createChatbotItem(ChatbotsUtils.getChatbotById(chatbotId, false), errorRsn));

    if (errorRsn == 2) {
      postOnUiThread(
        new DispatchRunnable9(this, 3));
    }
  }

  @UiThread
  @Override
  public final void onRefresh() {
    // Edit is disabled before the forced reload, and updateMenuState keeps it disabled while
    // swipeRefresh reports refreshing.
    tabToolbar.setMenuItemEnabled(R.id.action_edit_my_bots, false);
    IdFilter.getOwnItems(true);
  }

  @Override
  public final void onPause() {
    // The listener is cleared and unregistered under subscribedLock, the same lock onResume uses
    // to set it, so other holders of that lock see both changes together.
    IdFilter idFilter = (IdFilter) presenter;
    synchronized (idFilter.subscribedLock) {
      ChatbotsManager.getInstance().mChatbotApi.removeSearchListener(idFilter);
      idFilter.subscribedListListener = null;
    }
    super.onPause();
    recyclerView.removeOnScrollListener(scrollListener);

    ChatbotsManager.getInstance().removeChatbotListener(this);
    ChatbotsManager.getInstance().removeFileStatusListener(this);
  }

  @Override
  public final ArrayList getOwnItems() {
    // Reads the list without forcing a reload, unlike onRefresh, which passes true.
    return IdFilter.getOwnItems(false);
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Reported only on a fresh creation, not on restore, and only for the current tab; onShown
    // also reports it each time the tab is shown.
    if ((savedInstanceState == null) && AssetPathChecker.isCurrentTab(this)) {
      AdjustManager.reportEvent("EVENT_CHATBOT_MY_BOTS_SCREEN_OPENED");
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    IdFilter idFilter = (IdFilter) presenter;
    synchronized (idFilter.subscribedLock) {
      idFilter.subscribedListListener = this;
      ChatbotsManager.getInstance().mChatbotApi.addSearchListener(idFilter);
    }
    recyclerView.addOnScrollListener(scrollListener);

    ChatbotsManager.getInstance().addChatbotListener(this);
    ChatbotsManager.getInstance().mFileStatusListenersListeners.add(this);
  }

  @Override
  public final void onShown() {
    super.onShown();
    setShown(true);

    if (FragmentUtils.isFragmentAlive(this)) {
      AdjustManager.reportEvent("EVENT_CHATBOT_MY_BOTS_SCREEN_OPENED");
    }
  }

  @Override
  public final boolean onMenuItemClick(@NonNull MenuItem item) {

    // Clicks that arrive after the view is gone are dropped and returned as unhandled.
    if (!FragmentUtils.isFragmentAlive(this)) {
      UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
      return false;
    }

    int itemId = item.getItemId();
    if (itemId == R.id.action_edit_my_bots) {
      startEditMode();
      return true;
    } else if (itemId == R.id.action_qr_code) {
      startActivity(
        TypingNotificationHelper.getSharedInstance().createScanBotQrIntent(requireContext()));
      return true;
    }

    return false;
  }
}
