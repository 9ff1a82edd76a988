package unnamed;

import android.content.Intent;
import android.view.View;

public final class ChatbotMenuItemClickListener implements View.OnClickListener {
    public final ChatbotPersistentMenuFragment fragment;
    public final NavigationItem item;

    public ChatbotMenuItemClickListener(ChatbotPersistentMenuFragment fragment, NavigationItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The parent is cast without a check, so this listener only works under a
        // PersistentMenuHostFragment.
        PersistentMenuHostFragment host = (PersistentMenuHostFragment) this.fragment.parent;
        NavigationItem item = this.item;
        // Type 0 opens a submenu by pushing its label and item, and any other type is a leaf that
        // returns a result.
        if (item.getType() == 0) {
            host.labels.add(item.getLabel());
            host.items.add(item);
            host.refreshMenu();
        } else {
            Intent intent = new Intent();
            intent.setAction("com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_PERSISTENT_MENU_ITEM_SELECTED");
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_PERSISTENT_MENU_ITEM", item);
            // The result code -1 matches Activity.RESULT_OK, and the selected item goes back in
            // the intent extra.
            host.finishWithResult(-1, intent);
            // back to the top level of the menu
            host.labels = host.labels.subList(0, 1);
            host.items.clear();
            host.refreshMenu();
        }
    }
}
