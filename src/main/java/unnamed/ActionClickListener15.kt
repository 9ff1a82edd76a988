/*
 * Dispatches a click to one of five behaviours picked by the action code, casting the untyped
 * target to the type that code expects. Code 0 hands a finished recording to the recorder's
 * callback and resets the recorder only if the callback reports it handled the result. Codes 1, 2
 * and the fallback finish the hosting activity, and code 3 ends a content share. A target whose
 * type does not match its code throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.lanretix.android.cmail.backup.utils.BackupHelper
import com.lanretix.android.cmail.contentshare.ContentShareController
import com.lanretix.android.cmail.contentshare.ContentShareManager

class ActionClickListener15(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val recordFragment = target as AudioRecorderFragment
                val audioFile = recordFragment.recordingPath
                // A null or empty recording path delivers nothing and leaves the recorder state
                // untouched.
                if (!TextUtils.isEmpty(audioFile)) {
                    val payload = Intent()
                    payload.putExtra("com.lanretix.android.cmail.intent.extra.FILE_URI", audioFile)
                    // A missing callback makes the safe call yield null, and `== true` turns that
                    // into false, so the recorder keeps its recording when nobody handles request
                    // code 6.
                    val handled = recordFragment.recorderCallback?.onActivityResultHandled(
                        6,
                        payload
                    ) == true
                    if (handled) {
                        // The reset unregisters the fragment, stops playback, clears the start
                        // time, seek position and path, and releases audio focus before redrawing,
                        // so the next recording starts from a clean state.
                        UiLog.debug(recordFragment.logTag, "resetRecorder", "")
                        ServiceLocator4.get().removeListener(recordFragment)
                        recordFragment.stopAudioPlaying()
                        recordFragment.recordStartTime = 0L
                        recordFragment.seekProgress = -1
                        recordFragment.recordingPath = ""
                        AudioFocusHelper.abandonAudioFocus(recordFragment)
                        recordFragment.updateViews()
                    }
                }
            }

            1 -> {
                val detailsFragment = target as ChatDetailsFragment
                detailsFragment.activity.finish()
            }

            2 -> {
                val searchFragment = target as SearchFragment<*>
                searchFragment.activity.finish()
            }

            3 -> {
                (ContentShareManager.getInstance() as ContentShareController).terminateContentShare(
                    target as ContentShare<*>,
                    null
                )
            }

            else -> {
                // Any action outside 0 to 3, negative values included, lands here, so callers must
                // pass a ThreadsFragment for such codes.
                val threadsFragment = target as ThreadsFragment
                // Thread info kept for this fragment's request key is cleared before the activity
                // closes.
                BackupHelper.clearThreadInfoList(threadsFragment.requestKey)
                // The `!!` throws if the fragment is no longer attached to an activity.
                threadsFragment.activity!!.finish()
            }
        }
    }
}
