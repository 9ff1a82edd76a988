package unnamed

/**
 * Shows the loaded group avatar as the group chat toolbar logo.
 */
class GroupAvatarTarget(private val fragment: GroupChatFragment) : AvatarCallback {

    override fun onResult(overlayDrawable: OverlayDrawable, z: Boolean) {
        fragment.toolbar.setLogo(overlayDrawable)
    }
}
