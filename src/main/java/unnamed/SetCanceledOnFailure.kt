/*
 * On any reported IOException, marks the owning call as canceled; the exception itself is not
 * used.
 */
package unnamed

import java.io.IOException

class SetCanceledOnFailure(
    private val owner: CallbackCall
) : Function1<IOException, Unit> {
    override fun invoke(it: IOException) {
        NetworkUtils.emptyBytes
        owner.canceled = true
    }
}
