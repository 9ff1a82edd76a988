/*
 * Redraws the contacts list's polling progress each time a PollingState arrives. invoke stops
 * early when the state's mode differs from the view model's current mode, the adapter has fewer
 * than two items, progress is hidden, the mode is DISABLED, or nothing has been polled and nothing
 * remains. Otherwise it computes a whole-number percentage and takes one of two paths: a top
 * progress area, or, for CAPABILITIES with center progress enabled, a center wheel. Depending on
 * the adapter count, the center wheel is either animated in or animated out in favour of the top
 * wheel. Flags on the fragment, centerProgressShown and centerProgressHiding, stop each animation
 * from restarting on later updates.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.view.isVisible
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.list.ui.ContactsListFragment
import com.lanretix.android.cmail.contacts.list.ui.PollingState
import com.calmetra.wmc.uicomponents.ProgressWheel

/**
 * Displays the progress of a polling operation, including animations, based on its state and mode.
 *
 * It also checks the fragment's state and returns early if the current polling process is not relevant
 * for this fragment.
 *
 * @param state The new state of the polling operation.
 */
internal class PollingProgressUpdater(
    val fragment: ContactsListFragment
) : Function1<PollingState, Unit> {

    override fun invoke(state: PollingState) {
        val currentMode: PollingMode = state.mode

        // Updates from a polling run in another mode are ignored.
        if (currentMode != fragment.pollingViewModel().currentMode()) return
        val itemCount = fragment.contactsAdapter().itemCount
        // With fewer than two adapter items, or with progress hidden by the fragment, the method
        // returns without touching any view.
        if (itemCount < 2 || fragment.isPollingProgressHidden()) {
            return
        }
        val uiMode: PollingMode = fragment.pollingViewModel().currentMode()
        if (uiMode == PollingMode.DISABLED) {
            return
        }
        val totalUICount = fragment.pollingViewModel().totalUiCount
        val totalNoUICount = state.remaining
        if (totalUICount <= 0L &&
                totalNoUICount == 0L) {
            // nothing has been polled yet and nothing remains to be processed
            return
        }
        // With no fragment view there is nothing to update.
        val view: View = fragment.getView() ?: return
        val totalCount = state.total
        val fullUiItemCount = totalCount - totalNoUICount
        // Percentage of items already processed, truncated toward zero; for example total 40 and
        // remaining 10 gives (30 * 100) / 40 = 75. A total of zero gives no progress.
        val calculatedProgress =
                if (totalCount.toLong() == 0L) 0 else ((fullUiItemCount * 100) / totalCount).toInt()
        // The top path is taken whenever center progress is disabled, or when the mode is FCD even
        // with center progress enabled; only CAPABILITIES with center progress enabled reaches the
        // else branch.
        if (!fragment.centerProgressEnabled || uiMode != PollingMode.CAPABILITIES) {
            // update simple progress at the top or in the center
            val llProgressContainerStub =
                    view.findViewById<ViewStub>(R.id.ll_polling_progress_container_stub)
            // The top area is drawn only while the view model's UI count is above zero; otherwise
            // it is hidden, but only once the stub is gone.
            if (fragment.pollingViewModel().totalUiCount > 0) {
                // use stub if available, just inflate if it's the first time
                var llProgressContainerOptimised =
                        llProgressContainerStub?.inflate() ?: view
                val pwProgress =
                        llProgressContainerOptimised.findViewById<ProgressWheel>(R.id.pw_polling_progress)
                if (uiMode == PollingMode.CAPABILITIES) {
                    val newRcsCount = fragment.contactsAdapter().itemCount
                    // The wheel gets the percentage out of 100 together with the current adapter
                    // count.
                    pwProgress?.setProgress(calculatedProgress, 100, newRcsCount)
                    fragment.updatePollingProgress(newRcsCount, totalCount, totalNoUICount)
                } else if (uiMode == PollingMode.FCD) {
                    // In FCD mode a scanning text label is shown in place of the wheel.
                    pwProgress?.setVisibility(View.GONE)
                    val tvProgressText =
                            view.findViewById<TextView>(R.id.tv_polling_progress_text)
                    tvProgressText?.setVisibility(View.VISIBLE)
                    tvProgressText?.setText(R.string.setting_rescan_addressbook_scanning)
                }
            } else if (llProgressContainerStub == null) {
                // A missing stub means the container was inflated earlier, so it exists and is
                // hidden while the UI count is zero.
                view.findViewById<View>(R.id.ll_polling_progress_container)?.setVisibility(View.GONE)
            }
        } else {
            // check capabilities animation
            UiLog.debug(
                    fragment.logTag,
                    "internalOnCapabilitiesPollingProgress",
                    "on capabilities polling progress, total: $totalCount remaining: $totalNoUICount"
            )

            val rcsCount = fragment.contactsAdapter().itemCount
            UiLog.debug(
                    fragment.logTag,
                    "internalOnCapabilitiesPollingProgress",
                    "rcs count: $rcsCount"
            )
            if (rcsCount >= 1) {
                val llCenterProgressContainer =
                        view.findViewById<View>(R.id.ll_polling_center_progress_container)
                val pwCenterProgress =
                        view.findViewById<ProgressWheel>(R.id.pw_polling_progress_center)
                val llProgressContainerStub =
                        view.findViewById<ViewStub>(R.id.ll_polling_progress_container_stub)
                // The flag is set at once, so a later update during the animation takes the else
                // branch instead, which hides the center container right away.
                if (pwCenterProgress != null && pwCenterProgress.isVisible && !fragment.centerProgressHiding) {
                    // change from center progress wheel to top one, with animations
                    fragment.centerProgressHiding = true
                    UiLog.debug(
                            fragment.logTag,
                            "hideCenterAndShowTopProgressWheel",
                            "center progress is visible, start hiding"
                    )
                    val resultTotalCount = fragment.contactsAdapter().itemCount
                    // The center wheel gets its last progress value before it fades out.
                    pwCenterProgress.setProgress(calculatedProgress, 100, resultTotalCount)
                    fragment.updatePollingProgress(resultTotalCount, totalCount, totalNoUICount)

                    // apply animations and hide center progress
                    val alphaAnimator =
                            ObjectAnimator.ofFloat(pwCenterProgress, "alpha", 1f, 0f)
                    val sizeAnimator =
                            ObjectAnimator.ofFloat(pwCenterProgress, "size", 1f, 0.3f)
                    val animatorSet = AnimatorSet()
                    // Fade and shrink start after a 200 ms delay and run together for 200 ms, so
                    // they end about 400 ms after start; the listener receives the center
                    // container and the fragment.
                    animatorSet.startDelay = 200
                    animatorSet.duration = 200L
                    animatorSet.interpolator = DecelerateInterpolator()
                    animatorSet.playTogether(alphaAnimator, sizeAnimator)
                    animatorSet.addListener(
                            ContactsListAnimatorListener(
                                    llCenterProgressContainer,
                                    fragment
                            )
                    )
                    animatorSet.start()
                } else {
                    // center progress not visible, just hide it
                    if (llCenterProgressContainer != null) {
                        llCenterProgressContainer.setVisibility(View.GONE)
                    }
                    // The list is shown again, undoing the INVISIBLE set when the center wheel
                    // first appeared.
                    fragment.binding.lvContactsList.setVisibility(View.VISIBLE)
                }
                // The top wheel is updated in the same pass that starts hiding the center wheel,
                // so progress stays on screen while the handover happens.
                if (fragment.pollingViewModel().totalUiCount > 0) {
                    // update top progress wheel
                    // use stub if available, just inflate if it's the first time
                    val llProgressContainer = llProgressContainerStub?.inflate() ?: view
                    val pwProgress =
                            llProgressContainer.findViewById<ProgressWheel>(R.id.pw_polling_progress)
                    val totalItemsNumber = fragment.contactsAdapter().itemCount
                    pwProgress?.setProgress(calculatedProgress, 100, totalItemsNumber)
                    fragment.updatePollingProgress(totalItemsNumber, totalCount, totalNoUICount)
                } else if (llProgressContainerStub == null) {
                    // no top progress to inflate, and it's not inflated yet, just hide it
                    view.findViewById<View>(R.id.ll_polling_progress_container).setVisibility(
                            View.GONE
                    )
                }
            } else {
                // center progress
                UiLog.debug(
                        fragment.logTag,
                        "showCenterProgressWheel",
                        "show center progress"
                )
                val llProgressContainer =
                        view.findViewById<View>(R.id.ll_polling_progress_container)
                var llProgressContainerStub =
                        view.findViewById<ViewStub>(R.id.ll_polling_center_progress_container_stub)
                // The top container is hidden so that only the center wheel shows.
                if (llProgressContainer != null && llProgressContainer.isVisible) {
                    llProgressContainer.setVisibility(View.GONE)
                }
                var startingState = false
                if (fragment.pollingViewModel().totalUiCount > 0) {
                    // use stub if available, just inflate if it's the first time
                    if (llProgressContainerStub != null &&
                            !fragment.centerProgressShown) {
                        // just inflate stub and apply start state for animations (see below)
                        fragment.centerProgressShown = true
                        // The entrance animation runs only on the first pass: it needs the stub
                        // still present and the fragment's centerProgressShown flag unset, and the
                        // list stays hidden behind the wheel.
                        startingState = true
                        fragment.binding.lvContactsList.setVisibility(View.INVISIBLE)
                    }
                    val llProgressContainerOptimised = llProgressContainerStub?.inflate() ?: view
                    val pwProgress =
                            llProgressContainerOptimised.findViewById<ProgressWheel>(R.id.pw_polling_progress_center)
                    if (startingState) {
                        UiLog.debug(
                                fragment.logTag,
                                "showCenterProgressWheel",
                                "start animating center progress"
                        )
                        // the progress container has just been inflated
                        // apply animations to the center progress
                        val alphaAnimator =
                                ObjectAnimator.ofFloat(pwProgress, "alpha", 0f, 1f)
                        val rotationAnimator =
                                ObjectAnimator.ofFloat(pwProgress, "rotation", 300f, 360f)
                        val sizeAnimator =
                                ObjectAnimator.ofFloat(pwProgress, "size", 0.7f, 1f)
                        // The three animators run together for 500 ms with deceleration, so the
                        // wheel fades in while turning through its last 60 degrees and growing
                        // from 0.7 to full size.
                        val animatorSet = AnimatorSet()
                        animatorSet.duration = 500L
                        animatorSet.interpolator = DecelerateInterpolator()
                        animatorSet.playTogether(alphaAnimator, rotationAnimator, sizeAnimator)
                        animatorSet.start()
                    }
                    val totalItemsNumberValue = fragment.contactsAdapter().itemCount
                    pwProgress?.setProgress(
                            calculatedProgress,
                            100,
                            totalItemsNumberValue
                    )
                    val tvProgressText =
                            view.findViewById<View>(
                                    R.id.tv_polling_progress_text
                            )
                    // In center mode the text label used by the FCD path is hidden.
                    tvProgressText?.setVisibility(View.GONE)
                }
            }
        }
    }
}
