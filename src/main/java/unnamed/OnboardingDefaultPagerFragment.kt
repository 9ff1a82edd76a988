/*
 * Hosts an onboarding wizard as a swipeable pager. The wizard tree comes from the fragment
 * arguments, and its children become pages through OnboardingPagerAdapter. Each page selection
 * rebuilds the action buttons and refreshes the next-button visibility, system UI flags, indicator
 * colors and bottom margin. Page index, per-page media state and the pending dialer-dialog and
 * permission flags are saved and restored across recreation. The page-change listener is added in
 * onResume and removed in onPause. Mandatory and recommended runtime permissions are requested
 * from here, with a location rationale dialog shown first when asked for.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.policy.CallsPolicyHelper
import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage
import com.calmetra.wmc.uicomponents.font.FontButton
import java.util.ArrayList
import java.util.HashMap

/**
 * Listens to pager page changes, onboarding navigation callbacks (setMediaState) and permission
 * results. The class is open but most lifecycle overrides are final, so subclasses hook in through
 * onPagesReady.
 */
open class OnboardingDefaultPagerFragment : ResultForwardingFragment(), ViewPager.OnPageChangeListener, OnboardingNavigationListener, PermissionUtils.PermissionListener {
    /**
     * True when the last page handled by onPageSelected had a fullscreen background. It starts
     * false. onPageSelected compares it with the new page to decide whether to recolor the
     * indicator and shift the bottom margin, then overwrites it.
     */
    internal var lightStatusBar: Boolean = false
    private lateinit var mBinding: OnboardingDefaultPagerBinding

    /** The pager's view binding, set in onCreateView; Java action handlers move the pager through it. */
    val binding: OnboardingDefaultPagerBinding
        get() = mBinding
    /**
     * Wizard tree read from the fragment arguments; its children are the page data for the pager
     * and set the size of mediaStates.
     */
    @JvmField var wizard: TreeNode? = null
    @JvmField var pagerAdapter: OnboardingPagerAdapter? = null
    /**
     * Index of the selected page, kept in step with the pager by onPageSelected and restored from
     * saved state before the pager is positioned.
     */
    @JvmField var currentPage = 0
    /**
     * When true, the next onResume clears it and returns early, skipping the permission request,
     * system UI update and permission listener registration for that pass.
     */
    @JvmField var showDefaultDialerDialog = false
    /**
     * Defers a permission request to the next onResume; requestMandatoryPermissions clears it
     * before doing anything else, so each set flag yields at most one request.
     */
    @JvmField var shouldRequestPermissions = false
    /**
     * One flag per wizard page, indexed by page position. It is written through setMediaState and
     * handed to the page in notifyPageVisible. It is restored as-is from saved state, otherwise
     * sized to the wizard's children.
     */
    private var mediaStates: BooleanArray? = null

    init {
        logTag = LOG_TAG
        currentPage = 0
        showDefaultDialerDialog = false
    }

    /**
     * Consumes every action of the location rationale dialog, but only the positive action
     * triggers the request. That request turns the explanation off, so the same dialog is not
     * shown again. Other dialog ids go to the superclass.
     */
    final override fun handleDialogAction(dialogID: String, action: String, data: TypedBundle): Boolean {
        if (LOCATION_PERMISSION_REQUIRED_EXPLANATION.equals(dialogID)) {
            if (DIALOG_ACTION_POSITIVE.equals(action)) {
                requestMandatoryPermissions(false)
            }
            return true
        }

        return super.handleDialogAction(dialogID, action, data)
    }

    final override fun onPermissionsRequested() {

    }

    /**
     * Results are passed on only while the fragment has a context; after detachment they are
     * dropped.
     */
    final override fun onPermissionResults(permissions: HashMap<String, Boolean>) {
        context?.let {
            PermissionUtils.updateOneTimeRecommendedPermissions(it, permissions)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.onboarding_default_pager, container, false)
        return mBinding.root
    }

