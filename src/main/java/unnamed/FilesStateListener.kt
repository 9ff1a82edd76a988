package unnamed

/**
 * Told when the installation of a sticker package fails or is cancelled.
 */
interface FilesStateListener {

    fun onInstallFailed(id: String)

    fun onInstallCanceled(id: String)
}
