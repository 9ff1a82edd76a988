/*
 * Function wrapping each MentionItem in a new MmsCallItem with fixed arguments.
 */
package unnamed

object MessageWrapperMapper :
    Function1<MentionItem, MmsCallItem?> {

    override fun invoke(message: MentionItem): MmsCallItem = MmsCallItem(0, message, null, 2, 5)
}
