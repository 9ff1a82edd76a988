/*
 * Lists the chatbots for one store label taken from the launching intent. The toolbar title is
 * chosen from the label. Search and QR-code menu items show only when chatbots are available and
 * each starts its own activity. A ChatbotsListFragment, given the same intent, fills the
 * container. Back presses are swallowed while that fragment is in selection mode.
 */
package com.lanretix.android.cmail.store.ui.chatbots.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

import unnamed.AttributeManager;
import unnamed.ChatbotsListFragment;
import unnamed.ClickActionListener2;
import unnamed.FragmentUtils;
import unnamed.IntentCreator;
import unnamed.ResultForwardingFragment;
import unnamed.ServiceFeatures;
import unnamed.TypingNotificationHelper;
import unnamed.UiLog;

public class ChatbotsCatalogLabelActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    public static final int DEFAULT_LABEL;

    static {
        DEFAULT_LABEL = 0;
    }

    /**
     * Extra holding the label string that onCreate compares with the label constants below.
     */
    private static final String EXTRA_STORE_LABEL = "com.lanretix.android.cmail.intent.extra.EXTRA_STORE_LABEL";

    private static final String BOTS_TOP_LABEL = "top";

    private static final String BOTS_RECOMMENDED_LABEL = "bots_recommended";

    private static final String BOTS_NEW_LABEL = "new";

    @Override
    public final void onBackPressed() {
        ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(
                R.id.container);
        if (fragment != null && fragment.isSelectionEnabled()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_catalogue_label_activity);

        final CustomToolbar toolbar = findViewById(R.id.toolbar);
        String label = getIntent().getStringExtra(EXTRA_STORE_LABEL);

        // A label other than the three constants leaves the toolbar title as the layout set it.
        switch (label) {
            case BOTS_TOP_LABEL:
                toolbar.setTitle(R.string.store_items_top);
                break;
            case BOTS_RECOMMENDED_LABEL:
                toolbar.setTitle(R.string.store_items_recommended);
                break;
            case BOTS_NEW_LABEL:
                toolbar.setTitle(R.string.store_items_new);
                break;
            default:
                break;
        }
        toolbar.inflateMenu(R.menu.chatbot_store_menu);
        // Visibility is decided once when the activity is created and is not updated if
        // availability changes later.
        toolbar.setMenuItemVisibility(R.id.action_search, ServiceFeatures.isChatbotAvailable());
        toolbar.setMenuItemVisibility(R.id.action_qr_code, ServiceFeatures.isChatbotAvailable());
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setBackAction(0, new ClickActionListener2(this, 0));

        // Only a fresh start adds the list fragment; on recreation the restored fragment stays in
        // the container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Intent intent = getIntent();
            ResultForwardingFragment fragment = new ChatbotsListFragment();
            fragment.handleNewIntent(intent);

            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public final boolean onMenuItemClick(@NonNull MenuItem item) {
        // Clicks that arrive after the activity is no longer alive are logged and reported as not
        // handled.
        if (!FragmentUtils.isActivityAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore");
            return false;
        }

        final int itemId = item.getItemId();
        // Each known item starts its activity and returns true; any other id returns false so
        // other menu handling can take it.
        if (itemId == R.id.action_search) {
            TypingNotificationHelper.getSharedInstance();

            final Intent searchIntent = IntentCreator.createChatbotsSearchIntent(this);
            startActivity(searchIntent);
            return true;
        } else if (itemId == R.id.action_qr_code) {
            // Chatbots QR code
            TypingNotificationHelper.getSharedInstance();

            final Intent scanQrIntent = IntentCreator.createScanBotQrIntent(this);
            startActivity(scanQrIntent);
            return true;
        }
        return false;
    }

    @Override
    public final int getThemeOverride() {
        // Resolves the same translucent-on-tablet theme attribute as the store activity.
        return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
    }
}
