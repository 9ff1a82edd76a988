package unnamed

import android.view.View

/**
 * Chat button of the ongoing call controls: opens the chat with the current call's peer. [kind] is
 * the screen kind the caller passes (0 = ongoing call controls).
 */
class ContentShareChatClickListener(val fragment: CallsOngoingControlFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val call = CallActionHelper.getCurrentCall()
        val uri = if (call == null) null else CallActionHelper.getPeerUri(call)
        if (uri == null || !FragmentUtils.isFragmentAlive(fragment)) {
            UiLog.warn(fragment.logTag, "setFragmentOnClickListeners.setOnClickListener", "contentShareChat button, no call peer | kind=$kind")
            return
        }
        fragment.startActivity(IntentCreator.createChatIntent(fragment.requireContext(), uri, false, null, -1, false))
    }
}
