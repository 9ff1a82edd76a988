/*
 * Converts chatbot JSON payloads into reply, suggestion, action and card objects, and serializes
 * user replies, action taps and device details back to JSON, all through one shared Gson instance.
 * Incoming parsing starts at parseChatbotResponse, parseSuggestions or parseMessageJson. Replies
 * go through parseTextMessage. Actions go through parseAction, which dispatches on the first
 * action kind present to one helper per kind; each helper returns null when a required part is
 * missing. Card messages become either a single general card or a carousel, and appendCards builds
 * the content of each card. Caught Gson, argument and state exceptions are logged through the
 * registry's provider and end in null, an empty string, an empty reminder list or a fallback card.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Factory that parses and builds chatbot schema messages. */
public final class ChatbotMessageFactory {
  /**
   * Tag passed with every log call this class makes to the provider.
   */
  private static final String TAG = "ChatbotFactory";
  /**
   * Static-only class, so instances can't be created.
   */
  private ChatbotMessageFactory() {}

  private static final String SCHEME_HTTP = "http";
  private static final String SCHEME_HTTPS = "https";

  /**
   * Recording types accepted in a compose recording message. Any other type makes
   * parseComposeAction log and return null.
   */
  private static final String COMPOSE_AUDIO = "AUDIO";
  private static final String COMPOSE_VIDEO = "VIDEO";

  /**
   * Card image heights, which parseCardHeight maps to 1, 2 and 3. Any other string maps to 0.
   */
  private static final String HEIGHT_SHORT = "SHORT_HEIGHT";
  private static final String HEIGHT_MEDIUM = "MEDIUM_HEIGHT";
  private static final String HEIGHT_TALL = "TALL_HEIGHT";

  /**
   * Carousel widths: medium sets mode 1 and small sets mode 0.
   */
  private static final String WIDTH_SMALL = "SMALL_WIDTH";
  private static final String WIDTH_MEDIUM = "MEDIUM_WIDTH";

  /**
   * Image alignments for horizontal cards: left maps to 1 and right to 2. Anything else maps to 0.
   */
  private static final String ALIGN_LEFT = "LEFT";
  private static final String ALIGN_RIGHT = "RIGHT";

  /**
   * Card orientations: vertical maps to orientation 1 and horizontal to 0. Vertical also forces
   * image alignment 0.
   */
  private static final String ORIENTATION_VERTICAL = "VERTICAL";
  private static final String ORIENTATION_HORIZONTAL = "HORIZONTAL";

  /**
   * Open-URL application values, which parseUrlActionBehavior maps to 0 and 1.
   */
  private static final String BEHAVIOR_BROWSER = "browser";
  private static final String BEHAVIOR_WEBVIEW = "webview";

  /**
   * Open-URL view modes, which parseUrlActionHeight maps to 0, 1 and 2. They are lowercase and
   * compared case-sensitively.
   */
  private static final String HEIGHT_FULL_VALUE = "full";
  private static final String HEIGHT_HALF_VALUE = "half";
  private static final String HEIGHT_TALL_VALUE = "tall";

  /**
   * One Gson instance, shared by every parse and serialize call in the class.
   */
  private static final Gson parser = new Gson();

