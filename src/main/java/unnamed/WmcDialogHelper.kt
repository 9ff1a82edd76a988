/*
 * Keeps a registry of dialog ids and routes show and dismiss requests for them through a Handler
 * on the main looper. showDialog validates a WMCDialog's actions, options and view types, then
 * either queues it in pendingDialogs when no UI is available or posts a show message whose what is
 * the hash of a prefixed id. dismissDialog posts a matching dismiss message, while
 * dismissDialogNow and dismissDialogInternal act at once. visibleDialogIds is the shared record of
 * shown dialogs: clearDialogState removes an id from it and from the queue, and
 * restoreVisibleDialogs refills it from an activity's fragment manager after recreation.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

/**
 * All state lives in this object's fields, so every caller in the process shares one registry, one
 * queue and one handler.
 */
object WmcDialogHelper {

    private const val TAG: String = "WMCDialogHelper"

    /**
     * The two prefixes keep show and dismiss requests for the same id under different message
     * codes: for id "x" the show code is the hash of "SHOW_WMC_DIALOG_x" and the dismiss code is
     * the hash of "DISMISS_WMC_DIALOG_x".
     */
    private const val SHOW_DIALOG_MESSAGE_TAG: String = "SHOW_WMC_DIALOG_"
    private const val DISMISS_DIALOG_MESSAGE_TAG: String = "DISMISS_WMC_DIALOG_"

    /**
     * Ids of dialogs counted as shown, kept in insertion order; restoreVisibleDialogs adds entries
     * and clearDialogState removes them. isDialogDismissed and isDialogVisible read it, so an id
     * missing here makes both treat the dialog as gone even if its fragment still exists.
     */
    @JvmField
    val visibleDialogIds: LinkedHashSet<String> = LinkedHashSet()

    /**
     * Dialogs whose show request arrived while no UI was available; being a set, re-adding an
     * equal WMCDialog keeps one entry. clearDialogState drops every entry with a matching
     * dialogId.
     */
    @JvmField
    val pendingDialogs: LinkedHashSet<WMCDialog> = LinkedHashSet()

    /**
     * Bound to the main looper, so every posted show or dismiss message runs on the UI thread; its
     * pending message codes are also what hasMessages checks to detect requests already in flight.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Example: id "rate" gives tag "WMC_DIALOG_rate"; an empty id gives the bare prefix, which
     * restoreVisibleDialogs uses to strip tags.
     */
    fun getFragmentTag(dialogId: String): String =
        "WMC_DIALOG_$dialogId"

    /**
     * Marks as visible every dialog that the activity's fragment manager holds again after the
     * activity was recreated, so the restored dialogs count as shown (the id is the fragment tag
     * without its "WMC_DIALOG_" prefix).
     */
    @UiThread
    @JvmStatic fun restoreVisibleDialogs(activity: AppCompatActivity) {
        val tagPrefix = getFragmentTag("")
        for (fragment in activity.supportFragmentManager.fragments) {
            val tag = fragment.tag
            if (fragment is WMCDialogFragment && tag != null && tag.startsWith(tagPrefix)) {
                // Example: tag "WMC_DIALOG_rate" adds "rate"; fragments of other classes or with
                // other tags are ignored.
                visibleDialogIds.add(tag.substring(tagPrefix.length))
            }
        }
    }

    /**
     * Asynchronous dismiss: each id becomes at most one dismiss message on the main handler,
     * carrying only a weak reference so the queued message does not keep the fragment or activity
     * alive.
     */
    @JvmStatic fun dismissDialog(iWmcDialog: ConversationView?, vararg dialogIds: String) {
        clearStateCheck(iWmcDialog)
        val weakRef = WeakReference(iWmcDialog)
        dialogIds.forEach {
            val messageId = DISMISS_DIALOG_MESSAGE_TAG.plus(it).hashCode()
            // When a dismiss is already queued for this id, no second one is posted; instead any
            // queued show for the id is removed so the dialog is not shown by a request still
            // waiting in the queue.
            if (mainHandler.hasMessages(messageId)) {
                UiLog.debug(
                    TAG,
                    "dismissDialog",
                    "Handler already has a dismiss message for dialog: $it"
                )

                val showMessageId = SHOW_DIALOG_MESSAGE_TAG.plus(it).hashCode()
                if (mainHandler.hasMessages(showMessageId)) {
                    UiLog.debug(
                        TAG,
                        "dismissPendingShowRequests",
                        "Removing show request from handler. dialogId: $showMessageId"
                    )

                    mainHandler.removeMessages(showMessageId)
                }
            } else {
                // First dismiss for this id: its what is set to the dismiss code so a repeat call
                // finds it through hasMessages. A show still queued is left in place on this path.
                mainHandler.sendMessage(
                    Message.obtain(mainHandler, DismissDialogMessageCallback(2, it, weakRef))
                        .apply { what = messageId }
                )
            }
        }
    }

