/*
 * Empty ActionCallbacks: start and stop do nothing, and results report an empty list with
 * GENERIC_ERROR.
 */
package unnamed

class NoOpCallbackHandler : ActionCallbacks {
  override fun onStart() {
  }

  override fun onStop() {
  }

  override fun onResult(cb: BackupSourceSearchCallback) {
    cb.onComplete(emptyList(), ResultCodes.GENERIC_ERROR)
  }
}
