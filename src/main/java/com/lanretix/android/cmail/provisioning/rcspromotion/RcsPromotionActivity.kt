/*
 * Shows the RCS promotion screen with accept and reject buttons and handles the reject
 * confirmation dialog. onCreate builds the layout from a binding, inflates the button stub, wires
 * both buttons and dismisses a pending notification. When the warning dialog's destructive button
 * is pressed, processOnDialogResult reports the rejection to RcsPromotionManager with the checkbox
 * state and closes the screen.
 */
package com.lanretix.android.cmail.provisioning.rcspromotion

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.notifications.AppNotificationManager
import unnamed.TypingNotificationHelper
import unnamed.RcsPromotionActivityBinding
import unnamed.RcsPromotionManager
import unnamed.ClickHandler7
import unnamed.StringFormatter
import unnamed.TermsPositiveClickListener
import unnamed.TypedBundle
import unnamed.UiLog

/**
 * An activity that asks the user to accept or reject RCS promotions.
 */
open class RcsPromotionActivity : BaseActivity() {

    companion object {

        const val INITIAL_STATE = 0
    }

    /**
     * Every result for the warning dialog tag is consumed, and results for any other tag go to the
     * base class.
     */
    final override fun processOnDialogResult(dialogTag: String, buttonTag: String, data: TypedBundle): Boolean {
        return when (dialogTag) {
            "com.lanretix.android.cmail.RCS_PROMOTION_WARNING" -> {
                // Only the destructive button does anything; other buttons on this dialog are
                // consumed without an action.
                when (buttonTag) {
                    "com.calmetra.wmc.dialogs.WMCDialog.DESTRUCTIVE" -> {
                        //decline
                        val dontShowAgain = data.getSerializable("com.calmetra.wmc.dialogs.WMCDialog.BOTTOM_IS_CHECKED") as Boolean
                        // The dontShowAgain flag comes from the dialog's bottom checkbox.
                        RcsPromotionManager.instance.onRcsPromotionRejected(dontShowAgain)
                        finish()
                        UiLog.debug(logTag, "handleWarningDialogResult", "isTaskRoot=" + isTaskRoot)
                        // When this activity is the root of its task, finishing it would leave the
                        // task empty, so the app home screen is started in its place.
                        if (isTaskRoot) {
                            val ctx = TypingNotificationHelper.getSharedInstance()
                            val intent = ctx.createAppHomeIntent(this)
                            startActivity(intent)
                        }
                    }
                }
                true
            }
            else -> super.processOnDialogResult(dialogTag, buttonTag, data)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = RcsPromotionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //inflate buttons container
        val viewStub = findViewById<ViewStub>(R.id.vs_terms_buttons_container)
        // The button views live in the stub's layout, so the lookups below need the stub to be
        // inflated first.
        viewStub.inflate()

        //accept button
        val acceptButton = findViewById<Button>(R.id.terms_button_positive)
        acceptButton.text = getText(R.string.rcs_promotion_button_accept)
        acceptButton.visibility = View.VISIBLE
        // The accept and reject actions are delegated to listener objects that hold a reference to
        // this activity.
        acceptButton.setOnClickListener(TermsPositiveClickListener(this, 1))

        //reject button
        val rejectButton = findViewById<Button>(R.id.terms_button_negative)
        // The reject label is styled with the text style from the termsRejectTextStyle attribute.
        rejectButton.text = StringFormatter.applyStyle(getText(R.string.rcs_promotion_button_reject),
                StringFormatter.TextStyle.fromMask(R.attr.termsRejectTextStyle))
        rejectButton.visibility = View.VISIBLE
        rejectButton.setOnClickListener(ClickHandler7(this, 1))

        UiLog.debug("RcsPromotionManager", "onRcsPromotionScreenShown", "")
        //dismiss a possibly shown notification
        val controller = AppNotificationManager.getController()
        // Shown screen and notification are exclusive: opening the screen clears the notification
        // with this id.
        controller.dismissNotification(0, 80908145)
    }
}
