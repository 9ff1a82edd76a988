package unnamed;

/**
 * The app guides (first-use tutorial overlays) the app can show.
 *
 * Declaration order is part of the contract: the hosts' getViewForItem implementations pick the
 * anchor view by ordinal (0 and 1 the chat details action, 2 the share button, 3 the quick share
 * list, 4 the composer's chip container, 9 the chat view itself).
 */
public enum AppGuideType {
    CHAT_ADD_PARTICIPANTS,
    CHAT_SWITCH_TECH,
    CHAT_SHARE,
    CHAT_QUICK_SHARE,
    CHAT_COMPOSER_ADD_PARTICIPANTS,
    ENRICHED_CALL_COMPOSER_START_CALL,
    MY_QR_CODE,
    STORE_SHARE_STICKER,
    STORE_TAP_TO_PREVIEW_STICKER,
    SCHEDULE_MESSAGES,
    CHAT_LIST_COMPOSE_MESSAGE,
    CHAT_LIST_CONTENT_PROMOTION
}
