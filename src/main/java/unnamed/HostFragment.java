/*
 * Shows the sticker store catalogue as a list screen built on MessageListFragment, with
 * StoreController as presenter and StoreAdapter as the list adapter. While its tab is current, it
 * sets up a toolbar with a title and a menu whose search item opens the store search screen. The
 * controller gets this fragment as install listener in onResume and drops it in onPause, so
 * results arrive only while the fragment is resumed. Each result runs a task on the UI thread. A
 * refresh clears the StoreManager catalogue before the parent refresh runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.TabNavActivity;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.storelib.StoreManager;

public final class HostFragment extends MessageListFragment implements StickerInstallListener {
   private static final int DEFAULT_CATALOG_CONTENT_LIMIT = 15;

   @Override
   public final int getToolbarId() {
      return DEFAULT_CATALOG_CONTENT_LIMIT;
   }

   @Override
   public final Presenter createPresenter() {
      return new StoreController();
   }

   @Override
   public final void setupTabToolbar(@Nullable CustomToolbar toolbar) {
      if (toolbar == null) {
         // With no toolbar, nothing is configured and only a warning is logged.
         UiLog.warn(this.logTag, "setupTabToolbar", "Invalid toolbar!");
      } else {
         toolbar.setTitle(R.string.store_sticker_store);
         toolbar.inflateMenu(R.menu.store_sticker_store_menu);
         toolbar.setOnMenuItemClickListener(this);
         FragmentActivity activity = this.getActivity();
         if (activity != null && !(activity instanceof TabNavActivity)) {
            // The back action appears only when the host is not TabNavActivity, and it forwards to
            // that activity's onBackPressed.
            toolbar.setBackAction(0, v -> activity.onBackPressed());
         }

         // The search item is shown only when account credentials are present, and hidden
         // otherwise.
         if (ServiceFeatures.hasAccountCredentials()) {
            toolbar.setMenuItemVisibility(R.id.action_search, true);
         } else {
            toolbar.setMenuItemVisibility(R.id.action_search, false);
         }
      }

   }

   @Override
   public final void onResult(@NonNull ActionHolder holder) {
      this.runOnUiThread(new TaskRunnable22(this, 4));
   }

   @Override
   public final void bindViews() {
      super.bindViews();
      StoreAdapter storeAdapter = new StoreAdapter(this);
      this.adapter = storeAdapter;
      this.recyclerView.setAdapter(storeAdapter);
      // The toolbar is set up here only when AssetPathChecker.isCurrentTab passes.
      if (AssetPathChecker.isCurrentTab(this)) {
         this.setupTabToolbar(this.toolbar);
      }

   }

   @Override
   public final String getCatalogType() {
      return "stickers";
   }

   @Override
   public final void initToolbarMenu() {
      super.initToolbarMenu();
      this.updateState(true);
      if (FragmentUtils.isFragmentAlive(this)) {
         AdjustManager.reportEvent("EVENT_STICKER_STORE_TOP_SCREEN_OPENED");
      }

   }

   @Override
   @NonNull
   public final String getTabTag() {
      return "com.lanretix.android.cmailSTORE_BASE_CATALOGUE_TAB_TAG";
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // A null saved state means first creation rather than a restore, so the opened event is not
      // sent again after recreation.
      if (savedInstanceState == null && AssetPathChecker.isCurrentTab(this)) {
         AdjustManager.reportEvent("EVENT_STICKER_STORE_TOP_SCREEN_OPENED");
      }

   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      // A click that arrives after the view has gone is dropped and reported as unhandled, so the
      // framework may process it elsewhere.
      if (!FragmentUtils.isFragmentAlive(this)) {
         UiLog.warn(this.logTag, "onMenuItemClick", "Discarded. view not available anymore");
         return false;
      } else if (item.getItemId() == R.id.action_search) {
         TypingNotificationHelper.getSharedInstance();
         this.startActivity(IntentCreator.createStoreSearchIntent(this.getContext()));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void onPause() {
      ((StoreController) this.controller).unregisterInstallListener();
      super.onPause();
   }

   @Override
   public final void onRefresh() {
      // The StoreManager catalogue is cleared first, before the parent refresh reloads the list.
      StoreManager.getInstance().clearCatalog();
      super.onRefresh();
   }

   @Override
   public final void onResume() {
      super.onResume();
      ((StoreController) this.controller).registerInstallListener(this);
   }
}
