/*
 * Singleton action that subscribes a fresh SettingsChangeCallbacks to SIM manager config-change
 * events on each invoke.
 */
package unnamed

import com.dortatra.wcl.COMLibApp

object SubscribeSimConfigAction : Function0<Unit> {
    override fun invoke() {
        val simManagerAPI = COMLibApp.comLibInstance().apis().simManager()
        simManagerAPI.subscribeUtilsConfigChangedEvent(SettingsChangeCallbacks())
    }
}
