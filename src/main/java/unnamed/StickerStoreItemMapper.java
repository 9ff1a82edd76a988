package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.COMLibApp;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chatbots.ChatbotsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the bots of the chatbot store into the rows of the store lists, as PackageItemMapper does
 * for sticker packages: bot rows (ChatbotItem) with the subscribe state the chatbots manager holds
 * for each bot, category rows and the sections of the store's top screen.
 */
public final class StickerStoreItemMapper {

    private StickerStoreItemMapper() {
    }

    /**
     * The row of one bot with the given state; null when there is no bot (an id no longer known).
     */
    @Nullable
    public static ChatbotItem toItem(@Nullable Chatbot chatbot, int state) {
        if (chatbot == null) {
            return null;
        }
        return StoreItemFactory.createChatbotItem(chatbot, state);
    }

    /**
     * The rows of the bots, in their order, each with its current subscribe state; empty for no
     * bots.
     */
    @NonNull
    public static ArrayList<ChatMessage2> toStoreItems(@Nullable List<Chatbot> chatbots) {
        ArrayList<ChatMessage2> items = new ArrayList<>();
        if (chatbots == null) {
            return items;
        }
        ChatbotsManagerImpl manager = ChatbotsManager.getInstance();
        for (Chatbot chatbot : chatbots) {
            items.add(StoreItemFactory.createChatbotItem(chatbot, manager.getSubscribeState(chatbot)));
        }
        return items;
    }

    /**
     * Same rows as {@link #toStoreItems(List)}.
     */
    @NonNull
    public static ArrayList<ChatMessage2> toItems(@Nullable List<Chatbot> chatbots) {
        return toStoreItems(chatbots);
    }

    /**
     * The category rows (NotificationKey: id, name, icon, number of bots) of the bot categories; no
     * list gives no rows.
     */
    @NonNull
    public static ArrayList<ChatMessage2> toCategoryItems(@Nullable List<?> categories) {
        ArrayList<ChatMessage2> items = new ArrayList<>();
        if (categories == null) {
            return items;
        }
        for (Object entry : categories) {
            MediaItem category = (MediaItem) entry;
            items.add(new NotificationKey(String.valueOf(category.getId()), category.getDescription(),
                    category.getIcon(), category.getNumberOfAccounts()));
        }
        return items;
    }

    /**
     * The rows of the bots store's top screen: the featured carousel, then one section per catalog
     * list (recommended, top, new) under the label IdFilter.toCatalogLabel gives it. Empty lists
     * give no row; no catalog gives no rows.
     */
    @NonNull
    public static ArrayList<ChatMessage2> toCatalogItems(@Nullable ChatbotCatalog catalog) {
        ArrayList<ChatMessage2> items = new ArrayList<>();
        if (catalog == null) {
            return items;
        }
        if (!ListUtils2.isNullOrEmpty(catalog.getFeatured())) {
            items.add(new FeaturedResult(toStoreItems(catalog.getFeatured())));
        }
        addSection(items, catalog.getRecommended(), IdFilter.toCatalogLabel("RECOMMENDED"), R.string.store_items_recommended);
        addSection(items, catalog.getTop(), IdFilter.toCatalogLabel("TOP"), R.string.store_items_top);
        addSection(items, catalog.getNewItems(), IdFilter.toCatalogLabel("NEW"), R.string.store_items_new);
        return items;
    }

    private static void addSection(@NonNull ArrayList<ChatMessage2> items, @Nullable List<Chatbot> chatbots,
            @NonNull String label, int titleRes) {
        if (ListUtils2.isNullOrEmpty(chatbots)) {
            return;
        }
        items.add(new ContactGroup(label, toStoreItems(chatbots), label, COMLibApp.getContext().getString(titleRes)));
    }
}
