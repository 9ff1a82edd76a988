/*
 * Holds one lazily created, process-wide PeerSettingsManagerImpl behind the PeerSettingsStore
 * type. getInstance builds it under a class lock. resetModule clears the in-memory map at once,
 * queues a ClearTableRunnable task on a named strand, and drops the instance so the next
 * getInstance builds a fresh one.
 */
package com.lanretix.android.cmail.peers

import unnamed.TypingNotificationHelper
import unnamed.ClearTableRunnable
import androidx.annotation.Keep
import unnamed.PeerSettingsStore
import unnamed.PeerSettingsManagerImpl
import unnamed.ProviderSettingsHelper
import unnamed.Strand
import unnamed.WmcTask
import unnamed.SettingAction

/**
 * This singleton manager provides access to the peer settings.
 */
@Keep
open class PeerSettingsManager {
    companion object {

        @Volatile
        @JvmField
        var instance: PeerSettingsManagerImpl? = null

        @Keep
        @JvmStatic
        fun getInstance(): PeerSettingsStore {
            // The volatile field is read once into a local, so the null check and the returned
            // value refer to the same object.
            var local = instance
            if (local == null) {
                synchronized(PeerSettingsManager::class.java) {
                    local = instance
                    // The second check under the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (local == null) {
                        // This check runs only on the creating path, before construction.
                        ProviderSettingsHelper.verifyAssertionsEnabled(TypingNotificationHelper.getSharedInstance())
                        local = PeerSettingsManagerImpl()
                        instance = local
                    }
                }
            }
            return local!!
        }

        /**
         * Resets the module.
         */
        @Keep
        @JvmStatic
        fun resetModule() {
            if (instance != null) {
                // The map is emptied synchronously, while the table clearing runs later as a
                // queued task.
                instance!!.settingsByConversation.clear()
                val task =
                    WmcTask.TaskBuilder(
                        "PeerSettingsManagerImpl" + ".resetModule"
                    )
                val strand = Strand.StrandFactory.getOrCreate("PeerSettingsManagerImpl")
                task.setStrand(strand)
                task.setPriority(1)
                task.setRunnable(ClearTableRunnable())
                SettingAction.submitTask(task)
                instance = null
            }
        }
    }
}
