/*
 * Shows the sticker catalog for one label named by an intent extra. The label picks the toolbar
 * title, a StoreCatalogLabelFragment built from the same intent fills R.id.container on first
 * creation, and the search menu item opens store search. Back presses are held back while the
 * fragment has selection enabled.
 */
package com.lanretix.android.cmail.store.ui.stickersstore.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import unnamed.ResultForwardingFragment;
import unnamed.StoreCatalogLabelFragment;
import unnamed.AttributeManager;
import unnamed.TypingNotificationHelper;
import unnamed.UiLog;
import unnamed.IntentCreator;
import unnamed.FragmentUtils;

public class StoreCatalogLabelActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onBackPressed() {
        // The fragment is looked up in R.id.container, where this activity adds it.
        ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // Default back handling runs only when no fragment is present or its selection mode is
        // off.
        if (fragment == null || !fragment.isSelectionEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    public final int getThemeOverride() {
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Clicks that arrive after the activity is no longer alive are logged and reported as not
        // handled.
        if (!FragmentUtils.isActivityAlive(this)) {
            UiLog.warn(this.logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        } else if (menuItem.getItemId() != R.id.action_search) {
            return false;
        } else {
            // Calling getClass() on the shared instance only throws NullPointerException if it is
            // null; the result is discarded.
            TypingNotificationHelper.getSharedInstance().getClass();
            startActivity(IntentCreator.createStoreSearchIntent(this));
            return true;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.store_catalogue_label_activity);
        CustomToolbar customToolbar = (CustomToolbar) findViewById(R.id.toolbar);
        String stringExtra = getIntent().getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_STORE_LABEL");
        // A missing label extra fails here with NullPointerException, before the switch.
        stringExtra.getClass();
        // Two label values share the recommended title; an unknown label leaves the toolbar title
        // untouched.
        switch (stringExtra) {
            case "top":
                customToolbar.setTitle(R.string.store_items_top_stickers);
                break;
            case "free":
                customToolbar.setTitle(R.string.store_items_free_stickers);
                break;
            case "stickers_recommended":
            case "recommended":
                customToolbar.setTitle(R.string.store_items_recommended_stickers);
                break;
            case "new":
                customToolbar.setTitle(R.string.store_items_new_stickers);
                break;
            default:
                break;
        }
        customToolbar.inflateMenu(R.menu.store_sticker_store_menu);
        customToolbar.setOnMenuItemClickListener(this);
        // The toolbar back action finishes the activity directly rather than going through
        // onBackPressed.
        customToolbar.setBackAction(0, v -> finish());
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when there is no saved state.
        if (bundle == null) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            int containerId = R.id.container;
            Intent intent = getIntent();
            StoreCatalogLabelFragment storeCatalogLabelFragment = new StoreCatalogLabelFragment();
            // The fragment receives the launch intent before it is committed.
            storeCatalogLabelFragment.handleNewIntent(intent);
            beginTransaction.replace(containerId, storeCatalogLabelFragment);
            beginTransaction.commit();
        }
    }
}
