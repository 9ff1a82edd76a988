/*
 * Handles clicks for two screens, chosen by clickType. With 0, owner is the terms fragment and
 * view is its button; any other value makes owner the YouTube adapter and view a row holder. The
 * casts throw if owner or view do not match the chosen branch.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.control.ControlManager
import com.lanretix.android.cmail.social.youtube.YouTubeVideo

class MultiClickListener(val clickType: Int, val owner: Any, val view: Any) : View.OnClickListener {

    override fun onClick(view : View) {
        when (clickType) {
            0 -> {

                val thisOuter = owner as TermsAndConditionsFragment

                AdjustManager.reportEvent("EVENT_AGREEMENT_TERMS_BUTTON_TAPPED")
                thisOuter.setButtonsEnabled(false)
                (this.view as Button).setText(R.string.wizard_title_initializing)
                UserInputImpl.acceptPendingTerms()
                val ui = ControlManager.getInstance() as ControlManagerImpl
                // Initialization is started only if the library is not initialized yet, so a
                // repeated accept does not start it again.
                if (!ui.isComLibInitialized) {
                    ui.initialize(0, true)
                }
            }
            else -> {

               val thisOuter = owner as YouTubeAdapter
                // Return the selected video
                val outerView = this.view as YouTubeAdapter.VideoViewHolder
                val position = outerView.getAdapterPosition()
                // getAdapterPosition is negative when the holder no longer maps to an adapter row,
                // and the click is then dropped.
                if (position < 0) {
                    return
                }
                val fragment = thisOuter.listener
                if (fragment.toolbar.isSearchExpanded()) {
                    SoftKeyboardUtils.hideKeyboard(fragment.activity)
                }

                // The position indexes the fragment adapter's videos list and is not checked
                // against its size.
                val youTubeVideo = fragment.adapter.videos[position] as YouTubeVideo
                val result = Intent()
                result.putExtra(
                    "com.lanretix.android.cmail.intent.extra.EXTRA_YOUTUBE_VIDEO_URL",
                    youTubeVideo.videoUrl
                )
                result.putExtra(
                    "com.lanretix.android.cmail.intent.extra.YOUTUBE_VIDEO_THUMB_URL",
                    youTubeVideo.thumbnailUrl
                )
                // Both URLs go back to the calling activity with RESULT_OK before it closes. The
                // !! throws if the fragment is detached.
                fragment.activity!!.setResult(Activity.RESULT_OK, result)
                fragment.activity!!.finish()
            }
        }
    }
}
