/*
 * Runs one of several unrelated UI and event tasks as a Runnable, chosen by type, with target cast
 * to the class that task expects. Types 0 to 6 each handle one target kind, and any other value
 * treats target as an UnreadCounterManagerImpl, so pairing a target with the wrong type fails with
 * a ClassCastException when run. Some cases pass work on to further runnables and callbacks, such
 * as posting to the camera preview or waiting on an attachment before recipients are processed.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.bottombar.BottomBar
import com.lanretix.android.cmail.components.bottombar.BottomBarItem
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.media.camera.CameraBase
import com.lanretix.android.cmail.media.camera.CameraPhotoFragment
import com.lanretix.android.cmail.media.camera.CameraPreview
import com.lanretix.android.cmail.media.camera.PhotoCamera
import com.lanretix.android.cmail.provisioning.ui.ProvisioningActivity

class DispatchRunnable30(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as BaseStoreFragment<*>).updateState(false)
            1 -> {
                val bottomBar = target as BottomBar
                val viewStub = bottomBar.findViewById<ViewStub>(R.id.ll_actionbar_center_actions_stub)
                // On the first run the ViewStub is still in the layout and gets inflated;
                // inflating removes the stub from the hierarchy, so later runs find no stub and
                // use the inflated group by its id.
                val viewGroup = if (viewStub != null) {
                    viewStub.inflate() as ViewGroup
                } else {
                    bottomBar.findViewById<ViewGroup>(R.id.ll_actionbar_center_actions)
                }

                // Clearing first lets the bar be rebuilt on every run without doubling its items.
                viewGroup.removeAllViews()

                // One item view is created per entry of leftActions, in the map's iteration order.
                for (barItem: BottomBarItem in bottomBar.leftActions.values as Collection<BottomBarItem>) {
                    viewGroup.addView(bottomBar.createItemView(barItem, viewGroup))
                }
            }
            2 -> {
                val fragment = target as CameraPhotoFragment
                if (FragmentUtils.isFragmentAlive(fragment)) {

                    // The camera is created, attached and given the fragment as callback and
                    // listener before the capability checks below, which are asked of this camera.
                    fragment.camera = PhotoCamera(CallbackAdapter8(fragment))
                    fragment.camera.attach(fragment)
                    val camera: CameraBase = fragment.camera as PhotoCamera
                    camera.callback = fragment
                    camera.addListener(fragment)

                    fragment.hasBackCamera = camera.isBackCameraAvailable(fragment.activity!!.applicationContext)
                    fragment.hasFrontCamera = fragment.camera.hasFrontCamera(fragment.activity!!.applicationContext)
                    // The fourth argument is true only when the fragment asked for the front
                    // camera and one exists.
                    fragment.cameraPreview = CameraPreview(
                            fragment.activity,
                            fragment.camera,
                            fragment.previewContainer,
                            fragment.frontCamera && fragment.hasFrontCamera,
                        fragment.previewWidth,
                        fragment.previewHeight)

                    fragment.previewContainer.setOnTouchListener(fragment.touchListener)

                    if (fragment.cameraMode == CameraMode.SELFIE_STICKER) {
                        // For selfie stickers extra work is posted to the preview container's
                        // message queue, so it runs after this setup finishes.
                        fragment.previewContainer.post(TaskRunnable24(fragment, 4))
                    }

                    fragment.shutterIcon.setEnabled(true)
                    fragment.shutterIcon.setOnClickListener(CameraClickListener(fragment, 0))
                    // The switch button works only with both cameras present and the action bars
                    // shown; otherwise it is removed from the layout.
                    if (fragment.hasFrontCamera && fragment.hasBackCamera && !fragment.hideActionBars) {
                        fragment.switchIcon.setEnabled(true)
                        fragment.switchIcon.setOnClickListener(ClickActionListener5(fragment, 1))
                    } else {
                        fragment.switchIcon.setVisibility(View.GONE)
                    }

                    // Preview mode shows the taken photo and hides the live camera container;
                    // otherwise the live view is shown only while the reference still holds its
                    // object and a preview exists, with the splash view brought above it.
                    if (fragment.previewMode) {
                        fragment.showPhotoPreview()
                        fragment.previewContainer.setVisibility(View.GONE)
                    } else if (fragment.fragmentRef!!.get() != null &&
                            fragment.cameraPreview != null) {
                        fragment.previewContainer.setVisibility(View.VISIBLE)
                        fragment.cameraSplashView.bringToFront()
                        if (!fragment.hideActionBars) {
                            // The overlay is made visible only when action bars are not hidden.
                            fragment.overlayLayout!!.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
            3 -> {
                val call = target as NativeCall
                // Listeners are called one after another while eventLock is held, so no other
                // block synchronized on eventLock runs in the middle of this event.
                synchronized(CallRegistry.eventLock) {
                    UiLog.debug("InCallAPI", "notifyOnCallStateEvent.Runnable.synchronized", "Sending OnCallStateEvent...")

                    for (listener: CallStateListener in CallRegistry.callStateListeners) {
                        listener.onCallStateEvent(call)
                    }
                }
            }
            4 -> {
                val provisioningActivity = target as ProvisioningActivity
                provisioningActivity.setLayoutVisibility(4)
                provisioningActivity.setInputEnabled(true)
            }
            5 -> {
                val recipientHandlerParams = target as RecipientHandlerParams
                UiLog.debug("RecipientHandler", "doStart", "start. params=$recipientHandlerParams")

                val chatType = recipientHandlerParams.chatType
                val slotId = recipientHandlerParams.predefinedSlotId
                val predefinedTech = recipientHandlerParams.predefinedTech
                val uris = recipientHandlerParams.uris

                val resourceList = recipientHandlerParams.files

                try {
                    val resourceDataList: MutableList<ChatRequest> = ArrayList()

                    // Each file gets its requests from the first handler whose canHandle accepts
                    // the chat type and recipients; a file with no handler, or whose handler
                    // returns no requests, is logged and dropped while the others go on.
                    for (resourceData: Identifiable in resourceList) {
                        var recipientHandler: RecipientHandler? = null

                        for (handler: RecipientHandler in RecipientHandlers.handlers) {
                            if (handler.canHandle(chatType, uris)) {
                                recipientHandler = handler
                                break
                            }
                        }

                        if (recipientHandler == null) {
                            UiLog.warn("RecipientHandler", "doStart", "no recipientHandler available for chatType=$chatType for recipients=${uris}")
                        } else {
                            val resourceDataListTemp = recipientHandler.createRequests(chatType, uris, predefinedTech, slotId, resourceData)
                            if (resourceDataListTemp.isEmpty()) {
                                UiLog.error("RecipientHandler", "doStart", "resourceData=$resourceData have invalid recipients")
                            } else {
                                resourceDataList.addAll(resourceDataListTemp)
                            }
                        }
                    }

                    // A request with ftTech 4 and simSlotId -1, when slot ids are not ignored,
                    // stops this run: the listener's request is stored under its name and
                    // processing waits for the attachment's status change, with the collected
                    // requests and params handed to FileOperationCallback. processRecipients is
                    // then not called here.
                    for (resourceData: ChatRequest in resourceDataList) {
                        if (resourceData.ftTech == 4) {
                            if (!MmsUtils.MmsHelpers.isSlotIdIgnored() && resourceData.simSlotId == -1) {
                                val listener = recipientHandlerParams.listener as RecipientListResult
                                val pendingCallback = Pair(resourceDataList, recipientHandlerParams)

                                val finalInfo = listener.request
                                val fileName = finalInfo.name
                                listener.callback.store(fileName, finalInfo)

                                val attachment = finalInfo.data as ResultAttachment
                                attachment.onStatusChanged(FileOperationCallback(listener, fileName, pendingCallback))
                                return
                            }
                        }
                    }

                    RecipientHandlers.processRecipients(resourceDataList, slotId, recipientHandlerParams)
                } catch (e: Exception) {
                    UiLog.warn("RecipientHandler", "doStart", "exception: " + e.message)
                    val listener2 = recipientHandlerParams.listener as RecipientListResult
                    val res = ErrorResult2.create(listener2.request, e)
                    listener2.callback.onResult(res)
                }

            }
            // target must be a function taking no arguments; its Unit result is ignored.
            6 -> (target as () -> Unit).invoke()
            else -> {
                val unreadCounterManagerImpl = target as UnreadCounterManagerImpl
                (ControlManager.getInstance() as ControlManagerImpl).addStateListener(unreadCounterManagerImpl)
                unreadCounterManagerImpl.refresh()
            }
        }
    }
}
