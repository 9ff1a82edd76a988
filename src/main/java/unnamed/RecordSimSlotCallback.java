package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

/**
 * Sends the recorded voice note to the target URI on the selected SIM and closes the activity.
 */
public final class RecordSimSlotCallback extends SimCardUtils.DefaultSimSelectionCallback {
    public final PostCallFragment fragment;
    public final URI targetUri;

    public RecordSimSlotCallback(PostCallFragment fragment, URI targetUri) {
        this.fragment = fragment;
        this.targetUri = targetUri;
    }

    @Override
    public final void onSimSelected(SIMSlotInfo selectedSim) {
        final URI targetUri = URI.Builder.setSlotParameter(this.targetUri, selectedSim.getSlotId());
        ServiceLocator3.getInstance().sendVoiceNote(targetUri, this.fragment.getAudioPath());
        this.fragment.getActivity().finish();
    }
}
