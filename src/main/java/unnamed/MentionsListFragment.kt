/*
 * Shows the mention candidates of one chat in a list. onCreateView builds the view binding by
 * hand; onActivityCreated then attaches a MentionsAdapter and observes the view model's
 * mentionItems through ItemsVisibilityObserver. The chat URI, factory, view model and adapter are
 * lazy and chained, so their first access in onActivityCreated builds them from the fragment
 * arguments. listener must be set before then, since the adapter reads it on creation.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.mentions.MentionsListItemContainer
import com.dortatra.wcl.URI
import com.calmetra.wmc.uicomponents.ProgressWheel
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

class MentionsListFragment : ResultForwardingFragment() {
    lateinit var binding: MentionsListBinding
    lateinit var listener: MentionsListener

    /**
     * Throws on first access when the arguments or the CHAT_URI entry are missing, because null
     * cannot be cast to URI.
     */
    private val chatUri: URI by lazy { arguments?.getSerializable("com.lanretix.android.cmail.intent.extra.CHAT_URI") as URI }

    private val participantsViewModelFactory: MentionsViewModelFactory by lazy {
        MentionsViewModelFactory(
            this,
            MentionsRepository(ChatLoader(chatUri), GroupChatParticipantsLoader(chatUri), ChatGroupInfoRepository(chatUri), ChatbotInfoProvider(0))
        )
    }

    /**
     * Owned by this fragment, so the provider hands back the same BotListState while the
     * fragment's view model store lives.
     */
    private val viewModel: BotListState by lazy {
        ViewModelProvider(this, participantsViewModelFactory)[BotListState::class.java]
    }

    private val adapter: MentionsAdapter by lazy { MentionsAdapter(listener) }

    init {
        logTag = "MentionsListFragment"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.searchStoreItemsList.adapter = adapter

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even if the
        // fragment lives on.
        @Suppress("UNCHECKED_CAST")
        (viewModel.mentionItems as LiveData<List<MentionsListItemContainer>>).observe(viewLifecycleOwner, ItemsVisibilityObserver(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mentions_list_fragment, null, false)
        // Tracks the id reported when a required child view is missing
        var missingViewId = R.id.picker_list_container
        // Each step moves missingViewId to the next view before looking it up, so the exception
        // names the first one absent. If the list is found but store_loading is missing, the
        // message names store_loading.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.picker_list_container) != null) {
            missingViewId = R.id.search_store_items_list
            val searchStoreItemsList = ViewBindings.findChildViewById<ListRecyclerView>(view, R.id.search_store_items_list)
            if (searchStoreItemsList != null) {
                missingViewId = R.id.store_loading
                val storeLoading = ViewBindings.findChildViewById<View>(view, R.id.store_loading)
                if (storeLoading != null) {
                    // The loading view serves as both the root and the wheel of its binding.
                    val progressWheel = storeLoading as ProgressWheel
                    val loadingBinding = LoadingProgressBinding(progressWheel, progressWheel)
                    val root = view as LinearLayout
                    binding = MentionsListBinding(root, searchStoreItemsList, loadingBinding)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
