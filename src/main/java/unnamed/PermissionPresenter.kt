/*
 * Shows a permissions announcement through an AnnouncementController while any of the given
 * permissions is missing, and removes it otherwise. setListener must be called before start,
 * because start checks permissions at once through the lateinit controller.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.WmcApplication

class PermissionPresenter(val permissions: Array<String>) : PlaybackController
{
    
    lateinit var controller: AnnouncementController
    
    // Returns true only when the announcement was enqueued. An empty permission array always takes
    // the removal branch and returns false.
    fun requestPermissionsIfNeeded() : Boolean
    {
        // 16777216 is the announcement id used both for showing and for removing it
        return if (permissions.isNotEmpty() && !PermissionUtils.areAllPermissionsGranted(*permissions)) {
            controller.enqueue(AnnouncementParams(16777216, WmcApplication.appContext.getString(R.string.actionbar_rollout_recommended_permissions),
                5000L, R.attr.actionBarRolloutChatBgColor, R.attr.actionBarRolloutChatTextColor, 0, true,
                Bundle().apply {
                    // The announcement carries the requested permissions in its bundle under this
                    // key.
                    putStringArray("PERMISSIONS_BUNDLE_KEY", permissions)
                }
            ))
            true
        } else {
            controller.removeByFlags(16777216)
            false
        }
    }
    
    override fun setListener(controller: AnnouncementController)
    {
        this.controller = controller
    }
    
    override fun start()
    {
        requestPermissionsIfNeeded()
    }
    
    override fun pause()
    {
    }
    
    override fun stop()
    {
    }
}