  /**
   * Reads a response holder and returns its reply as a display-text and postback pair. It returns
   * null when Gson yields null (as it does for empty input), when there is no response, when the
   * reply is missing or invalid, or when parsing throws. A response that carries only an action
   * also gives null, because only the reply is read here.
   */
  @Nullable
  public static PairParcelable parseChatbotResponse(@NonNull String payload) {
    try {
      ResponseHolder schemaResponse = parser.fromJson(payload, ResponseHolder.class);
      if (schemaResponse == null) {
        return null;
      }
      ResponseHolder.Response response = schemaResponse.getResponse();
      if (response == null) {
        return null;
      }
      return parseTextMessage(response.getReply());
    }
    catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseResponse", "Exception e: " + e.getMessage());
    }
    return null;
  }

  /**
   * Picks type 0 when disableAnonymization is present, otherwise type 1 when
   * enableDisplayedNotifications is present. If both are set, 0 wins. If neither is set, it logs
   * and returns null.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  private static ChatbotAction parseSettingsAction(@NonNull String text, @Nullable String postback,
      @Nullable RichAction.SettingsActionData settingsAction) {
    if (settingsAction == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseSettingsAction", "Invalid SchemaSettingsAction object");
      return null;
    }
    int settingsType;
    if (settingsAction.getDisableAnonymization() != null) {
      settingsType = 0;
    }
    else if (settingsAction.getEnableDisplayedNotifications() != null) {
      settingsType = 1;
    }
    else {
      ProviderRegistry.getProvider()
          .error(TAG, "parseSettingsAction", "Both settings actions are invalid");
      return null;
    }
    return new SettingsAction(text, postback, settingsType);
  }

  /**
   * Parses a suggestions payload into a ReminderList built from the reply and the action of each
   * entry. A payload that parses to null still yields a list, built from an empty builder. Any
   * caught parse error yields an empty list, never null.
   */
  @NonNull
  public static ReminderList parseSuggestions(@NonNull String payload) {
    try {
      SuggestionsHolder holder = parser.fromJson(payload, SuggestionsHolder.class);
      SuggestionsBuilder builder = new SuggestionsBuilder();
      // If the JSON parses to null, there are no suggestions to add.
      addSuggestions(holder == null ? null : holder.getSuggestions(), builder);
      //noinspection ConstantConditions
      return new ReminderList(builder.build());
    }
    catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseSuggestions", "Exception e: " + e.getMessage());
    }
    return emptyReminderList();
  }

  /**
   * Each entry can add both a reply and an action, in that order, so one entry may produce two
   * items. Entries whose reply and action both fail to parse add nothing. A null or empty list
   * logs and leaves the builder untouched.
   */
  private static void addSuggestions(@Nullable List<SuggestionSchema> suggestions,
      @NonNull SuggestionsBuilder builder) {
    if (isNullOrEmpty(suggestions)) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseSuggestions", "Invalid SchemaSuggestion type");
      return;
    }
    for (SuggestionSchema suggestion : suggestions) {
      PairParcelable reply = parseTextMessage(suggestion.getReply());
      if (reply != null) {
        builder.add(reply);
      }
      ChatbotAction chatbotAction = parseAction(suggestion.getAction());
      if (chatbotAction != null) {
        builder.add(chatbotAction);
      }
    }
  }

  /**
   * Builds a URL suggestion only when openUrl has a URL that parseUrlActionUrl accepts. Unknown
   * behavior or view-mode values don't reject the action; they are passed on as -1.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  private static ChatbotAction parseUrlAction(@NonNull String text, @Nullable String postback,
      @Nullable RichAction.UrlActionData urlAction) {
    if (urlAction == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseUrlAction", "Invalid SchemaUrlAction object");
      return null;
    }
    RichAction.AppLinkData openUrl = urlAction.getOpenUrl();
    if (openUrl == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseUrlAction", "Invalid SchemaOpenUrl object");
      return null;
    }
    String url = parseUrlActionUrl(openUrl);
    if (url == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseUrlAction", "Invalid URL on SchemaOpenUrl");
      return null;
    }
    int openBehavior = parseUrlActionBehavior(openUrl);
    int viewHeight = parseUrlActionHeight(openUrl);
    return new UrlSuggestion(text, postback, url, openBehavior, viewHeight, null); // openUrl carries no fallback text
  }

  /** Returns 0 for browser, 1 for webview and -1 when there is no label or mode match. */
  private static int parseUrlActionBehavior(@NonNull RichAction.AppLinkData openUrl) {
    if (TextUtils.isEmpty(openUrl.getApplication())) {
      return -1;
    }
    // Matching is exact, so "Browser" or "WEBVIEW" gives -1.
    switch (openUrl.getApplication()) {
      case BEHAVIOR_BROWSER:
        return 0;
      case BEHAVIOR_WEBVIEW:
        return 1;
      default:
        return -1;
    }
  }

  @Nullable
  private static String parseUrlActionUrl(@NonNull RichAction.AppLinkData openUrl) {
    String url = openUrl.getUrl();
    if (TextUtils.isEmpty(url)) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseUrlActionUrl", "Invalid URL on ChatbotUrlAction");
      return null;
    }
    Uri urlUri = Uri.parse(url);
    if (urlUri.isOpaque()) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseUrlActionUrl", "Invalid URL uri. Is opaque.");
      return null;
    }
    String scheme = urlUri.getScheme();
    // A relative URL such as "/path" has a null scheme, so both comparisons fail and it is
    // rejected.
    if (!SCHEME_HTTP.equalsIgnoreCase(scheme) && !SCHEME_HTTPS.equalsIgnoreCase(scheme)) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseUrlActionUrl", "Invalid URL uri Scheme: " + scheme);
      return null;
    }
    return url;
  }

  /** Returns 0 for full, 1 for half, 2 for tall and -1 otherwise. */
  private static int parseUrlActionHeight(@NonNull RichAction.AppLinkData openUrl) {
    if (TextUtils.isEmpty(openUrl.getViewMode())) {
      return -1;
    }
    // Case-sensitive: "half" gives 1, but "HALF" gives -1.
    switch (openUrl.getViewMode()) {
      case HEIGHT_FULL_VALUE:
        return 0;
      case HEIGHT_HALF_VALUE:
        return 1;
      case HEIGHT_TALL_VALUE:
        return 2;
      default:
        return -1;
    }
  }

  /**
   * The card shown when a message can't be turned into a card. It is a horizontal general card
   * (orientation 0, image alignment 0) with a single content entry that has the given text as
   * title and the postback as subtitle.
   */
  @NonNull
  private static CardModel buildFallbackCard(@NonNull String text, @NonNull String postback) {
    GeneralCard card = new GeneralCard();
    card.setOrientation(0);
    card.setImageAlignment(0);
    List<SuggestionsBuilder> builders = new ArrayList<>();
    SuggestionsBuilder suggestionsBuilder = new SuggestionsBuilder();
    suggestionsBuilder.setTitle(text);
    suggestionsBuilder.setSubtitle(postback);
    builders.add(suggestionsBuilder);
    card.setContents(builders);
    return card;
  }

  @NonNull
  private static ReminderList emptyReminderList() {
    return new ReminderList(Collections.emptyList());
  }

  /**
   * The chips of a stored chatbot message: its suggestions, shown in the chat of peer.
   * entryType is the history entry data class the message was read from.
   */
  @NonNull
  public static ChatbotChipList getChipList(@NonNull com.dortatra.wcl.ChatbotMessage message,
      @NonNull com.dortatra.wcl.URI peer, @Nullable com.dortatra.wcl.HistoryID historyId,
      @NonNull Class<?> entryType) {
    String suggestions = message.getSuggestions();
    // A stored message without suggestions skips parsing and its error log. Malformed suggestions
    // still come back from parseSuggestions as an empty list.
    ReminderList list = TextUtils.isEmpty(suggestions) ? emptyReminderList() : parseSuggestions(suggestions);
    return new ChatbotChipList(list.suggestions, peer, message.getBotUri(),
        message.getAllowInteractSuggestions(), historyId);
  }

  /**
   * Returns the reply's display text if there is a reply, otherwise the action's display text. It
   * returns an empty string when neither is present, when the JSON parses to null or when parsing
   * throws.
   */
  @NonNull
  public static String getOutgoingChatbotMessage(@NonNull String payload) {
    try {
      ResponseHolder holder = parser.fromJson(payload, ResponseHolder.class);
      if (holder == null) {
        return "";
      }
      ResponseHolder.Response response = holder.getResponse();
      if (response == null) {
        return "";
      }
      if (response.getReply() != null) {
        return response.getReply().getDisplayText();
      }
      else if (response.getAction() != null) {
        return response.getAction().getDisplayText();
      }
    }
    catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
      ProviderRegistry.getProvider().error(TAG, "getOutgoingChatbotMessage",
          "Exception e: " + e.getMessage());
    }
    return "";
  }

  /**
   * Serializes a tapped action as a response holder whose response carries an action with the
   * display text and, when present, the postback data. A null postback leaves the postback object
   * unset. Serialization errors are logged and yield an empty string.
   */
  @NonNull
  public static String buildActionResponse(@NonNull ChatbotAction action) {
    String postbackData = action.getPostback();
    RichAction schemaAction = new RichAction();
    schemaAction.setDisplayText(action.getDisplayText());
    if (postbackData != null) {
      DataResponse dataResponse = new DataResponse();
      dataResponse.setData(postbackData);
      schemaAction.setPostback(dataResponse);
    }

    ResponseHolder.Response response = new ResponseHolder.Response();
    response.setAction(schemaAction);

    ResponseHolder schemaResponse = new ResponseHolder();
    schemaResponse.setResponse(response);

    try {
      String json = parser.toJson(schemaResponse);
      ProviderRegistry.getProvider().debug(TAG, "getResponse", "generated json: " + json);
      return json;
    }
    catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
      ProviderRegistry.getProvider().error(TAG, "getResponse",
          "Invalid response schema: " + schemaResponse + " | exception: " + e);
    }
    return "";
  }

  /**
   * Same shape as buildActionResponse, but the message fills the reply slot instead of the action
   * slot. The reply slot is the one parseChatbotResponse reads back.
   */
  @NonNull
  public static String buildMessageResponse(@NonNull PairParcelable message) {
    String postbackData = message.getPostback();
    ChatbotButton chatbotButton = new ChatbotButton();
    chatbotButton.setDisplayText(message.getDisplayText());
    if (postbackData != null) {
      DataResponse dataResponse = new DataResponse();
      dataResponse.setData(postbackData);
      chatbotButton.setPostback(dataResponse);
    }

    ResponseHolder.Response response = new ResponseHolder.Response();
    response.setReply(chatbotButton);

    ResponseHolder schemaResponse = new ResponseHolder();
    schemaResponse.setResponse(response);

    try {
      String json = parser.toJson(schemaResponse);
      ProviderRegistry.getProvider().debug(TAG, "getResponse", "generated json: " + json);
      return json;
    }
    catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
      ProviderRegistry.getProvider().error(TAG, "getResponse",
          "Invalid response schema: " + schemaResponse + " | exception: " + e);
    }
    return "";
  }

  /**
   * Copies the device details into a shared-data payload and serializes it. The remaining battery
   * time is set only when it is zero or more, so -1 never reaches the payload while 0 does.
   * Serialization errors yield an empty string.
   */
  @NonNull
  public static String createSharedClientData(@NonNull SharedClientData deviceInfo) {
    SharedDataPayload.DeviceInfo2 info = new SharedDataPayload.DeviceInfo2();
    info.setDeviceModel(deviceInfo.getDeviceModel());
    info.setPlatformVersion(deviceInfo.getPlatformVersion());
    int chargeTime = deviceInfo.getBatteryRemainingMinutes();
    if (chargeTime >= 0) {
      info.setBatteryRemainingMinutes(chargeTime);
    }
    info.setClientVendor(deviceInfo.getClientVendor());
    info.setClientVersion(deviceInfo.getClientVersion());

    SharedDataPayload.SharedData data = new SharedDataPayload.SharedData();
    data.setDeviceSpecifics(info);

    SharedDataPayload payload = new SharedDataPayload();
    payload.setSharedData(data);
    try {
      String json = parser.toJson(payload);
      ProviderRegistry.getProvider()
          .debug(TAG, "getSharedDataMessage", "generated json: " + json);
      return json;
    }
    catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
      ProviderRegistry.getProvider()
          .error(TAG, "getSharedDataMessage", "Invalid shared data schema: " + payload
              + " | exception: " + e);
    }
    return "";
  }

  private static boolean isNullOrEmpty(@Nullable List<?> collection) {
    return collection == null || collection.isEmpty();
  }

  /**
   * Returns null for a missing or invalid action. Otherwise the postback is resolved first, and
   * the kind is picked in a fixed order: calendar, compose, dialer, device, map, settings, URL.
   * When several kinds are set, only the first in that order is parsed, and a helper's null result
   * is not retried with the next kind. No kind set also gives null.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  public static ChatbotAction parseAction(@Nullable RichAction action) {
    if (action == null || !action.isValid()) {
      return null;
    }
    final String text = action.getDisplayText();
    final String postback = parsePostback(action.getPostback());
    if (action.getCalendarAction() != null) {
      return parseCalendarAction(text, postback, action.getCalendarAction());
    }
    else if (action.getComposeAction() != null) {
      return parseComposeAction(text, postback, action.getComposeAction());
    }
    else if (action.getDialerAction() != null) {
      return parseDialerAction(text, postback, action.getDialerAction());
    }
    else if (action.getDeviceAction() != null) {
      return parseDeviceAction(text, postback, action.getDeviceAction());
    }
    else if (action.getMapAction() != null) {
      return parseMapAction(text, postback, action.getMapAction());
    }
    else if (action.getSettingsAction() != null) {
      return parseSettingsAction(text, postback, action.getSettingsAction());
    }
    else if (action.getUrlAction() != null) {
      return parseUrlAction(text, postback, action.getUrlAction());
    }
    return null;
  }

  /**
   * Needs a createCalendarEvent inside the calendar action. The event's title, start, end and
   * description are passed to CalendarAction without further checks.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  private static ChatbotAction parseCalendarAction(@NonNull String text,
      @Nullable String postback, @Nullable RichAction.CalendarActionData calendarAction) {
    if (calendarAction == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseCalendarAction", "Invalid SchemaCalendarAction object");
      return null;
    }
    RichAction.CalendarEventData event = calendarAction.getCreateCalendarEvent();
    if (event == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseCalendarAction", "Invalid SchemaCreateCalendarEvent object");
      return null;
    }
    CalendarAction action = new CalendarAction(text, postback, event.getTitle(), event.getStartTime(), event.getEndTime(),
        null, event.getDescription()); // createCalendarEvent carries no location
    // Opened instead when no calendar app can take the event.
    action.setFallbackUrl(event.getFallbackUrl());
    return action;
  }

  /**
   * Copies the card image fields onto the builder; a null image leaves the builder without image
   * data. The height is mapped only when present, so a missing height leaves setHeight uncalled
   * rather than setting 0.
   */
  private static void applyImage(@Nullable CardSchema.CardImageSchema image,
      @NonNull SuggestionsBuilder builder) {
    if (image == null) {
      return;
    }
    builder.setImageUrl(image.getUrl());
    builder.setImageAltText(image.getAltText());
    builder.setImageCaption(image.getCaption());
    builder.setTitleText(image.getTitle());
    builder.setSubtitleText(image.getSubtitle());
    builder.setWidth(image.getWidth());
    builder.setOpenExternally(image.isOpenExternally());
    if (image.getHeight() != null) {
      parseCardHeight(image.getHeight(), builder);
    }
  }

  /**
   * A text message gives type 0 with its phone number and body. A recording gives type 1 for AUDIO
   * or 2 for VIDEO, with a null body. When both are present, the text message wins.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  private static ChatbotAction parseComposeAction(@NonNull String text, @Nullable String postback,
      @Nullable RichAction.ComposeActionData composeAction) {
    if (composeAction == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseComposeAction", "Invalid SchemaComposeAction object");
      return null;
    }
    String uri;
    String body = null;
    int composeMessageType;
    if (composeAction.getComposeTextMessage() != null) {
      uri = composeAction.getComposeTextMessage().getPhoneNumber();
      body = composeAction.getComposeTextMessage().getText();
      composeMessageType = 0;
    }
    else if (composeAction.getComposeRecordingMessage() != null) {
      uri = composeAction.getComposeRecordingMessage().getPhoneNumber();
      String recordingType = composeAction.getComposeRecordingMessage().getType();
      // Only the exact uppercase values match; "audio" logs and returns null.
      switch (recordingType) {
        case COMPOSE_AUDIO:
          composeMessageType = 1;
          break;
        case COMPOSE_VIDEO:
          composeMessageType = 2;
          break;
        default:
          ProviderRegistry.getProvider()
              .error(TAG, "parseComposeAction", "Invalid Recording Message type");
          return null;
      }
    }
    else {
      ProviderRegistry.getProvider()
          .error(TAG, "parseComposeAction", "No valid action found on the SchemaComposeAction");
      return null;
    }
    return new SuggestionParcel(text, postback, uri, body, composeMessageType);
  }

  /**
   * Builds one builder per card schema and appends them to targetBuilders in list order. Image
   * data is applied first, then the card's suggestions, title and subtitle. A card without
   * suggestions logs but is still added.
   */
  private static void appendCards(@NonNull List<CardSchema> schemas,
      @NonNull List<SuggestionsBuilder> targetBuilders) {
    for (CardSchema next : schemas) {
      SuggestionsBuilder builder = new SuggestionsBuilder();
      applyImage(next.getImage(), builder);
      addSuggestions(next.getSuggestions(), builder);
      builder.setTitle(next.getTitle());
      builder.setSubtitle(next.getSubtitle());
      targetBuilders.add(builder);
    }
  }

  /**
   * The flag is true only when the device action requests device specifics. Any other non-null
   * device action still yields a DeviceAction, with false.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  private static ChatbotAction parseDeviceAction(@NonNull String text, @Nullable String postback,
      @Nullable RichAction.DeviceActionData deviceAction) {
    if (deviceAction == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseDeviceAction", "Invalid SchemaDeviceAction object");
      return null;
    }
    return new DeviceAction(text, postback, deviceAction.getRequestDeviceSpecifics() != null);
  }

  /**
   * Picks the first one present among plain dial (type 0), enriched call (type 1) and video call
   * (type 2). Each supplies the number and a fallback URL. None present logs and returns null.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  private static ChatbotAction parseDialerAction(@NonNull String text, @Nullable String postback,
      @Nullable RichAction.DialerActionData dialerAction) {
    if (dialerAction == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseDialerAction", "Invalid SchemaDialerAction object");
      return null;
    }
    // message stays null unless the action is an enriched call, which supplies its subject.
    String number, name, message = null;
    String fallbackUrl;
    int dialerType;
    // The dial actions carry a phone number (and a subject for enriched calls) but no name.
    if (dialerAction.getDialPhoneNumber() != null) {
      number = dialerAction.getDialPhoneNumber().getPhoneNumber();
      fallbackUrl = dialerAction.getDialPhoneNumber().getFallbackUrl();
      name = null;
      dialerType = 0;
    }
    else if (dialerAction.getDialEnrichedCall() != null) {
      number = dialerAction.getDialEnrichedCall().getPhoneNumber();
      fallbackUrl = dialerAction.getDialEnrichedCall().getFallbackUrl();
      name = null;
      message = dialerAction.getDialEnrichedCall().getSubject();
      dialerType = 1;
    }
    else if (dialerAction.getDialVideoCall() != null) {
      number = dialerAction.getDialVideoCall().getPhoneNumber();
      fallbackUrl = dialerAction.getDialVideoCall().getFallbackUrl();
      name = null;
      dialerType = 2;
    }
    else {
      ProviderRegistry.getProvider()
          .error(TAG, "parseDialerAction", "No valid action found on the SchemaDialerAction");
      return null;
    }
    return new DialerAction(text, postback, number, name, message, dialerType, fallbackUrl);
  }

  /**
   * Orientation and image alignment both read the same layout, so a missing layout logs twice and
   * leaves both unset. The fullscreen flag is set in either case.
   */
  @NonNull
  @SuppressWarnings("ConstantConditions")
  private static GeneralCard parseGeneralCard(@NonNull CardPayload message) {
    GeneralCard card = new GeneralCard();
    card.setFullscreen(message.isFullscreenCard());
    parseCardOrientation(message.getLayout(), card);
    parseImageAlignment(message.getLayout(), card);
    // A single card goes through the same list path that carousels use; a null content passes no
    // list at all.
    parseCardContent(message.getContent() == null ? null
        : Collections.singletonList(message.getContent()), card);
    return card;
  }

  /**
   * A carousel gets its fullscreen and enabled flags, a width mode from its layout, and one
   * content builder per card, in card order.
   */
  @NonNull
  @SuppressWarnings("ConstantConditions")
  private static ModeController parseCarouselCard(@NonNull CardCarouselSchema message) {
    ModeController change = new ModeController();
    change.setFullscreen(message.isFullscreen());
    change.setEnabled(message.isEnabled());
    parseCarouselLayout(message.getLayout(), change);
    parseCardContent(message.getCards(), change);
    return change;
  }

  /**
   * A null layout, or a width other than small or medium, logs and leaves the mode unset.
   */
  private static void parseCarouselLayout(@Nullable CardCarouselSchema.CarouselLayout layout,
      @NonNull ModeController change) {
    if (layout == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseGeneralCardCarouselLayout", "Invalid SchemaCarouselLayout object");
      return;
    }
    switch (layout.getWidth()) {
      case WIDTH_MEDIUM:
        change.setMode(1);
        break;
      case WIDTH_SMALL:
        change.setMode(0);
        break;
      default:
        ProviderRegistry.getProvider()
            .error(TAG, "parseGeneralCardCarouselLayout", "Invalid CardWith object");
    }
  }

  /**
   * A null or empty card list logs and leaves the card's contents unset instead of setting an
   * empty list.
   */
  private static void parseCardContent(@Nullable List<CardSchema> message, @NonNull CardModel card) {
    if (isNullOrEmpty(message)) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseGeneralCardContent", "No content found");
      return;
    }
    List<SuggestionsBuilder> builders = new ArrayList<>();
    appendCards(message, builders);
    card.setContents(builders);
  }

  /**
   * Vertical cards always get alignment 0, whatever the image alignment says. For example, a
   * vertical layout with RIGHT still ends at 0, while a horizontal one with RIGHT gets 2. Unknown
   * values log and fall back to 0.
   */
  private static void parseImageAlignment(@Nullable CardPayload.CardLayout layout,
      @NonNull GeneralCard card) {
    if (layout == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseGeneralCardImageAlignment", "Invalid LayoutSchema object");
      return;
    }
    if (ORIENTATION_VERTICAL.equals(layout.getCardOrientation())) {
      card.setImageAlignment(0);
      return;
    }

    switch (layout.getImageAlignment()) {
      case ALIGN_LEFT:
        card.setImageAlignment(1);
        break;
      case ALIGN_RIGHT:
        card.setImageAlignment(2);
        break;
      default:
        ProviderRegistry.getProvider()
            .error(TAG, "parseGeneralCardImageAlignment",
                "Invalid card image alignment:" + layout.getImageAlignment());
        card.setImageAlignment(0);
    }
  }

  private static void parseCardOrientation(@Nullable CardPayload.CardLayout layout,
      @NonNull GeneralCard target) {
    if (layout == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseGeneralCardOrientation", "Invalid LayoutSchema object");
      return;
    }
    // String.valueOf turns a null orientation into "null", which reaches the default branch and
    // logs instead of failing in the switch.
    switch (String.valueOf(layout.getCardOrientation())) {
      case ORIENTATION_VERTICAL:
        target.setOrientation(1);
        break;
      case ORIENTATION_HORIZONTAL:
        target.setOrientation(0);
        break;
      default:
        ProviderRegistry.getProvider()
            .error(TAG, "parseGeneralCardOrientation",
                "Invalid card orientation" + layout.getCardOrientation());
    }
  }

  private static void parseCardHeight(@NonNull String height, @NonNull SuggestionsBuilder builder) {
    switch (height) {
      case HEIGHT_SHORT:
        builder.setHeight(1);
        break;
      case HEIGHT_MEDIUM:
        builder.setHeight(2);
        break;
      case HEIGHT_TALL:
        builder.setHeight(3);
        break;
      default:
        builder.setHeight(0);
    }
  }

  /**
   * showLocation is checked first. It yields a location attachment with coordinates, label, query
   * and fallback URL, the flag false and kind 0, but a missing location inside it gives null.
   * requestLocationPush yields one with every location field null, the flag true and kind 1.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  private static ChatbotAction parseMapAction(@NonNull String text, @Nullable String postback,
      @Nullable RichAction.MapActionData mapAction) {
    if (mapAction == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseMapAction", "Invalid SchemaMapAction object");
      return null;
    }
    if (mapAction.getShowLocation() != null) {
      RichAction.LocationData location = mapAction.getShowLocation().getLocation();
      if (location == null) {
        ProviderRegistry.getProvider()
            .error(TAG, "parseMapAction", "Invalid SchemaLocation object");
        return null;
      }
      return new LocationAttachment(text, postback, location.getLatitude(), location.getLongitude(),
          location.getLabel(), location.getQuery(), mapAction.getShowLocation().getFallbackUrl(),
          false, 0);
    }
    else if (mapAction.getRequestLocationPush() != null) {
      return new LocationAttachment(text, postback, null, null, null, null, null, true, 1);
    }
    else {
      ProviderRegistry.getProvider()
          .error(TAG, "parseMapAction", "No valid action found on the SchemaMapAction");
      return null;
    }
  }

  /**
   * A general-purpose card is tried first, then a carousel. Anything else, including a null body
   * or message, yields the fallback card built from text and postback.
   */
  @NonNull
  @SuppressWarnings("ConstantConditions")
  private static CardModel parseMessage(@Nullable ErrorBody body, @NonNull String text,
      @NonNull String postback) {
    if (body == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseMessage", "Invalid SchemaRootMessage object");
      return buildFallbackCard(text, postback);
    }
    CardsConfig message = body.getMessage();
    if (message == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseMessage", "Invalid SchemaMessage object");
      return buildFallbackCard(text, postback);
    }
    if (message.getGeneralPurposeCard() != null) {
      return parseGeneralCard(message.getGeneralPurposeCard());
    }
    else if (message.getGeneralPurposeCardCarousel() != null) {
      return parseCarouselCard(message.getGeneralPurposeCardCarousel());
    }
    else {
      ProviderRegistry.getProvider().error(TAG, "parseMessage",
          "Invalid SchemaMessage does not contain a general purpose card");
    }
    return buildFallbackCard(text, postback);
  }

  /**
   * Never returns null: caught parse errors and unusable messages both end in buildFallbackCard
   * with the same text and postback.
   */
  @NonNull
  public static CardModel parseMessageJson(@NonNull String json, @NonNull String text,
      @NonNull String postback) {
    try {
      ErrorBody schemaRootMessage = parser.fromJson(json, ErrorBody.class);
      return parseMessage(schemaRootMessage, text, postback);
    }
    catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
      ProviderRegistry.getProvider()
          .error(TAG, "parseMessage", "Exception e: " + e.getMessage());
    }
    return buildFallbackCard(text, postback);
  }

  /**
   * A missing postback is logged but not fatal; callers carry on with a null postback.
   */
  @Nullable
  private static String parsePostback(@Nullable DataResponse postback) {
    if (postback == null) {
      ProviderRegistry.getProvider()
          .error(TAG, "parsePostback", "Invalid SchemaPostback object");
      return null;
    }
    return postback.getData();
  }

  /**
   * Turns a valid reply into a display-text and postback pair. Null or invalid replies give null,
   * which addSuggestions skips.
   */
  @Nullable
  @SuppressWarnings("ConstantConditions")
  public static PairParcelable parseTextMessage(@Nullable ChatbotButton suggestion) {
    if (suggestion == null || !suggestion.isValid()) {
      return null;
    }

    final String text = suggestion.getDisplayText();
    final String postback = parsePostback(suggestion.getPostback());
    return new PairParcelable(text, postback);
  }
}
