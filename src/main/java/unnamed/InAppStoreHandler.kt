package unnamed

/**
 * Settings entry that opens the sticker store.
 */
class InAppStoreHandler(val host: SettingsInitializer) : CustomRequest.MenuAction() {
    override fun handle(fragment: ResultForwardingFragment?) {
        // Without a fragment there is nothing to start the store from, so the press is only
        // logged.
        val context = fragment?.context
        if (context == null) {
            UiLog.warn(host.tag, "inappStoreSetting.onPress", "Invalid fragment!")
            return
        }
        fragment.startActivity(IntentCreator.createStoreIntent(context))
    }
}
