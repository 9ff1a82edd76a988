package unnamed

import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer

/**
 * The enriched call session manager under the call screen's names: SessionHolder gives the
 * manager that ServiceLocator3 holds, SessionManagerImpl is its implementation.
 */
object SessionHolder {
    @JvmStatic
    fun getInstance(): EnrichedCallManager = ServiceLocator3.getInstance()
}

typealias SessionManagerImpl = EnrichedCallManagerImpl

/**
 * The call composer of this session is being sent/received (pending, transferring) or is there
 * (sent, received, ready); idle and failed sessions are neither.
 */
fun CallComposerData.isPendingOrActive(): Boolean {
    val state = composer?.state ?: return false
    return state != EnrichedCallingCallComposer.State.STATE_IDLE && state != EnrichedCallingCallComposer.State.STATE_FAILED
}

/** The call composer of this session (CallNotification reads it under this name). */
val CallComposerData.callComposer: EnrichedCallingCallComposer?
    get() = composer
