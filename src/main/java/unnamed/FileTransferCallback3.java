package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.BroadcastAPI;

public final class FileTransferCallback3 implements BroadcastAPI.FileCallback {
    public final ParticipantsCallback listener;
    public final boolean includeSelf;
    
    public FileTransferCallback3(final ParticipantsCallback listener, final boolean includeSelf) {
        this.listener = listener;
        this.includeSelf = includeSelf;
    }
    
    @Override
    public final void onFile(final FileTransferInfo fileTransferInfo) {
        // For failed or locally cancelled transfers every participant is reported unfiltered;
        // otherwise filterParticipants applies with includeSelf.
        if (fileTransferInfo.getState() == FileTransferInfo.State.FT_STATE_FAILED || fileTransferInfo.getState() == FileTransferInfo.State.FT_STATE_CANCELLED_LOCALLY) {
            this.listener.onParticipants(fileTransferInfo.getParticipantsStates().keySet());
            return;
        }
        this.listener.onParticipants(ParticipantUtils.filterParticipants(fileTransferInfo.getParticipantsStates(), this.includeSelf));
    }
}
