package unnamed

/**
 * Forwards non-null group chat info to the wrapped callback.
 */
class CallbackAdapter(@JvmField val callback: LoaderCallback) : ChatInfoListener {

    override fun onResult(info: GroupChatData?) {
        // Null info is dropped, so the callback never sees null.
        info?.let(callback::onLoaded)
    }

}