    /**
     * Order matters here. The wizard must be read before mediaStates is sized and the adapter
     * built, and currentPage must be restored before the pager is positioned. A missing wizard
     * argument ends in a NullPointerException at wizard!!.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null) {
            if (arguments!!.containsKey(BUNDLE_KEY_ONBOARDING_WIZARD)) {
                wizard = arguments!!.getParcelable(BUNDLE_KEY_ONBOARDING_WIZARD)
            }
        }
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(BUNDLE_KEY_CURRENT_PAGE_SAVED, 0)
            showDefaultDialerDialog = savedInstanceState.getBoolean(BUNDLE_KEY_SHOW_DEFAULT_DIALER_APP_DIALOG)
            shouldRequestPermissions = savedInstanceState.getBoolean(BUNDLE_KEY_SHOULD_REQUEST_PERMISSIONS)
            mediaStates = savedInstanceState.getBooleanArray(BUNDLE_KEY_MEDIA_STATE)
        } else if (wizard != null && wizard!!.children != null) {
            mediaStates = BooleanArray(wizard!!.children.size)
        }
        val pages = wizard!!.children

        pagerAdapter = OnboardingPagerAdapter(childFragmentManager, pages as java.util.AbstractList<OnboardingPageData>?)
        // An offscreen limit equal to the page count keeps every page fragment created, which
        // executeActions relies on when it looks up a fragment for every index.
        mBinding.viewPager.offscreenPageLimit = pages?.size ?: 0
        mBinding.viewPager.setAdapter(pagerAdapter)
        mBinding.viewPager.setCurrentItem(currentPage)

        mBinding.pageIndicator.setViewPager(mBinding.viewPager)

        // Called directly because the page-change listener is only attached in onResume, so
        // setCurrentItem here does not reach onPageSelected. This builds the actions and UI state
        // for the restored page.
        onPageSelected(currentPage)
    }

    /**
     * The permission listener added in onResume is removed here rather than in onPause, so results
     * keep arriving while the view exists.
     */
    final override fun onDestroyView() {
        PermissionUtils.removeListener(this)
        super.onDestroyView()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(BUNDLE_KEY_CURRENT_PAGE_SAVED, currentPage)
        outState.putBoolean(BUNDLE_KEY_SHOW_DEFAULT_DIALER_APP_DIALOG, showDefaultDialerDialog)
        outState.putBoolean(BUNDLE_KEY_SHOULD_REQUEST_PERMISSIONS, shouldRequestPermissions)
        outState.putBooleanArray(BUNDLE_KEY_MEDIA_STATE, mediaStates)
        super.onSaveInstanceState(outState)
    }

    /**
     * Starts from the requested visibility and forces GONE in two cases: VISIBLE was asked for but
     * the current page has no items, or the current page fragment is alive and not loading. The
     * result is applied to every button in the actions container. Example: asking VISIBLE on a
     * page with no items gives GONE; asking INVISIBLE while the page is still loading keeps
     * INVISIBLE.
     */
    @UiThread
    fun updateActionsVisibility(visibility: Int) {
        var newVisibility = visibility
        if (visibility != View.VISIBLE || currentPageData.items.isNotEmpty()) {
            val page = getCurrentPage() as IOnboardingPage?
            if (FragmentUtils.isFragmentAlive(page as Fragment?) && !page!!.isLoading) {
                newVisibility = View.GONE
            }
        } else {
            newVisibility = View.GONE
        }
        for (ii in 0 until mBinding.actionsContainer.childCount) {
            mBinding.actionsContainer.getChildAt(ii).visibility = newVisibility
        }
    }

