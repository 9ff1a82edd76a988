package com.lanretix.android.cmail.chats.sms

import android.os.Build
import unnamed.ActivityFeatureHandler
import unnamed.FragmentUtils
import androidx.annotation.Keep as Preserve

/**
 * Helper to manage SMS policies.
 */
@Preserve
class SMSPolicyHelper {
    companion object {
        /**
         * Instance of [SMSPolicyHelper].
         */
        @Volatile
        @JvmStatic
        private var instance: ActivityFeatureHandler? = null

        /**
         * Get instances of [SMSPolicyHelper], creating it if it does not exists.
         *
         * @return Instance of [SMSPolicyHelper].
         */
        @Preserve
        @JvmStatic
        fun getInstance(): ActivityFeatureHandler {
            // Double-checked locking: the volatile field and the second check inside the lock
            // ensure one implementation is created even when threads race on first access.
            if (instance == null) {
                synchronized(SMSPolicyHelper::class.java) {
                    if (instance == null) {
                        // Android 10 onwards checks the default app through RoleManager; older
                        // versions compare against the Telephony default SMS package.
                        if (FragmentUtils.isAtLeastSdk(Build.VERSION_CODES.Q)) {
                            instance = SMSPolicyHelperImplApi29()
                        } else {
                            instance = SMSPolicyHelperImplApi24()
                        }
                    }
                }
            }
            // Non-null here, since every path through the lock assigns the field before returning.
            return instance!!
        }

        /**
         * Installs [helper] as the shared instance, replacing any earlier one.
         */
        @Preserve
        @JvmStatic
        fun setInstance(helper: ActivityFeatureHandler) {
            synchronized(SMSPolicyHelper::class.java) {
                instance = helper
            }
        }
    }
}
