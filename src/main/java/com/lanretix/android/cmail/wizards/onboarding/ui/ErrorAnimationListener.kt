/*
 * Clears the database input field and sets the activity's animationFinished flag once the error
 * shake animation ends; start and repeat events are ignored.
 */
package com.lanretix.android.cmail.wizards.onboarding.ui

import android.view.animation.Animation

class ErrorAnimationListener(private val activity: DatabaseConfigurationActivity) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        // no op
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.animationFinished = true
        activity.binding.inputField.text = null
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // no op
    }
}
