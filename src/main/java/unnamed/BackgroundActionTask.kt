/*
 * Runs one of two jobs, chosen by actionType, and hands the result onward. Type 0 builds a
 * call-merge dialog with one option per call and posts it to the owning activity's UI thread. Any
 * other type passes loaded link spans to every callback of a LinksManager2 owner. The untyped
 * constructor fields are reused by both jobs, so what each one holds depends on actionType.
 */
package unnamed

import android.os.Bundle
import com.lanretix.android.cmail.R
import com.dortatra.wcl.HistoryID
import java.util.AbstractCollection
import java.util.UUID

internal class BackgroundActionTask(private val owner: Any,
                                    private val historyId: Any?,
                                    private val baseCall: Any?,
                                    private val items: AbstractCollection<*>,
                                    private val actionType: Int) : Runnable {

    override fun run() {
        when (actionType) {
            // Type 0 builds the call merge dialog: owner must be a CallsOngoingActionsFragment,
            // items a Set of CallInfo, historyId AvatarSize and baseCall a CallInfo, or the
            // casts throw.
            0 -> {
                val act = owner as CallsOngoingActionsFragment
                val actions = ArrayList<WmcDialogAction>()
                val options = ArrayList<ChatOption>()

                actions.add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.NEGATIVE").apply {
                    text = R.string.cancel.toString()
                }.build())

                actions.add(ContentBuilder("com.calmetra.wmc.dialogs.WMCDialog.POSITIVE").apply {
                    text = R.string.call_merge.toString()
                }.build())

                // Create the WMCDialog with all the provided data
                val callMergeDialog = WMCDialog(
                    "com.lanretix.android.cmail.CALLS_MERGE_SELECTOR",
                    true,
                    true,
                    false,
                    R.string.call_merge_title.toString(),
                    "",
                    false,
                    actions,
                    options,
                    TypedBundle(Bundle()),
                    TypedBundle(Bundle()),
                    null,
                    null
                )

                // Each call in the set becomes one dialog option, and its avatar is loaded
                // synchronously before the next call is handled.
                for (ci in items as Set<Call2>) {
                    val uri = CallActionHelper.getPeerUri(ci)

                    val avatarOptions = historyId as AvatarSize
                    // The shape starts from the calls_avatar_style flags. It is replaced by the
                    // contact's own style, and the peer is added, only when a peer URI exists.
                    val request = AvatarRequest(AvatarRequest.AvatarRequestBuilder().apply {
                        size = avatarOptions
                        shape = AvatarShape.fromFlags(R.attr.calls_avatar_style)
                        if (uri != null) {
                            shape = ContactAvatarLoader.avatarStyleFor(uri, true)
                            addPeer(uri)
                        }
                    })

                    // The loader is picked per call: the default loader when avatars are disabled,
                    // the bitmap loader when that flag is set, and otherwise the controller.
                    val loader = when {
                        !AvatarLoader.enabled -> DefaultAvatarLoader()
                        AvatarLoader.useBitmapLoader -> AvatarBitmapLoader()
                        else -> AvatarController()
                    }

                    val avatar = BitmapUtils.getBitmapFromDrawable(loader.loadAvatarSync(request), avatarOptions)

                    val callDescription = ActionRouter.describeCall(ci)
                    val data = TypedBundle(Bundle())
                    // The extras carry both the base call id and this call's id, so a chosen
                    // option identifies both calls. A baseCall that is not a Call2 makes the cast
                    // throw.
                    data.putSerializable("com.lanretix.android.cmail.BASE_CALL_ID", (baseCall as Call2).getCallId())
                    data.putSerializable("com.lanretix.android.cmail.CALL_ID", ci.getCallId())
                    if (baseCall.isConference()) {
                        // Each option gets a fresh random UUID as its id, the call description as
                        // subtitle and the avatar as icon.
                        OverlaySheetBuilder(UUID.randomUUID().toString()).apply {
                            setSubtitle(callDescription)
                            icon = avatar
                            extras = data
                            callMergeDialog.addOption(this)
                        }
                    } else {
                        OverlaySheetBuilder(UUID.randomUUID().toString()).apply {
                            setSubtitle(callDescription)
                            icon = avatar
                            extras = data
                            callMergeDialog.addOption(this)
                        }
                    }
                }

                // The finished dialog is handed to the activity's UI thread for display.
                act.runOnUiThread(RunnableTask6(1, act, callMergeDialog))
            }
            else -> {
                // For any other type, owner must be a LinksManager2, historyId a HistoryID,
                // baseCall a String or null, and items a List of LinkSpan. Otherwise the casts
                // throw.
                val actionListener = owner as LinksManager2
                for (listener in actionListener.callbacks) {
                    listener.onLinkObjectsLoaded(historyId as HistoryID, baseCall as String?, items as List<LinkSpan>)
                }
            }
        }
    }

}