    /**
     * Only a VISIBLE request can change. It turns GONE with a single page, with a valid
     * non-skippable page, or with an invalid or skippable page whose fragment is alive and not
     * loading. Otherwise it stays VISIBLE. The result goes to the page indicator and the page
     * title. Example: three pages and a valid, non-skippable page give GONE.
     */
    @UiThread
    fun updateNextButtonVisibility(visibility: Int) {
        var newVisibility = visibility
        if (visibility == View.VISIBLE) {
            if (pagerAdapter!!.pages.size > 1) {
                val page = getCurrentPage() as IOnboardingPage?
                if (page == null || !page.isPageValid || page.isSkippable) {
                    val readyPage = getCurrentPage() as IOnboardingPage?
                    if (FragmentUtils.isFragmentAlive(readyPage as Fragment?) && !readyPage!!.isLoading) {
                        newVisibility = View.GONE
                    }
                } else {
                    newVisibility = View.GONE
                }
            } else {
                newVisibility = View.GONE
            }
        }

        mBinding.pageIndicator.visibility = newVisibility
        (getCurrentPage() as IOnboardingPage?)?.showTitle(newVisibility)
    }

    /**
     * With the listener removed, scroll and selection callbacks from the pager stop while the
     * fragment is not resumed.
     */
    override fun onPause() {
        mBinding.viewPager.removeOnPageChangeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.viewPager.addOnPageChangeListener(this)

        // A pending dialer dialog takes the whole pass. The flag is cleared, and a snackbar is
        // shown only when the calls policy is unavailable. The method then returns before the
        // permission request, system UI update and listener registration, and the next onResume
        // runs the normal path.
        if (showDefaultDialerDialog && AppUtils.shouldShowDefaultDialerDialog(context)) {
            if (!CallsPolicyHelper.getInstance().isAvailable(activity)) {
                AppUtils.showSnackbar(R.string.action_cant_be_started, 0, activity)
            }
            showDefaultDialerDialog = false
            return
        }

        // A deferred request is skipped while another permission request is in progress, and the
        // flag is left as it is for a later resume.
        if (shouldRequestPermissions && !PermissionUtils.requestInProgress) {
            requestMandatoryPermissions(true)
        }

        updateSystemUiFlags()
        PermissionUtils.addListener(this)
    }

