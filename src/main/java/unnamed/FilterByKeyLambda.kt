/*
 * Wraps the owner's filterByKey as a one-argument function over a participant's name and a fixed
 * key.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class FilterByKeyLambda(val owner: GroupIndex,
                        val key: String) : Lambda<Any>(1), Function1<ParticipantMentionItem, Any>
{
	override fun invoke(p1: ParticipantMentionItem) : Any
	{
		return owner.filterByKey(p1.name, key)
	}
}
