package unnamed

import android.view.View

/**
 * Click on the call screen's top icon (iv_call_back): it shows the call type while the call runs
 * and the back icon once it ended (IpCallUiHandler.getCallStateDrawable); either way it leaves the
 * call screen as the back key does. The kind is the one of the caller (0, ongoing call actions).
 */
class CallBackClickListener(val fragment: CallsOngoingActionsFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.activity?.onBackPressed()
    }
}
