/*
 * Reports the participant URIs of a finished file transfer, or of a shared location, to a
 * listener. The same path handles locations, since onLocation hands them to onFile.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.Location;
import com.dortatra.wcl.api.BroadcastAPI;

public final class BroadcastParticipantsCallback implements BroadcastAPI.FileCallback, BroadcastAPI.LocationCallback {
    public final ParticipantUrisCallback listener;
    public final boolean includeSelf;
    
    public BroadcastParticipantsCallback(final ParticipantUrisCallback listener, final boolean includeSelf) {
        this.listener = listener;
        this.includeSelf = includeSelf;
    }
    
    @Override
    public final void onFile(final FileTransferInfo fileTransferInfo) {
        // Failed and locally cancelled transfers skip filtering, so every key in the participant
        // state map is reported.
        if (fileTransferInfo.getState() == FileTransferInfo.State.FT_STATE_FAILED || fileTransferInfo.getState() == FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY) {
            this.listener.onUrisFetched(fileTransferInfo.getParticipantsStates().keySet());
            return;
        }
        // All other states go through ParticipantUtils.filterParticipants, with includeSelf
        // deciding whether the local user is kept.
        this.listener.onUrisFetched(ParticipantUtils.filterParticipants(fileTransferInfo.getParticipantsStates(), this.includeSelf));
    }

    /**
     * A location is a file transfer: its participants are reported the same way.
     */
    @Override
    public final void onLocation(final Location location) {
        onFile(location);
    }
}
