/*
 * Shows an overlay as a flow of icon buttons, one per action, with optional title and message
 * text. applyBackground inflates and binds a view for each action. onViewReady finds those views
 * again through the id derived from each action id and rebinds them, which refreshes label,
 * enabled state and icon. Clicks go to a ClickDispatcher that holds this fragment and the action.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R

class FlowActionsOverlay : WmcOverlayDialogFragment<WmcOverlayFlow, OverlayFlowActionsBinding>() {
    override fun applyBackground() {
        super.applyBackground()
        for (action in wmcOverlay.actions) {
            val binding = this.binding.flowLayout.inflateDataBinding(
                    R.layout.overlay_flow_action
            ) as OverlayFlowActionBinding
            val ivImage = binding.imageView
            bindActionView(ivImage, action)
            // context!! throws if the fragment is not attached at this point.
            binding.textView.text = action.label.resolveStringOrText(context!!)
            val view = binding.getRoot()
            this.binding.flowLayout.addView(view)
        }
        val view2 = this.binding.subtitleView
        // The subtitle view shows the overlay's title and the title view shows its message. Each
        // view's visibility is left unchanged when its text is empty or the view is absent.
        if (wmcOverlay.title.length > 0 && view2 != null) {
            view2.visibility = View.VISIBLE
            view2.text = wmcOverlay.title.resolveStringOrText(view2.context)
        }
        val view3 = this.binding.titleView
        if (wmcOverlay.message.length > 0 && view3 != null) {
            view3.visibility = View.VISIBLE
            view3.text = wmcOverlay.message.resolveStringOrText(view3.context)
        }
    }

    override fun onViewReady() {
        for (action in wmcOverlay.actions) {
            // Views that are not found, or that are not ImageViews, are skipped.
            val actionView = binding.flowLayout.findViewById<View>(
                    action.actionId.hashCode()
            ) as? ImageView ?: continue
            bindActionView(actionView, action)
        }
    }

    @UiThread
    fun bindActionView(view: ImageView, action: OverlayAction) {
        // onViewReady relies on this hash-derived id to find the same view again.
        view.id = action.actionId.hashCode()
        view.contentDescription = action.label.resolveStringOrText(view.context)
        view.isEnabled = action.enabled
        view.setImageDrawable(ContextCompat.getDrawable(view.context, action.iconRes))
        view.setOnClickListener(ClickDispatcher(1, this, action))
    }

    override val layoutRes = R.layout.overlay_flow_actions
}
