package unnamed

import com.dortatra.wcl.URI

/**
 * Call composer and post-call data of calls: what the caller attached to a call, and sending a
 * post-call text or voice note.
 */
interface EnrichedCallManager {

    /**
     * Whether call composer data was received or sent for the call with [uri].
     */
    fun hasEnrichedCallData(uri: URI?): Boolean

    /**
     * The call composer data of the call with [uri], or null without one.
     */
    fun getEnrichedCallData(uri: URI?): CallComposerData?

    /**
     * Stops the upload of the picture being attached to a call.
     */
    fun cancelUploadPhoto()

    /**
     * Sends a post-call text to [uri].
     */
    fun sendTextWithReason(uri: URI?, message: CharSequence)

    /**
     * Uploads and sends the recorded post-call voice note at [filePath] to [uri].
     */
    fun sendVoiceNote(uri: URI?, filePath: String?)
}
