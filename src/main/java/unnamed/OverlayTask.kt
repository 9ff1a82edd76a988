/*
 * Runs one of several deferred UI jobs chosen by kind, casting payload and extra to the types that
 * kind needs. The jobs are refreshing a call fragment, resetting the contacts and chats list
 * controller, launching the sticker camera, or showing an overlay. Any other kind is treated as an
 * overlay: payload must be a weak reference to the overlay host and extra an OverlayPreview, and a
 * mismatched cast throws ClassCastException. When the host is gone, its UI is unavailable or the
 * overlay is not allowed, the preview is added to WmcOverlayHelper.pendingOverlays. Otherwise an
 * already visible overlay is updated in place, or a new dialog fragment is built and shown and the
 * pending previews are retried.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class OverlayTask(val kind: Int, val payload: Any?, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0, the fragment first gets the updated call, and then its enriched call
                // view is refreshed with the same call. Extra may be null here.
                val fragment: BaseCallFragment = payload as BaseCallFragment
                val call = extra as Call2?
                fragment.onCallUpdated(call)
                fragment.enrichedCallView.updateEnrichedCall(call, true)
            }
            1 -> {
                // Kind 1 drops every cached list of the controller, marks it unloaded and empties
                // pendingLoads, so the next load starts from nothing.
                val controller = payload as ContactsChatListController
                controller.contacts = null
                controller.chatbotUris = null
                controller.allEntries = null
                controller.groupEntries = null
                controller.chatbotEntries = null
                controller.entryFilters = null
                controller.entries = null
                controller.loaded = false
                controller.pendingLoads.clear()
                // The optional runnable in extra runs after the reset, so it sees the cleared
                // controller.
                val runnable = extra as Runnable?
                if (runnable != null) {
                    runnable.run()
                }
            }
            2 -> {
                // Kind 2 needs a non-null Sticker in extra; the cast throws on null.
                val fragment: StoreShareFilteredFragment = payload as StoreShareFilteredFragment
                fragment.launchCameraForSticker(extra as Sticker)
            }
            else -> {
                // The host is held weakly so that a queued task does not keep a finished screen
                // alive; get() returns null once the host is collected.
                val overlayRef: WeakReference<IWmcOverlay> = payload as WeakReference<IWmcOverlay>
                val parcelable: OverlayPreview = extra as OverlayPreview
                val overlay = overlayRef.get()

                // Three gates are checked in order: host collected, UI unavailable, overlay not
                // allowed by the host. Each one queues the preview rather than dropping it.
                if (overlay == null) {
                    LogHelper.debug(parcelable.id, "UI reference is not available. Adding overlay to queue. OverlayId: ", "WMCOverlayHelper", "showOverlay.Runnable")
                    WmcOverlayHelper.pendingOverlays.add(parcelable)
                } else if (!WmcOverlayHelper.isUiAvailable(overlay)) {
                    LogHelper.debug(parcelable.id, "UI is not available. Adding overlay to queue. OverlayId: ", "WMCOverlayHelper", "showOverlayInternal")
                    WmcOverlayHelper.pendingOverlays.add(parcelable)
                } else if (!overlay.isOverlayAllowed(parcelable.id)) {
                    LogHelper.debug(parcelable.id, "Overlay is not allowed. Add it to pending list. OverlayId: ", "WMCOverlayHelper", "showOverlayInternal")
                    WmcOverlayHelper.pendingOverlays.add(parcelable)
                } else {
                    // The tag links the fragment lookup with showNow; for example, an id of 7
                    // gives WMC_OVERLAY_7.
                    val overlayTag = "WMC_OVERLAY_" + parcelable.id
                    if (WmcOverlayHelper.isOverlayVisible(overlay, parcelable.id)) {
                        // An overlay that is already visible is looked up by tag in the host's
                        // manager and updated rather than added a second time.
                        val overlayFragment: Fragment? = WmcOverlayHelper.getOverlayFromManager(overlay, overlayTag)
                        if (overlayFragment == null) {
                            UiLog.error("WMCOverlayHelper", "showOverlayInternal",
                                    "Overlay is null, return without update! "
                                            + " OverlayId: " + parcelable.id + " | OverlayTag: " + overlayTag)
                        } else {
                            UiLog.debug("WMCOverlayHelper", "showOverlayInternal",
                                    "Overlay already visible, update overlay. OverlayId: " + parcelable.id + " | OverlayTag: " + overlayTag)
                            val wmcOverlayFragment = overlayFragment as WmcOverlayDialogFragment<OverlayPreview, *>
                            // Equal content skips the update, so repeated identical events do not
                            // trigger onViewReady again.
                            if (parcelable == wmcOverlayFragment.wmcOverlay) {
                                UiLog.trace("WMCOverlayFragment", "updateOverlayInternal",
                                        "Same overlay content. Discard event")
                            } else {
                                // The new preview goes into the fragment's arguments as well as
                                // into wmcOverlay, so a recreated fragment restores the newest
                                // content. Missing arguments throw IllegalArgumentException.
                                wmcOverlayFragment.arguments?.putParcelable("e1520584b9515fba63cfa195b7f5b237wmc_overlay", parcelable)
                                        ?: throw IllegalArgumentException("updateOverlayInternal. No valid arguments instance was found")
                                wmcOverlayFragment.wmcOverlay = parcelable
                                wmcOverlayFragment.onViewReady()
                            }
                        }
                    } else {
                        val fm = WmcOverlayHelper.getManagerForOverlay(overlay)
                        // A manager whose state is saved, or which is destroyed, cannot take a
                        // fragment transaction, because showNow would throw. In that case the
                        // preview is queued.
                        if (fm.isStateSaved || fm.isDestroyed) {
                            LogHelper.debug(parcelable.id, "Overlay manager is not available, discard event. OverlayId: ", "WMCOverlayHelper", "showOverlayInternal")
                            WmcOverlayHelper.pendingOverlays.add(parcelable)
                        } else {
                            LogHelper.debug(parcelable.id, "OverlayId: ", "WMCOverlayHelper", "showOverlayInternal")

                            // The fragment class is chosen by the preview's runtime type. Each
                            // fragment gets a one-entry Bundle holding the preview under the
                            // overlay argument key. Any type outside the listed ones throws
                            // IllegalArgumentException.
                            val fragment: WmcOverlayDialogFragment<*, *>
                            if (parcelable is WmcOverlayEnrichCall) {
                                fragment = EnrichedCallInfoFragment()
                                val args = Bundle(1)
                                args.putParcelable("e1520584b9515fba63cfa195b7f5b237wmc_overlay", parcelable)
                                fragment.arguments = args
                            } else if (parcelable is OverlayConferenceParticipants) {
                                fragment = ConferenceParticipantsFragment()
                                val args = Bundle(1)
                                args.putParcelable("e1520584b9515fba63cfa195b7f5b237wmc_overlay", parcelable)
                                fragment.arguments = args
                            } else if (parcelable is WMCOverlayStickerPreview) {
                                fragment = StickerPreviewOverlayFragment()
                                val args = Bundle(1)
                                args.putParcelable("e1520584b9515fba63cfa195b7f5b237wmc_overlay", parcelable)
                                fragment.arguments = args
                            } else if (parcelable is OverlayAppGuide) {
                                fragment = AppGuideOverlayDialog()
                                val args = Bundle(1)
                                args.putParcelable("e1520584b9515fba63cfa195b7f5b237wmc_overlay", parcelable)
                                fragment.arguments = args
                            } else if (parcelable is WmcOverlayFlow) {
                                fragment = FlowActionsOverlay()
                                val args = Bundle(1)
                                args.putParcelable("e1520584b9515fba63cfa195b7f5b237wmc_overlay", parcelable)
                                fragment.arguments = args
                            } else {
                                if (parcelable !is OverlaySheet) {
                                    throw IllegalArgumentException("makeOverlayFragment. Overlay type not supported")
                                }
                                fragment = OverlaySheetFragment()
                                val args = Bundle(1)
                                args.putParcelable("e1520584b9515fba63cfa195b7f5b237wmc_overlay", parcelable)
                                fragment.arguments = args
                            }

                            // When the host is itself a fragment, it becomes the target fragment
                            // with request code -1.
                            if (overlay is Fragment) {
                                fragment.setTargetFragment(overlay as Fragment, -1)
                            }

                            LogHelper.debug(overlayTag, StringBuilder("OverlayId: ").append(parcelable.id).append(" | Manager: ")
                                    .append(fm).append(" | OverlayTag: "), "WMCOverlayHelper", "showOverlayInternal")
                            // The id is recorded as visible and the preview is taken off the queue
                            // before showNow, which commits the fragment synchronously.
                            WmcOverlayHelper.visibleOverlayIds.add(parcelable.id)
                            WmcOverlayHelper.pendingOverlays.remove(parcelable)
                            fragment.showNow(fm, overlayTag)
                            WmcOverlayHelper.wmcOverlayContextCheck(overlay)

                            // After a successful show, each preview still pending is passed to
                            // WmcOverlayHelper.showOverlay for the same host.
                            for (pendingOverlay in WmcOverlayHelper.pendingOverlays) {
                                WmcOverlayHelper.showOverlay(overlay, pendingOverlay)
                            }
                        }
                    }

                }
            }
        }
    }
}
