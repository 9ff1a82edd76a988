/*
 * Keeps a process-wide record of which overlay dialogs count as visible and which are waiting to
 * be shown, and posts show and dismiss work onto the main looper. Each show or dismiss request
 * becomes a Message whose what is the hash of an action prefix plus the overlay id, so a second
 * request for the same id is dropped while the first is still queued. Callers are a BaseActivity
 * or ResultForwardingFragment implementing IWmcOverlay, held only weakly inside queued messages. A
 * dialog is found by the tag "WMC_OVERLAY_" plus its id. For fragment callers, several fragment
 * managers are searched in turn. clearOverlayState drops an id from both shared sets.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanretix.android.cmail.BaseActivity
import java.lang.ref.WeakReference

object WmcOverlayHelper {
@JvmField
val visibleOverlayIds = LinkedHashSet<String>()

@JvmField
val pendingOverlays = LinkedHashSet<OverlayPreview>()

@JvmField
val handler = Handler(Looper.getMainLooper())

@JvmStatic fun dismissOverlays(iwmcOverlay: IWmcOverlay?, vararg overlayIds: String) {
    // Runs before anything is queued, so an unsupported context type throws at once; null passes
    // the check.
    wmcOverlayContextCheck(iwmcOverlay)
    // A single weak reference is shared by every message of this call, so queued work does not
    // keep the activity or fragment alive.
    val weakOverlay = WeakReference(iwmcOverlay)
    for (id in overlayIds) {
        // The message id is derived from the overlay id so a pending duplicate can be detected
        val message = "DISMISS_WMC_OVERLAY_$id".hashCode()
        // Only what is compared, across all callers. For example, two dismissOverlays(x, "a")
        // calls before the handler runs queue just one message for "a".
        if (handler.hasMessages(message)) {
            LogHelper.debug(id, "Handler already has a dismiss message for overlay: ", "WMCOverlayHelper", "dismissOverlay")
        } else {
            // With a callback set, the handler runs the runnable instead of handleMessage. what is
            // set afterwards so that hasMessages can match it.
            val dismissMessage = Message.obtain(handler, MultiTaskRunnable3(3, id, weakOverlay))
            dismissMessage.what = message
            handler.sendMessage(dismissMessage)
        }
    }
}

@UiThread
@JvmStatic fun dismissOverlayInternal(iwmcOverlay: IWmcOverlay, id: String) {
    // A dead activity or fragment only has its bookkeeping cleared; no fragment transaction is
    // attempted.
    if (!isUiAvailable(iwmcOverlay)) {
        UiLog.debug("WMCOverlayHelper", "dismissOverlayInternal", "UI is not available. Removing overlay from queue. OverlayId: $id")
        clearOverlayState(id)
    } else {
        val overlayTag = "WMC_OVERLAY_${id}"
        val fragment = getOverlayFromManager(iwmcOverlay, overlayTag) as Fragment?
        UiLog.debug("WMCOverlayHelper", "dismissOverlayInternal", "OverlayId: $id | OverlayTag: $overlayTag")
        // After state is saved, FragmentManager does not allow the dismiss transaction, so the
        // event is dropped and only the state is cleared.
        if (fragment == null || fragment.isStateSaved) {
            UiLog.debug("WMCOverlayHelper", "dismissOverlayInternal", "Overlay manager is not available, discard event. OverlayId: $id")
            clearOverlayState(id)
        } else {
            UiLog.debug("WMCOverlayHelper", "dismissOverlayInternal", "Dismissing overlay. OverlayId: $id | OverlayTag: $overlayTag")
            (fragment as WmcOverlayDialogFragment<*, *>).dismiss()
            // Every branch clears the state, so after this call the id is neither visible nor
            // pending.
            clearOverlayState(id)
        }
    }
}

@UiThread
@JvmStatic fun isOverlayVisible(iwmcOverlay: IWmcOverlay, id: String): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        throw RuntimeException("wmcOverlayStateCheck. This method must not be called outside of the Main thread")
    } else if (iwmcOverlay !is Activity && iwmcOverlay !is Fragment) {
        throw IllegalArgumentException("wmcOverlayStateCheck. IWMCOverlay must be an instance of Fragment or Activity")
    } else if (Looper.myLooper() != Looper.getMainLooper()) {
        throw RuntimeException("isOverlayVisible. This method must not be called outside of the Main thread")
    } else if (visibleOverlayIds.isEmpty()) {
        return false
    } else if (!visibleOverlayIds.contains(id)) {
        return false
    } else {
        val overlayTag = "WMC_OVERLAY_${id}"
        val fragmentManager = getManagerForOverlay(iwmcOverlay)
        LogHelper.debug(
            overlayTag,
            StringBuilder("OverlayId: ").append(id).append(" | Manager: ").append(fragmentManager).append(" | OverlayTag: "), "WMCOverlayHelper", "isOverlayVisible"
        )
        // An id can be marked visible yet have no fragment; the result is then false, but the id
        // stays in the set.
        val baseFragment = fragmentManager.findFragmentByTag(overlayTag) ?: return false
        // An added fragment returns true even while hidden.
        return baseFragment.isAdded || baseFragment.isVisible
    }
}

@UiThread
@JvmStatic fun getManagerForOverlay(iwmcOverlay: IWmcOverlay): FragmentManager {
    // Activities use their support manager directly. A fragment's search is keyed by its own tag,
    // so it finds the manager holding the caller, not the overlay.
    if (iwmcOverlay !is BaseActivity) {
        if (iwmcOverlay !is ResultForwardingFragment) {
            throw IllegalArgumentException("getManagerForOverlay. Unsupported interface context")
        } else {
            return getFragmentOverlayManager(iwmcOverlay, iwmcOverlay.tag)
        }
    } else {
        return iwmcOverlay.supportFragmentManager
    }
}

@UiThread
@JvmStatic fun getFragmentOverlayManager(baseFragment: ResultForwardingFragment, str: String?): FragmentManager {
    UiLog.debug("WMCOverlayHelper", "getFragmentOverlayManager.run", "OverlayTag=$str")
    // Throws before any lookup when the fragment is not alive.
    if (!FragmentUtils.isFragmentAlive(baseFragment)) throw IllegalStateException("getFragmentOverlayManager. You cannot call this method after saveInstanceState")

    val fragmentManager = baseFragment.fragmentManager
    if (isFragmentPresent(baseFragment, fragmentManager, str)) {
        UiLog.debug("WMCOverlayHelper", "getFragmentOverlayManager.run", "Using general fragment manager!")
        // isFragmentPresent returns false for a null manager, so a true result means it is
        // non-null.
        return fragmentManager!!
    } else {
        val childFragmentManager = baseFragment.childFragmentManager
        if (isFragmentPresent(baseFragment, childFragmentManager, str)) {
            UiLog.debug("WMCOverlayHelper", "getFragmentOverlayManager.run", "Using child fragment manager!")
            return childFragmentManager
        } else {
            // Throws if the fragment is no longer attached to an activity.
            val activity = baseFragment.activity!!
            val supportFragmentManager = activity.supportFragmentManager
            if (isFragmentPresent(baseFragment, supportFragmentManager, str)) {
                UiLog.debug("WMCOverlayHelper", "getFragmentOverlayManager.run", "Using activity support fragment manager!")
                return supportFragmentManager
            } else {
                // Without a parent the search ends here with an exception, even though the last
                // two managers are never tried.
                val parentFragment = baseFragment.parentFragment
                    ?: throw IllegalStateException("getFragmentOverlayManager. Null parent fragment! No valid fragment manager was found!")
                val parentFmr = parentFragment.fragmentManager
                if (isFragmentPresent(baseFragment, parentFmr, str)) {
                    UiLog.debug("WMCOverlayHelper", "getFragmentOverlayManager.run", "Using parent fragment manager!")
                    return parentFmr!!
                } else {
                    val parentChildFragmentManager = parentFragment.childFragmentManager
                    if (isFragmentPresent(baseFragment, parentChildFragmentManager, str)) {
                        UiLog.debug("WMCOverlayHelper", "getFragmentOverlayManager.run", "Using parent child fragment manager!")
                        return parentChildFragmentManager
                    } else {
                        throw IllegalStateException("getFragmentOverlayManager. No valid fragment manager was found!")
                    }
                }
            }
        }
    }
}

@UiThread
@JvmStatic fun getOverlayFromManager(iwmcOverlay: IWmcOverlay, overlayTag: String): Fragment? {
    var fragment: Fragment? = null
    if (iwmcOverlay !is BaseActivity) {
        if (iwmcOverlay !is ResultForwardingFragment) throw IllegalArgumentException("getOverlayFromManager. Unsupported interface context")
        else {
            // Failures of the manager search become null. dismissOverlayInternal then treats the
            // overlay as absent and just clears its state.
            fragment = try {
                val fragmentManager = getFragmentOverlayManager(iwmcOverlay, overlayTag)
                fragmentManager.findFragmentByTag(overlayTag)
            } catch (e: IllegalStateException) {
                null
            }
        }
    } else {
        val supportFragmentManager = iwmcOverlay.supportFragmentManager
        fragment = supportFragmentManager.findFragmentByTag(overlayTag)
    }
    return fragment
}

// Without a tag, a fragment of the same class counts as present
@JvmStatic fun isFragmentPresent(baseFragment: ResultForwardingFragment, fm: FragmentManager?, tag: String?): Boolean {
    // With an empty or null tag, any fragment of the same class counts, even another instance. For
    // example, a second ResultForwardingFragment subclass instance in fm gives true.
    return if (fm == null) false
    else if (TextUtils.isEmpty(tag)) {
        val name = baseFragment.javaClass.name
        fm.fragments.any {
            it.javaClass.name == name
        }
    } else if (fm.findFragmentByTag(tag) != null) true
    else false
}

/**
 * Marks as visible every overlay that the activity's fragment manager holds again after the
 * activity was recreated; without this a restored overlay dismisses itself on resume, since its id
 * is not in visibleOverlayIds (the id is the fragment tag without its "WMC_OVERLAY_" prefix).
 */
