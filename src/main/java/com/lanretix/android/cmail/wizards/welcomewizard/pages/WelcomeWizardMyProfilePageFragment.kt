/*
 * Shows an onboarding-wizard page where users edit their own profile (name, avatar, status,
 * location, mood), building on ProfileEditFragment and saving when the wizard runs execute. A
 * presence subscription for the user's own URI is made in registerLifecycleListeners and dropped
 * in onPause. Updates arrive through onEventPresenceDataUpdated, which moves to the UI thread and
 * hands them to refreshPresenceData. That method binds data directly into an empty form or shows a
 * dialog before overwriting a filled one. The dialog answer, handled in handleDialogAction, sets
 * ignorePresenceUpdates and profileDeclined, which later updates and execute consult.
 * Soft-keyboard visibility decides whether the parent pager's buttons are shown.
 */
package com.lanretix.android.cmail.wizards.welcomewizard.pages

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.annotation.UiThread
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.presence.PresenceManager
import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.EventSubscription
import com.dortatra.wcl.PresenceData
import com.dortatra.wcl.api.PresenceAPI
import unnamed.AppUtils
import unnamed.AttributeManager
import unnamed.AvatarOptionsFactory
import unnamed.BitmapUtils
import unnamed.DebugStrings
import unnamed.FragmentUtils
import androidx.annotation.Keep
import unnamed.OnboardingDefaultPagerFragment
import unnamed.OnboardingPageData
import unnamed.OnboardingWizardFragment
import unnamed.OverlaySheetUtils
import unnamed.OverlayTile
import unnamed.PresenceManagerImpl
import unnamed.ProfileEditFragment
import unnamed.TypedBundle
import unnamed.UiLog
import unnamed.WMCDialog
import unnamed.ContentBuilder
import unnamed.WmcDialogAction
import unnamed.WmcDialogHelper
import unnamed.ChatOption

