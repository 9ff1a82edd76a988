package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.chats.ChatManager;
import com.dortatra.wcl.ConversationId;
import unnamed.ChatThemeManager.ChatThemeListener;
import com.calmetra.wmc.uicomponents.fab.CustomFab;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the persistent menu for chatbots
 */
public final class ChatbotPersistentMenuFragment extends ResultForwardingFragment
        implements BottomContentFragment, TransferListener, ChatThemeListener, StateChangeCallback {

    public CustomFab menuButton;
    public View menuContainer;
    public ListRecyclerView menuList;
    public PersistentMenuAdapter adapter;

    /**
     * Holds all the pages of persistent menu items. The first page is the persistent menu passed
     * in the fragment arguments.
     */
    public List<List<NavigationItem>> menuItemLists;

    /** Holds the sequence of selected menu items */
    public ArrayList selectionSequence;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes arguments were set; a fragment created without them fails here with a
        // NullPointerException.
        Bundle arguments = getArguments();

        // Read the persistent menu passed in the arguments
        ArrayList menuItems =
                arguments.getParcelableArrayList("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_PERSISTENT_MENU");

        boolean interactionEnabled =
                arguments.getBoolean("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_PERSISTENT_MENU_INTERACTION");

        // The first page is the top-level menu from the arguments; later pages are appended as
        // disambiguation levels.
        menuItemLists = new ArrayList<>();
        menuItemLists.add(menuItems);

        selectionSequence = new ArrayList<>();

        // Views are looked up here, so onCreateView must have inflated the layout first.
        menuContainer = getView().findViewById(R.id.bot_persistent_menu_container);
        menuList = (ListRecyclerView) getView().findViewById(R.id.bot_persistent_menu_list);
        menuButton = (CustomFab) getView().findViewById(R.id.bot_persistent_menu_pop);

        // The menu area is sized to the soft keyboard so it can take the keyboard's place.
        menuContainer.getLayoutParams().height = SoftKeyboardUtils.getKeyboardSize();

        // The adapter starts empty; updateMenuButton fills it from the current page.
        adapter = new PersistentMenuAdapter();
        adapter.items = new ArrayList<>();
        adapter.listener = this;
        adapter.interactionEnabled = interactionEnabled;
        menuList.setAdapter(adapter);

        menuButton.setOnClickListener(new FragmentClickListener(this, 1));

        // Must run after the adapter is set, because it writes items into it.
        updateMenuButton();

        // Theming
        ConversationId conversationId = ((ChatManagerImpl) ChatManager.getInstance()).getCurrentConversationId();
        ChatTheme chatTheme;
        if (conversationId == null) {
            chatTheme = ChatThemeManager.INSTANCE.getDefaultChatTheme();
        } else {
            chatTheme = ChatThemeManager.INSTANCE.getChatTheme(conversationId);
        }
        dispatchEvent(chatTheme);

        // Restore the state after recreation
        if (savedInstanceState != null) {
            setMenuVisible(savedInstanceState.getBoolean("persistent_menu_visibility_state"));

            selectionSequence =
                    savedInstanceState.getParcelableArrayList("persistent_menu_selection_sequence");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatbot_persistent_menu_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (menuList != null) {
            menuList.invalidateItemDecorations();
            // Detaching the adapter stops the list from holding on to it after destruction.
            menuList.setAdapter(null); // Teardown
        }

        adapter = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        outState.putBoolean("persistent_menu_visibility_state", isActive());
        // Saved before super so the values are in the bundle with the rest of the state.
        outState.putParcelableArrayList("persistent_menu_selection_sequence", selectionSequence);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTransferError(@NonNull final Chatbot model) {
        // Reloads the bot's stored navigation items in the caller's thread, then updates the UI on
        // the main thread.
        final List<NavigationItem> menuItems =
                ChatbotsManager.getInstance().mChatbotApi.getPersistentMenu(model.getServiceId());
        runOnUiThread(new TaskRunnable15(2, this, menuItems));
    }

    @Override
    public void onTransferStatusChanged(@NonNull String serviceId, int status, boolean autoNewFileSub) {
        // Not used
    }

    public boolean isFragmentAttached() {
        // A cross-fragment-manager target takes precedence over the standard target fragment.
        Fragment targetFragment = crossFmTargetFragment != null
                ? crossFmTargetFragment
                : getTargetFragment();
        return FragmentUtils.isFragmentAlive(targetFragment);
    }

    @Override
    public void onStateChanged(final boolean registered) {
        // Menu interaction follows the registration state; adapter must be non-null, so calls
        // after onDestroy would fail.
        adapter.interactionEnabled = registered;
        adapter.refresh();
    }

    /**
     * Checks whether the persistent menu is currently visible to the user
     *
     * @return true if the view for persistent menu is visible
     */
    @Override
    public boolean isActive() {
        return menuContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The persistent menu keeps no failed action, so there is nothing to retry.
     */
    @UiThread
    @Override
    public boolean canRetry() {
        return false;
    }

    /**
     * The persistent menu plays no sound, so it is never muted.
     */
    @Override
    public boolean isMuted() {
        return false;
    }

    /**
     * The highlighted state of the persistent menu is the open menu.
     */
    @UiThread
    @Override
    public void setHighlighted(final boolean isEnabled) {
        setMenuVisible(isEnabled);
    }

    /**
     * Theme changes arrive on a worker thread; the menu is tinted on the UI thread.
     */
    @Override
    public void onChatThemeChanged(@NonNull final ChatTheme chatTheme) {
        runOnUiThread(() -> dispatchEvent(chatTheme));
    }

    public void updateMenuButton() {
        // A single page means only the top level is loaded, so no back button is needed.
        if (menuItemLists.size() == 1) {
            // Menu contains single page containing top level menu items, update list and hide the menu button
            adapter.setItems(menuItemLists.get(0));
            menuButton.hide();
        } else {
            // Multiple disambiguation pages are loaded, show disambiguation page
            adapter.setItems((List) ListUtils2.getFromEnd(1, menuItemLists));
            menuButton.setClickable(true);
            menuButton.show();
        }
    }

    /**
     * Sets the visibility of the view showing the persistent menu
     *
     * @param visible if true, shows the persistent menu, otherwise hides it
     */
    @UiThread
    public void setMenuVisible(final boolean visible) {
        menuContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @UiThread
    @Override
    public void dispatchEvent(@NonNull ChatTheme chatTheme) {
        ImageViewCompat.setImageTintList(menuButton, chatTheme.getCustomColorStateList());

        // Runs before the adapter is created during onActivityCreated and after onDestroy; then
        // only the button is tinted.
        if (adapter == null) {
            return;
        }

        adapter.tintColor = chatTheme.getCustomPrimaryColor();
        // Refreshes every item in the list so all of them pick up the new tint.
        adapter.refreshRange(0, adapter.items.size());
    }

    /**
     * Returns true when it consumed the request by going back one page, false on the top level.
     */
    @Override
    public boolean isSelectionEnabled() {
        if (menuItemLists.size() == 1) {
            return false;
        }

        menuButton.performClick(); // Go back to parent disambiguation page
        return true;
    }
}
