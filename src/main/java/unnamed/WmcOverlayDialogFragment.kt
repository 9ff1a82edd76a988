/*
 * Base dialog fragment that shows an OverlayPreview taken from its arguments, inflating the
 * subclass layout with data binding and stretching it over the display. onCreateView sets
 * wmcOverlay and binding first, then sizes the view, sets the cancel behaviour and styles the
 * window. Outcomes reach the IWmcOverlay host through sendResult: cancelling sends CANCEL, and
 * stopping sends DISMISS. The resultSent flag, which dismiss() also sets, keeps sendResult from
 * dismissing through the host twice.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

abstract class WmcOverlayDialogFragment<P : OverlayPreview, B : ViewDataBinding> : DialogFragment() {

    @get:LayoutRes
    @get:UiThread
    abstract val layoutRes: Int

    /**
     * Set only in onCreateView; reading it or binding before then throws.
     */
    lateinit var wmcOverlay: P
    lateinit var binding: B
    /**
     * Holds the extras from a successful activity result, which are sent later with the CANCEL
     * event.
     */
    var result: TypedBundle? = null
    var resultSent = false

    open val isCancellable: Boolean
        get() = wmcOverlay.isCancelable

    open val isTouchOutsideEnabled: Boolean
        get() = wmcOverlay.isCancelableOnTouchOutside

    open val dimAmount: Float
        get() = 0.6f

    @get:UiThread
    val overlayInterface: IWmcOverlay
        get() {
            // The target fragment is preferred over the activity, and if neither implements
            // IWmcOverlay this throws.
            when {
                targetFragment is IWmcOverlay -> return targetFragment as IWmcOverlay
                activity is IWmcOverlay -> return activity as IWmcOverlay
                else -> throw IllegalArgumentException("getOverlayInterface. No instance of overlay interface was found")
            }
        }

    /**
     * The result flag becomes sendResult's dismiss flag, so a value of false sends nothing.
     */
    fun notifyOverlayResult(
        eventName: String,
        result: Boolean = true,
        data: TypedBundle = TypedBundle(Bundle()),
    ) {
        sendResult(data, eventName, result)
    }

    @WorkerThread
    fun runOnUiThread(runnable: Runnable) {
        // The task runs on the main thread and holds this fragment only through a weak reference
        // in its constraint.
        SettingAction.submitTask(
            WmcTask.TaskBuilder("WMCOverlayFragment.runOnUiThread")
                .setOnMainThread(true)
                .setConstraint(WeakFragmentHolder(WeakReference<WmcOverlayDialogFragment<P, B>>(this)))
                .setRunnable(runnable)
        )
    }

    @UiThread
    fun sendResult(
        data: TypedBundle,
        actionId: String,
        dismiss: Boolean,
    ) {
        val overlayId = wmcOverlay.id
        val iOverlay = overlayInterface
        UiLog.debug("WMCOverlayFragment", "sendResult", "OverlayId: $overlayId")
        // With dismiss false nothing is reported. With true, the host dismissal happens once, but
        // handleOverlayResult runs on every call.
        if (dismiss) {
            if (!resultSent) {
                WmcOverlayHelper.dismissOverlayInternal(iOverlay, overlayId)
                resultSent = true
            }
            iOverlay.handleOverlayResult(overlayId, actionId, data)
        }
    }

    fun updateCancelable() {
        val cancellable = isCancellable
        isCancelable = cancellable
        // Outside touches count only when the dialog is cancellable, so cancellable false with
        // touch-outside true gives false.
        val touchOutsideEnabled = cancellable && isTouchOutsideEnabled
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(touchOutsideEnabled)
        }
        if (touchOutsideEnabled) {
            binding.getRoot().setOnClickListener(OverlayTouchListener(this, 1))
        }
    }

    @UiThread
    open fun applyDialogSize() {
        val dialog = dialog
        val window = dialog?.getWindow()
        window?.setGravity(Gravity.FILL)
        val root = binding.getRoot()
        val displaySize = DisplayUtils.getDeviceDisplaySize(activity)
        val navigationBarSize = DisplayUtils.getNavigationBarSize(root.getContext())
        // The navigation bar size is added to the height in portrait and to the width in
        // landscape. A 1080 by 2200 portrait display with a 130 bar gives minimums of 1080 by
        // 2330.
        if (DisplayUtils.isDevicePortrait(root.getContext())) {
            root.setMinimumWidth(displaySize.x)
            root.setMinimumHeight(displaySize.y + navigationBarSize)
        } else {
            root.setMinimumWidth(displaySize.x + navigationBarSize)
            root.setMinimumHeight(displaySize.y)
        }
    }

    @UiThread
    open fun applyBackground() {
        if (wmcOverlay.background != 0) {
            binding.getRoot().setBackgroundResource(wmcOverlay.background)
        }
    }

    @UiThread
    open fun onViewReady() {}

    final override fun dismiss() {
        super.dismiss()
        // Marked after dismissing so that later sendResult calls do not dismiss through the host
        // again.
        resultSent = true
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with extras is kept. Cancelling the dialog then reaches onCancel,
        // which sends those extras with CANCEL.
        if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
            val extras = data.extras!!
            result = TypedBundle(extras)
            val dialog = dialog
            dialog?.cancel()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        if (result != null) {
            notifyOverlayResult("com.lanretix.android.cmail.WMCOverlay.CANCEL", data = result!!)
        } else {
            notifyOverlayResult("com.lanretix.android.cmail.WMCOverlay.CANCEL")
        }
        super.onCancel(dialog)
    }

    @CallSuper
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val wmcOverlay = arguments?.getParcelable<OverlayPreview>("e1520584b9515fba63cfa195b7f5b237wmc_overlay")
        if (wmcOverlay == null) {
            throw IllegalArgumentException("No WMCOverlay instance was found")
        } else {
            this.wmcOverlay = wmcOverlay as P
            // The binding must exist before applyDialogSize and updateCancelable run, since both
            // use its root.
            binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
            applyDialogSize()
            updateCancelable()
            val dialog = dialog
            val window = dialog?.getWindow()
            if (window != null) {
                window.requestFeature(1)
                window.setBackgroundDrawable(ColorDrawable(0))
                window.setDimAmount(dimAmount)
            }
            applyBackground()
            return binding.getRoot()
        }
    }

    /** The overlay sets up its views once they exist, as it does again on each update. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    override fun onResume() {
        super.onResume()
        val overlayId = wmcOverlay.id
        val currentOverlaysIds = WmcOverlayHelper.visibleOverlayIds
        // An overlay that is no longer among the visible ids is dismissed through the host on
        // resume.
        if (currentOverlaysIds.isEmpty() || !currentOverlaysIds.contains(overlayId)) {
            WmcOverlayHelper.dismissOverlayInternal(overlayInterface, wmcOverlay.id)
        }
    }

    @CallSuper
    override fun onStop() {
        // Passes true only if the dialog is no longer showing, so stopping while it is still shown
        // reports nothing.
        notifyOverlayResult("com.lanretix.android.cmail.WMCOverlay.DISMISS", !dialog!!.isShowing())
        super.onStop()
    }
}