    @UiThread
    fun dismissDialogInternal(iWmcDialog: ConversationView, dialogId: String) {
        // Each of the three exits ends in clearDialogState, so after this call the id is neither
        // visible nor pending, whatever happened to the fragment.
        val available = isUiAvailable(iWmcDialog)
        if (!available) {
            UiLog.debug(
                TAG,
                "dismissDialogInternal",
                "UI is not available. Removing dialog from queue. DialogId: $dialogId"
            )
            clearDialogState(dialogId)
            return
        }
        val dialogTag: String = getFragmentTag(dialogId)
        val fragment: Fragment? = getDialogFromManager(iWmcDialog, dialogTag)
        UiLog.debug(TAG, "dismissDialogInternal", "DialogId: $dialogId | DialogTag: $dialogTag")
        // Dismissing after the host saved its state is skipped; the fragment stays, but the id is
        // still cleared below.
        if (fragment != null && !fragment.isStateSaved) {
            UiLog.debug(
                TAG,
                "dismissDialogInternal",
                "Dismissing dialog. DialogId: $dialogId | DialogTag: $dialogTag"
            )
            (fragment as WMCDialogFragment).dismiss()
            clearDialogState(dialogId)
            return
        }
        UiLog.debug(
            TAG,
            "dismissDialogInternal",
            "Dialog manager is not available, discard event. DialogId: $dialogId"
        )
        clearDialogState(dialogId)
    }

    /**
     * Synchronous counterpart of dismissDialog: acts at once on the caller's thread with no
     * handler message or weak reference, and skips ids that isDialogDismissed reports as gone.
     */
    @UiThread
    fun dismissDialogNow(iWmcDialog: ConversationView, vararg dialogIds: String) {
        clearStateCheck(iWmcDialog)
        dialogIds.forEach {
            if (isDialogDismissed(it)) {
                UiLog.debug(TAG, "dismissDialogNow", "Dialog already dismissed: $it")
            } else {
                dismissDialogInternal(iWmcDialog, it)
            }
        }
    }

    /**
     * True when the id is not in visibleDialogIds; an empty set makes every id count as dismissed.
     */
    fun isDialogDismissed(dialogId: String): Boolean =
        visibleDialogIds.isEmpty() || !visibleDialogIds.contains(dialogId)

