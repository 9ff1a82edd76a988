package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

public final class ChatbotMenuItemClickListener implements View.OnClickListener {
    public final ChatbotPersistentMenuFragment fragment;
    public final NavigationItem item;

    public ChatbotMenuItemClickListener(ChatbotPersistentMenuFragment fragment, NavigationItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The menu fragment keeps the pages (menuItemLists, first page = top level) and the
        // selected submenu items (selectionSequence); its back button pops one of each.
        ChatbotPersistentMenuFragment host = this.fragment;
        NavigationItem item = this.item;
        // Type 0 opens a submenu by pushing its label and item, and any other type is a leaf that
        // returns a result.
        if (item.getType() == 0) {
            host.menuItemLists.add(item.getChildren());
            host.selectionSequence.add(item);
            host.updateMenuButton();
        } else {
            Intent intent = new Intent();
            intent.setAction("com.lanretix.android.cmail.intent.action.ACTION_CHATBOT_PERSISTENT_MENU_ITEM_SELECTED");
            intent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_CHATBOT_PERSISTENT_MENU_ITEM", item);
            // The result code -1 matches Activity.RESULT_OK, and the selected item goes back in
            // the intent extra.
            host.deliverActivityResult(-1, intent);
            // back to the top level of the menu
            host.menuItemLists = new ArrayList<>(host.menuItemLists.subList(0, 1));
            host.selectionSequence.clear();
            host.updateMenuButton();
        }
    }
}
