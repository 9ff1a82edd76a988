package unnamed

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.lanretix.android.cmail.contacts.profile.ui.ContactProfileFragment
import com.lanretix.android.cmail.contacts.profile.ui.ProfileImagePreviewActivity

/**
 * Click on a contact avatar; type 1 is the contact profile, whose avatar opens the contact photo
 * full screen.
 */
class AvatarClickListener(@JvmField val target: Fragment, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = target as ContactProfileFragment
        val contact = fragment.contact ?: return
        // The preview opens only while the fragment is valid; an invalid fragment ignores the click.
        if (FragmentUtils.isFragmentAlive(fragment)) {
            val intent = Intent(fragment.context, ProfileImagePreviewActivity::class.java)
            intent.putExtra(ProfileImagePreviewFragment.EXTRA_CONTACT_ID, contact.id)
            fragment.startActivity(intent)
        }
    }
}