@Keep
class WelcomeWizardMyProfilePageFragment : ProfileEditFragment(), IOnboardingPage,
    PresenceAPI.EventPresenceDataUpdatedCallback {

    /**
     * Set when the user rejects the data-available dialog and passed to savePresenceData in
     * execute; cleared by the positive button and by resetPresenceFields.
     */
    private var profileDeclined = false
    /**
     * Set after either dialog button; while true, refreshPresenceData drops every update.
     * Persisted under "presence_ignore" so a recreated fragment keeps the decision.
     */
    @JvmField
    var ignorePresenceUpdates = false
    /**
     * Subscription handle; the update callback proceeds only while it is non-null and valid.
     */
    private var presenceSubscription: EventSubscription? = null
    /**
     * Version of the presence data last applied, compared with incoming versions to decide whether
     * a dialog is needed; persisted under "current_version".
     */
    private var currentVersion: String? = null

    init {
        logTag = "WelcomeWizardMyProfilePageFragment"
    }

    override fun isPageValid(): Boolean {
        return true
    }

    @UiThread
    override fun isLoading(): Boolean {
        return !viewHelper.isKeyboardVisible
    }

    override fun isSkippable(): Boolean {
        return true
    }

    override val isSelectionEnabled: Boolean get() {
        return false
    }

    /**
     * The page ignores page data, scroll state and validation flags.
     */
    override fun setPage(page: OnboardingPageData?, isScroll: Boolean, validationFlags: Int) = Unit

    /**
     * Changes are checked before anything else; data is saved only if there are unsaved changes,
     * with the declined flag, and the old photo is deleted in either case.
     */
    override fun execute() {
        val shouldSavePresenceData = hasUnsavedChanges()
        UiLog.debug(logTag, "execute", "shouldSavePresenceData=$shouldSavePresenceData")

        // Closes the data-available dialog, if it is showing, before the page is saved.
        WmcDialogHelper.dismissDialog(this, "com.lanretix.android.cmail.WELCOME_WIZARD_MY_PROFILE_DATA_AVAILABLE")

        if (shouldSavePresenceData) {
            savePresenceData(null, profileDeclined)
        }

        deleteOldPhoto()
    }

    /**
     * Clearing the avatar and name as well means the next update takes the direct-apply branch of
     * refreshPresenceData rather than the dialog branch.
     */
    override fun resetPresenceFields(presenceData: PresenceData) {
        super.resetPresenceFields(presenceData)
        avatarBitmap = null
        currentVersion = null
        contactName = null
        ignorePresenceUpdates = false
        profileDeclined = false
    }

    override fun hideProgress() = Unit

    @UiThread
    override fun showTitle(selectedPage: Int) {
        val actionsSpace = view?.findViewById<Space>(R.id.space_actions_container) ?: return
        val layoutParams = actionsSpace.layoutParams
        // Page 0 gets the standard actions-container height; every other page gets the height
        // without indicators.
        if (selectedPage == 0) {
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.onboarding_actions_container_height)
        } else {
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.onboarding_actions_with_no_indicators_height)
        }
        // Assigning the layout params back makes the height change take effect.
        actionsSpace.layoutParams = layoutParams
    }

    /**
     * Unlocks the current page in the parent wizard.
     */
    override fun finishPage() {
        (parentFragment as OnboardingWizardFragment).currentPageData.locked = false
    }

    fun onAttachedToHost() {
        updateActionsVisibility()
    }

    override fun handleDialogAction(tag: String, buttonID: String, extras: TypedBundle): Boolean {
        if ("com.lanretix.android.cmail.WELCOME_WIZARD_MY_PROFILE_DATA_AVAILABLE" == tag) {
            if ("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" == buttonID) {
                // Fetches the user's own presence data when the apply button is pressed; nothing
                // is applied when its id is -1.
                val dialogPresenceData = (PresenceManager.getInstance() as PresenceManagerImpl).getMyPresenceData()
                if (dialogPresenceData.id != -1) {
                    // Drops any locally picked photo and stops avatar saving, then binds the
                    // fetched presence data in its place.
                    shouldSaveAvatar = false
                    ignorePresenceUpdates = true
                    photoPath = null

                    applyPresenceData(dialogPresenceData)
                }
                profileDeclined = false
                return true
            } else if ("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" == buttonID) {
                // The cancel button also silences further updates but marks the profile as
                // declined for execute.
                ignorePresenceUpdates = true
                profileDeclined = true
                return true
            }
        }

        // Tags and buttons not handled here go to the base class.
        return super.handleDialogAction(tag, buttonID, extras)
    }

    /**
     * Accepts exactly eight dialog tags; any other tag returns false.
     */
    override fun canHandle(tag: String): Boolean {
        when(tag) {
            "com.lanretix.android.cmail.CHAT_FILE_DOWNLOADING_IN_PROGRESS",
            "com.lanretix.android.cmail.LOCATION_IS_NOT_ENABLE",
            "com.lanretix.android.cmail.LOCATION_IMPROVE_PROVIDER",
            "com.lanretix.android.cmail.WELCOME_WIZARD_MY_PROFILE_DATA_AVAILABLE",
            "com.lanretix.android.cmail.CHAT_DOWNLOAD_FILE_CONFIRMATION",
            "com.lanretix.android.cmail.MY_PROFILE_INVALID_DATA",
            "com.lanretix.android.cmail.MY_PROFILE_SELECT_STATUS",
            "com.lanretix.android.cmail.MY_PROFILE_SELECT_LOCATION" -> return true
        }

        return false
    }

    /**
     * The second argument tells the factory whether an avatar currently exists.
     */
    fun getPhotoOptions(): ArrayList<*> {
        return AvatarOptionsFactory.create(context, avatarBitmap != null)
    }

    /**
     * The photo sheet of the profile page offers the same tiles as the my profile screen.
     */
    override fun getEventNames(): ArrayList<OverlayTile> = OverlaySheetUtils.getMyProfileTiles(context, avatarBitmap != null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.welcome_wizard_my_profile_page_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The saved state is restored before the views are bound so the stored ignore flag and
        // version apply to later updates.
        savedInstanceState?.let {
            ignorePresenceUpdates = it.getBoolean("presence_ignore", false)
            currentVersion = it.getString("current_version")
        }

        view?.let {
            // Display names are limited to 32 characters.
            nameEditText!!.filters = arrayOf(InputFilter.LengthFilter(32))

            val mStatusName = contactName
            if (!TextUtils.isEmpty(mStatusName)) {
                setStatusText(mStatusName!!)
            }

            // Binds the views with no presence data; data is applied later by refreshPresenceData
            // or handleDialogAction.
            bindAvatarView(it, null)

            hideStatusViews()

            // This listener reads the availability field when clicked, whereas the one set in
            // applyPresenceData uses the availability of the data it applied.
            it.findViewById<View>(R.id.rl_status_container).setOnClickListener {
                    OverlaySheetUtils.onStatusContainerClick(
                        this@WelcomeWizardMyProfilePageFragment,
                        availability,
                        presenceManager.getStatusMessage(),
                        isValidProvisioning = true
                    )
                }

            bindMood(null)
            bindLocationView(it, null)
        }
    }

    override fun onResume() {
        super.onResume()
        updateParentPagerState()
    }

    /**
     * Unsubscribes but leaves the field set; the validity check in the callback is what stops late
     * events.
     */
    override fun onPause() {
        presenceSubscription?.let {
            COMLibApp.comLibInstance().apis().presence().unsubscribe(it)
        }
        super.onPause()
    }

    /**
     * Keys match the ones read back in onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("presence_ignore", ignorePresenceUpdates)
        outState.putString("current_version", currentVersion)
        super.onSaveInstanceState(outState)
    }

    @UiThread
    override fun showError(errorMessage: String) = Unit

    override fun refreshSaveState() = Unit

    /**
     * An existing avatar is drawn as a 240 by 240 circle; otherwise the theme's default contact
     * placeholder is shown.
     */
    override fun showDefaultPhoto() {
        val rootView = view ?: return
        val avatarImage = rootView.findViewById<ImageView>(R.id.iv_my_profile_picture)
        val bitmap = avatarBitmap
        if (bitmap != null) {
            val circleAvatar = BitmapUtils.createCircleBitmap(bitmap, 240, 240)
            avatarImage.setImageBitmap(circleAvatar)
        } else {
            avatarImage.setImageResource(
                AttributeManager.INSTANCE.getResourceId(R.attr.avatarDefaultPlaceholderContactProfile)
            )
        }

        // The parent pager state is refreshed after every avatar change.
        updateParentPagerState()
    }

    override fun initViews() {
        nameEditText = requireView().findViewById(R.id.et_display_name)
    }

    /**
     * Subscribes only when the user's own URI is known; without it the field stays null and every
     * update is dropped.
     */
    override fun registerLifecycleListeners() {
        super.registerLifecycleListeners()
        AppUtils.getMyUri()?.let {
            UiLog.debug(logTag,"subscribeEvents",
                "subscribeFilteredPresenceDataUpdatedEvent. myUri= $it")
            presenceSubscription = COMLibApp.comLibInstance().apis().presence().subscribeFilteredPresenceDataUpdatedEvent(this, it)
        }
    }

    override fun onKeyboardShown() {
        updateActionsVisibility()
    }

    override fun putCameraCropExtras(cameraCropIntent: Intent) {
        cameraCropIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_ACTIVITY_WHITE_LISTED_ON_PROVISIONING", true)
        super.putCameraCropExtras(cameraCropIntent)
    }

    override fun putToolbarIconExtra(galleryIntent: Intent) {
        galleryIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_ACTIVITY_WHITE_LISTED_ON_PROVISIONING", true)
        super.putToolbarIconExtra(galleryIntent)
    }

    override fun prepareCropIntent(cropIntent: Intent) {
        cropIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_ACTIVITY_WHITE_LISTED_ON_PROVISIONING", true)
    }

    override fun prepareStoreIntent(storeIntent: Intent) {
        storeIntent.putExtra("com.lanretix.android.cmail.intent.extra.EXTRA_IS_ACTIVITY_WHITE_LISTED_ON_PROVISIONING", true)
    }

    override fun onKeyboardHidden() = updateActionsVisibility()

    /**
     * Presence callbacks may arrive off the UI thread, so the work is posted to it.
     */
    override fun onEventPresenceDataUpdated(presenceData: PresenceData, reasons: Int) {
        UiLog.debug(logTag, "onEventPresenceDataUpdated",
                "Received presence data. ${DebugStrings.presenceDataToString(presenceData)} | reason=$reasons")

        runOnUiThread(Runnable {
            // The subscription is checked when the runnable runs, not when the event arrives, so
            // events queued around onPause are filtered too.
            val sendingContacts = presenceSubscription

            // Only save my presence data information.
            if (sendingContacts == null || !sendingContacts.isValid) {
                return@Runnable
            }

            refreshPresenceData(presenceData)
        })
    }

    /**
     * Example: with an empty form, any update is applied directly; with a filled form, data named
     * "Ann" at version "2" while currentVersion is "1" opens the dialog; the same data at version
     * "1" is logged and ignored.
     */
    override fun refreshPresenceData(presenceData: PresenceData) {
        UiLog.debug(logTag, "refreshPresenceData", DebugStrings.presenceDataToString(presenceData))

        // If presence events are being ignored, handle logic here.
        if (ignorePresenceUpdates) {
            UiLog.debug(logTag, "refreshPresenceData", "Ignoring presence updates!")
            return
        }

        // If the bitmap and name are empty, apply the new presence data.
        if (avatarBitmap == null && TextUtils.isEmpty(contactName)) {
            UiLog.debug(logTag, "refreshPresenceData", "New valid presence data!")
            applyPresenceData(presenceData)
        } else if ((!TextUtils.isEmpty(presenceData.name)
                    || (presenceData.picture != null && !TextUtils.isEmpty(presenceData.picture.path)))
            && !presenceData.version.equals(currentVersion)) {
            UiLog.debug(logTag, "refreshPresenceData", "Update valid presence data!")
            val buttons = ArrayList<WmcDialogAction>()
            val positiveAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE")
            positiveAction.text = R.string.dialog_apply.toString()
            buttons.add(positiveAction.build())
            val negativeAction = ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE")
            negativeAction.text = R.string.dialog_cancel.toString()
            buttons.add(negativeAction.build())
            val dialog = WMCDialog(
                "com.lanretix.android.cmail.WELCOME_WIZARD_MY_PROFILE_DATA_AVAILABLE",
                true,
                false,
                false,
                R.string.user_profile_warning_title.toString(),
                R.string.user_profile_warning_information_available.toString(),
                false,
                buttons,
                ArrayList<ChatOption>(),
                TypedBundle(Bundle()),
                TypedBundle(Bundle()),
                null,
                null
            )
            // The dialog's button presses come back through handleDialogAction under the same tag.
            WmcDialogHelper.showDialog(this, dialog)
        } else {
            UiLog.debug(logTag, "refreshPresenceData", "Ignoring invalid presence data!")
        }
    }

    fun applyPresenceData(presenceData: PresenceData) {
        // Records the version first, so later updates with this same version skip the dialog.
        currentVersion = presenceData.version
        lastPeer = presenceData.peer

        // requireView throws when the fragment has no view, so this must run only while the view
        // exists.
        bindAvatarView(requireView(), presenceData)

        setStatusText(presenceData.name)

        availability = presenceData.availability

        hideStatusViews()

        // The click listener captures this data's availability for the status sheet.
        requireView().findViewById<View>(R.id.rl_status_container).setOnClickListener {
                OverlaySheetUtils.onStatusContainerClick(
                    this@WelcomeWizardMyProfilePageFragment,
                    presenceData.availability,
                    presenceManager.getStatusMessage(),
                    isValidProvisioning = true
                )
            }

        bindLocationView(requireView(), presenceData)

        bindMood(presenceData)
    }

    private fun updateActionsVisibility() {
        // Does nothing once the fragment is no longer alive.
        if (!FragmentUtils.isFragmentAlive(this)) {
            return
        }

        // Update the pager buttons visibility
        if (parentFragment is OnboardingDefaultPagerFragment) {
            (parentFragment as OnboardingDefaultPagerFragment).updateNextButtonVisibility(if (viewHelper.isKeyboardVisible) View.GONE else View.VISIBLE)
            (parentFragment as OnboardingDefaultPagerFragment).updateActionsVisibility(if (viewHelper.isKeyboardVisible) View.GONE else View.VISIBLE)
            requireView().findViewById<View>(R.id.space_actions_container).visibility = if (viewHelper.isKeyboardVisible) View.GONE else View.VISIBLE
        }
    }
}
