/*
 * Shows the local camera preview in a MediaSurfaceView with switch-camera and cancel buttons, and
 * switches between a small fixed-size preview and full screen. Setting fullscreen hides or shows
 * the buttons and calls updateLayout, which also runs on attach and on configuration change so the
 * preview size follows rotation. In full screen the view takes every touch event from its
 * children, and any visibility change is copied to the surface.
 */
package com.lanretix.android.cmail.calls.media.ui

import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.lanretix.android.cmail.R
import com.dortatra.wcl.sdk.media.MediaSurfaceView

class MyVideoView(
    context: Context,
) : RelativeLayout(context) {

    /**
     * Frame around the surface; its size, not the surface's, sets the preview size in the small
     * mode.
     */
    private val surfaceContainer: FrameLayout
    var surface: MediaSurfaceView
    var switchCamera: ImageView
    var cancel: ImageView

    init {
        inflate(context, R.layout.view_my_video, this)
        surfaceContainer = findViewById(R.id.fl_surface_container)
        surface = findViewById(R.id.sv_capture)
        switchCamera = findViewById(R.id.iv_call_switch_camera)
        cancel = findViewById(R.id.iv_cancel)
    }

    var fullscreen = false
        set(value) {
            // Assigning the current value again does nothing, so repeated calls cause no relayout.
            if (field != value) {
                field = value
                if (value) {
                    switchCamera.visibility = GONE
                    cancel.visibility = GONE
                } else {
                    switchCamera.visibility = VISIBLE
                    cancel.visibility = VISIBLE
                }
                updateLayout()
            }
        }

    fun updateLayout() {
        // Needs layoutParams to be set already, so the view must be added to a parent first;
        // onAttachedToWindow meets this.
        val params = layoutParams
        if (fullscreen) {
            params.height = LayoutParams.MATCH_PARENT
            params.width = LayoutParams.MATCH_PARENT
            // Inside a RelativeLayout subclass, LayoutParams means RelativeLayout.LayoutParams,
            // which is the type that offers addRule.
            val containerParams = surfaceContainer.layoutParams as LayoutParams
            containerParams.addRule(CENTER_IN_PARENT, TRUE)
            containerParams.height = LayoutParams.MATCH_PARENT
            containerParams.width = LayoutParams.MATCH_PARENT
            surfaceContainer.layoutParams = containerParams
            // Moves the view back to its parent's top-left corner, undoing any offset set through
            // x and y.
            x = 0f
            y = 0f
        } else {
            val resources = this.resources

            params.height = LayoutParams.WRAP_CONTENT
            params.width = LayoutParams.WRAP_CONTENT

            val containerParams = surfaceContainer.layoutParams
            val height = resources.getDimensionPixelSize(R.dimen.camera_video_preview_height)
            val width = resources.getDimensionPixelSize(R.dimen.camera_video_preview_width)
            // In landscape the preview dimensions are swapped
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                containerParams.width = width
                containerParams.height = height
            } else {
                // Example: with a width dimension of 120 px and a height of 160 px, portrait gives
                // a 120×160 frame and landscape gives 160×120.
                containerParams.height = width
                containerParams.width = height
            }
            surfaceContainer.layoutParams = containerParams
        }
        // Assigning the params back triggers a new layout with the changed sizes.
        layoutParams = params
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A rotation changes the orientation, so the preview dimensions are recomputed and swapped
        // here.
        updateLayout()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (fullscreen) {
            // Returning true sends every touch to this view's own onTouchEvent, so the surface and
            // the hidden buttons get none.
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Keeps the surface's own visibility in step with this view's.
        surface.visibility = visibility
    }
}
