package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.EnrichedCallingAPI;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

/**
 * A post call that failed to a peer outside the phone schemas is sent again over SMS (uri has the
 * SMS schema) on the selected SIM: the voice note with its duration in seconds, else the text reason.
 */
public final class PostCallFailedCallback extends SimCardUtils.DefaultSimSelectionCallback {
    public final EnrichedCallManagerImpl manager;
    public final URI uri;
    public final boolean isVoiceNote;
    public final EnrichedCallingPostCall postCall;
    public final int duration;

    public PostCallFailedCallback(EnrichedCallManagerImpl manager, URI uri, boolean isVoiceNote, EnrichedCallingPostCall postCall, int duration) {
        this.manager = manager;
        this.uri = uri;
        this.isVoiceNote = isVoiceNote;
        this.postCall = postCall;
        this.duration = duration;
    }

    @Override
    public final void onSimSelected(SIMSlotInfo selectedSim) {
        final URI targetUri = URI.Builder.setSlotParameter(this.uri, selectedSim.getSlotId());
        UiLog.debug("EnrichedCallManagerImpl", "onPostCallStateChange.onSimSelected", "resend failed post call to " + targetUri + " voiceNote=" + isVoiceNote);
        EnrichedCallingAPI api = FeatureCheck.getEnrichedCallingApi();
        if (isVoiceNote) {
            api.sendVoiceNote(null, targetUri, postCall.getVoiceNoteFileId(), duration);
        } else {
            api.sendTextReason(null, targetUri, postCall.getReason());
        }
    }
}
