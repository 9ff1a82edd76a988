package unnamed;

import com.dortatra.wcl.URI;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

import java.util.regex.Pattern;

/**
 * Implements the {@link SimCardUtils.DefaultSimSelectionCallback#onSimSelected(SIMSlotInfo)} method in order to
 * forward the entered text to the target URI on the selected SIM and close the activity.
 */
public final class SimSlotCallback extends SimCardUtils.DefaultSimSelectionCallback {

    public final ComposeMessageFragment fragment;

    public final URI targetUri;

    public SimSlotCallback(ComposeMessageFragment fragment, URI targetUri) {
        this.fragment = fragment;
        this.targetUri = targetUri;
    }

    @Override
    public final void onSimSelected(SIMSlotInfo selectedSim) {
        // The slot id is added to the target URI, so the text goes out on the chosen SIM.
        int slotId = selectedSim.getSlotId();
        Pattern pattern = SimCardUtils.pattern;
        final URI targetUri = URI.Builder.setSlotParameter(this.targetUri, slotId);
        ((ChatLauncher) ServiceLocator3.getInstance()).updateText(targetUri, this.fragment.inputField.getText());
        // The activity is closed after the text is handed on.
        this.fragment.getActivity().finish();
    }
}
