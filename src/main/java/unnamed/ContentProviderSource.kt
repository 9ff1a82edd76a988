/*
 * Wraps one fixed provider description for the BroadcastRegistrar base. Its state queries pass
 * that description and the base class's cursorProvider to ProviderSettingsHelper, then fold one
 * returned code into another.
 */
package unnamed

import android.content.Context

class ContentProviderSource<T : Any>(@JvmField val contentProviderInfo: JunkContentProviderInfo<T>, cursorProvider: ContentUriHelper, listener: JunkManager) : BroadcastRegistrar<T>("JunkContentProviderSingleImpl", cursorProvider, listener) {

	override fun createProvider(): JunkContentProviderInfo<T> {
		return contentProviderInfo
	}

	override fun updateCursor(context: Context, sender: String, subject: String, content: String, timeStamp: String): Int {
		val state = ProviderSettingsHelper.getMessageProviderState(contentProviderInfo, cursorProvider, context, sender, subject, content, timeStamp)
		// -2 is reported as -1; every other state passes through unchanged.
		return if (state == -2) -1 else state
	}

	override fun getCursorCount(context: Context): Int {
		val state = ProviderSettingsHelper.getJunkProviderState(contentProviderInfo, cursorProvider, context)
		// State 3 counts as zero; any other state is returned as the count.
		return if (state == 3) 0 else state
	}

	override fun unregisterReceiver(context: Context) {
		this.registerReceiver(context, contentProviderInfo)
	}

}
