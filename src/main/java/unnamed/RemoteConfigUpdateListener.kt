package unnamed

import com.google.firebase.remoteconfig.ConfigUpdate

/** Listener of real-time config updates: a new update, or the error that stopped them. */
interface RemoteConfigUpdateListener {
    fun onCallCreated(configUpdate: ConfigUpdate)
    fun onCallUpdated(error: ChainedException)
}
