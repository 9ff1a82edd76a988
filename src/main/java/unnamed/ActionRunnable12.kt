/*
 * Runs one UI action picked by variant, casting target to the type that action needs, so a target
 * of the wrong type throws ClassCastException; variant 1 does nothing.
 */
package unnamed

import com.lanretix.android.cmail.media.camera.CameraBase

class ActionRunnable12(val target: Any, val variant: Int): Runnable { override fun run() { when (variant) {
0 -> {
    target as BackupListFragment
    val intentCreator = TypingNotificationHelper.getSharedInstance()
    val context = target.context!!
    val packageName = target.context!!.packageName
    target.startActivity(intentCreator.createBackupProgressIntent(context, packageName))
}
1 -> {
    // BaseBarcodeScannerFragment's permissionRunnable: the progress re-post it carried (ProgressTicker) has no
    // class in this version, so it does nothing here.
}
2 -> {
    target as CameraBase

    // Failures from either camera call are logged, not rethrown; if starting detection fails, no
    // listener is set.
    try {
        target.camera.startFaceDetection()
        target.camera.setFaceDetectionListener(FaceDetectionForwarder(target))
    } catch (exception: Exception) {
        UiLog.error(target.logTag,"setupFaceRecognition.runnable",
            "Unable to start face detection.$exception")
    }
}
3 -> {
    target as BaseChatFragment

    ChatbotsUtils.showDownloadFailedDialog(target)
}
4 -> {
    target as ChatbotChatFragment
    target.refreshToolbar()
    target.refreshChatbotInput(target.getSubscribeState())
    target.toggleCitizenVerificationStatus()
}
else -> {
    // Every variant not matched above, whether 5 and up or negative, lands here.
    target as MediaExchangeAdapter

    target.updateEmptyState()
}

} } }
