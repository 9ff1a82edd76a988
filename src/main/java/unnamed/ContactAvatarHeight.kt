/*
 * Returns the contact list avatar height in pixels, read from resources on every call.
 */
package unnamed

import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp

object ContactAvatarHeight : () -> Int {

    override fun invoke(): Int {
        return COMLibApp.getContext().resources.getDimensionPixelSize(R.dimen.contact_list_avatar_height)
    }
}
