package unnamed

import android.view.View

class ClickActionListener(val fragment: ResultForwardingFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val builder = WmcTask.TaskBuilder(
                    (fragment as CallsOngoingActionsFragment).logTag
                            + ".switchCamera"
                )
                // Camera switch runs at priority 10 in the task queue.
                builder.priority = 10
                builder.setRunnable(SwitchCameraRunnable())
                SettingAction.submitTask(builder)
            }
            // Throws if the fragment is no longer attached to an activity.
            1 -> (fragment as FinishableFragment).activity!!.finish()
            else -> (fragment as HistoryFragment).activity!!.finish()
        }
    }

}
