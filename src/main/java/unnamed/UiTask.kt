package unnamed

import android.content.Context
import com.lanretix.android.cmail.WakeUpBroadcastReceiver
import com.lanretix.android.cmail.announcements.RolloutBar
import com.lanretix.android.cmail.components.bottombar.BottomBar
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.core.CoreUserInputService
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity
import com.dortatra.wcl.COMLibApp

/**
 * One Runnable for many posted jobs; kind picks the job and target must be the matching type, or
 * the cast throws.
 */
class UiTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val path = target as String
                val fileLocator2 = FileLocatorHolder.getInstance() as FileManagerImpl
                fileLocator2.unregisterFileFromPath(path)
            }
            1 -> {
                val navigationState = target as ResultForwardingFragment
                FileOperationHelper.showOperationTerminatedToast(navigationState.requireContext())
            }
            2 -> {
                val bottomBar = target as BottomBar
                val resourceId = AttributeManager.INSTANCE.getResourceId(android.R.attr.actionBarSize)
                val dimensionPixelSize = bottomBar.resources.getDimensionPixelSize(resourceId)
                bottomBar.layoutParams.height = dimensionPixelSize
            }
            4 -> {
                val chatbotChatMessageCache = target as ChatbotChatMessageCache
                val controlManager = ControlManager.getInstance() as ControlManagerImpl
                // Registers the cache both with the control manager and for file transfer change
                // events.
                controlManager.addStateListener(chatbotChatMessageCache)
                val apis = COMLibApp.comLibInstance().apis()
                val conversationApi = apis.conversation()
                conversationApi.subscribeFileTransferChangedEvent(chatbotChatMessageCache)
            }
            5 -> {
                val operationHolder = target as OperationHolder
                val emitter = operationHolder.errorHandler
                // Fails the operation through its error handler, so waiting code sees an error rather
                // than nothing.
                val exception = RuntimeException("User canceled the operation, because of some files are greater than the warn size")
                emitter.reportFailure(exception)
            }
            6 -> {
                val provisioningActivity = target as ProvisioningActivity
                // The verification dialog shows at most once per activity, and only when a retry
                // is allowed.
                if (UserInputImpl.msisdnRetry && !provisioningActivity.retryShown) {
                    provisioningActivity.retryShown = true
                    provisioningActivity.showVerificationFailDialog()
                }
                // Layout visibility 4 (View.INVISIBLE) is set after the dialog check in every
                // case.
                provisioningActivity.setLayoutVisibility(4)
                val retryShown = provisioningActivity.retryShown
                // Input stays off once the retry dialog has been shown.
                provisioningActivity.setInputEnabled(!retryShown)
            }
            7 -> {
                val rolloutBar = target as RolloutBar
                val visible = rolloutBar.visible
                // The offset is applied only while visible; anchorView must be non-null then.
                if (visible) {
                    val anchorView = rolloutBar.anchorView
                    val dimenRes = rolloutBar.height
                    rolloutBar.applyOffset(dimenRes, anchorView!!)
                }
            }
            8 -> {
                val singleChatComposerFragment = target as SingleChatComposerFragment
                // Camera and audio permissions were just granted: start the capture the CAMERA
                // share action asked for, with the composer's current file transfer tech.
                val captureMode = singleChatComposerFragment.composerState.techState.ftTech
                val canShowShareFragment = singleChatComposerFragment.canShowShareFragment()
                singleChatComposerFragment.startCameraCapture(captureMode, canShowShareFragment)
            }
            9 -> {
                val unreadCounterManagerImpl = target as UnreadCounterManagerImpl
                val data = ContactsUriCache.getContactsMap()
                // The known URI map is refreshed before the recount so the count uses current
                // contacts.
                unreadCounterManagerImpl.knownUriMap = data
                val recountKnownAndJunkUris = unreadCounterManagerImpl.recountKnownAndJunkUris()
                if (recountKnownAndJunkUris) {
                    // The event is sent only when the recount reports a change.
                    unreadCounterManagerImpl.sendEvent(true, false)
                }
            }
            else -> {
                val wakeUpBroadcastReceiver = target as WakeUpBroadcastReceiver
                val context: Context = COMLibApp.getContext()
                val shouldShowRationale = PermissionUtils.shouldShowRationale(context)
                // Services start early only when no permission rationale is pending.
                if (!shouldShowRationale) {
                    val tag = wakeUpBroadcastReceiver.tag
                    val sb = "Initializing COMLib earlier"
                    UiLog.debug(tag, "onValidIntentReceived.Runnable", sb)
                    CoreUserInputService.startInputService(false)
                    val controlManager = ControlManager.getInstance() as ControlManagerImpl
                    controlManager.initialize(0, false)
                }
            }
        }
    }
}
