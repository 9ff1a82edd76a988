/*
 * Overlay dialog that shows the guides in wmcOverlay.items over an 80% dim and, once it is no
 * longer showing, submits those guides, minus filtered ones, to AppGuidePreferences.
 * onActivityCreated locks the orientation if the activity requested none and builds a promo
 * tooltip before super runs. onViewReady and applyBackground both call refreshGuideList, which
 * clears hiddenGuideTypes and reruns size determination with a GuideDismissListener that receives
 * this dialog. Cancel and stop both end in dismissGuides, which also releases the lock.
 */
package unnamed

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import java.util.HashSet

class AppGuideOverlayDialog : WmcOverlayDialogFragment<OverlayAppGuide, RelativeLayoutBinding>() {

    /**
     * Cleared on every refresh; while it is empty, submitFilteredGuides passes the list through
     * whole, anchored guides included.
     */
    @JvmField val hiddenGuideTypes = HashSet<AppGuideType>()
    /**
     * True only when this dialog applied the lock, so dismissGuides never unlocks an orientation
     * the activity chose itself.
     */
    var orientationLocked = false
    var promoTooltip: AppGuidePromoTooltip? = null

    override val layoutRes: Int
        get() = R.layout.overlay_app_guide_screen

    override val dimAmount: Float
        get() = 0.8f

    override val isCancellable: Boolean
        get() = if (super.isCancellable) {
            true
        }  else {
            // Otherwise cancel is allowed only when no guide has its own close button (anchorId),
            // which must then be used to close the overlay.
            wmcOverlay.items.any { it.anchorId != 0 }.not()
        }

    /**
     * Same rule as isCancellable: an anchored guide blocks closing by an outside touch unless the
     * base class allows it.
     */
    override val isTouchOutsideEnabled: Boolean
        get() = if (super.isTouchOutsideEnabled) {
            true
        }  else {
            wmcOverlay.items.any { it.anchorId != 0 }.not()
        }

    override fun applyBackground() {
        super.applyBackground()
        refreshGuideList()
    }

    override fun onViewReady() {
        updateCancelable()
        binding.rootView.removeAllViews()

        refreshGuideList()
    }

    /**
     * Example with hidden = {A} and guides A(anchor 0), B(anchor 0), C(anchor 5): forced=false
     * submits [B], forced=true submits [B, C].
     */
    fun submitFilteredGuides(guideList: List<AppGuide>, forced: Boolean) {
        if (hiddenGuideTypes.isEmpty()) {
            AppGuidePreferences.submitAppGuides(guideList)
        } else {
            val filteredList = guideList.filter {
                it.styleType.let { guideType ->
                    hiddenGuideTypes.contains(guideType).not() && (it.anchorId == 0 || forced)
                }
            }
            AppGuidePreferences.submitAppGuides(filteredList)
        }
    }

    fun dismissGuides() {
        if (orientationLocked && FragmentUtils.isActivityAlive(activity)) {
            AppUtils.unlockOrientation(activity)
        }
        // Submits only when the dialog window is not showing; !! throws if the fragment has no
        // dialog.
        if (dialog!!.isShowing.not()) {
            submitFilteredGuides(wmcOverlay.items, forced = false)
        }
    }

    @UiThread
    fun refreshGuideList() {
        // reset hidden guides before determining the root size
        hiddenGuideTypes.clear()
        SizeDeterminer().determineSize(binding.root, false, GuideDismissListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // UNSPECIFIED means the activity asked for no orientation, so the overlay pins it while
        // shown and releases it in dismissGuides.
        orientationLocked = activity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (orientationLocked) AppUtils.lockOrientation(activity)

        promoTooltip = wmcOverlay.items.find { it.styleType == AppGuideType.CHAT_LIST_CONTENT_PROMOTION }
            ?.let { AppGuidePromoTooltip(it) }

        super.onActivityCreated(savedInstanceState)
    }

    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        dismissGuides()
    }

    override fun onStop() {
        super.onStop()
        dismissGuides()
    }

}
