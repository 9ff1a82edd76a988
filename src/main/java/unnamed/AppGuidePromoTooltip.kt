package unnamed

/**
 * Marks an app guide overlay that shows the chat list content promotion: while it is set, the
 * guide's toolbar and bottom bar are drawn for display only. Holds the promotion guide it was made
 * for.
 */
class AppGuidePromoTooltip(val guide: AppGuide)
