/*
 * Lists YouTube videos in a grid, loading top videos by default and search results once a query is
 * typed. onActivityCreated builds the request parameters, binds the views, adapter and toolbar,
 * then starts the first load. Each load clears the list, shows the loading view, cancels the
 * previous call through cancelPendingCall and enqueues a new one; its callback delivers results
 * through postResults. The API key and the package and certificate headers are saved in
 * onSaveInstanceState, and the parameters are rebuilt from the saved bundle.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.components.toolbar.CustomToolbar
import com.lanretix.android.cmail.utils.DeviceUtils
import com.calmetra.wmc.uicomponents.recyclerview.GridRecyclerView
import com.lanretix.android.cmail.social.youtube.YouTubeVideo
import java.net.URLEncoder

/**
 * A fragment for picking YouTube videos.
 *
 * Shows the top videos in a grid and lets the user search for other videos from the toolbar.
 */
class YouTubePickerFragment : ResultForwardingFragment(), SearchListener, Toolbar.OnMenuItemClickListener,
    BackPressListener {

    /**
     * This field, the views and requestParams are assigned in onActivityCreated. Loading before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: YouTubeAdapter

    lateinit var toolbar: CustomToolbar

    lateinit var emptyView: TextView

    lateinit var loadingView: View

    lateinit var resultsTitle: TextView

    lateinit var resultsTitleDivider: View

    lateinit var requestParams: YoutubeRequestParams

    /**
     * Null until the first load. Each new load calls it first, so only the latest request stays
     * active.
     */
    private var cancelPendingCall: (() -> Unit)? = null

    init {
        logTag = "YouTubePickerFragment"
    }

    override fun onSearchQueryChanged(searchCriteria: String?) {
        // Null or empty text, for example a cleared search, reloads the top videos.
        if (TextUtils.isEmpty(searchCriteria)) {
            loadTopVideos()
        } else if (!TextUtils.isEmpty(searchCriteria)) {
            loadingView.visibility = View.VISIBLE
            setResultsVisible(false)
            adapter.videos = ArrayList()
            adapter.notifyDataSetChangedSafely()
            resultsTitle.text = getString(R.string.dialog_search_results)
            val params = requestParams
            val queryParams = params.searchParams
            // Encoded before going into the shared searchParams map, so "cat videos" becomes
            // "cat+videos". The map is changed in place and keeps the last query.
            val query = URLEncoder.encode(searchCriteria, "UTF-8")
            queryParams["q"] = query
            cancelPendingCall?.invoke()
            val call = YouTubeServiceHolder.youTubeService.value.search(params.headers, queryParams)
            cancelPendingCall = { call.cancel() }
            call.enqueue(YoutubeSearchCallback(this))
        }
    }

    /**
     * Loads the top videos from YouTube and displays them in the recycler view.
     */
    fun loadTopVideos() {
        loadingView.visibility = View.VISIBLE
        setResultsVisible(false)
        adapter.videos = ArrayList()
        adapter.notifyDataSetChangedSafely()
        resultsTitle.text = getString(R.string.top_videos)
        val params = requestParams
        cancelPendingCall?.invoke()
        val call = YouTubeServiceHolder.youTubeService.value.chart(params.headers, params.chartParams)
        cancelPendingCall = { call.cancel() }
        call.enqueue(YouTubeVideoCallback(this))
    }

    /**
     * Post the results to the UI thread.
     *
     * @param response The response containing all download results.
     */
    override fun postResults(response: ArrayList<YouTubeVideo>) {
        // Callbacks may arrive off the UI thread, so the list is handed over through a runnable
        // that runs on the UI thread.
        runOnUiThread(ActionRunnable2(5, this, response))
    }

    /**
     * Shows the empty values text instead of the results title and its divider.
     *
     * @param show true to show the empty values text, false to show the results title.
     */
    fun setResultsVisible(show: Boolean) {
        // setResultsVisible(false), used at the start of every load, shows the title and divider
        // and hides the empty text; true does the reverse.
        val visibility: Int
        if (!show) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }

        resultsTitle.visibility = visibility
        resultsTitleDivider.visibility = visibility
        emptyView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Reading this collapses an expanded search and returns true. Otherwise it returns false and
     * changes nothing.
     */
    override val isSelectionEnabled: Boolean get() {
        if (toolbar.isSearchExpanded()) {
            toolbar.collapseSearch()
            return true
        }
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built before any view is bound, from savedInstanceState when the fragment is recreated.
        requestParams = YoutubeRequestParams(savedInstanceState, context)

        val context = requireContext()
        val root = requireView()

        resultsTitle = root.findViewById(R.id.tv_results_title)
        resultsTitleDivider = root.findViewById(R.id.tv_results_title_divider)
        emptyView = root.findViewById(R.id.tv_empty_values)
        loadingView = root.findViewById(R.id.pb_loading)
        toolbar = root.findViewById(R.id.toolbar)

        val youTubeAdapter = YouTubeAdapter()
        youTubeAdapter.listener = this
        youTubeAdapter.inflater = LayoutInflater.from(requireActivity())
        youTubeAdapter.videos = ArrayList()
        adapter = youTubeAdapter

        // Tablets use 2 columns in portrait and 3 in landscape; phones always use 1.
        val columnsCount = if (DeviceUtils.isTablet()) {
            if (DisplayUtils.isDevicePortrait(context)) 2 else 3
        } else {
            1
        }

        val divider = AttributeManager.INSTANCE.getResourceId(R.attr.youtubeListViewDivider)
        val itemSpace = resources.getDimensionPixelSize(R.dimen.youtube_grid_item_space)
        val itemDecoration = SpacingItemDecoration(itemSpace).apply {
            this.divider = ContextCompat.getDrawable(context, divider)
        }

        // Inside apply, a bare adapter would mean the recycler view's own property, so the
        // fragment's field is named explicitly.
        root.findViewById<GridRecyclerView>(R.id.lv_search_results).apply {
            layoutManager.spanCount = columnsCount
            addItemDecoration(itemDecoration)
            adapter = this@YouTubePickerFragment.adapter
        }

        toolbar.apply {
            setTitle(R.string.youtube)
            setBackAction(0, BackNavigationListener(this@YouTubePickerFragment, 2))
            inflateMenu(R.menu.youtube_menu)
            setOnMenuItemClickListener(this@YouTubePickerFragment)
            setupSearch(requireActivity(), true, this@YouTubePickerFragment, null)
            // The theme extra is optional. When present, it tints the toolbar, and only for a dark
            // theme it also sets the status bar to the theme's dark primary color.
            arguments?.getParcelable<ChatTheme>("com.lanretix.android.cmail.intent.extra.CHAT_THEME")?.let { chatTheme ->
                val isLightChatTheme = AttributeManager.INSTANCE.getBooleanAttribute(R.attr.useLightTheme)
                setChatTheme(chatTheme, isLightChatTheme)
                if (!isLightChatTheme) {
                    FragmentUtils.setStatusBarColor(requireActivity(), chatTheme.primaryDarkColor)
                }
            }
        }

        // The first request starts only after every view and requestParams are ready.
        loadTopVideos()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.youtube_picker_fragment, container, false)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Clicks that arrive after the fragment is gone are dropped and reported as unhandled.
        if (!FragmentUtils.isFragmentAlive(this)) {
            UiLog.warn(logTag, "onMenuItemClick", "Discarded. view not available anymore")
            return false
        }

        // Only the search item is handled: it expands the toolbar search that was set up with this
        // fragment as its listener.
        if (item.itemId == R.id.action_search) {
            item.expandActionView()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val params = requestParams
        // Saves the API key query parameter and the package and certificate headers, so a
        // recreated fragment can pass them back to YoutubeRequestParams through the bundle.
        outState.putString("BUNDLE_KEY_API_KEY", params.searchParams.get("key"))
        outState.putString("BUNDLE_KEY_APP_PACKAGE_NAME", params.headers.get("X-Android-Package"))
        outState.putString("BUNDLE_KEY_APP_SIGNATURE", params.headers.get("X-Android-Cert"))
    }

}
