/*
 * Adapts a one-argument callback so that any call, with or without a Throwable, dismisses owner.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DismissOnErrorLambda(@JvmField val owner: Dismissible) :
    Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        owner.dismiss()
    }
}
