package unnamed

import android.content.Context
import android.content.IntentFilter
import com.lanretix.android.cmail.chats.junk.providers.JunkContentProviderBaseImplGetContentProviderBroadcastReceiverClosure

/*
    Base for content provider helpers that registers a broadcast receiver for the
    provider's status action and forwards the received status codes to a listener.
 */
abstract class BroadcastRegistrar<T : Any>(
    val TAG: String,
    val cursorProvider: ContentUriHelper,
    val listener : JunkContentProviderHost) {
    open fun onReceive(context: Context, statusCode: Int, action: String) {
        listener.onStateChanged(statusCode)
    }

    fun registerReceiver(context: Context, provider: JunkContentProviderInfo<T>) {
        IntentFilter(provider.notifyStatusAction).let { filter ->
            JunkContentProviderBaseImplGetContentProviderBroadcastReceiverClosure(provider.notifyStatusAction, this).apply {
                // Without a permission use the flagged registration, otherwise register
                // as an exported receiver protected by the permission
                when {
                    provider.permission.isEmpty() -> FragmentUtils.registerReceiverCompat(
                        context, this, filter, true)

                    else -> when {
                        FragmentUtils.isAtLeastSdk(33) ->
                            AndroidUtils.registerReceiverCompat(
                                context, this, filter, provider.permission, Context.RECEIVER_EXPORTED)

                        else ->
                            context.registerReceiver(this, filter, provider.permission, null)
                    }
                }
            }
        }
    }

    abstract fun unregisterReceiver(context: Context)

    abstract fun getCursorCount(context: Context) : Int

    abstract fun updateCursor(
        context: Context,
        action: String,
        uri: String,
        status: String,
        permission: String) : Int

    abstract fun createProvider() : JunkContentProviderInfo<T>
}
