/*
 * Sorts sync push data so that entries for which PushNotificationsManager.isGcInvite is true come
 * before all others.
 */
package unnamed

import com.lanretix.android.cmail.push.PushNotificationsManager

internal class PushFileComparator : Comparator<SyncPushData> {

    override fun compare(o1: SyncPushData, o2: SyncPushData): Int {
        val push1IsGcInvite = PushNotificationsManager.isGcInvite(o1.data)
        val push2IsGcInvite = PushNotificationsManager.isGcInvite(o2.data)

        // Example: an invite against a non-invite gives -1; two invites or two non-invites give 0.
        return when (push1IsGcInvite == push2IsGcInvite) {
            true -> 0
            else -> if (push1IsGcInvite) -1 else 1
        }
    }

}
