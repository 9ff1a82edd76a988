/*
 * Turns chatbot server responses into app models. parseChatbotDetailed reads the body once, checks
 * the JSON's version field and hands the same text to the parser for that schema: no version, 2 or
 * 3. parseChatbotSimpleList maps summary records one by one, and parsePersistentMenu builds a tree
 * of navigation items, with parsePersistentEntries and parsePersistentSection calling each other
 * for nested sections. Parse failures are logged through the provider and become null or an empty
 * list rather than being thrown.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

public final class ChatbotInformationParser {

    private static final String TAG = "ParserChatbotInformation";

    /**
     * Gson instances are thread-safe, so one shared instance serves every call.
     */
    private static final Gson gson = new Gson();

    private ChatbotInformationParser()
    {
    }

    /**
     * Returns null for a missing, unreadable or empty body, an unknown version, or JSON that fails
     * to parse.
     */
    @Nullable
    public static Chatbot parseChatbotDetailed(@Nullable ResponseBody responseBody)
    {
        if (responseBody == null) {
            ProviderRegistry.getProvider().error(TAG, "parseChatbotDetailed", "Invalid response object");
            return null;
        }
        String chatbotDetailedJson;
        try {
            // bytes() reads the whole body and closes it, so the body cannot be read again; the
            // text is decoded with the platform default charset.
            chatbotDetailedJson = new String(responseBody.bytes());
        }
        catch (IOException e) {
            ProviderRegistry.getProvider().error(TAG, "parseChatbotDetailed", "Unable to obtain response bytes. e = " + e.getMessage());
            return null;
        }
        if (TextUtils.isEmpty(chatbotDetailedJson)) {
            ProviderRegistry.getProvider().error(TAG, "parseChatbotDetailed", "JSON response is empty");
            return null;
        }
        try {
            // The text is first read only for its version field; the matching schema class then
            // parses the same string again.
            final VersionSchema version = gson.fromJson(chatbotDetailedJson, VersionSchema.class);
            // A body with no version field is treated as the oldest, UP20, layout.
            if (version == null || version.getVersion() == null) {
                ProviderRegistry.getProvider().info(TAG, "parseChatbotDetailed", "No version found. Parsing UP20 chatbot details");
                final PublicAccountProfile publicAccountProfile = gson.fromJson(chatbotDetailedJson, PublicAccountProfile.class);
                return ChatbotDetailsParserUp20.parseChatbotDetails(publicAccountProfile);
            }
            // A non-numeric version such as "v2" throws NumberFormatException, a kind of
            // IllegalArgumentException, which the catch below turns into null.
            final int int1 = Integer.parseInt(version.getVersion());
            // Example: {"version":"2",...} parses as BotInfoResponse, "3" as BusinessProfile, and
            // "4" falls through to the warning.
            if (2 == int1) {
                ProviderRegistry.getProvider().info(TAG, "parseChatbotDetailed", "Valid version found. Parsing UP22 chatbot details");
                return ChatbotDetailsParser.parseChatbotDetails(gson.fromJson(chatbotDetailedJson, BotInfoResponse.class));
            }
            if (3 == int1) {
                ProviderRegistry.getProvider().info(TAG, "parseChatbotDetailed", "Valid version found. Parsing UP24 chatbot details");
                return ChatbotDetailsParserUp24.parseChatbotDetails(gson.fromJson(chatbotDetailedJson, BusinessProfile.class));
            }
            ProviderRegistry.getProvider().warn(TAG, "parseChatbotDetailed", "No valid version found");
            return null;
        }
        catch (JsonParseException | IllegalArgumentException | IllegalStateException ex2) {
            ProviderRegistry.getProvider().error(TAG, "parseChatbotDetailed", "Exception e: " + ex2.getMessage());
            return null;
        }
    }

    /**
     * Copies the summary fields one to one into a Chatbot; the message count is always set to 1.
     */
    @Nullable
    private static Chatbot parseChatbotSimple(@Nullable final ChatbotInfo schemaChatbotSimple) {
        if (schemaChatbotSimple == null) {
            ProviderRegistry.getProvider().error(TAG, "parseChatbotSimple", "Invalid SchemaChatbotSimple schema");
            return null;
        }
        return new Chatbot.Builder().serviceId(schemaChatbotSimple.getBotId())
                            .name(schemaChatbotSimple.getBotName())
                            .icon(schemaChatbotSimple.getIconUrl())
                            .setNickname(schemaChatbotSimple.getNickname())
                            .featuredImage(schemaChatbotSimple.getFeatureImageUrl())
                            .setVerified(schemaChatbotSimple.isVerified())
                            .setFeatured(schemaChatbotSimple.isFeatured())
                            .setNew(schemaChatbotSimple.isNew())
                            .setSponsored(schemaChatbotSimple.isSponsored())
                            .setShortMessage(schemaChatbotSimple.getShortMessage())
                            .setSubscribed(schemaChatbotSimple.isSubscribed())
                            .setAllowSubscribersFlag(schemaChatbotSimple.isAllowSubscribers())
                            .setAllowSubscribers(schemaChatbotSimple.isAllowOperatorMessaging())
                            .setMessageCount(1)
                            .build();
    }

    /**
     * A null list gives an immutable empty list; null elements are logged and skipped, so the
     * result can be shorter than the input.
     */
    @NonNull
    public static List<Chatbot> parseChatbotSimpleList(@Nullable final List<ChatbotInfo> list) {
        if (list == null) {
            ProviderRegistry.getProvider().info(TAG, "parseChatbotSimpleList", "list is null");
            return Collections.emptyList();
        }
        final ArrayList<Chatbot> list2 = new ArrayList<>();
        for (final ChatbotInfo chatbotSimple : list) {
            final Chatbot parseChatbotSimple = parseChatbotSimple(chatbotSimple);
            if (parseChatbotSimple != null) {
                list2.add(parseChatbotSimple);
            }
        }
        return list2;
    }

    /**
     * Returns the section's display text paired with its entries, parsed recursively; null when
     * there is no nested section.
     */
    @Nullable
    private static Pair<String, List<NavigationItem>> parsePersistentSection(@Nullable final ReplyMenuResponse.MenuSection section) {
        if (section == null) {
            return null;
        }
        return (Pair<String, List<NavigationItem>>)new Pair((Object)section.getDisplayText(), (Object)parsePersistentEntries(section.getEntries()));
    }

    /**
     * Each entry becomes one item, tried in order: an action gives type 2, else a text reply gives
     * type 1 with that reply as its icon, else a nested section gives type 0 with label and
     * children. An entry matching none of these is dropped.
     */
    @NonNull
    private static List<NavigationItem> parsePersistentEntries(@Nullable final List<ReplyMenuResponse.MenuEntry> list) {
        final ArrayList<NavigationItem> list2 = new ArrayList<>();
        if (list == null) {
            ProviderRegistry.getProvider().error(TAG, "parsePersistentEntries", "Invalid EntriesSchema list object");
            return list2;
        }
        for (final ReplyMenuResponse.MenuEntry entry : list) {
            final NavigationItem navigationItem = new NavigationItem();
            final ChatbotAction action = ChatbotMessageFactory.parseAction(entry.getAction());
            if (action != null) {
                navigationItem.setType(2);
                navigationItem.setAction(action);
                list2.add(navigationItem);
            }
            else {
                final PairParcelable pairParcelable = ChatbotMessageFactory.parseTextMessage(entry.getReply());
                if (pairParcelable != null) {
                    navigationItem.setType(1);
                    navigationItem.setIcon(pairParcelable);
                    list2.add(navigationItem);
                }
                else {
                    // Recurses into the nested section, so menu depth follows the JSON depth.
                    final Pair<String, List<NavigationItem>> parsePersistentSection = parsePersistentSection(entry.getNested());
                    if (parsePersistentSection == null) {
                        continue;
                    }
                    navigationItem.setType(0);
                    navigationItem.setLabel(parsePersistentSection.first);
                    navigationItem.setChildren((List)parsePersistentSection.second);
                    list2.add(navigationItem);
                }
            }
        }
        return list2;
    }

    /**
     * Returns a mutable copy of the top-level items on success, but an immutable empty list when
     * the JSON is empty, malformed or of the wrong shape.
     */
    @NonNull
    public static List<NavigationItem> parsePersistentMenu(@NonNull final String s) {
        try {
            final ReplyMenuResponse persistentMenuSchema = gson.fromJson(s, ReplyMenuResponse.class);
            // Gson returns null for empty input, which lands here.
            if (persistentMenuSchema == null) {
                ProviderRegistry.getProvider().error(TAG, "parsePersistentMenu", "Invalid SchemaChatbotPersistentMenu object");
                return Collections.emptyList();
            }
            return new ArrayList<>(parsePersistentEntries(persistentMenuSchema.getEntries()));
        }
        catch (JsonParseException | IllegalArgumentException | IllegalStateException ex) {
            ProviderRegistry.getProvider().error(TAG, "parsePersistentMenu", "Exception e: " + ((Exception) ex).getMessage());
            return Collections.emptyList();
        }
    }
}