    /**
     * Tries, in order, the fragment's own manager, its child manager, the activity's support
     * manager, the parent fragment's manager and the parent's child manager; the first one that
     * holds the tag wins. Throws IllegalStateException when the fragment is not alive, when it has
     * no parent after the first three misses, or when all five miss.
     */
    @UiThread
    fun getFragmentDialogManager(fragment: Fragment, tag: String?): FragmentManager {
        // Looks the fragment up by tag, or by class name when there is no tag
        fun hasFragment(tag: String?, manager: FragmentManager?): Boolean {
            if (manager == null) {
                return false
            }
            // An empty or null tag switches to matching by the class name of the outer fragment,
            // so any instance of that class in the manager counts.
            return if (TextUtils.isEmpty(tag)) {
                val fragmentName = fragment.javaClass.name
                manager.fragments.any { it.javaClass.name == fragmentName }
            } else {
                manager.findFragmentByTag(tag) != null
            }
        }

        UiLog.debug(TAG, "getFragmentDialogManager", "DialogTag= $tag")
        if (!FragmentUtils.isFragmentAlive(fragment)) {
            throw IllegalStateException(
                "getFragmentDialogManager. You cannot call this method after saveInstanceState"
            )
        } else {
            val generalFragmentManager = fragment.fragmentManager
            if (hasFragment(tag, generalFragmentManager)) {
                UiLog.debug(
                    TAG,
                    "getFragmentDialogManager",
                    "Using general fragment manager!"
                )
                // Non-null here because hasFragment returns false for a null manager.
                return generalFragmentManager!!
            } else {
                val childFragmentManager = fragment.childFragmentManager
                return if (hasFragment(tag, childFragmentManager)) {
                    UiLog.debug(
                        TAG,
                        "getFragmentDialogManager",
                        "Using child fragment manager!"
                    )
                    childFragmentManager
                } else {
                    // Needs the fragment to be attached to an activity; the !! throws otherwise.
                    val activityFragmentManager: FragmentManager =
                        fragment.activity!!.supportFragmentManager

                    if (hasFragment(tag, activityFragmentManager)) {
                        UiLog.debug(
                            TAG,
                            "getFragmentDialogManager",
                            "Using activity support fragment manager!"
                        )
                        activityFragmentManager
                    } else {
                        // Reached only when the three nearest managers miss; a top-level fragment
                        // has no parent and ends in the exception below.
                        val parentFragment: Fragment? = fragment.parentFragment

                        if (parentFragment != null) {
                            val parentFragmentManager = parentFragment.fragmentManager

                            return if (hasFragment(tag, parentFragmentManager)) {
                                UiLog.debug(
                                    TAG,
                                    "getFragmentDialogManager",
                                    "Using parent fragment manager!"
                                )
                                parentFragmentManager!!
                            } else {
                                val parentChildFragmentManager = parentFragment.childFragmentManager

                                if (hasFragment(tag, parentChildFragmentManager)) {
                                    UiLog.debug(
                                        TAG,
                                        "getFragmentDialogManager",
                                        "Using parent child fragment manager!"
                                    )
                                    parentChildFragmentManager
                                } else {
                                    throw IllegalStateException(
                                        "getFragmentDialogManager. No valid fragment manager was found!"
                                    )
                                }
                            }
                        } else {
                            throw IllegalStateException(
                                "getFragmentDialogManager. Null parent fragment! No valid fragment manager was found!"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only Fragment and AppCompatActivity contexts are handled; a plain Activity passes the state
     * check but throws here. Null when no fragment manager holds the dialog (as its callers expect).
     */
    @UiThread
    fun getDialogFromManager(iWmcDialog: ConversationView, dialogTag: String): Fragment? =
        when (iWmcDialog) {
            is Fragment ->
                runCatching { getFragmentDialogManager(iWmcDialog, dialogTag) }.getOrNull()?.findFragmentByTag(dialogTag)
            is AppCompatActivity ->
                iWmcDialog.supportFragmentManager.findFragmentByTag(dialogTag)
            else ->
                throw IllegalArgumentException(
                    "getDialogFromManager. Unsupported interface context"
                )
        }

    /**
     * Passes the host fragment's own tag, so the search finds the manager that contains the host
     * itself. Unlike getDialogFromManager, exceptions from that search propagate to the caller.
     */
    @UiThread
    fun getManagerForDialog(iWmcDialog: ConversationView): FragmentManager =
        when (iWmcDialog) {
            is Fragment ->
                getFragmentDialogManager(iWmcDialog, iWmcDialog.tag)
            is AppCompatActivity ->
                iWmcDialog.supportFragmentManager
            else ->
                throw IllegalArgumentException(
                    "getManagerForDialog. Unsupported interface context"
                )
        }

    /**
     * A host that is neither Fragment nor Activity reports no UI, which sends showDialog to the
     * queue and dismissDialogInternal straight to clearing state.
     */
    fun isUiAvailable(iWmcDialog: ConversationView): Boolean =
        when (iWmcDialog) {
            is Fragment ->
                FragmentUtils.isFragmentAlive(iWmcDialog)
            is Activity ->
                FragmentUtils.isActivityAlive(iWmcDialog)
            else ->
                false
        }

    /**
     * Raises a dialog that is already shown (ClickDispatcher2 calls it instead of stacking a
     * second copy under the same tag): Dialog.show() on a showing dialog makes its window visible
     * again. Nothing happens when no dialog fragment holds the tag.
     */
    @UiThread
    @JvmStatic fun bringToFront(iWmcDialog: ConversationView, dialogId: String) {
        val fragment = getDialogFromManager(iWmcDialog, getFragmentTag(dialogId))
                as? androidx.fragment.app.DialogFragment ?: return
        UiLog.debug(TAG, "bringToFront", "DialogId: $dialogId")
        // A DialogFragment without a dialog leaves this a no-op.
        fragment.dialog?.show()
    }

    @UiThread
    @JvmStatic fun isDialogVisible(iWmcDialog: ConversationView, dialogId: String): Boolean {
        // The host type is checked before the thread, so a wrong host fails with
        // IllegalArgumentException even off the main thread.
        clearStateCheck(iWmcDialog)
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException(
                "isDialogVisible. This method must not be called outside of the Main thread"
            )
        }

        // The registry is consulted before any fragment manager: an id absent from
        // visibleDialogIds is reported as not visible without a lookup.
        if (visibleDialogIds.isEmpty() || !visibleDialogIds.contains(dialogId)) {
            return false
        }

        val dialogTag: String = getFragmentTag(dialogId)
        // Can throw IllegalStateException for a fragment host whose manager cannot be found, since
        // getManagerForDialog does not catch it.
        val manager = getManagerForDialog(iWmcDialog)

        UiLog.debug(
            TAG,
            "isDialogVisible",
            "DialogId: $dialogId | Manager: $manager | DialogTag: $dialogTag"
        )
        val fragment = manager.findFragmentByTag(dialogTag) ?: return false

        // Fragment.isVisible is only true for an added fragment, so an added but hidden dialog
        // still counts as visible here.
        return fragment.isAdded || fragment.isVisible
    }

    /**
     * Exactly six reserved action ids match. showDialog rejects any option whose id equals one of
     * them, which keeps option ids apart from the dialog's own actions.
     */
    @JvmStatic fun isWmcActionId(actionId: String): Boolean =
        when (actionId) {
            "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" -> true
            "com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE" -> true
            "com.calmetra.wmc.dialogs.WMCDialog.CANCEL" -> true
            "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" -> true
            "com.calmetra.wmc.dialogs.WMCDialog.DISMISS" -> true
            "com.calmetra.wmc.dialogs.WMCDialog.NEUTRAL" -> true
            else -> false
        }

    fun clearDialogState(dialogId: String) {
        visibleDialogIds.remove(dialogId)

        // Matches are collected into a separate list first, so the set is not modified while it is
        // being iterated.
        pendingDialogs.removeAll(pendingDialogs.filter { it.dialogId == dialogId })
    }

    /**
     * Validates the dialog configuration and posts a show request, or queues the dialog
     * while no UI is available.
     */
    @JvmStatic fun showDialog(iWmcDialog: ConversationView?, wmcDialog: WMCDialog) {
        val dialogId: String = wmcDialog.dialogId
        // Validation runs in full before anything is queued or posted; the first failed rule
        // throws and the dialog goes nowhere.
        clearStateCheck(iWmcDialog)
        // Set integrity checks
        val actionList = mutableListOf<String>()
        wmcDialog.actions.forEach { action ->
            if (action.title.isEmpty()) {
                throw IllegalArgumentException(
                    "wmcDialogActionsIntegrityCheck. Actions need to have a title. DialogId: $dialogId"
                )
            }
            val actionId = action.id
            // Example: actions with ids a, b, a pass the first two checks and fail on the third,
            // since a is already in actionList.
            require(!actionList.contains(actionId)) {
                "wmcDialogActionsIntegrityCheck. Actions cannot have duplicated ids. DialogId: $dialogId"
            }
            actionList.add(actionId)
        }
        val optionIdList = mutableListOf<String?>()
        val optionList: List<ChatOption> = wmcDialog.options
        val checkableList = optionList.filter { it.hasCheckbox }
        // Checkable options require actions on the dialog; one checkbox option with no actions
        // throws here.
        if (checkableList.isNotEmpty() && wmcDialog.actions.isEmpty()) {
            throw IllegalArgumentException(
                "wmcDialogOptionsIntegrityCheck. Dialogs with checkable options always need to have actions. DialogId: $dialogId"
            )
        }
        // Options must be all checkable or none: with three options of which one has a checkbox,
        // checkableList has size 1, not 3, so this throws.
        if (checkableList.isNotEmpty() && checkableList.size != optionList.size) {
            throw IllegalArgumentException(
                "wmcDialogOptionsIntegrityCheck. Dialogs cannot have checkable and non-checkable options. DialogId: $dialogId"
            )
        }
        optionList.forEach {
            // Reads as clickable or no data: a non-clickable option is allowed only when its data
            // is empty.
            require(it.isClickable || !it.data.isNotEmpty()) {
                "wmcDialogOptionsIntegrityCheck. Dialogs cannot have non-clickable options with data. DialogId: $dialogId"
            }
        }
        optionList.forEach {
            require(!it.hasCheckbox || !it.hasLoading) {
                "wmcDialogOptionsIntegrityCheck. Dialogs cannot have loading and checkable options. DialogId: $dialogId"
            }
        }
        optionList.forEach { item ->
            if (item.titleStr.isEmpty()) {
                throw IllegalArgumentException(
                    "wmcDialogOptionsIntegrityCheck. Options need to have a title. DialogId: $dialogId"
                )
            }
            val optionId = item.id
            require(!optionIdList.contains(optionId)) {
                "wmcDialogOptionsIntegrityCheck. Options cannot have duplicated ids. DialogId: $dialogId"
            }
            // A null option id fails here with NullPointerException from !!.
            require(!isWmcActionId(optionId!!)) {
                "wmcDialogOptionsIntegrityCheck. Options cannot have wmc actions ids (POSITIVE..DISMISS). DialogId: $dialogId"
            }
            val hasIcon = item.iconResId != 0
            val hasIconImage: Boolean = item.icon != null
            // An option may set a non-zero resource id or an icon object, not both; setting
            // neither is allowed.
            require(!hasIcon || !hasIconImage) {
                "wmcDialogOptionsIntegrityCheck. Options cannot have icon and icon image. DialogId: $dialogId"
            }

            optionIdList.add(optionId)
        }

        val topViewType = wmcDialog.topViewType
        val bottomViewType = wmcDialog.bottomViewType
        checkViewTypeIntegrity(wmcDialog, topViewType)
        checkViewTypeIntegrity(wmcDialog, bottomViewType)
        // Both view types may be set only when their type values differ; if either is null, the
        // comparison is skipped.
        require(
            topViewType == null
                    || bottomViewType == null
                    || topViewType.type != bottomViewType.type
        ) {
            "wmcDialogIntegrityCheck. The same view type can't be used in both top view type and bottom view type. DialogId: $dialogId"
        }

        // A null or unavailable host queues the dialog instead of posting it; nothing in this
        // method drains the queue.
        if (iWmcDialog == null || !isUiAvailable(iWmcDialog)) {
            UiLog.debug(
                TAG,
                "showDialog",
                "UI is not available. Adding dialog to queue. DialogId: $dialogId"
            )
            pendingDialogs.add(wmcDialog)
        } else {
            val messageId = SHOW_DIALOG_MESSAGE_TAG.plus(dialogId).hashCode()
            // A show already queued for this id makes the call a no-op, so the first queued
            // WMCDialog is the one shown even if this one has different content.
            if (mainHandler.hasMessages(messageId)) {
                UiLog.debug(
                    TAG,
                    "showDialog",
                    "Handler already has a show message for dialog: $dialogId"
                )
                return
            }

            // As in dismissDialog, the message holds the host only weakly, and its what is the
            // show code that hasMessages and dismissDialog look for.
            val weakRef = WeakReference(iWmcDialog)
            val message = Message.obtain(
                mainHandler,
                DispatchRunnable31(7, weakRef, wmcDialog)
            ).apply {
                what = messageId
            }

            mainHandler.sendMessage(message)
        }
    }


    /**
     * Null passes, as does any Activity; anything else must be a Fragment, or require throws
     * IllegalArgumentException. dismissDialog, dismissDialogNow, isDialogVisible and showDialog
     * call this first.
     */
    fun clearStateCheck(iWmcDialog: ConversationView?) {
        if (iWmcDialog != null) {
            if (iWmcDialog !is Activity) {
                require(iWmcDialog is Fragment) {
                    "wmcDialogStateCheck. IWMCDialog must be an instance of Fragment or Activity"
                }
            }
        }
    }

    /**
     * Only four view types carry rules; null and any other TypedParcelable pass unchecked. Input
     * and rating types need a POSITIVE action only when their flag is set, while calendar range
     * and time types need at least one action of any id.
     */
    fun checkViewTypeIntegrity(wmcDialog: WMCDialog, viewType: TypedParcelable?) {
        when (viewType) {
            null -> {
            }
            is WMCDialogInputViewType -> {
                if (viewType.isPositiveActionStateDependingOnText) {
                    val containsPositiveAction = wmcDialog.actions.any { action ->
                        action.id == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE"
                    }
                    require(containsPositiveAction) {
                        "wmcDialogIntegrityCheck. The property isPositiveActionStateDependingOnText" +
                                " was enable but no positive action was found. DialogId: ${wmcDialog.dialogId}"
                    }
                }
            }
            is WMCDialogRatingViewType -> {
                if (viewType.positiveActionState) {
                    val containsPositiveAction =
                        wmcDialog.actions.any { action -> action.id == "com.calmetra.wmc.dialogs.WMCDialog.POSITIVE" }
                    require(containsPositiveAction) {
                        "wmcDialogIntegrityCheck. The property isPositiveActionStateDependingOnRating" +
                                " was enable but no positive action was found. DialogId: ${wmcDialog.dialogId}"
                    }
                }
            }
            is CalendarRangeImpl -> {
                if (wmcDialog.actions.isEmpty()) {
                    throw IllegalArgumentException(
                        "wmcDialogIntegrityCheck. Date and time picker view types need to have actions. DialogId: ${wmcDialog.dialogId}"
                    )
                }
            }
            is DialogTimeViewType -> {
                if (wmcDialog.actions.isEmpty()) {
                    throw IllegalArgumentException(
                        "wmcDialogIntegrityCheck. Date and time picker view types need to have actions. DialogId: ${wmcDialog.dialogId}"
                    )
                }
            }
        }
    }
}
