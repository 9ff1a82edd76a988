package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.navigation.NavController
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.calls.CallsManager
import com.dortatra.wcl.COMLibApp

class MultiActionClickListener(@JvmField val target: Any, @JvmField val actionId: Int) : View.OnClickListener { override final fun onClick(view: View?) { 
when (actionId) {
//CameraScreen
0 -> {(target as CameraScreen).apply{
            // Toggling is skipped while the camera settings are locked.
            if (!cameraSettings.isLocked) {
                val isPortrait =
                    DisplayUtils.isDevicePortrait(context)
                // The slide direction depends on orientation: out to the top or left, in from the
                // bottom or right.
                if (panel!!.visibility == View.VISIBLE) {
                    val anim: Animation =
                        AnimationUtils.loadAnimation(
                            activity, if (isPortrait) R.anim.out_from_top else R.anim.out_from_left
                        )
                    panel!!.startAnimation(anim)
                    panel!!.visibility = View.GONE
                } else {
                    val anim: Animation =
                        AnimationUtils.loadAnimation(
                            activity,
                            if (isPortrait) R.anim.in_from_bottom else R.anim.in_from_right
                        )
                    panel!!.startAnimation(anim)
                    panel!!.visibility = View.VISIBLE
                }
            }
        }
}
//IngoingCallControlFragment
1 -> {(target as IngoingCallControlFragment).apply{
            // All three call buttons are disabled right after answering so a second tap cannot
            // send another answer or a reject.
            forwardAnswerToCallScreen()

            // Disable answer and reject buttons
            getView()!!.findViewById<View>(R.id.iv_reject_call).isEnabled = false
            getView()!!.findViewById<View>(R.id.iv_answer_call_voice).isEnabled = false
            getView()!!.findViewById<View>(R.id.iv_answer_call_video).isEnabled = false
            if (CallHolder.hasCall()) {
                CallsManager.getInstance()
            } else {
                val call = CallHolder.getCall()
                if (call != null) {
                    CallsManager.getInstance()
                    call.getCallId()
                } else {
                    UiLog.warn(logTag, "setUIComponents.setOnClickListener", "call already ended")
                }
            }
            if (speakerClickListener != null) {
                speakerClickListener!!.onClick(view)
            }

            // Set last, after any speaker handling, so later handlers see the call actions as
            // disabled.
            callActionsDisabled = true
        }
}
//LocationFragment
2 -> {(target as LocationFragment).apply{
            TypingNotificationHelper.getSharedInstance()
            // Opens the Play Store page for Google Play services; setPackage restricts the intent
            // to the store app.
            val marketIntent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.google.android.gms" //Google Play services id
                )
            )
            marketIntent.setPackage("com.android.vending")
            // When no activity can handle the intent, a warning is logged and a toast is shown
            // rather than failing.
            if (!AppUtils.safeStartActivity(
                    view!!.context, marketIntent
                )
            ) {
                UiLog.warn(logTag, "setMapNotAvailableUi.apply.setOnClickListener", "Google Play services could not be updated.")
                Toast.makeText(
                    COMLibApp.getContext(), getString(
                        R.string.action_cant_be_started
                    ), 1
                ).show()
            }
        }
}
//NavController
else -> {(target as NavController).apply{
            // Any actionId other than 0 to 2 is treated as a NavController and navigates up.
            navigateUp()
        }
}
}
}
 }
