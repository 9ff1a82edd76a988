/*
 * Runs one of three unrelated jobs chosen by kind, and casts the three untyped arguments to the
 * types that job needs. Kind 0 updates participant states for a history id from a location. Kind 1
 * passes an incoming group chat message's sender to a group chat info cache. Any other kind
 * initialises the citizen verification SDK. An argument of the wrong type for the kind fails with
 * a ClassCastException at the cast.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dortatra.wcl.GroupChatMessage
import com.dortatra.wcl.HistoryID
import com.dortatra.wcl.Location
import com.dortatra.wcl.URI

class DispatchRunnable24(
    private val arg1: Any?,
    private val arg2: Any?,
    private val kind: Int,
    private val arg3: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val b = arg1 as ParticipantStateProvider

                b.updateParticipantStates(
                    arg3 as HistoryID,
                    (arg2 as Location).participantsStates
                )
            }
            1 -> {
                val b = arg1 as GroupChatInfoCache

                val c1 = arg2 as GroupChatMessage
                // Outgoing messages are ignored; only incoming ones reach the cache.
                if (c1.incoming) {
                    val d = arg3 as URI

                    UiLog.debug(
                        "GroupChatInfoCache",
                        "onEventGroupChatMessageAdded.runnable",
                        "gcURI=" + d + ", groupChatMessage=" + c1.from
                    )

                    b.handleIncomingEvent(d, c1.from)
                }
            }
            else -> {
                val b = arg1 as CitizenVerificationOperation
                val c = arg2 as Context
                val d = arg3 as CitizenVerificationParams

                val pickerLazy: Lazy<PickerController> = LazyServiceHolder.lazyInstance

                // The feature flag is checked first, with false as the default, so a missing
                // remote setting reports DISABLED without touching the picker.
                if (!RemoteConfig.instance.getBoolean("/application/serviceproviderext/jpki/jpkienabled", false)) {
                    UiLog.warn(
                        "WmcCitizenVerificationManager",
                        "initSdk.Runnable",
                        "Not initializing sdk."
                    )

                    WmcCitizenVerificationManager.notifyInitResult(
                        JpkiResultCode.DISABLED,
                        b
                    )
                } else if (WmcCitizenVerificationManager.isInitialized) {
                    UiLog.debug(
                        "WmcCitizenVerificationManager",
                        "initSdk.Runnable",
                        "Sdk already initialized."
                    )

                    WmcCitizenVerificationManager.notifyInitResult(
                        JpkiResultCode.ALREADY_INITIALIZED,
                        b
                    )
                } else {
                    // The context must be a FragmentActivity here, or the cast throws.
                    val q = (pickerLazy.value as PickerController)
                        .openPicker(c as FragmentActivity, d)

                    // A failed result leaves isInitialized false, so a later run tries again; the
                    // result itself is passed to notifyInitResult.
                    WmcCitizenVerificationManager.isInitialized = q.isSuccessful

                    UiLog.debug(
                        "WmcCitizenVerificationManager",
                        "initSdk.Runnable",
                        if (WmcCitizenVerificationManager.isInitialized) "Sdk Initialized." else "Sdk NOT Initializing."
                    )

                    WmcCitizenVerificationManager.notifyInitResult(q, b)
                }
            }
        }
    }
}
