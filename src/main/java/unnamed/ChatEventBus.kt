package unnamed

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Settings state-change bus. A settings row whose shown state changed outside the list (the
 * scheduled-message count, a progress event, a confirmation dialog's result) posts the fragment
 * that shows it; that fragment and every subscribed settings screen are refreshed on the main
 * thread through SettingsChangedCallback.onConfirmed (the settings list re-reads its current settings).
 * Subscribers are held weakly, so a destroyed screen drops out by itself.
 */
class ChatEventBus private constructor() {

    private val subscribers = CopyOnWriteArrayList<WeakReference<Fragment>>()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Adds the fragment to the screens refreshed by every later post; subscribing twice keeps one
     * entry.
     */
    fun subscribe(fragment: Fragment) {
        pruneSubscribers()
        for (ref in subscribers) {
            if (ref.get() === fragment) {
                return
            }
        }
        subscribers.add(WeakReference(fragment))
    }

    fun unsubscribe(fragment: Fragment) {
        for (ref in subscribers) {
            val subscriber = ref.get()
            if (subscriber == null || subscriber === fragment) {
                subscribers.remove(ref)
            }
        }
    }

    /**
     * Refreshes the target and the subscribed screens on the main thread, each one once.
     */
    fun dispatch(target: Fragment?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(target)
        } else {
            mainHandler.post { deliver(target) }
        }
    }

    private fun deliver(target: Fragment?) {
        pruneSubscribers()
        val notified: MutableSet<Fragment> = Collections.newSetFromMap(IdentityHashMap())
        if (target != null) {
            notifyFragment(target, notified)
        }
        for (ref in subscribers) {
            val subscriber = ref.get() ?: continue
            notifyFragment(subscriber, notified)
        }
    }

    private fun notifyFragment(fragment: Fragment, notified: MutableSet<Fragment>) {
        if (!notified.add(fragment)) {
            return
        }
        // Only a screen still attached to its activity with a live view can re-read its settings.
        if (!fragment.isAdded || fragment.isDetached || fragment.view == null) {
            return
        }
        if (fragment is SettingsChangedCallback) {
            fragment.onConfirmed()
        }
    }

    private fun pruneSubscribers() {
        for (ref in subscribers) {
            val subscriber = ref.get()
            if (subscriber == null || subscriber.isRemoving) {
                subscribers.remove(ref)
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: ChatEventBus = ChatEventBus()

        /**
         * A setting shown by the target fragment changed: refreshes it and the subscribed screens.
         */
        @JvmStatic
        fun post(target: Fragment?) {
            instance.dispatch(target)
        }

        /**
         * A setting's state changed while the fragment shows it: refreshes it and the subscribed
         * screens.
         */
        @JvmStatic
        fun notifyStateChanged(fragment: Fragment?) {
            instance.dispatch(fragment)
        }
    }
}
