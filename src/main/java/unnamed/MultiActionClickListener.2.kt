package unnamed

import android.view.View

// type selects which kind of owner the click is handled for
class MultiActionClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
       override fun onClick(view: View) {
          when (type) {
             0 -> {
                // The cast throws if the target does not match the type code given at
                // construction.
                val owner = target as BackupProgressFragment
                val fragmentDescription = owner.logTag
                val methodName = "setCloseButtonActivityResultClickListener"
                // The check keeps setResult from running on an activity that is finishing or
                // destroyed.
                if (FragmentUtils.isActivityAlive(owner.activity)) {
                   UiLog.debug(fragmentDescription, methodName, "Finishing activity!")
                   val activity = owner.activity
                   if (activity != null) {
                      // -1 is Activity.RESULT_OK, so the caller sees a successful result before
                      // the activity finishes.
                      activity.setResult(-1)
                      activity.finish()
                   }
                } else {
                   UiLog.debug(fragmentDescription, methodName, "Invalid activity!")
                }
             }

             1 -> {
                val owner = target as FileTransferItem
                val callComposer = owner.callComposer
                val peer = callComposer.getPeer()
                val id = callComposer.getId()
                FileActions.openEnrichedCalling(owner.context, peer, id, 65536, 13)
             }

             // Throws if the fragment is detached, unlike the other branches, which skip a null
             // activity.
             2 -> (target as PremiumTermsFragment).activity!!.finish()
             else -> {
                val owner = target as VCardListFragment
                owner.activity?.finish()
             }
          }
       }
    }
