package unnamed

// Failure callback: hands the request's value back to its owner
class ErrorCallback(
    private val owner: StateHolder,
    private val request: StateHolder.Request
): (Throwable) -> Unit{
    /**
     * On any failure the owner's state is reset to the value the request carried.
     */
    override fun invoke(t: Throwable) {
        owner.setState(request.value)
    }
}
