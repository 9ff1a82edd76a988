package unnamed

/**
 * The "backup chats" setting opens the backup settings screen.
 */
class BackupChatsCallbacks : CustomRequest.MenuAction() {

    override fun handle(fragment: ResultForwardingFragment?) {
        val context = fragment?.context ?: return
        val intent = IntentCreator.createBackupIntent(context)
        if (intent == null) {
            UiLog.warn("BackupChatsCallbacks", "handle", "No backup settings screen")
            return
        }
        fragment.startActivity(intent)
    }
}
