/*
 * Turns chatbot discovery JSON into app models: category pages become MediaItem lists, chatbot
 * lists become Chatbot lists, and an overview response becomes a ChatbotCatalog. One shared Gson
 * instance does the parsing, and category parsing picks one of two page schemas from the
 * uncategorized-accounts argument before both paths run through buildCategories and parseCategory.
 * Chatbot conversion itself is passed to ChatbotInformationParser. Malformed JSON does not escape
 * the public methods: Gson, argument and state exceptions are logged and turned into an empty list
 * or a catalog holding whatever was filled so far.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chatbot discovery parser.
 * It handles categories, chatbots and overview schemas
 */
public final class ChatbotDiscoveryParser {

    private static final String TAG = "ParserChatbotDiscovery";

    /**
     * Gson instances can be reused across calls, so every method shares this one parser.
     */
    private final static Gson parser = new Gson();

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private ChatbotDiscoveryParser() {
    }

    /**
     * Parse categories from an JSON string into a list{@link MediaItem}.
     *
     * @param data categories provided as String
     * @return list of categories information
     */
    @NonNull
    public static List<MediaItem> parseCategories(@NonNull String data,
                                                  @Nullable UncategorizedAccounts uncategorizedAccounts) {
        try {
            // The UP22 schema is chosen when no accounts object is passed or when its
            // uncategorized count is present, even if that count is zero; only a present object
            // with a null count selects UP20.
            if (uncategorizedAccounts == null
                    || uncategorizedAccounts.getUncategorizedAccountCount() != null) {
                ProviderRegistry.getProvider().info(TAG, "parseCategories",
                        "Uncategorized items found. Parsing UP22 categories");
                CategoriesPageUp22 schemaChatbotCategoriesUP22 = parser.
                        fromJson(data, CategoriesPageUp22.class);
                // Gson returns null for empty input, which lands here and gives an empty list
                // instead of a NullPointerException later.
                if (schemaChatbotCategoriesUP22 == null) {
                    ProviderRegistry.getProvider().error(TAG, "parseCategories",
                            "Invalid SchemaChatbotCategoriesUP22 object");
                    return Collections.emptyList();
                }
                return buildCategories(schemaChatbotCategoriesUP22.getItems());
            } else {
                ProviderRegistry.getProvider().info(TAG, "parseCategories",
                        "No uncategorized items. Parsing UP20 categories");
                ItemsPage schemaChatbotCategoriesUP20 = parser.
                        fromJson(data, ItemsPage.class);
                if (schemaChatbotCategoriesUP20 == null) {
                    ProviderRegistry.getProvider().error(TAG, "parseCategories",
                            "Invalid SchemaChatbotCategoriesUP20 object");
                    return Collections.emptyList();
                }
                return buildCategories(schemaChatbotCategoriesUP20.getItems());
            }
        } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
            ProviderRegistry.getProvider().error(TAG, "parseCategories",
                    "Exception e: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * Build a list of {@link MediaItem}, given a list of Categories
     * @param categories Categories list
     * @return List of {@link MediaItem}
     */
    @NonNull
    private static List<MediaItem> buildCategories(@Nullable List<ServiceInfo> categories) {
        // A missing or empty items array yields an empty list plus an error log.
        if (isEmpty(categories)) {
            ProviderRegistry.getProvider().error(TAG, "parseCategories", "no categories found");
            return Collections.emptyList();
        }

        List<MediaItem> list = new ArrayList<>();
        // Null entries are dropped by parseCategory, so the result can be shorter than the input;
        // for example, three entries with one null give two items.
        for (ServiceInfo category : categories) {
            MediaItem categoryItem = parseCategory(category);
            if (categoryItem == null) {
                continue;
            }
            list.add(categoryItem);
        }

        return list;
    }

    /**
     * Parse a category and transform to a {@link MediaItem}
     *
     * @param schemaCategories schema CategoryItemSchema object
     * @return the category object or null
     */
    @Nullable
    private static MediaItem parseCategory(@Nullable ServiceInfo schemaCategories) {
        if (schemaCategories == null) {
            ProviderRegistry.getProvider().error(TAG, "parseCategory",
                    "Invalid CategorySchema object");
            return null;
        }

        // Id, icon, description and account count are passed to the MediaItem constructor in that
        // order, without checks on their values.
        return new MediaItem(schemaCategories.getId(),
                schemaCategories.getIcon(),
                schemaCategories.getDescription(),
                schemaCategories.getAccountsNumber());
    }

    /**
     * Parse the chatbotList object into a List of {@link Chatbot}
     *
     * @param schemaChatbotList schema chatbotList object
     * @return list of {@link Chatbot}
     */
    @NonNull
    public static List<Chatbot> parseChatbotsList(@Nullable ChatbotList schemaChatbotList) {
        // A null list is logged only at info level, unlike the category errors, and yields an
        // empty list.
        if (schemaChatbotList == null) {
            ProviderRegistry.getProvider().info(TAG, "parseChatbotsList",
                    "Invalid SchemaChatbotList object");
            return Collections.emptyList();
        }

        List<ChatbotInfo> chatbots = schemaChatbotList.getChatbots();

        // The same info-level empty list covers a list object whose chatbots field is null or
        // empty.
        if (isEmpty(chatbots)) {
            ProviderRegistry.getProvider().info(TAG, "parseChatbotsList",
                    "No chatbots found");
            return Collections.emptyList();
        }

        return ChatbotInformationParser.parseChatbotSimpleList(chatbots);
    }

    /**
     * Parse the overview catalog into a {@link ChatbotCatalog}
     *
     * @param overviewCatalog overview catalog provided as String
     * @return catalog of chatbots
     */
    @NonNull
    public static ChatbotCatalog parseOverview(@NonNull String overviewCatalog) {
        // The catalog is created before parsing so that it can be returned on null input or after
        // an exception; sections that are never set keep their initial values.
        ChatbotCatalog schemaChatbotCatalog = new ChatbotCatalog();
        try {
            OverviewResponse overviewResponse = parser.
                    fromJson(overviewCatalog, OverviewResponse.class);

            if (overviewResponse == null) {
                ProviderRegistry.getProvider().error(TAG, "parseOverview",
                        "Invalid SchemaOverview object");
                return schemaChatbotCatalog;
            }

            // Each of the four sections is optional and filled on its own; a missing section
            // leaves its setter uncalled, and present sections pass their chatbots straight to
            // parseChatbotSimpleList without the emptiness check used in parseChatbotsList.
            ChatbotList featured = overviewResponse.getFeatured();
            if (featured != null) {
                schemaChatbotCatalog.setFeatured(
                        ChatbotInformationParser.parseChatbotSimpleList(featured.getChatbots()));
            }

            ChatbotList recommended = overviewResponse.getRecommended();
            if (recommended != null) {
                schemaChatbotCatalog.setRecommended(ChatbotInformationParser.
                                parseChatbotSimpleList(recommended.getChatbots()));
            }

            ChatbotList top = overviewResponse.getTop();
            if (top != null) {
                schemaChatbotCatalog.setTop(
                        ChatbotInformationParser.parseChatbotSimpleList(top.getChatbots()));
            }

            ChatbotList newItems = overviewResponse.getNewItems();
            if (newItems != null) {
                schemaChatbotCatalog.setNewItems(
                        ChatbotInformationParser.parseChatbotSimpleList(newItems.getChatbots()));
            }
        } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
            // Sections set before the exception stay in the returned catalog.
            ProviderRegistry.getProvider().error(TAG, "parseOverview",
                    "Exception e: " + e.getMessage());
        }

        return schemaChatbotCatalog;
    }

    /**
     * Null and empty are treated alike, so callers need a single check.
     */
    private static boolean isEmpty(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }
}
