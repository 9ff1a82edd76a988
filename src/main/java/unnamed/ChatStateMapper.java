/*
 * Converts core-library message and file-transfer states into the app's small integer status
 * codes. Both state enums map onto the same scale, so codes from either source can be compared.
 * The participant mapper uses the disposition mapping to turn a per-recipient state map into a
 * list of group delivery records.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.URI;

import java.util.ArrayList;
import java.util.Map;

public final class ChatStateMapper {

    /**
     * Codes follow delivery progress rather than case order: sent 1, delivered 2, displayed 3,
     * failed 4. Any state not listed, such as a pending one, becomes 0.
     */
    public static int toStatusCode(@NonNull ChatMessage.State state) {
        switch (state) {
            case STATE_FAILED:
                return 4;
            case STATE_DELIVERED:
                return 2;
            case STATE_DISPLAYED:
                return 3;
            case STATE_SENT:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Uses the same numbering as toStatusCode, so a disposition of DISPLAYED and a message state
     * of DISPLAYED both give 3.
     */
    public static int toDispositionCode(@NonNull FileTransferInfo.DispositionState state) {
        switch (state) {
            case DISPOSITION_STATE_FAILED:
                return 4;
            case DISPOSITION_STATE_DELIVERED:
                return 2;
            case DISPOSITION_STATE_DISPLAYED:
                return 3;
            case DISPOSITION_STATE_SENT:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Produces one record per map entry, in the map's iteration order. An empty map gives an empty
     * list, never null.
     */
    @NonNull
    public static ArrayList<GroupChatDeliveryInfo> toParticipantInfoList(
            @NonNull Map<URI, FileTransferInfo.ParticipantState> participantStateMap) {
        ArrayList<GroupChatDeliveryInfo> infoList = new ArrayList<>();
        for (Map.Entry<URI, FileTransferInfo.ParticipantState> entry : participantStateMap.entrySet()) {
            FileTransferInfo.ParticipantState participantState = entry.getValue();
            GroupChatDeliveryInfo groupChatDeliveryInfo = new GroupChatDeliveryInfo();
            groupChatDeliveryInfo.uri = entry.getKey();
            groupChatDeliveryInfo.date = participantState.getTimestamp();
            groupChatDeliveryInfo.state = toDispositionCode(participantState.getState());
            // The state reason is not kept raw but translated through StatusCodes.mapLegacyCode
            // into the record's flag field.
            groupChatDeliveryInfo.deliveryFlags = StatusCodes.mapLegacyCode(participantState.getStateReason());
            infoList.add(groupChatDeliveryInfo);
        }
        return infoList;
    }
}