    /**
     * Proceeds only when the fractional offset equals the pixel offset as a float, which happens
     * only when both are 0, that is when the page has settled. Example: offset 0.5f with 540 px
     * returns, while offset 0f with 0 px calls notifyPageVisible(position).
     */
    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positionOffset != positionOffsetPixels.toFloat()) {
            return
        }

        notifyPageVisible(position)
    }

    /**
     * Each change of scroll state hides the keyboard and recomputes the next-button visibility for
     * the current page.
     */
    final override fun onPageScrollStateChanged(state: Int) {
        SoftKeyboardUtils.hideKeyboard(activity)
        updateNavigationVisibility()
    }

    /**
     * Looks up each page fragment by its index as a tag and runs it. The cast is non-null, so an
     * index without a fragment throws. Pages are marked shown only after every execute has
     * returned, and nothing happens when there is no adapter.
     */
    fun executeActions() {
        if (pagerAdapter != null) {
            for (pageIndex in 0 until pagerAdapter!!.pages.size) {
                (pagerAdapter!!.getPageByTag(mBinding.viewPager, pageIndex.toString()) as IOnboardingPage).execute()
            }
            WelcomeWizardPages.markPagesShown(pagerAdapter!!.pages)
        }
    }

    /**
     * The fragment is found by the tag equal to the pager's current item as a string, and the
     * result can be null.
     */
    fun getCurrentPage(): ResultForwardingFragment? =
            pagerAdapter!!.getPageByTag(mBinding.viewPager, mBinding.viewPager.getCurrentItem().toString()) as ResultForwardingFragment?

    val currentPageData: OnboardingPageData
        get() = pagerAdapter!!.pages[currentPage]

    /**
     * Hook for the end of the wizard, called by goToNextPage on the last page; it does nothing
     * here, so subclasses supply the finishing step.
     */
    open fun onPagesReady() {
    }

    /**
     * Moves the wizard on from the current page: the pager shows the next page, and on the last
     * page the wizard is done (as finish_wizard does).
     */
    fun goToNextPage() {
        val pages = pagerAdapter?.pages ?: return
        // Example: with three pages, currentPage 2 meets 2 >= 2 and finishes, while currentPage 1
        // moves the pager to page 2, after which onPageSelected updates currentPage.
        if (currentPage >= pages.size - 1) {
            onPagesReady()
        } else {
            mBinding.viewPager.setCurrentItem(currentPage + 1)
        }
    }

    /**
     * The argument is a fully qualified class name resolved at runtime. The page actions run and
     * the host activity finishes only after startActivity returns. An unknown class is logged and
     * nothing else happens; other exceptions propagate.
     */
    fun launchActivity(activity: String) {
        try {
            startActivity(Intent(this.activity, Class.forName(activity)))
            executeActions()
            this.activity!!.finish()
        } catch (e: ClassNotFoundException) {
            UiLog.error(logTag, "launchActivity",
                    "Action $activity not found. Error=" + e.message)
        }

    }

    /**
     * Swiping, the action buttons and the next button are all allowed when there is no page, the
     * page is invalid, or it is skippable; a valid, non-skippable page locks them.
     */
    fun updateNavigation() {
        val page = getCurrentPage() as IOnboardingPage?
        val hasValidActions = page == null ||
                !page.isPageValid || page.isSkippable
        mBinding.viewPager.setAllowSwipe(hasValidActions)
        for (ii in 0 until mBinding.actionsContainer.childCount) {
            val action = mBinding.actionsContainer.getChildAt(ii)
            action.isEnabled = hasValidActions
        }
        updateNextButtonVisibility(if (hasValidActions) View.VISIBLE else View.GONE)
    }

    /**
     * Gathers every dangerous permission not yet fully granted, widens them to their permission
     * groups on Android O and later, and appends recommended permissions that were never
     * requested.
     */
    fun requestMandatoryPermissions(requestLocationExplanation: Boolean) {
        // Cleared first, so a deferred request from onResume is consumed even when nothing ends up
        // being requested.
        shouldRequestPermissions = false
        val activity = this.activity
        val permissionsToBeRequested = ArrayList<String>()
        val allDangerousPermissions = PermissionUtils.getAllDangerousPermissions()
        val missingMandatoryPermissions = ArrayList<String>()

        for (permission in allDangerousPermissions) {
            if (!PermissionUtils.areAllPermissionsGranted(permission)) {
                missingMandatoryPermissions.add(permission)
            }
        }

        val missingMandatoryPermissionsInSameGroups : MutableList<String> =
                if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.O))
                    PermissionUtils.getPermissionsInSameGroups(requireActivity(), missingMandatoryPermissions)
        else
                    missingMandatoryPermissions

        permissionsToBeRequested.addAll(missingMandatoryPermissionsInSameGroups)
        permissionsToBeRequested.addAll(PermissionUtils.getUnrequestedRecommendedPermissions(requireActivity()))

        //show rationale for location permissions
        if (requestLocationExplanation) {
            // Fine or coarse location always counts, background location only on Android Q and
            // later.
            val hasLocationPermission = permissionsToBeRequested.any { permission ->
                permission == Manifest.permission.ACCESS_FINE_LOCATION ||
                        permission == Manifest.permission.ACCESS_COARSE_LOCATION ||
                        (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q) && permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        LogHelper.debug(
                requestLocationExplanation,
                StringBuilder("permissionsCount=").append(permissionsToBeRequested.size)
                        .append(", hasLocationPermission=").append(hasLocationPermission)
                        .append(", checkLocationPermission="), logTag, "requestMandatoryMissingPermissions")

            // With location among the pending permissions, the rationale dialog is shown instead
            // of the system request. Its positive action calls back in with false, which skips
            // this branch and requests the whole list.
            if (hasLocationPermission) {
                val data = TypedBundle(Bundle())
                val messageArguments = TypedBundle(Bundle())
                val actions = ArrayList<WmcDialogAction>()
                val messageAction = ArrayList<ChatOption>()
                val messageTitle = R.string.location_mandatory_permission_needed_title.toString()
                val messageBody = R.string.location_mandatory_permission_needed_message.toString()
                val okAction = ContentBuilder(DIALOG_ACTION_POSITIVE)
                okAction.text = R.string.location_mandatory_permission_positive_action.toString()

                actions.add(okAction.build())
                val dialogData = WMCDialog(LOCATION_PERMISSION_REQUIRED_EXPLANATION, true, true, false,
                        messageTitle, messageBody, false, actions, messageAction, data, messageArguments,
                        null, null)

                WmcDialogHelper.showDialog(this@OnboardingDefaultPagerFragment, dialogData)
                return
            }
        }

        // An empty list sends no request; otherwise everything goes in one request from the
        // activity with the mandatory request code.
        if (!permissionsToBeRequested.isEmpty()) {
            PermissionUtils.requestPermissionsFromActivity(activity,
                    permissionsToBeRequested.toTypedArray<String>(), REQUEST_CODE_MANDATORY_MISSING_PERMISSIONS)
        }
    }

    /**
     * The current page is given its data before the superclass start, using the position restored
     * in onActivityCreated.
     */
    final override fun onStart() {
        notifyPageVisible(currentPage)
        super.onStart()
    }

    /**
     * Only the pager's current fragment is updated, with the wizard child at position and that
     * position's media state, and positions past the wizard's children are ignored. A current
     * fragment that is not an onboarding page makes this a no-op.
     */
    fun notifyPageVisible(position: Int) {
        val page = getCurrentPage() as? IOnboardingPage ?: return
        val state = mediaStates!![position]
        if (position >= wizard!!.children.size) {
            return
        }

        val pagedata = wizard!!.children[position]
        page.setPage(pagedata, state, position)
        page.finishPage()
    }

    /**
     * Positions beyond the array are logged and ignored; stored values survive recreation through
     * onSaveInstanceState.
     */
    final override fun setMediaState(position: Int, state: Boolean) {
        if (position >= mediaStates!!.size) {
            UiLog.warn(logTag, "onMediaStateUpdated",
                    "invalid mediaState position")
            return
        }
        mediaStates!![position] = state
    }

    /**
     * The next button and indicator are offered only for a page that shows a header in a wizard of
     * more than one page; updateNextButtonVisibility can still hide them.
     */
    fun updateNavigationVisibility() {
        val page = pagerAdapter!!.pages[currentPage]
        if (page.showHeader && pagerAdapter!!.pages.size > 1) {
            updateNextButtonVisibility(View.VISIBLE)
        } else {
            updateNextButtonVisibility(View.GONE)
        }
    }

    @UiThread
    fun updateSystemUiFlags() {
        // Skipped when the fragment is not alive, since the window is reached through
        // requireActivity.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        val pageData = currentPageData
        val window = requireActivity().window
        val systemUiVisibility = window.decorView.systemUiVisibility
        val fullscreenBackground = WelcomeWizardPages.isFullscreenBackground(pageData)
        var newSystemUiVisibility: Int
        // Fullscreen-background pages add the immersive flags and drop the light status bar. Other
        // pages drop those flags and set the light status bar when the theme's
        // windowLightStatusBar is true.
        if (fullscreenBackground) {
            // fullscreen: 0x1006 = SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION
            newSystemUiVisibility = systemUiVisibility or 0x1006
            if (FlowUtils.intersects(newSystemUiVisibility.toLong(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.toLong())) {
                newSystemUiVisibility = newSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else {
            // default
            newSystemUiVisibility = systemUiVisibility and 0x1006.inv()
            if (!FlowUtils.intersects(newSystemUiVisibility.toLong(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.toLong()) &&
                    AttributeManager.INSTANCE.getBooleanAttribute(android.R.attr.windowLightStatusBar)) {
                newSystemUiVisibility = newSystemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        // Unchanged flags mean the cutout mode and layout limits are left alone too, so those are
        // only touched on a switch.
        if (newSystemUiVisibility == systemUiVisibility) {
            return
        }

        // Cutout mode is set only from Android P, so older versions get just the visibility and
        // window flags.
        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.P)) {
            val layoutParams = window.attributes

            if (fullscreenBackground) {
                CutoutModeHelper.enableCutoutMode(layoutParams)
            } else {
                CutoutModeHelper.disableCutout(layoutParams)
            }
        }

        window.decorView.systemUiVisibility = newSystemUiVisibility

        // FLAG_LAYOUT_NO_LIMITS lets the fullscreen background draw under the system bars; it is
        // cleared for other pages.
        if (fullscreenBackground) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    /**
     * Rebuilds the page's buttons, then refreshes navigation, system UI, indicator colors and
     * bottom margin; called by the pager and once from onActivityCreated.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
        SoftKeyboardUtils.hideKeyboard(activity)
        val page = pagerAdapter!!.pages[currentPage]

        // Buttons are built only when the page has items and showProgress is set; in all other
        // cases the container is emptied.
        if (page.items.isNotEmpty() && page.showProgress) {
            mBinding.actionsContainer.removeAllViews()

            val actions = page.items
            for (action in actions) {
                val actionView = LayoutInflater.from(context).inflate(R.layout.onboarding_default_action, mBinding.actionsContainer, false) as FontButton
                actionView.setText(action.type)
                // The last item's value marks the submit action. Any item with that value gets the
                // primary style unless it is the only item and disabled. Example: items skip and
                // next make next primary and skip secondary, and a single disabled item is
                // secondary.
                val submitValue = actions[actions.size - 1].value

                val textColor: Int
                val buttonStyle: Int

                if (action.value == submitValue && (actions.size != 1 || action.enabled)) {
                    textColor = AttributeManager.INSTANCE.getResourceId(R.attr.onboardingButtonTextColorPrimary)
                    buttonStyle = AttributeManager.INSTANCE.getResourceId(R.attr.genericPrimaryButton)
                } else {
                    // Secondary buttons take the background-UI attributes on fullscreen-background
                    // pages and the generic secondary attributes elsewhere.
                    if (WelcomeWizardPages.isFullscreenBackground(page)) {
                        textColor = AttributeManager.INSTANCE.getResourceId(R.attr.onboardingButtonTextBackgroundUiColorSecondary)
                        buttonStyle = AttributeManager.INSTANCE.getResourceId(R.attr.onboardingButtonBackgroundUiSelectorSecondary)
                    } else {
                        textColor = AttributeManager.INSTANCE.getResourceId(R.attr.onboardingButtonTextColorSecondary)
                        buttonStyle = AttributeManager.INSTANCE.getResourceId(R.attr.genericSecondaryButton)
                    }
                }

                actionView.setTextColor(ContextCompat.getColorStateList(requireContext(), textColor))
                actionView.setBackgroundResource(buttonStyle)
                actionView.setOnClickListener(MultiActionClickListener(2, this, action))
                // A lone button whose layout is full width with weight 1 is shrunk to wrap its
                // content, with its left and right padding multiplied by 4 (12 becomes 48). With
                // two buttons, each takes weight 1 at full width so they split the row evenly.
                // Other counts keep the inflated layout.
                val params = actionView.layoutParams as LinearLayout.LayoutParams
                if (actions.size == 1 && params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.weight == 1f) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.weight = 0f
                    actionView.layoutParams = params
                    val px = 4
                    actionView.setPadding(
                            actionView.paddingLeft * px,
                            actionView.paddingTop, actionView.paddingRight * px,
                            actionView.paddingBottom
                    )
                } else if (actions.size == 2) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.weight = 1.0f
                    actionView.layoutParams = params
                }
                mBinding.actionsContainer.addView(actionView)
            }
        } else {
            mBinding.actionsContainer.removeAllViews()
        }

        updateNavigationVisibility()

        updateSystemUiFlags()

        // Indicator colors are reapplied only when the fullscreen-background state differs from
        // the previous page, picking the background-UI colors for fullscreen pages.
        if (lightStatusBar != WelcomeWizardPages.isFullscreenBackground(currentPageData)) {
            val fullscreenBackground = WelcomeWizardPages.isFullscreenBackground(currentPageData)

            val normalPageIndicatorType = if (fullscreenBackground) AttributeManager.INSTANCE.getResourceId(R.attr.customPageIndicatorBackgroundUiSelectedColor) else AttributeManager.INSTANCE.getResourceId(R.attr.customPageIndicatorSelectedColor)
            val unselectedNormalPageIndicatorType = if (fullscreenBackground) AttributeManager.INSTANCE.getResourceId(R.attr.customPageIndicatorBackgroundUiNotSelectedColor) else AttributeManager.INSTANCE.getResourceId(R.attr.customPageIndicatorNotSelectedColor)

            mBinding.pageIndicator.setSelectedColor(ContextCompat.getColor(requireContext(), normalPageIndicatorType))
            mBinding.pageIndicator.setNotSelectedColor(ContextCompat.getColor(requireContext(), unselectedNormalPageIndicatorType))
        }

        // The bottom container's margin moves by the navigation bar height: added on entering a
        // fullscreen-background page, subtracted on leaving one, so the shifts cancel over a round
        // trip. Example: with a 48 px bar, entering adds 48 and leaving takes 48 away. The height
        // stays 0 when the system bool config_showNavigationBar is absent or false.
        if (lightStatusBar != WelcomeWizardPages.isFullscreenBackground(currentPageData)) {
            var navigationBarHeight = 0
            val resources = requireContext()
            val hasNavigationBar = resources.resources.getIdentifier(OnboardingDefaultPagerFragment.config_showNavigationBar, "bool", "android")
            if (hasNavigationBar > 0) {
                val showNavigationBar = resources.resources.getBoolean(hasNavigationBar)
                if (showNavigationBar) {
                    navigationBarHeight = DisplayUtils.getNavigationBarSize(requireContext())
                }
            }

            val offsetMultiplier: Int
            offsetMultiplier = if (WelcomeWizardPages.isFullscreenBackground(currentPageData)) {
                navigationBarHeight
            } else {
                -navigationBarHeight
            }

            val params = mBinding.bottomContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + offsetMultiplier)
            mBinding.bottomContainer.layoutParams = params
        }
        // Recorded after both comparisons so the next selection compares against this page.
        lightStatusBar = WelcomeWizardPages.isFullscreenBackground(currentPageData)

        (getCurrentPage() as IOnboardingPage?)?.hideProgress()
    }


    companion object {

        const val LOG_TAG = "OnboardingDefaultPager"
        private const val BUNDLE_KEY_ONBOARDING_WIZARD = "ONBOARDING_WIZARD"
        private const val BUNDLE_KEY_CURRENT_PAGE_SAVED = "BUNDLE_KEY_CURRENT_PAGE_SAVED"
        private const val BUNDLE_KEY_SHOW_DEFAULT_DIALER_APP_DIALOG = "BUNDLE_KEY_SHOW_DEFAULT_DIALER_APP_DIALOG"
        private const val BUNDLE_KEY_SHOULD_REQUEST_PERMISSIONS = "BUNDLE_KEY_SHOULD_REQUEST_PERMISSIONS"
        private const val BUNDLE_KEY_MEDIA_STATE = "BUNDLE_KEY_MEDIA_STATE"
        /**
         * Name of the framework bool resource looked up in the android package to learn whether a
         * navigation bar is shown.
         */
        private const val config_showNavigationBar = "config_showNavigationBar"
        private const val LOCATION_PERMISSION_REQUIRED_EXPLANATION = "com.lanretix.android.cmail.LOCATION_PERMISSION_REQUIRED_EXPLANATION"
        private const val DIALOG_ACTION_POSITIVE = "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
        private const val REQUEST_CODE_MANDATORY_MISSING_PERMISSIONS = 57
    }

}
