package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Keeps a participant mention whose name matches the query, as [MentionsSearcher.matchesMentionQuery]
 * decides.
 */
class MentionFilter(val owner: MentionsSearcher, val query: String) : Lambda<Boolean>(1),
    Function1<ParticipantMentionItem, Boolean> {

    override fun invoke(item: ParticipantMentionItem): Boolean =
        MentionsSearcher.matchesMentionQuery(item.getName(), query)
}
