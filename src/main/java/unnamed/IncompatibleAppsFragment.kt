/*
 * Shows an incompatible-app notice as a text list with one action button. onCreateView inflates
 * the layout, checks that the required child views exist and builds the binding. onActivityCreated
 * then uses that binding, so it relies on onCreateView having run first. It makes the positive
 * button go back, attaches the adapter, observes the view model's content items and asks the view
 * model to load the title and subtitle.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.lanretix.android.cmail.R
import com.calmetra.wmc.uicomponents.font.FontButton
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

class IncompatibleAppsFragment : ResultForwardingFragment() {

    /**
     * Setting the tag in init makes it available before any lifecycle callback logs.
     */
    init {
        logTag = "IncompatibleAppsFragment"
    }

    val adapter = TermsAdapter()

    /**
     * Assigned only in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: IncompatibleAppFragmentBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The button is forced visible and relabelled here, because the layout is shared with a
        // terms screen.
        binding.termsButtonPositive.visibility = View.VISIBLE
        binding.termsButtonPositive.text = getString(R.string.incompatible_app_installed_action)
        binding.termsButtonPositive.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.lrvTermsContent.adapter = adapter

        // Retrieve view models
        val viewModelProvider = ViewModelProvider(this)
        LongTextViewerViewModel()
        // The provider returns the instance scoped to this fragment, so it survives configuration
        // changes and keeps its loaded content.
        val longTextViewerViewModel = viewModelProvider[LongTextViewerViewModel::class.java]
        // Observing with the view lifecycle stops updates when the view is destroyed, even if the
        // fragment itself lives on.
        longTextViewerViewModel.contentItems.observe(viewLifecycleOwner, ItemsListObserver(this))

        val title = getString(R.string.incompatible_app_installed_title)
        val subtitle = getString(R.string.incompatible_app_installed_subtitle)
        longTextViewerViewModel.loadContent(title, subtitle, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.incompatible_app_fragment, null, false)
        val lrvTermsContent = ViewBindings.findChildViewById<ListRecyclerView>(view, R.id.lrv_terms_content)
        // Each required view fails fast with its resource name instead of failing later on a null
        // binding field.
        if(lrvTermsContent == null) {
            val missingId = view.resources.getResourceName(R.id.lrv_terms_content)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val termsButtonNegative = ViewBindings.findChildViewById<FontButton>(view, R.id.terms_button_negative)
        if(termsButtonNegative == null) {
            val missingId = view.resources.getResourceName(R.id.terms_button_negative)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val termsButtonPositive = ViewBindings.findChildViewById<FontButton>(view, R.id.terms_button_positive)
        if(termsButtonPositive == null) {
            val missingId = view.resources.getResourceName(R.id.terms_button_positive)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The layout root must be a LinearLayout, otherwise this cast throws ClassCastException.
        val rootView = view as LinearLayout
        binding = IncompatibleAppFragmentBinding(rootView, lrvTermsContent, termsButtonPositive)
        return rootView
    }
}
