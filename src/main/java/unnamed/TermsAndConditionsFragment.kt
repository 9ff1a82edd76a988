/*
 * Shows the pending terms from UserInputImpl with accept and reject buttons, and turns a rejection
 * into a confirmation dialog whose result comes back through handleDialogAction. onCreateView
 * builds the binding, then onActivityCreated runs setupUi, which inflates the button stub, sets
 * button states and loads the terms text into a view model observed for the view's lifetime. The
 * accept button follows the default SMS app state reported by SMSPolicyHelper, which is started
 * with this fragment in onActivityCreated and stopped in onDestroy. Rejecting answers the pending
 * terms with false, then either passes the rejection to the control manager or ends the activity
 * service.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.UiThread
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelper
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelperImplApi24
import com.lanretix.android.cmail.chats.sms.SMSPolicyHelperImplApi29
import com.lanretix.android.cmail.control.ControlManager
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView

@UiThread
open class TermsAndConditionsFragment :
    ResultForwardingFragment(),
    ConsentableContentView,
    SmsPolicyListener {
    init {
        logTag = "TermsAndConditionsFragment"
    }

    /**
     * Set only in onCreateView; setupUi reads it, so setupUi must not run earlier.
     */
    lateinit var binding: ListRecyclerBinding

    /**
     * createAdapter runs during construction, so an override executes before the subclass's own
     * properties are initialized and must not read them.
     */
    val adapter: TermsAdapter = createAdapter()

    /**
     * Returns true when a known dialog id and action are handled: NEGATIVE re-enables both
     * buttons, and POSITIVE or DESTRUCTIVE on the matching dialogs calls rejectTerms. Any other
     * pairing, such as POSITIVE on the warning dialog, falls through to the superclass.
     */
    final override fun handleDialogAction(
        id: String,
        actionId: String,
        data: TypedBundle,
    ): Boolean {
        when (id) {
            "com.lanretix.android.cmail.REJECT_TERMS_WARNING" ->
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE") {
                    setButtonsEnabled(true)
                    return true
                }

            "com.lanretix.android.cmail.REJECT_TERMS_NOT_DEFAULT_APP_CONFIRMATION",
            "com.lanretix.android.cmail.REJECT_TERMS_WITH_DELETE_ACCOUNT_CONFIRMATION",
            -> {
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE") {
                    rejectTerms()
                    return true
                }
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE") {
                    setButtonsEnabled(true)
                    return true
                }
            }

            "com.lanretix.android.cmail.REJECT_TERMS_CONFIRMATION" ->
                if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE") {
                    rejectTerms()
                    return true
                } else if (actionId == "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE") {
                    setButtonsEnabled(true)
                    return true
                }
        }
        return super.handleDialogAction(id, actionId, data)
    }

    open fun createAdapter(): TermsAdapter = TermsAdapter()

    fun showMessageDialog(
        title: String,
        subTitle: String,
        message: String,
    ) {
        // The view model is scoped to this fragment, but the observer is tied to the view
        // lifecycle, which is only available while the fragment has a view.
        val provider = ViewModelProvider(this)
        LongTextViewerViewModel()
        val vm =
            provider.get(
                LongTextViewerViewModel::class.java,
            )
        vm.contentItems.observe(
            viewLifecycleOwner,
            MessageDialogObserver(
                this,
            ),
        )
        vm.loadContent(title, subTitle, message, contentType = 6)
    }

    fun rejectTerms() {
        if (!AppUtils.isStateValid(this)) return
        val baseActivity = activity as BaseActivity?
        val shouldApplyDefaultBehavior = MsisdnPolicy.canEnterTheApp()
        LogHelper.debug(shouldApplyDefaultBehavior, "Executing default behavior. canEnterTheApp=", logTag, "onRejectTerms")
        // This block runs only when terms are pending. The callback receives false once and the
        // pending entry is cleared, so a second call skips this block but still runs the branch
        // below.
        UserInputImpl.pendingTerms?.let {
            UserInputImpl.termsAccepted = false
            it.callback.doTermsCallback(false)
            UserInputImpl.pendingTerms = null
            UserInputImpl.notifyListeners(UserInputEvent.CANCEL_SHOW_TERMS)
        }

        // When the app may still be entered, the control manager handles the rejection. Otherwise
        // the activity service is terminated, which is skipped if there is no activity.
        if (shouldApplyDefaultBehavior) {
            (ControlManager.getInstance() as ControlManagerImpl).onTermsRejected(false)
        } else {
            baseActivity?.terminateActivityService()
        }
    }

    /**
     * Toggles both buttons. They exist only after setupUi has inflated the stub, and a missing
     * button makes the assignment throw.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        val root =
            view ?: run {
                ConsoleLogger.reportIllegalState("Failed to obtain root view")
                return
            }
        root.findViewById<Button>(R.id.terms_button_positive).isEnabled = enabled
        root.findViewById<Button>(R.id.terms_button_negative).isEnabled = enabled
    }

    /**
     * Enables the accept button only while consent can be given (the app is the default SMS app,
     * or the content reports consent); the reject button stays usable. Does nothing before the
     * buttons are inflated.
     */
    fun setConsentAvailability(
        root: View?,
        available: Boolean,
    ) {
        val positiveBtn = root?.findViewById<Button>(R.id.terms_button_positive) ?: return
        positiveBtn.isEnabled = available
    }

    /**
     * The default SMS app changed while the terms are shown: consent follows the new state.
     */
    override fun onDefaultSmsChanged(isDefaultSmsApp: Boolean) {
        setConsentAvailability(view, isDefaultSmsApp)
    }

    override fun onDefaultSmsChangedDenied(data: android.content.Intent?) {
        // The user refused the default SMS app request: the default app did not change, so the
        // buttons keep their state.
    }

    /**
     * Must run once per view: inflating removes the stub from the hierarchy, so a second lookup
     * finds nothing and fails. Exits with a warning if no terms are pending.
     */
    @UiThread
    open fun setupUi() {
        val pendingTerms =
            UserInputImpl.pendingTerms ?: run {
                UiLog.warn(logTag, "setUIComponents", "terms is null")
                return
            }

        val root =
            view ?: run {
                ConsoleLogger.reportIllegalState("Failed to obtain root view")
                return
            }

        root
            .findViewById<ViewStub>(
                R.id.vs_terms_buttons_container,
            ).inflate()

        val positiveBtn: Button = root.findViewById(R.id.terms_button_positive)
        // Each button's visibility follows the pending terms' flags, and the reject label is
        // restyled only when that button is shown.
        positiveBtn.visibility = if (pendingTerms.hasAcceptBtn) View.VISIBLE else View.GONE
        positiveBtn.setOnClickListener(
            MultiClickListener(0, this, positiveBtn),
        )

        val negativeBtn: Button = root.findViewById(R.id.terms_button_negative)
        val negativeVisible = pendingTerms.hasRejectBtn
        negativeBtn.visibility = if (negativeVisible) View.VISIBLE else View.GONE
        if (negativeVisible) {
            negativeBtn.text =
                StringFormatter.applyStyle(
                    negativeBtn.text,
                    StringFormatter.TextStyle.fromMask(R.attr.termsRejectTextStyle),
                )
        }

        val policyHelper = SMSPolicyHelper.getInstance()
        // Initial accept availability comes from whether the SMS policy helper supports this
        // context; onDefaultSmsChanged and updateButtonsState change it later.
        val isSupported = policyHelper.isSupported(negativeBtn.context)
        setConsentAvailability(root, isSupported)

        negativeBtn.setOnClickListener(
            TermsRejectClickListener(this, 1),
        )

        binding.recyclerList.adapter = adapter

        // The title is a fixed string resource, while the subtitle and body come from the pending
        // terms.
        showMessageDialog(getString(R.string.terms_conditions_wizard_title), pendingTerms.title, pendingTerms.message)
    }

    /**
     * Builds the confirmation shown when rejecting while not the default app. Its id is handled in
     * handleDialogAction, where NEGATIVE re-enables the buttons and DESTRUCTIVE rejects.
     */
    fun showNotDefaultAppDialog() {
        val notDefaultAppCallbackData = TypedBundle(Bundle())
        val notDefaultAppDismissData = TypedBundle(Bundle())
        val dialogActions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.terms_and_conditions_reject_not_default_app_dialog_title.toString()
        val message = R.string.terms_and_conditions_reject_not_default_app_dialog_message.toString()
        val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        cancelButton.text = R.string.terms_and_conditions_reject_not_default_app_cancel_button.toString()
        // The reject action takes the DESTRUCTIVE id that handleDialogAction maps to rejectTerms.
        val rejectButton =
            CallFeatureGate.addButton(
                cancelButton,
                "value",
                dialogActions,
                "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE",
            )
        rejectButton.text = R.string.terms_and_conditions_reject_not_default_app_reject_button.toString()
        dialogActions.add(rejectButton.build())
        val dialog =
            WMCDialog(
                "com.lanretix.android.cmail.REJECT_TERMS_NOT_DEFAULT_APP_CONFIRMATION",
                true,
                false,
                false,
                title,
                message,
                false,
                dialogActions,
                options,
                notDefaultAppCallbackData,
                notDefaultAppDismissData,
                null,
                null,
            )
        WmcDialogHelper.showDialog(this, dialog)
    }

    /**
     * Same dialog shape as showNotDefaultAppDialog under a different id, which handleDialogAction
     * treats the same way.
     */
    fun showDeleteAccountDialog() {
        val deleteAccountCallbackData = TypedBundle(Bundle())
        val deleteAccountDismissData = TypedBundle(Bundle())
        val dialogActions = ArrayList<WmcDialogAction>()
        val options = ArrayList<ChatOption>()
        val title = R.string.terms_and_conditions_reject_with_delete_account_dialog_title.toString()
        val message = R.string.terms_and_conditions_reject_with_delete_account_dialog_message.toString()
        val cancelButton = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
        cancelButton.text = R.string.terms_and_conditions_reject_with_delete_account_dialog_cancel_button.toString()
        val rejectButton =
            CallFeatureGate.addButton(
                cancelButton,
                "value",
                dialogActions,
                "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE",
            )
        rejectButton.text = R.string.terms_and_conditions_reject_with_delete_account_dialog_reject_button.toString()
        dialogActions.add(rejectButton.build())
        val dialog =
            WMCDialog(
                "com.lanretix.android.cmail.REJECT_TERMS_WITH_DELETE_ACCOUNT_CONFIRMATION",
                true,
                false,
                false,
                title,
                message,
                false,
                dialogActions,
                options,
                deleteAccountCallbackData,
                deleteAccountDismissData,
                null,
                null,
            )
        WmcDialogHelper.showDialog(this, dialog)
    }

    /**
     * Affects only the accept button; the reject button keeps its state.
     */
    final override fun updateButtonsState(enabled: Boolean) {
        setConsentAvailability(view, enabled)
    }

    final override fun onActivityCreated(savedInstance: Bundle?) {
        super.onActivityCreated(savedInstance)
        // The view exists here, so setupUi can find it, and the policy helper is started only
        // after the buttons are set up.
        setupUi()
        SMSPolicyHelper.getInstance().onStart(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent, so the layout's root layout parameters are not applied. The
        // root must be a LinearLayout for the binding cast below.
        val root = inflater.inflate(R.layout.terms_and_conditions_fragment, null, false)
        val lrvTermsContent = ViewBindings.findChildViewById<ListRecyclerView>(root, R.id.lrv_terms_content)
        // Both required children are checked, and a missing one throws with its resource name. The
        // stub is only checked here and is found again by id in setupUi.
        if (lrvTermsContent == null){
            val missingId = root.getResources().getResourceName(R.id.lrv_terms_content)
            throw NullPointerException("Missing required view with ID: $missingId")
        }else{
            val vsTermsButtonsContainer = ViewBindings.findChildViewById<ViewStub>(root, R.id.vs_terms_buttons_container)
            if(vsTermsButtonsContainer == null){
                val missingId = root.getResources().getResourceName(R.id.vs_terms_buttons_container)

                throw NullPointerException("Missing required view with ID: $missingId")
            }else{
                binding = ListRecyclerBinding(root as LinearLayout,lrvTermsContent)
                return root
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // If a default SMS change is reported after the view is gone but before this call, it
        // reaches setConsentAvailability with a null view, which it ignores.
        SMSPolicyHelper.getInstance().onStop(this)
    }
}
