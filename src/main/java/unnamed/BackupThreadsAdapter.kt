/*
 * Shows chat threads offered for backup as selectable rows, each with an avatar, title,
 * size-and-count subtitle, checkbox and hidden marker. onCreateViewHolder inflates the row,
 * resolves its five child views into a BackupThreadsRowBinding and routes clicks through
 * IndexedItemMoveAction. onBindViewHolder then fills the row from threads[position]. Chatbot URIs
 * take their avatar and title from the chatbot entry, while other peers use the contact avatar
 * loader and ThreadInfo's display title. Selection is not stored here: the checkbox mirrors
 * action.isThreadSelected, so the ThreadAction implementation owns which threads are chosen.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.lanretix.android.cmail.R
import com.calmetra.wmc.uicomponents.font.FontCheckBox
import com.calmetra.wmc.uicomponents.font.FontTextView

class BackupThreadsAdapter(
    val threads: List<ThreadInfo>,
    val action: ThreadViewHolder.ThreadAction
) : SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Each onCreateViewHolder call overwrites this, so it holds only the most recently created
     * row; each ThreadViewHolder keeps its own view references.
     */
    lateinit var binding: BackupThreadsRowBinding

    override fun getItemCount(): Int {
        return threads.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ThreadViewHolder

        val threadInfo = threads[position]
        val uri = threadInfo.uri
        val isChatbot = ChatbotsUtils.isChatbotValid(uri)

        // The avatar is shown only when the thread wants one and has a URI; otherwise it is set to
        // GONE, so a recycled row that showed an avatar hides it.
        if (threadInfo.avatar && uri != null) {
            viewHolder.avatar.visibility = View.VISIBLE
            if (isChatbot) {
                // For a URI that passes isChatbotValid, getChatbot must return an entry, because
                // !! throws on null.
                val chatbotsEntry = ChatbotsUtils.getChatbot(uri, false)!!
                val config = AvatarBuilder.AvatarBuilderConfig()
                config.shape = AvatarShape.fromFlags(R.attr.chatbot_avatar_style)
                // The placeholder resource comes from the entry's service id and the image from
                // its icon URL.
                config.placeholderResId = AppRating.getChatbotAvatarResId(chatbotsEntry.serviceId)
                config.url = chatbotsEntry.icon
                config.imageView = viewHolder.avatar
                SingletonProvider.getInstance().drawAvatar(AvatarBuilder(config))
            } else {
                val requestBuilder = AvatarRequest.AvatarRequestBuilder()
                requestBuilder.imageView = viewHolder.avatar
                requestBuilder.size = AppUtils.getDimensionSize(viewHolder.context, R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height)
                requestBuilder.cacheEnabled = true
                requestBuilder.shape = ContactAvatarLoader.avatarStyleFor(uri, false)
                AvatarShape.fromFlags(R.attr.chat_avatar_style)
                requestBuilder.peers.add(uri)
                AvatarLoader.load(AvatarRequest(requestBuilder))
            }
        } else {
            viewHolder.avatar.visibility = View.GONE
        }

        // A non-empty chatbot name is used first. Otherwise the title is the user part of the URI
        // converted from the service id. With no entry at all, the converted URI is null and the
        // title stays "".
        if (isChatbot) {
            val chatbotsEntry = ChatbotsUtils.getChatbot(uri, false)
            var title: String?
            if (chatbotsEntry != null && !TextUtils.isEmpty(chatbotsEntry.name)) {
                title = chatbotsEntry.name
            } else {
                // Fall back to the user part of the chatbot's service URI
                val uri = chatbotsEntry?.let { ChatbotUriConverter.serviceIdToUri(it.serviceId) }
                title = ""
                if (uri != null && title.isEmpty()) {
                    title = UriUtils.getUserPart(uri)
                }
            }
            viewHolder.title.text = title
        } else {
            viewHolder.title.text = ThreadInfo.getDisplayTitle(threadInfo)
        }

        // The formatted size goes in as a one-element vararg for the format string.
        val fileSize = arrayOf(NavigationUtils.formatFileSize(viewHolder.context, threadInfo.fileSize))
        val subtitle = StringBuilder()
        subtitle.append(viewHolder.context.getString(R.string.backup_chats_all_history_details_size, *fileSize))
        subtitle.append(" ")

        // Length of the size text plus its trailing space, passed as the range end to colorize
        // with start 0. For example, a 7-character size string gives 8, so the info colour is
        // applied over just that leading part.
        val countLength = subtitle.length

        val messagesCount = threadInfo.messagesCount
        // Only exactly 1 picks the singular string; 0 and every other count use the plural.
        if (messagesCount == 1) {
            subtitle.append(viewHolder.context.getString(R.string.backup_chats_all_history_details_message, messagesCount))
        } else {
            subtitle.append(viewHolder.context.getString(R.string.backup_chats_all_history_details_messages, messagesCount))
        }
        subtitle.append(" ")

        val filesCount = threadInfo.filesCount
        if (filesCount == 1) {
            subtitle.append(viewHolder.context.getString(R.string.backup_chats_all_history_details_file, filesCount))
        } else {
            subtitle.append(viewHolder.context.getString(R.string.backup_chats_all_history_details_files, filesCount))
        }

        val text = StringFormatter.colorize(subtitle,
                ContextCompat.getColor(viewHolder.context,
                        AttributeManager.INSTANCE.getResourceId(R.attr.backupListRowInfoTextColor)), 0, countLength)
        viewHolder.subtitle.text = text
        val threadSelected = action.isThreadSelected(threadInfo)
        viewHolder.checkBox.isChecked = threadSelected
        viewHolder.hiddenIcon.visibility = if (threadInfo.hidden) View.VISIBLE else View.GONE
    }

    /**
     * Each required child is looked up in turn, with missingId updated before each lookup, so the
     * exception names the first view that was not found. The root view is cast to RelativeLayout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.backup_threads_row, parent, false)
        // Id of the required view being looked up, reported if it is missing
        var missingId = R.id.cb_entry
        val cbEntry = ViewBindings.findChildViewById<FontCheckBox>(view, R.id.cb_entry)
        if (cbEntry != null) {
            missingId = R.id.iv_contact_picture
            val ivContactPicture = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_contact_picture)
            if (ivContactPicture != null) {
                missingId = R.id.iv_hidden_icon
                val ivHiddenIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_hidden_icon)
                if (ivHiddenIcon != null) {
                    missingId = R.id.tv_subtitle
                    val tvSubtitle = ViewBindings.findChildViewById<FontTextView>(view, R.id.tv_subtitle)
                    if (tvSubtitle != null) {
                        missingId = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<FontTextView>(view, R.id.tv_title)
                        if (tvTitle != null) {
                            binding = BackupThreadsRowBinding(
                                    view as RelativeLayout,
                                    cbEntry,
                                    ivContactPicture,
                                    ivHiddenIcon,
                                    tvSubtitle,
                                    tvTitle
                            )
                            val threadViewHolder = ThreadViewHolder(binding)
                            threadViewHolder.bindOnClick(IndexedItemMoveAction(this))
                            return threadViewHolder
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    class ThreadViewHolder(binding: BackupThreadsRowBinding) : RecyclerView.ViewHolder(binding.root) {
        val context: Context = binding.root.context
        val avatar: ImageView = binding.ivContactPicture
        val title: FontTextView = binding.tvTitle
        val subtitle: FontTextView = binding.tvSubtitle
        val hiddenIcon: ImageView = binding.ivHiddenIcon
        val checkBox: FontCheckBox = binding.cbEntry

        /**
         * onThreadToggled gets the thread and its adapter position; isThreadSelected is queried on
         * every bind to set the checkbox.
         */
        interface ThreadAction {
            fun onThreadToggled(threadInfo: ThreadInfo, position: Int)

            fun isThreadSelected(threadInfo: ThreadInfo): Boolean
        }
    }
}
