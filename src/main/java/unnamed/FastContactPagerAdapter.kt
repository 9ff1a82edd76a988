/*
 * Supplies the pages of the fast contact discovery pager and scales each page as it scrolls. Every
 * page binds one contact's name, avatar, favourite checkbox, action button and card click. The
 * click listeners are given this adapter and the page position, and they read items through it.
 * items and inflater must be set before the pager asks for pages, and the container is tagged with
 * each page view by position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanretix.android.cmail.R

/**
 * Acts as the pager's page transformer as well as its adapter.
 */
class FastContactPagerAdapter : PagerAdapter(), ViewPager.PageTransformer {
    // Read by the page click listeners (ChatClickListener, ContactCapabilitiesClickListener).
    lateinit var items: MutableList<Contact?>
    /**
     * Target of the click listeners' callbacks, which read it from this adapter.
     */
    @JvmField
    var host: FastContactHost? = null
    /**
     * Inflates every page in instantiateItem.
     */
    lateinit var inflater: LayoutInflater

    // The pager whose pages are tagged at base id + position (set by the discovery screen).
    @JvmField
    var rootView: ViewGroup? = null

    companion object {


        /**
         * The displayed name comes from ContactDisplayName formatting of the contact, not from a
         * raw contact field.
         */
        fun bindName(view: View, contact: Contact) {
            val params = ContactDisplayName.FormatParams()
            params.contact = contact
            view.findViewById<TextView>(R.id.tv_contact_name).text =
                ContactDisplayName().getDisplayName(params)
        }


        /**
         * The avatar request is sized to the image view's maximum width and height, and its shape
         * comes from the contact avatar style attribute.
         */
        @JvmStatic fun bindAvatar(view: View, contact: Contact) {
            val avatar = ProtoFormatter.findViewByIdCached(R.id.iv_contact_picture, view) as ImageView

            val request = AvatarRequest.AvatarRequestBuilder()
            request.imageView = avatar

            request.size = AvatarSize(avatar.maxWidth, avatar.maxHeight)
            request.shape = AvatarShape.fromFlags(R.attr.contact_avatar_style)

            request.contactId = contact.id

            AvatarLoader.load(AvatarRequest(request))
        }
    }

    /**
     * Pages are plain Views, so removing the view is the whole teardown.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * A null contact at this position is logged and triggers a data-set refresh. A placeholder
     * view is returned instead of a contact card.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val currentView = inflater.inflate(R.layout.fast_contacts_discovery_contact, container, false)

        val contact = items[position]
        if (contact == null) {
            UiLog.warn(
                "FastContactDiscoveryAdapter",
                "instantiateItem", "getView: Invalid contact item found. Contact item won't be shown"
            )
            notifyDataSetChanged()

            return inflater.inflate(R.layout.null_item, container, false)
        }

        bindName(currentView, contact)
        bindAvatar(currentView, contact)
        val favoriteCheckbox =
            currentView.findViewById<CheckBox>(R.id.cb_contact_favorite)
        favoriteCheckbox.setOnClickListener(
            FavoriteClickListener(this, position, favoriteCheckbox)
        )

        // The checkbox state comes from the contact's starred flag and is set after its click
        // listener is attached.
        currentView.findViewById<CheckBox>(R.id.cb_contact_favorite).isChecked = contact.starred

        val button = currentView.findViewById<Button>(R.id.b_contact_action)
        // The action button's label depends on remote config availability or SMS-over-IP
        // permission.
        if (RemoteConfig.instance.isAvailable() || ServiceFeatures.isSmsOverIpAllowed()) {
            button.setText(R.string.new_rcs_contacts_cell_capabilities_button)
        } else {
            button.setText(R.string.new_rcs_contacts_cell_capabilities_button_call)
        }
        button.setOnClickListener(ContactCapabilitiesClickListener(this, position))

        currentView.findViewById<View>(R.id.cv_contact_card)
            .setOnClickListener(ChatClickListener(this, position, container, 1))

        container.addView(currentView)
        // The tag key is a fixed base plus position, so the view at position 3 is stored under
        // base+3.
        container.setTag(2131362977 + position, currentView)
        return currentView
    }

    /**
     * instantiateItem returns the page view itself, so identity comparison suffices.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Scale is 1 minus about 0.1 times the distance from centre, clamped at 0. Position 0.5 gives
     * 0.95, position -2 gives 0.8, and position 12 gives -0.2, which becomes 0.
     */
    override fun transformPage(view: View, position: Float) {
        val scale = if (position > 0) {
            1.0f - 0.100000024f * position
        } else {
            1.0f + 0.100000024f * position
        }
        val realScale = if (scale < 0) {
            0f
        } else {
            scale
        }
        view.scaleX = realScale
        view.scaleY = realScale
    }

}
