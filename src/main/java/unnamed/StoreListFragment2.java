/*
 * Base fragment for store lists of chatbots and sticker packages. Subclasses supply a layout and a
 * presenter, which is created in onActivityCreated. Taps and dialog results become presenter calls
 * that add, update or remove an item by id. resolveItems refreshes items in place from the current
 * chatbot and package data, and updateItems swaps in a new list and uses DiffUtil to notify the
 * adapter of the changes.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import android.text.TextUtils;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;
import com.lanretix.android.cmail.stickers.StickerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * As the casts below require, type 7 items are ChatbotItem, 5 ActionHolder, 1 ContactGroup and 2
 * NotificationKey.
 */
public abstract class StoreListFragment2<T extends Presenter> extends ResultForwardingFragment {

    /**
     * Null until onActivityCreated runs, so every handler below needs the activity to be created
     * first.
     */
    public T controller;

    public abstract int getLayoutResId();

    public abstract T createController();

    /**
     * Returns true when a store dialog result is consumed; other codes and other buttons go to the
     * superclass.
     */
    @Override
    public boolean handleDialogAction(@NonNull String code, @NonNull String action, @NonNull TypedBundle bundle) {
        switch (code) {
            case "com.lanretix.android.cmail.CHATBOT_UNSUBSCRIBE_CONFIRMATION":
                if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE".equals(action)) {
                    // A positive answer is consumed even when the bundle lacks the service id, and
                    // in that case nothing is removed.
                    if (bundle.containsKey("com.lanretix.android.cmail.CHAT_BOT_SERVICE_ID")) {
                        controller.removeItem((String) bundle.get("com.lanretix.android.cmail.CHAT_BOT_SERVICE_ID"));
                    }
                    return true;
                }
                break;
            case "com.lanretix.android.cmail.STORE_DELETING_PACK":
                if ("com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE".equals(action)) {
                    // onItemClicked or openItem put this package id in the bundle before opening
                    // the delete dialog.
                    final String packageId = (String) bundle.get("com.lanretix.android.cmail.STORE_ITEM_PACKAGE_ID");
                    controller.removeItem(packageId);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.handleDialogAction(code, action, bundle);
    }

    public final void onItemClicked(ChatMessage2 item) {
        if (item.getType() == 7) {
            final ChatbotItem chatbotHolder = (ChatbotItem) item;
            // Chatbot state 0 or 1 makes the tap remove the item; any other state adds it.
            if (chatbotHolder.state == 0
                    || chatbotHolder.state == 1) {
                controller.removeItem(item.getId());
            } else {
                controller.addItem(item.getId());
            }
        } else if (item.getType() == 5) {
            // Package status picks the action: 1 or 5 adds, 2 or 3 updates, 4 asks to delete, and
            // other values do nothing.
            switch (((ActionHolder) item).status) {
                case 1:
                case 5:
                    controller.addItem(item.getId());
                    break;
                case 2:
                case 3:
                    controller.updateItem(item.getId());
                    break;
                case 4:
                    // A locked package gets only an error dialog. An unlocked one gets a
                    // confirmation whose answer returns through handleDialogAction with
                    // STORE_DELETING_PACK.
                    if (((StickerManagerImpl) StickerManager.getInstance()).isPackageLocked(item.getId())) {
                        StickerUtils.INSTANCE.showUninstallErrorDialog(this);
                    } else {
                        TypedBundle bundle = new TypedBundle(new Bundle());
                        bundle.put("com.lanretix.android.cmail.STORE_ITEM_PACKAGE_ID", item.getId());
                        StickerUtils.INSTANCE.showDeletingPackDialog(this, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void openItem(ChatMessage2 item) {
        if (item.getType() == 7) {
            // The bot's chat opens, as a tap on a bot row of the store lists does
            // (ChatbotStoreItemPresenter.openChat).
            startActivity(IntentCreator.createChatbotIntent(requireActivity(),
                    ChatbotUriConverter.serviceIdToUri(item.getId()), true));
        } else if (item.getType() == 5) {
            // Opening a package leads to the same delete path as a tap on a status 4 package.
            if (((StickerManagerImpl) StickerManager.getInstance()).isPackageLocked(item.getId())) {
                StickerUtils.INSTANCE.showUninstallErrorDialog(this);
            } else {
                TypedBundle bundle = new TypedBundle(new Bundle());
                bundle.put("com.lanretix.android.cmail.STORE_ITEM_PACKAGE_ID", item.getId());
                StickerUtils.INSTANCE.showDeletingPackDialog(this, bundle);
            }
        }
    }

    /**
     * Refreshes each item against current chatbot and package data and replaces an item only when
     * its comparator reports a change.
     */
    public final void resolveItems(@NonNull StoreItemsAdapterBase items) {
        List dataSet = items.items;
        ChatMessage2 item;
        for (int i = 0; i < dataSet.size(); i++) {
            item = (ChatMessage2) dataSet.get(i);
            final int itemType = item.getType();
            // A group's members are refreshed one by one, and the group is then rebuilt with the
            // same id, address and name. members must be an ArrayList because of the cast in that
            // rebuild.
            if (itemType == 1) {
                ContactGroup result = (ContactGroup) item;
                List<ChatMessage2> children = result.members;
                for (int j = 0; j < children.size(); j++) {
                    final int type = children.get(j).getType();
                    switch (type) {
                        case 7:
                            // Inside a group a wrong controller type throws, while at top level it
                            // is only reported.
                            if (!(controller instanceof IdFilter)) {
                                throw new UnsupportedOperationException("CHATBOT can only be used with ChatbotsStoreController. Current controller: " + controller);
                            }
                            ChatbotItem chatbotHolder
                                    = (ChatbotItem) children.get(j);
                            Chatbot chatbot = ChatbotsUtils.getChatbotById(chatbotHolder.chatbotId, false);
                            ChatbotItem newChatbotHolder
                                    = StoreItemFactory.createChatbotItem(chatbot,
                                    ChatbotsManager.getInstance().getSubscribeState(chatbot));
                            // Nulling the holder when both are equal keeps the old object for an
                            // unchanged member.
                            if (StoreItemComparator.sameChatbotItem(chatbotHolder, newChatbotHolder)) {
                                newChatbotHolder = null;
                            }

                            if (newChatbotHolder != null) {
                                children.set(j, newChatbotHolder);
                            }
                            break;
                        case 5:
                            if (!(controller instanceof StoreController)) {
                                throw new UnsupportedOperationException("STORE_PACKAGE can only be used with StoreController. Current controller: " + controller);
                            }
                            ActionHolder actionHolder
                                    = (ActionHolder) children.get(j);
                            StoreController storeController = (StoreController) controller;
                            String packageId = actionHolder.data.id;
                            ActionHolder newActionHolder
                                    = PackageItemMapper.toItem(
                                    StoreController.getPackageDetails(packageId, storeController.getPackageVersion(packageId)),
                                    storeController);
                            if (StoreItemComparator.samePackageItem(actionHolder, newActionHolder)) {
                                newActionHolder = null;
                            }

                            if (newActionHolder != null) {
                                children.set(j, newActionHolder);
                            }
                            break;
                    }
                }
                // The group is rebuilt even when no member changed, so the adapter gets a new
                // group object for every group.
                items.setItemAt(new ContactGroup(item.getId(), (ArrayList) children,
                        result.address, result.name), i);
            } else if (itemType == 7) {
                if (!(controller instanceof IdFilter)) {
                    // The error is reported and the method returns, leaving the items after this
                    // index unresolved.
                    UiLog.reportAssertException(new UnsupportedOperationException("CHATBOT can only be used with ChatbotsStoreController. Current controller: " + controller));
                    return;
                }
                ChatbotItem chatbotHolder = (ChatbotItem) item;
                Chatbot chatbot = ChatbotsUtils.getChatbotById(chatbotHolder.chatbotId, false);
                ChatbotItem newChatbotHolder
                        = StoreItemFactory.createChatbotItem(chatbot,
                        ChatbotsManager.getInstance().getSubscribeState(chatbot));
                if (StoreItemComparator.sameChatbotItem(chatbotHolder, newChatbotHolder)) {
                    newChatbotHolder = null;
                }

                if (newChatbotHolder != null) {
                    items.setItemAt(newChatbotHolder, i);
                }
            } else if (itemType == 5) {
                // Same reporting and early return as for chatbots, here for a presenter that is
                // not a StoreController.
                if (!(controller instanceof StoreController)) {
                    UiLog.reportAssertException(new UnsupportedOperationException("STORE_PACKAGE can only be used with StoreController. Current controller: " + controller));
                    return;
                }
                StoreController storeController = (StoreController) controller;
                ActionHolder actionHolder
                        = (ActionHolder) item;
                String packageId = actionHolder.data.id;
                ActionHolder newActionHolder
                        = PackageItemMapper.toItem(
                        StoreController.getPackageDetails(packageId, storeController.getPackageVersion(packageId)),
                        storeController);
                if (StoreItemComparator.samePackageItem(actionHolder, newActionHolder)) {
                    newActionHolder = null;
                }

                if (newActionHolder != null) {
                    items.setItemAt(newActionHolder, i);
                }
            }
        }
    }

    /**
     * A null newItems means no new data, so the current list is refreshed in place instead of
     * diffed.
     */
    public final void updateItems(@NonNull StoreItemsAdapterBase items, @Nullable List<ChatMessage2> newItems) {
        if (newItems == null) {
            resolveItems(items);
            return;
        }

        final List<ChatMessage2> oldItems = items.items;

        // The true flag makes DiffUtil detect moved items as well.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                final ChatMessage2 oldItem = oldItems.get(oldItemPosition);
                final ChatMessage2 newItem = newItems.get(newItemPosition);
                // Items are matched by equals, and their contents are then compared per type
                // below.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                final ChatMessage2 oldItem = oldItems.get(oldItemPosition);
                final ChatMessage2 newItem = newItems.get(newItemPosition);
                switch (oldItem.getType()) {
                    case 2:
                        final NotificationKey oldKey = (NotificationKey) oldItem;
                        final NotificationKey newKey = (NotificationKey) newItem;
                        // Notification items match when their kind and both text fields are equal;
                        // TextUtils.equals treats two nulls as equal.
                        return oldKey.kind == newKey.kind
                                && TextUtils.equals(oldKey.tertiary, newKey.tertiary)
                                && TextUtils.equals(oldKey.secondary, newKey.secondary);
                    case 5:
                        return StoreItemComparator.samePackageItem((ActionHolder) oldItem, (ActionHolder) newItem);
                    case 7:
                        return StoreItemComparator.sameChatbotItem((ChatbotItem) oldItem, (ChatbotItem) newItem);
                }
                // Types without a case count as unchanged once equals has matched them.
                return true;
            }
        }, true);

        // The adapter's list is swapped before dispatch, so the notifications it receives already
        // match the new data.
        items.items = newItems;
        diffResult.dispatchUpdatesTo(items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, after the activity exists, and is replaced each time this
        // callback runs.
        controller = createController();
    }
}
