/*
 * On a Throwable, sets the owner's state back to the snapshot value through stateUpdater, then
 * releases that value.
 */
package unnamed

class StateResetAction(
    private val owner: StateHolder,
    private val result: StateHolder.StateSnapshot
) : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        StateHolder.stateUpdater.set(owner, result.value)
        owner.release(result.value)
    }

}
