/*
 * A two-Int callback that passes only its first argument to the adapter's item click.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class ValueChangeLambda(val owner: VCardListAdapter) :
    Lambda<Unit>(2), Function2<Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int) {
        val receiver = owner

        receiver.callback.onItemClick(p1)
    }
}