@UiThread
@JvmStatic fun restoreVisibleOverlays(activity: BaseActivity) {
    val tagPrefix = "WMC_OVERLAY_"
    for (fragment in activity.supportFragmentManager.fragments) {
        val tag = fragment.tag
        // For example, the tag "WMC_OVERLAY_login" on a dialog fragment adds "login"; fragments of
        // other types with the same prefix are skipped.
        if (fragment is WmcOverlayDialogFragment<*, *> && tag != null && tag.startsWith(tagPrefix)) {
            visibleOverlayIds.add(tag.substring(tagPrefix.length))
        }
    }
}

@JvmStatic fun clearOverlayState(overlayId: String) {
    // Removing an id that is not present changes nothing.
    visibleOverlayIds.remove(overlayId)
    // Matches are collected first, because removing from the set while iterating it would throw
    // ConcurrentModificationException. Every preview with this id is removed.
    val itemsToRemove = pendingOverlays.filter { it.id == overlayId }
    pendingOverlays.removeAll(itemsToRemove)
}

@UiThread
@JvmStatic fun showOverlay(iwmcOverlay: IWmcOverlay?, info: OverlayPreview) {
    wmcOverlayContextCheck(iwmcOverlay)
    // A null or dead context only queues the preview; nothing is posted.
    if (iwmcOverlay == null || !isUiAvailable(iwmcOverlay)) {
        LogHelper.debug(info.id, "UI is not available. Adding overlay to queue. OverlayId: ", "WMCOverlayHelper", "showOverlay")
        pendingOverlays.add(info)
    } else {
        // SHOW_ and DISMISS_ prefixes give different keys, so a queued dismiss does not block a
        // show of the same id.
        val message = "SHOW_WMC_OVERLAY_${info.id}".hashCode()
        if (handler.hasMessages(message)) {
            LogHelper.debug(info.id, "Handler already has a show message for overlay: ", "WMCOverlayHelper", "showOverlay")
        } else {
            val weakOverlay = WeakReference(iwmcOverlay)
            val showMessage = Message.obtain(handler, OverlayTask(3, weakOverlay, info))
            showMessage.what = message
            handler.sendMessage(showMessage)
        }
    }
}

@JvmStatic fun isUiAvailable(iwmcOverlay: IWmcOverlay): Boolean {
    // Types other than Fragment or Activity always count as unavailable.
    return when (iwmcOverlay) {
        is Fragment -> FragmentUtils.isFragmentAlive(iwmcOverlay)
        is Activity -> FragmentUtils.isActivityAlive(iwmcOverlay)
        else -> false
    }
}

@JvmStatic fun wmcOverlayContextCheck(iwmcOverlay: IWmcOverlay?) {
    // Null is accepted here; showOverlay and dismissOverlays handle it afterwards.
    if (iwmcOverlay == null || iwmcOverlay is BaseActivity || iwmcOverlay is ResultForwardingFragment) return
    else throw IllegalArgumentException("wmcOverlayContextCheck. IWMCOverlay must be an instance of ResultForwardingFragment or BaseActivity")
}
}
