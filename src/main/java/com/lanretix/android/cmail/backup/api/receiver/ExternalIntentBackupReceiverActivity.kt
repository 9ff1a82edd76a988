/*
 * A translucent entry point for an external backup app's request. onCreate checks the request step
 * by step: API level, intent, action, extras and the requester's package name. It closes the
 * activity at the first failure. A request that passes every check is logged and handed, together
 * with this activity, to a WhitelistValidationTask run through TaskRunner.
 */
package com.lanretix.android.cmail.backup.api.receiver

import android.os.Build
import android.os.Bundle

import com.lanretix.android.cmail.BaseActivity
import com.lanretix.android.cmail.R

import unnamed.AttributeManager
import unnamed.FragmentUtils
import unnamed.WhitelistValidationTask
import unnamed.TagLogger
import unnamed.TaskRunner
import unnamed.UiLog

/**
 * Translucent activity that validates a request from an external backup application
 * and hands it off to a background task
 */
class ExternalIntentBackupReceiverActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun getThemeOverride(): Int
        = AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentStatusBarTranslucentTheme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent
        // Requests on devices below Android 10 (API 29, Q) are rejected before the intent is
        // examined.
        if (!FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
            UiLog.error(logTag, "handleIntent", "Invalid api level!")
            finish()
            // finish() only schedules the activity to close, so each check returns to stop
            // onCreate from going on.
            return
        }
        if (intent == null) {
            UiLog.error(logTag, "handleIntent", "Invalid intent!")
            finish()
            return
        }
        val action = intent.action
        if (action == null || action.isEmpty()) {
            UiLog.error(logTag, "handleIntent", "Invalid action! Intent=$intent")
            finish()
            return
        }
        val extras = intent.extras
        if (extras == null) {
            UiLog.error(logTag, "handleIntent", "Invalid extras! Intent=$intent")
            finish()
            return
        }
        // The extras bundle is checked only for presence. Apart from this package name, its
        // contents go to the task as they are.
        val backupAppPackageName = intent.getStringExtra("com.lanretix.android.cmail.intent.extra.EXTRA_PCKG_NAME")
        if (backupAppPackageName == null || backupAppPackageName.isEmpty()) {
            UiLog.error(logTag, "handleIntent", "Invalid backupAppPackageName!")
            finish()
            return
        }
        TagLogger.appendAndLog(
            StringBuilder("Valid action=").append(action).append(", extras=").append(extras)
                .append(", backupAppPackageName="),
            backupAppPackageName, logTag, "handleIntent"
        )
        TaskRunner.execute(
            logTag + ".handleIntent", 5,
            WhitelistValidationTask(
                this@ExternalIntentBackupReceiverActivity, backupAppPackageName, action,
                extras
            )
        )
    }
}
