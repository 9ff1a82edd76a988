/*
 * Shows a group invitation as a chat list item with a positive and a negative button, and keeps
 * those buttons in step with whether RemoteConfig reports itself available. Each bind registers
 * the item as a RemoteConfig listener and sets the buttons up for the current availability. When
 * the configuration changes, the item binds itself again on the activity's UI thread, and
 * onRecycle removes the listener. No balloon or avatar view is offered for touch handling.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.lanretix.android.cmail.chats.ui.messages.BaseChatMessage
import com.dortatra.wcl.Configuration

class GroupInvitationNotification(
    context: Context,
    chatFragment: BaseChatFragment,
    val listener: GroupInvitationListener
) : BaseChatMessage<ViewDataBinding>(
    context,
    chatFragment,
    HistoryEntryUtils.createEmptyEntryData()
), RemoteConfig.AvailabilityListener {

    init {
        this.logTag = "ChatMessageGroupChatInvitation"
    }

    override fun getLayoutResId() = 41

    override fun supportsBalloon() = false

    /**
     * Rebinds only when an activity is attached and still alive, and does it on that activity's UI
     * thread because the button views are changed.
     */
    override fun onConfigurationUpdated(config: Configuration, changed: Boolean) {
        val activity = chatContext.activity
        if (activity != null && FragmentUtils.isActivityAlive(activity)) {
            activity.runOnUiThread {
                // Bind again so the views follow the current availability
                binding?.let { bindViewHolder(it, position) }
            }
        }
    }

    override fun bindViewHolder(binding: ViewDataBinding, position: Int) {
        val binding = binding as GroupInvitationBinding
        this.binding = binding
        this.position = position

        // The listener stays registered until onRecycle removes it.
        RemoteConfig.instance.addListener(this)
        if (RemoteConfig.instance.isAvailable()) {
            binding.negativeButton.isEnabled = true
            binding.positiveButton.run {
                isEnabled = true
                setOnClickListener(ButtonClickListener(this@GroupInvitationNotification, 2))
            }
            binding.negativeButton.setOnClickListener(SwitchClickListener(this@GroupInvitationNotification, 1))
        } else {
            // When unavailable, the buttons are disabled and made non-clickable, but any click
            // listeners set by an earlier bind are left in place.
            binding.negativeButton.isEnabled = false
            binding.negativeButton.isClickable = false
            binding.positiveButton.run {
                isEnabled = false
                isClickable = false
            }
        }
    }

    override fun onRecycle(removed: Boolean) {
        RemoteConfig.instance.removeListener(this)
        super.onRecycle(removed)
    }

    override fun getBalloonView(event: MotionEvent): View? {
        return null
    }

    override fun getAvatarView(): ImageView? {
        return null
    }
}
