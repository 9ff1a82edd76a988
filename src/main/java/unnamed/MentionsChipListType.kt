package unnamed

/**
 * Type token for a mention detail list, needed so the generic element type survives JSON parsing.
 */
class MentionsChipListType : JsonTypeToken<List<MentionDetail>>()
