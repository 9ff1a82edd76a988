/*
 * Predicate that keeps only mention items whose type is 0.
 */
package unnamed

object TypeZeroFilter: Function1<MentionItem, Boolean> {
    override fun invoke(value: MentionItem) = value.type == 0
}
