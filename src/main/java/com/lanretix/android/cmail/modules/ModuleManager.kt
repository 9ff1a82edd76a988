/*
 * Loads app settings once, when the shared ModuleManager is first requested, and calls optional
 * static hooks on module classes through reflection. getModulesList reads the registry's full tab
 * list. invokeModuleHooks walks such a list and, for each enabled module class, calls
 * bindSettings, subscribeNotifications and resetModule in that order, as the flags select. A hook
 * that fails is logged and does not stop the remaining hooks or modules.
 */
package com.lanretix.android.cmail.modules

import com.lanretix.android.cmail.settings.SettingsManager

import unnamed.AppSettingsManager
import androidx.annotation.Keep
import unnamed.ModuleInfo
import unnamed.ProviderSettingsHelper
import unnamed.ResultForwardingFragment
import unnamed.TabRegistry
import unnamed.UiLog

@Keep
class ModuleManager {

    companion object {
        /**
         * Null until getInstance has finished loading settings; marked volatile so other threads
         * see the assignment.
         */
        @JvmField
        @Volatile
        var instance: ModuleManager? = null

        /**
         * Returns whatever list TabRegistry.fullTabs holds at call time.
         */
        @JvmStatic
        fun getModulesList(): List<ModuleInfo> = TabRegistry.fullTabs.value as List<ModuleInfo>

        @Keep
        @JvmStatic
        fun getInstance(): ModuleManager? {
            // Double-checked locking on the volatile field: the second null check stops two
            // threads that both saw null from building two instances. Settings are loaded while
            // the lock is held, and the instance is published only after that loading, so no
            // other thread can see it while the settings are still being set up.
            if (instance == null) {
                synchronized(ModuleManager::class.java) {
                    if (instance == null) {
                        val created = ModuleManager()
                        // Settings go through the SettingsManager singleton, which the cast
                        // requires to be an AppSettingsManager. If loading throws, instance stays
                        // null and the next call tries again.
                        val provider = SettingsManager.getInstance()
                        val providerSettingsFromXml = ProviderSettingsHelper.loadSettings()
                        (provider as AppSettingsManager).initializeSettings(providerSettingsFromXml)
                        instance = created
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun invokeModuleHooks(modulesList: List<ModuleInfo>, bindSettings: Boolean, subscribeNotifications: Boolean, resetModule: Boolean) {
            // A name is recorded only once its entry is enabled and has a class, so a disabled
            // duplicate listed earlier does not block a later enabled one; after that, repeats are
            // skipped.
            val invokedModules = HashSet<String>()
            modulesList.forEach { current ->
                val moduleClass = current.baseClass
                if (current.enabled && moduleClass != null) {
                    val moduleName = current.moduleName
                    if (!invokedModules.contains(moduleName)) {
                        invokedModules.add(moduleName)
                        // Classes assignable to ResultForwardingFragment are recorded as seen but
                        // get no hooks.
                        if (!ResultForwardingFragment::class.java.isAssignableFrom(moduleClass)) {
                            if (bindSettings) {
                                try {
                                    // getDeclaredMethods looks only at the class's own methods,
                                    // while getMethod needs a public no-argument method; invoke
                                    // with a null target needs it to be static. Any of these
                                    // failing throws, and the catch logs it.
                                    if (moduleClass.getDeclaredMethods().any { it.getName() == "bindSettings" }) {
                                        val bindSettingsMethod = moduleClass.getMethod("bindSettings")
                                        UiLog.debug("ModuleManager", "bindModuleSettings", "Binding settings. Module=$moduleName; Class name=${moduleClass.getName()}")
                                        bindSettingsMethod.invoke(null)
                                    }
                                } catch (e: Exception) {
                                    UiLog.error("ModuleManager", "bindModuleSettings", "Failed binding settings: " + e.message)
                                }
                            }
                            if (subscribeNotifications) {
                                try {
                                    // Uses the same lookup and error handling as bindSettings, and
                                    // runs after it for the same module when both flags are set.
                                    if (moduleClass.getDeclaredMethods().any { it.getName() == "subscribeNotifications" }) {
                                        val subscribeMethod = moduleClass.getMethod("subscribeNotifications")
                                        UiLog.debug("ModuleManager", "subscribeModuleNotifications", "Subscribing notifications. Module=$moduleName; Class name=${moduleClass.getName()}")
                                        subscribeMethod.invoke(null)
                                    }
                                } catch (e: Exception) {
                                    UiLog.error("ModuleManager", "subscribeModuleNotifications", "Failed subscribing notifications: " + e.message)
                                }
                            }
                            if (resetModule) {
                                try {
                                    // Runs last for each module, after any binding and subscribing
                                    // requested in the same call.
                                    if (moduleClass.getDeclaredMethods().any { it.getName() == "resetModule" }) {
                                        val resetMethod = moduleClass.getMethod("resetModule")
                                        UiLog.debug("ModuleManager", "resetModule", "Module=$moduleName; Class name=${moduleClass.getName()}")
                                        resetMethod.invoke(null)
                                    }
                                } catch (e: Exception) {
                                    UiLog.error("ModuleManager", "resetModule", "Failed resetModule: " + e.message)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
