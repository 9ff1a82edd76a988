package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.regex.Pattern;

/**
 * Implements the {@link SimCardUtils.DefaultSimSelectionCallback#onSimSelected(SIMSlotInfo)} method in order to
 * forward the entered text to the target URI on the selected SIM and close the activity.
 */
public final class SimSlotCallback extends SimCardUtils.DefaultSimSelectionCallback {

    public final PostCallFragment fragment;

    public final URI targetUri;

    public SimSlotCallback(PostCallFragment fragment, URI targetUri) {
        this.fragment = fragment;
        this.targetUri = targetUri;
    }

    @Override
    public final void onSimSelected(SIMSlotInfo selectedSim) {
        // The slot id is added to the target URI, so the text goes out on the chosen SIM.
        int slotId = selectedSim.getSlotId();
        Pattern pattern = SimCardUtils.slotIdPattern;
        final URI targetUri = URI.Builder.setSlotParameter(this.targetUri, slotId);
        ((EnrichedCallManagerImpl) ServiceLocator3.getInstance()).sendTextWithReason(targetUri, this.fragment.getMessageInput().getText());
        // The activity is closed after the text is handed on.
        this.fragment.getActivity().finish();
    }
}
