/*
 * Handles several junk content providers and keeps one of them as currentProvider. The state
 * queries check the providers in list order and make the first one that answers the current
 * provider. Broadcasts are passed on only when their action matches the current provider's
 * notifyStatusAction.
 */
package unnamed

import android.content.Context

class JunkContentProviderMulti<T : Any>(
    contentProvidersInfo: ArrayList<JunkContentProviderInfo<T>>, providerCursor: ContentUriHelper,
    listener: JunkManager
) : BroadcastRegistrar<T>("JunkContentProviderMultiImpl", providerCursor, listener) {
    @JvmField
    val providers: List<JunkContentProviderInfo<T>> = contentProvidersInfo

    @JvmField
    var currentProvider: JunkContentProviderInfo<T> = contentProvidersInfo[0]

    override fun createProvider(): JunkContentProviderInfo<T> {
        return currentProvider
    }

    /**
     * Skips providers whose message state is -2, makes the first other provider current and
     * returns its state. For example, states [-2, 5] make the second provider current and return
     * 5. If every state is -2, it returns -1 and leaves currentProvider unchanged.
     */
    override fun updateCursor(context: Context, sender: String, subject: String, content: String, timeStamp: String): Int {
        for (provider in providers) {
            val state = ProviderSettingsHelper.getMessageProviderState(provider, cursorProvider, context, sender, subject, content, timeStamp)
            if (state != -2) {
                updateProvider(provider)
                return state
            }
        }

        return -1
    }

    override fun onReceive(context: Context, state: Int, action: String) {
        // getCursorCount may switch currentProvider, so it runs before the current provider is
        // read for the action check.
        val providerState = getCursorCount(context)
        val provider = currentProvider
        if (action != provider.notifyStatusAction) {
            UiLog.debug(
                TAG,
                "onContentProviderStateChanged",
                "Ignoring state changed! Action=" + action + ", state=" + state + ", currentProvider=" +
                        provider.packageName + ", providerState=" + providerState
            )
            return
        }

        UiLog.debug(
            TAG, "onContentProviderStateChanged", "Changing state! Action=" + action + ", state=" + state +
                    ", currentProvider=" + provider.packageName + ", providerState=" + providerState
        )
        super.onReceive(context, state, action)
    }

    /**
     * Makes the first provider whose state is not 3 current and returns that state. If all states
     * are 3, it returns 0 and keeps the current provider.
     */
    override fun getCursorCount(context: Context): Int {
        for (provider in providers) {
            val state = ProviderSettingsHelper.getJunkProviderState(provider, cursorProvider, context)
            if (state != 3) {
                updateProvider(provider)
                return state
            }
        }

        return 0
    }

    public override fun unregisterReceiver(context: Context) {
        for (element in providers) {
            registerReceiver(context, element)
        }
    }

    fun updateProvider(provider: JunkContentProviderInfo<T>) {
        val s = "Provider change! current=$currentProvider, new=$provider"
        UiLog.debug(TAG, "updateProvider", s)

        currentProvider = provider
    }
}
