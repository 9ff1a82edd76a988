/*
 * Shows a one-line announcement banner built from AnnouncementParams (background color, text
 * color, text, leading icon) and shifts a separate anchor view by a top offset, as top padding or
 * top margin. Every constructor runs init, which reads the styled attributes, inflates the single
 * FontTextView child and hides the bar. show stores and binds the params and, once an anchor is
 * resolved, makes the bar visible and posts a UiTask. hide reverses this and writes a zero offset
 * to the anchor.
 */
package com.lanretix.android.cmail.announcements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.calmetra.wmc.uicomponents.font.FontTextView
import unnamed.AnnouncementParams
import unnamed.AnnouncementView
import unnamed.AttributeManager
import unnamed.ClickActionListener2
import unnamed.UiLog
import unnamed.UiTask

class RolloutBar : FrameLayout, AnnouncementView {

    /**
     * Tracks whether the bar counts as shown, apart from the View visibility; show and hide both
     * test it, and setVisible changes it without touching the view.
     */
    internal var visible = false
    private var params: AnnouncementParams? = null
    private var useTopPadding = false
    private var textView: FontTextView? = null
    /**
     * bindParams and onAttachedToWindow look it up from the root view by anchorId only while it is
     * still null.
     */
    internal var anchorView: View? = null
    private var anchorId = -1

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    @UiThread
    override fun show(announcementParams: AnnouncementParams) {

        UiLog.debug("RolloutBar", "show", "params=$announcementParams")

        // Params equal to the current ones are ignored, so nothing is rebound or reposted; refresh
        // rebinds the same params.
        if (announcementParams == this.params) {
            return
        }

        this.params = announcementParams

        bindParams()

        // Without a resolved anchor the params are bound but the bar stays hidden and visible
        // stays false.
        if (!visible && anchorView != null) {
            visibility = View.VISIBLE
            visible = true

            post(UiTask(this, 7))
        }
    }

    override fun refresh() {
        bindParams()
    }

    @UiThread
    override fun hide() {

        UiLog.debug("RolloutBar", "hide", "params=$params")

        // Hiding needs a shown bar, current params and an anchor; otherwise the call does nothing.
        if (!visible || params == null || anchorView == null) {
            return
        }

        visibility = View.GONE
        visible = false

        params = null

        // Writes 0 as the anchor's top padding or top margin.
        applyOffset(0, anchorView!!)
    }

    /**
     * Initializes the rollout and reads from xml whether the offset is applied as top padding
     * ([useTopPadding] is true) or as top margin.
     */
    private fun init(context: Context, attrs: AttributeSet?) {

        // In the layout editor nothing is read or inflated, so textView stays null, which is why
        // bindParams reaches it with a safe call.
        if (isInEditMode) {
            return
        }

        // Load attributes: index 0 is the top padding flag, index 1 the anchor view id
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RolloutBar)
        useTopPadding = typedArray.getBoolean(0, useTopPadding)
        anchorId = typedArray.getResourceId(1, -1)
        typedArray.recycle()

        // Inflated with attachToRoot false and added below; the layout root must be a FontTextView
        // or the cast throws.
        val root = LayoutInflater.from(this.context).inflate(R.layout.rollout, this, false)

        textView = root as FontTextView

        addView(root)

        visibility = View.GONE
    }

    private fun bindParams() {
        if (anchorView == null && anchorId != -1) {
            // Retrieve anchor view from the root
            anchorView = this.getRootView().findViewById(anchorId)
        }

        params?.let { params ->
            setBackgroundColor(ContextCompat.getColor(COMLibApp.getContext(), AttributeManager.INSTANCE.getResourceId(params.backgroundAttr)))
            textView?.run {
                setTextColor(ContextCompat.getColor(COMLibApp.getContext(), AttributeManager.INSTANCE.getResourceId(params.textAttr)))
                text = params.text
                compoundDrawablePadding = this@RolloutBar.resources.getDimensionPixelSize(R.dimen.margin_small)
                setCompoundDrawablesWithIntrinsicBounds(params.icon, 0, 0, 0)
            }
        }
    }

    /**
     * Applies the offset on the target view, as top padding or as top margin.
     */
    internal fun applyOffset(offset: Int, targetView: View) {
        // Example: offset 48 in padding mode sets the anchor's top padding to 48 and keeps its
        // other paddings; in margin mode the anchor's layoutParams must be MarginLayoutParams or
        // the cast throws.
        if (useTopPadding) {
            targetView.setPadding(targetView.paddingLeft, offset, targetView.paddingRight, targetView.paddingBottom)
        } else {
            val margins = targetView.layoutParams as ViewGroup.MarginLayoutParams
            margins.setMargins(margins.leftMargin, offset, margins.rightMargin, margins.bottomMargin)
            targetView.layoutParams = margins
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (anchorView == null && anchorId != -1) {
            anchorView = this.getRootView().findViewById(anchorId)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posts the same UiTask as show after every size change, even while hidden.
        post(UiTask(this, 7))
    }

    override fun setInteractionCallback(listener: () -> Unit) {
        setOnClickListener(ClickActionListener2(listener, 3))
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

}
