/*
 * A BroadcastRegistrar that does nothing: it returns the provider info it was built with, reports
 * zero cursor rows, ignores unregistering and answers every cursor update with -1.
 */
package unnamed

import android.content.Context

class EmptyContentProvider<T : Any>(private val contentProviderInfo: JunkContentProviderInfo<T>, cursorProvider: ContentUriHelper, listener: JunkContentProviderHost) : BroadcastRegistrar<T>("JunkContentProviderEmptyImpl", cursorProvider, listener) {
    override fun createProvider(): JunkContentProviderInfo<T> {
        return this.contentProviderInfo
    }

    override fun updateCursor(context: Context, sender: String, subject: String, content: String, timeStamp: String): Int {
        return -1
    }

    override fun unregisterReceiver(context: Context) {
    }

    override fun getCursorCount(context: Context): Int {
        return 0
    }
}
