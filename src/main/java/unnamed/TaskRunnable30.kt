/*
 * Runs one of several unrelated UI or background jobs chosen by caseId, casting target to the type
 * that case expects, so a target of the wrong type fails with a ClassCastException. Most cases
 * refresh a fragment or view after some state change: chip suggestions, a profile list's visible
 * rows, a sketch editor's tool wiring, or a chat list rebuild. Cases match exactly, and every
 * caseId not listed, including 7, falls to the chat-list branch.
 */
package unnamed

import android.view.GestureDetector
import android.view.View
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.OverlayImageView
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import java.util.concurrent.CopyOnWriteArrayList

class TaskRunnable30(val target: Any, val caseId: Int) : Runnable {
    override fun run() {
        when (this.caseId) {
            0 -> {
                (target as AnalyticsReportManager).runOnWorker()
                target.reportContactsCapabilities()
            }
            1 -> {
                val fragment = this.target as BackupSettingsFragment
                fragment.updateRestoreRow()
                fragment.registerListeners()
                fragment.updateControlsEnabled()
            }
            2 -> {
                val fragment = this.target as CallIngoingFragment
                val enrichView = fragment.enrichedCallView
                // There is nothing to size without enriched call data, and a non-zero pre-call
                // file id also ends the case, so only a composer location is previewed here.
                if (enrichView == null || enrichView.enrichedCallData == null) {
                    return
                }
                if (enrichView.enrichedCallData.composer.preCallFileId != 0) {
                    return
                }
                val enrichImage = fragment.view!!.findViewById<OverlayImageView>(R.id.iv_enrich_image)
                val loc = enrichView.enrichedCallData.composer.location
                // A missing or invalid location is only logged; otherwise the image view's size is
                // measured and LocationPreviewTarget receives it.
                if (loc == null || !loc.isValid()) {
                    UiLog.warn(fragment.logTag, "updateImageSize", "invalid location!")
                } else {
                    val callback = LocationPreviewTarget(enrichImage, loc)
                    SizeDeterminer().determineSize(enrichImage, true, callback)
                }
            }
            3 -> {
                val chipList = this.target as ChatbotChatChipList
                if (chipList.adapter == null) return
                val binding = chipList.binding as ChatbotChatChipListBinding?
                if (binding == null) return
                val chipData = chipList.buildChipList()
                // Empty means either no chip data at all or no suggestions; in that case the list
                // is hidden and nothing is bound or scrolled.
                val empty: Boolean =
                    chipData == null || chipData.suggestions.isNullOrEmptyCollection()
                if (empty) {
                    binding.chipList.visibility = View.GONE
                    return
                }
                binding.chipList.visibility = View.VISIBLE
                val adapter = chipList.adapter
                if (adapter != null) {
                    // Subscribing to the bot URI depends on what setChipList returns, so a false
                    // return leaves the subscription as it is.
                    val shouldUpdate = adapter.setChipList(chipData!!)
                    if (shouldUpdate) {
                        val serviceUri = chipData.botUri
                        chipList.subscribeToPeer(serviceUri)
                    }
                }
                val fragment = chipList.chatContext
                // The latest message is kept in view only if the user was already at the bottom,
                // so a reader who has scrolled up is not moved.
                if (fragment.isScrolledToBottom()) {
                    fragment.scrollToLatestMessage()
                }
            }
            4 -> {
                ((target as ResultForwardingFragment) as SettingsListener).refreshData()
            }
            5 -> {
                val fragment = this.target as ConferenceParticipantsScreenFragment
                fragment.populateParticipantsGrid()
            }
            6 -> {
                val fragment = this.target as ContactProfileFragment
                val listView = fragment.recyclerView
                val adapter = fragment.adapter
                if (listView == null || adapter == null) {
                    return
                }
                // Only the visible range is refreshed: with first 3 and last 7, count is 5 and
                // rows 3 to 7 are notified. A negative start or an empty range skips the update.
                val start = listView.firstVisiblePosition
                val last = listView.lastVisiblePosition
                val count = last - start + 1
                if (start >= 0 && count > 0) {
                    adapter.notifyItemRangeChanged(start, count)
                }
            }
            8 -> {
                target as ProfileImagePreviewFragment
                target.setProfileImage()
            }
            9 -> {
                target as QrLoadResultHandler
                // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener that removes
                // itself in onConversationClosed does not disturb the loop; null entries are
                // reported and skipped.
                val it = (target.listeners as CopyOnWriteArrayList<ConversationListener?>).iterator()
                while (it.hasNext()) {
                    val listener: ConversationListener? = it.next()
                    if (listener == null) {
                        UiLog.reportAssertError(Error("Invalid listener found!"))
                    } else {
                        listener.onConversationClosed()
                    }
                }
            }
            10 -> {
                target as SketchFragment
                target.controller.layoutArea(target.activity, target.binding.layerImageView)
                target.stickerLayer.setAreaSize(target.binding.layerImageView.width, target.binding.layerImageView.height)
                // A filter index of -1 skips re-applying a filter; any other index is applied with
                // false as the second argument.
                val tabId = target.controller.filterIndex
                if (tabId != -1) {
                    target.applyFilter(tabId, false)
                }
                target.applyBackgroundSource()
                val imageView = target.binding.layerImageView
                val touchListener = SketchTouchListener(target)
                // The same touch listener is only registered once
                if (imageView.touchListeners.contains(touchListener)) {
                    AppLogger.logWarning(
                        imageView.logTag,
                        "subscribeTouchListener",
                        "Trying to subscribe the same touch listener!"
                    )
                } else {
                    imageView.touchListeners.add(touchListener)
                }
                val activity = target.activity
                // The gesture handler gets the controller, toolbox, draw area, sticker layer and
                // image view bounds before it is subscribed, and its GestureDetector feeds events
                // back to the handler itself.
                val gestureListener = SketchTouchHandler()
                gestureListener.toolState = target.controller
                gestureListener.overlayController = target.toolboxManager
                gestureListener.drawArea = target.controller.drawArea
                gestureListener.stickerLayer = target.stickerLayer
                gestureListener.gestureDetector = GestureDetector(activity, gestureListener)
                gestureListener.boundsView = target.binding.layerImageView
                target.binding.layerImageView.subscribeOverlayTouchListener(gestureListener)
                target.restoreBackgroundSelection()
                // Each tool button gets its own listener class with a distinct action number. The
                // brush and colour buttons are made INVISIBLE, keeping their space, when their tab
                // is unavailable or the secondary picker has no colours.
                if (target.isTabAvailable(R.id.ib_sketch_tab_brush)) {
                    target.binding.toolbox.brushButton.setOnClickListener(PreviewClickListener(target, 3))
                } else {
                    target.binding.toolbox.brushButton.setVisibility(View.INVISIBLE)
                }
                target.binding.toolbox.textButton.setOnClickListener(ActionClickListener10(target, 2))
                target.binding.toolbox.balloonButton.setOnClickListener(ToolClickListener(target, 1))
                if (target.binding.colorPickerSecondary.colorsCount > 0) {
                    target.binding.toolbox.colorButton.setOnClickListener(ClickActionListener(target, 6))
                    target.binding.toolbox.colorButton.isSelected = true
                } else {
                    target.binding.toolbox.colorButton.setVisibility(View.INVISIBLE)
                }
                target.binding.colorPickerSecondary.setSelectedColor(
                    target.controller.brush.color,
                    target.controller.brush.alpha
                )
                target.controller.drawArea.listener = target
                target.binding.toolbox.balloonButton.isEnabled = !target.controller.items.isEmpty()
                target.binding.toolbox.shapeButton.isSelected = true
                target.applyBrushColor()
                // A saved text model is reattached to the container only when it is non-empty.
                if (!target.textModel.isEmpty()) {
                    target.toolboxManager
                        .attachTextModel(target.textModel, target.binding.container, null, target.imageCache)
                }
                target.stickerLayer.clearHighlight()
                // Touch on the controller is left off and the previously selected tab is marked
                // selected; its toolbox is shown, and the menu items updated with the crop state,
                // only when that tab is expanded.
                target.controller.touchEnabled = false
                target.binding.container.findViewById<View>(target.selectedTab).isSelected = true
                if (target.isSelectedTabExpanded) {
                    target.getTabToolbox(target.selectedTab).visibility = View.VISIBLE
                    target.updateMenuItems(target.binding.layerImageView.isCropping())
                }
            }
            else -> {
                val fragment = this.target as TabWithChatListFragment
                // The list is rebuilt only when the filter state changed: the old list is paused,
                // the read-receipt and content-provider flags are refreshed, and a new list is
                // created, stored and resumed with this fragment before the fragment reloads.
                if (fragment.isFilterStateChanged()) {
                    fragment.chatList.pause()
                    fragment.contactsFilterActive = ChatUtils.isReadReceiptEnabled()
                    fragment.contentProviderConnected = JunkManager.isContentProviderConnected()
                    fragment.createChatList().also { fragment.chatList = it }.resume(fragment)
                    fragment.reload(false)
                }
            }
        }
    }
}
