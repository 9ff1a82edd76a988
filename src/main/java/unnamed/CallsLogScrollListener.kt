package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.calls.ui.CallsLogFragment

/**
 * Scroll listener of the calls log: once a drag comes to rest, the call rows then on screen are
 * refreshed (SwitchRunnable3 kind 1).
 */
class CallsLogScrollListener(private val fragment: CallsLogFragment) : ScrollIdleListener() {

    override fun onScrollIdle(recyclerView: RecyclerView) {
        recyclerView.post(SwitchRunnable3(fragment, 1))
    }
}
