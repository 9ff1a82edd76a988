/*
 * Turns a regex match into an HTML anchor whose href and text are both the matched text; INSTANCE
 * is one shared instance.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.text.MatchResult

class LinkifyMatchFunction(arity: Int) : Lambda<CharSequence>(arity), Function1<MatchResult, CharSequence> {

    override fun invoke(matchResult: MatchResult): CharSequence {
        return "<a href=\"${matchResult.value}\">${matchResult.value}</a>"
    }

    companion object {
        @JvmField
        val INSTANCE = LinkifyMatchFunction(1)
    }
}
