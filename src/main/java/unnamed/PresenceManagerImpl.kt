/*
 * A presence manager that, once constructed, queues a background task on a strand named after
 * itself to load the additional presence data. It exposes that data as a field Java can read
 * directly. Saving its own presence first marks the manager as saving, then saves the base data
 * either with the caller's callback alone or through an OwnPresenceSaver that also holds the
 * additional data.
 */
package unnamed

import com.lanretix.android.cmail.presence.PresenceManager
import com.dortatra.wcl.PresenceData

class PresenceManagerImpl : PresenceManager("PresenceManagerImpl") {
    @JvmField
    var additionalPresenceData: AdditionalPresenceData = AdditionalPresenceData()

    init {
        UiLog.debug("PresenceManagerImpl", "loadAdditionalPresenceData", "Loading the user additional presence data")
        val loadTaskBuilder = WmcTask.TaskBuilder("PresenceManagerImpl" + ".loadAdditionalPresenceData")
        // Tasks given the same strand name share one strand, so this load is queued with other
        // work submitted under the same name.
        loadTaskBuilder.strand = Strand.StrandFactory.getOrCreate("PresenceManagerImpl")
        loadTaskBuilder.runnable = BackgroundTask3(this, 9)

        SettingAction.submitTask(loadTaskBuilder)
    }

    override fun getAdditionalPresenceData(): AdditionalPresenceData {
        return this.additionalPresenceData
    }

    override fun saveOwnPresenceData(
        presenceData: PresenceData?,
        additionalPresenceData: AdditionalPresenceData?,
        onSuccessCallback: FragmentCallbackHolder?
    ) {
        UiLog.debug(tag, "saveOwnPresenceData", "Saving own presence data!")
        setSaving(true)

        // Without additional data, the caller's callback goes straight to save; otherwise it is
        // wrapped together with that data.
        if (additionalPresenceData == null) {
            save(presenceData, onSuccessCallback)
        } else {
            save(presenceData, OwnPresenceSaver(this@PresenceManagerImpl, onSuccessCallback, additionalPresenceData))
        }
    }
}
