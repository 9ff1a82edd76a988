package unnamed

import com.dortatra.wcl.URI

/**
 * Sends the post-call voice note once its upload is ready (EnrichedCallManagerImpl.sendVoiceNote):
 * the uploaded file [fileTransferId] goes to [uri] with the recording's duration in seconds, as
 * the engine expects (4500 ms gives 4). No stored callback is needed, as for the text reason.
 */
class SendVoiceNoteTask(private val filePath: String?, private val uri: URI?, private val fileTransferId: Int) : Runnable {

    override fun run() {
        val duration = if (filePath == null) -1L else (TextFormatter.getDuration(filePath) / 1000).toLong()
        UiLog.debug("EnrichedCallManagerImpl", "sendVoiceNote.run", "uri=$uri, fileTransferId=$fileTransferId, duration=$duration")
        FeatureCheck.getEnrichedCallingApi().sendVoiceNote(null, uri, fileTransferId, duration)
    }
}
