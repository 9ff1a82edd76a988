/*
 * Maps chat messages, group messages, file transfers and post-call file transfers to integer
 * receipt codes. It also maps legacy numeric states and chat state reasons to codes. Most mappers
 * check timeout and revocation first, then direction. Incoming items only tell failure (9) apart
 * from everything else (12). Outgoing group messages and file transfers are ranked by partial
 * recipient states in a fixed priority order. isFailureCode treats only 9 and 10 as failures.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.ChatMessage;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.GroupChatMessage;
import com.dortatra.wcl.HistoryID;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCallFT;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class StatusCodes {

    /**
     * A source-only marker for methods that return receipt codes. It is not checked at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReceiptCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultCode {
    }

    @ReceiptCode
    public static int chatMessageCode(ChatMessage message) {
        int code;
        new HistoryID(1, message.getId());
        ChatMessage.TimeoutState timeoutState = message.getTimeoutState();
        // A timeout or ignore timeout state gives 16 whatever the direction or message state,
        // because it is tested before anything else.
        if (timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT || timeoutState == ChatMessage.TimeoutState.TIMEOUT_STATE_IGNORE) {
            code = 16;
        } else if (message.getState() == ChatMessage.State.STATE_SENT && message.getTimeoutState() == ChatMessage.TimeoutState.TIMEOUT_STATE_REVOCATION) {
            code = 5;
        } else if (message.getIncoming()) {
            // Incoming messages only tell failure apart: failed gives 9 and every other state
            // gives 12.
            switch (message.getState()) {
                case STATE_FAILED:
                    code = 9;
                    break;
                default:
                    code = 12;
            }
        } else {
            // The outgoing mapping is: displayed 1, delivered 3, sent 7, failed 9, pending 11,
            // sending 13, received 14 and none 0. Any state not listed gives 12.
            switch (message.getState()) {
                case STATE_FAILED:
                    code = 9;
                    break;
                case STATE_SENT:
                    code = 7;
                    break;
                case STATE_DELIVERED:
                    code = 3;
                    break;
                case STATE_DISPLAYED:
                    code = 1;
                    break;
                case STATE_PENDING:
                    code = 11;
                    break;
                case STATE_SENDING:
                    code = 13;
                    break;
                case STATE_RECEIVED:    //SMS received state
                    code = 14;
                    break;
                case STATE_NONE:
                    code = 0;
                    break;
                default:
                    code = 12;
            }
        }
        return code;
    }

    /**
     * Receipt code for an EnrichedCallingPostCallFT.
     */
    @ReceiptCode
    public static int postCallFileCode(EnrichedCallingPostCallFT uploadFt) {
        int code;
        // Unlike the other mappers this one does no timeout or revocation checks. Incoming failed
        // gives 9 and everything else 12. Outgoing sent gives 7, transferring 13, failed 9,
        // pending 11, received 14 and the rest 12.
        if (uploadFt.isIncoming()) {
            switch (uploadFt.getState()) {
                case STATE_FAILED:
                    code = 9;
                    break;
                default:
                    code = 12;
            }
        } else {
            switch (uploadFt.getState()) {
                case STATE_SENT:
                    code = 7;
                    break;
                case STATE_TRANSFERRING:
                    code = 13;
                    break;
                case STATE_FAILED:
                    code = 9;
                    break;
                case STATE_PENDING:
                    code = 11;
                    break;
                case STATE_RECEIVED:
                    code = 14;
                    break;
                default:
                    code = 12;
            }
        }
        return code;
    }

    @ReceiptCode
    public static int groupMessageCode(GroupChatMessage message) {
        int code;

        // The timeout check applies only to pending or sent messages. For example, a failed
        // message in the timeout state is not 16; it falls through and gives 9.
        if ((message.getState() == ChatMessage.State.STATE_PENDING || message.getState() == ChatMessage.State.STATE_SENT) &&
                (message.getTimeoutState() == ChatMessage.TimeoutState.TIMEOUT_STATE_TIMEOUT ||
                        message.getTimeoutState() == ChatMessage.TimeoutState.TIMEOUT_STATE_IGNORE)) {
            code = 16;

        } else if (message.getIncoming()) {
            switch (message.getState()) {
                case STATE_FAILED:
                    code = 9;
                    break;
                default:
                    code = 12;
            }
        } else {
            switch (message.getState()) {
                case STATE_FAILED:
                    code = 9;
                    break;
                case STATE_PENDING:
                    code = 11;
                    break;
                case STATE_RECEIVED:
                    code = 14;
                    break;
                case STATE_SENT:
                    // Partial states are checked in order. Full revocation gives 5 and some
                    // revocation 6. Full failure gives 9 and some failure 10. Some sent gives 8,
                    // some displayed 2 and fully displayed 1. With nothing displayed, some
                    // delivered gives 4 and fully delivered 3. For example, fail SOME with display
                    // FULL still gives 10, because failure is checked first.
                    if (message.getRevocationPartialState() == GroupChatMessage.PartialState.FULL) {
                        code = 5;
                        break;
                    } else if (message.getRevocationPartialState() == GroupChatMessage.PartialState.SOME) {
                        code = 6;
                        break;
                    } else if (message.getFailPartialState() == GroupChatMessage.PartialState.FULL) {
                        code = 9;
                        break;
                    } else if (message.getFailPartialState() == GroupChatMessage.PartialState.SOME) {
                        code = 10;
                        break;
                    } else if (message.getSendPartialState() == GroupChatMessage.PartialState.SOME) {
                        code = 8;
                    } else if (message.getDisplayPartialState() == GroupChatMessage.PartialState.SOME) {
                        code = 2;
                        break;
                    } else if (message.getDisplayPartialState() == GroupChatMessage.PartialState.FULL) {
                        code = 1;
                        break;
                    } else if (message.getDisplayPartialState() == GroupChatMessage.PartialState.NONE &&
                            message.getDeliverPartialState() == GroupChatMessage.PartialState.SOME) {
                        code = 4;
                        break;
                    } else if (message.getDisplayPartialState() == GroupChatMessage.PartialState.NONE &&
                            message.getDeliverPartialState() == GroupChatMessage.PartialState.FULL) {
                        code = 3;
                        break;
                    } else if (message.getDisplayPartialState() == GroupChatMessage.PartialState.NONE &&
                            message.getDeliverPartialState() == GroupChatMessage.PartialState.NONE) {
                        // No display and no delivery gives 7, and so does every combination not
                        // matched above.
                        code = 7;
                    } else {
                        code = 7;
                    }
                    break;
                case STATE_SENDING:
                    code = 13;
                    break;
                case STATE_NONE:
                    code = 0;
                    break;
                default:
                    code = 12;
            }
        }
        return code;
    }


    @ReceiptCode
    public static int fileTransferCode(FileTransferInfo ft) {
        int code;

        // A file transfer timeout gives 16 in any direction and any state.
        if (ft.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_TIMEOUT) {
            code = 16;
        } else if (ft.getState() == FileTransferInfo.State.FT_STATE_TRANSFERRED && ft.getTimeoutState() == FileTransferInfo.TimeoutState.FT_TIMEOUT_STATE_REVOCATION) {
            code = 5;
        } else if (ft.isIncoming()) {
            // Incoming transfers that failed, were cancelled on either side or expired give 9. All
            // other incoming states give 12.
            switch (ft.getState()) {
                case FT_STATE_FAILED:
                case FT_STATE_CANCELLED_LOCALLY:
                case FT_STATE_CANCELLED_REMOTELY:
                case FT_STATE_EXPIRED:
                    code = 9;
                    break;
                default:
                    code = 12;
            }
        } else if (MediaTypeUtils.isMmsMessageType(ft.getFileType())) {
            switch (ft.getState()) {
                case FT_STATE_IDLE:
                case FT_STATE_PRE_PROCESSING:
                case FT_STATE_TRANSFER_QUEUE:
                case FT_STATE_CONNECTING:
                case FT_STATE_PENDING_ACCEPT:
                case FT_STATE_SENDING:
                case FT_STATE_TRANSFERRING:
                    code = 11;
                    break;
                default:
                    code = getFileTransferReceiptCode(ft);
            }
        } else {
            code = getFileTransferReceiptCode(ft);
        }
        return code;
    }

    /**
     * In-progress and transferred states are ranked by partial states. Cancelled, failed, expired
     * and pending-resume states give 9, and any other state gives 12.
     */
    @ReceiptCode
    private static int getFileTransferReceiptCode(FileTransferInfo ft) {
        switch (ft.getState()) {
            case FT_STATE_IDLE:
            case FT_STATE_PRE_PROCESSING:
            case FT_STATE_TRANSFER_QUEUE:
            case FT_STATE_PENDING_ACCEPT:
            case FT_STATE_CONNECTING:
            case FT_STATE_TRANSFERRING:
            case FT_STATE_SENDING:
            case FT_STATE_TRANSFERRED:
            case FT_STATE_POST_PROCESSING:
                // The priority order is revocation, then failure, then display. Delivery is only
                // checked when display is NONE, and sent only when delivery is NONE. The
                // disposition state is the last step.
                if (ft.getRevocationPartialState() == FileTransferInfo.PartialState.FULL) {
                    return 5;
                } else if (ft.getRevocationPartialState() == FileTransferInfo.PartialState.SOME) {
                    return 6;
                } else if (ft.getFailPartialState() == FileTransferInfo.PartialState.FULL) {
                    return 9;
                } else if (ft.getFailPartialState() == FileTransferInfo.PartialState.SOME) {
                    return 10;
                } else if (ft.getDisplayPartialState() == FileTransferInfo.PartialState.SOME) {
                    return 2;
                } else if (ft.getDisplayPartialState() == FileTransferInfo.PartialState.FULL) {
                    return 1;
                } else if (ft.getDisplayPartialState() == FileTransferInfo.PartialState.NONE) {
                    if (ft.getDeliverPartialState() == FileTransferInfo.PartialState.SOME) {
                        return 4;
                    } else if (ft.getDeliverPartialState() == FileTransferInfo.PartialState.FULL) {
                        return 3;
                    } else if (ft.getDeliverPartialState() == FileTransferInfo.PartialState.NONE) {
                        if (ft.getSendPartialState() == FileTransferInfo.PartialState.FULL) {
                            return 7;
                        } else if (ft.getSendPartialState() == FileTransferInfo.PartialState.SOME) {
                            return 8;
                        } else if (ft.getSendPartialState() == FileTransferInfo.PartialState.NONE) {
                            // When every partial state is NONE, the disposition decides. For
                            // example, DISPOSITION_STATE_DELIVERED gives 3.
                            switch (ft.getDispositionState()) {
                                case DISPOSITION_STATE_SENT:
                                    return 7;
                                case DISPOSITION_STATE_DISPLAYED:
                                    return 1;
                                case DISPOSITION_STATE_DELIVERED:
                                    return 3;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // This is reached when no partial or disposition rule matched, for example a
                // disposition that is not sent, displayed or delivered.
                return 12;
            case FT_STATE_CANCELLED_LOCALLY:
            case FT_STATE_CANCELLED_REMOTELY:
            case FT_STATE_FAILED:
            case FT_STATE_EXPIRED:
            case FT_STATE_PENDING_RESUME:
                // A transfer waiting to resume is counted as a failure here, the same as a
                // cancelled or expired one.
                return 9;
            default:
                return 12;
        }
    }

    /**
     * Maps a numeric state value to a receipt code.
     *
     * @param state the state value
     * @return the receipt code
     */
    @ReceiptCode
    public static int mapLegacyCode(int state) {
        int code;
        // Legacy 1 gives 9, 2 gives 8, 3 gives 12, 4 gives 11, 5 gives 10, 6 gives 6, 7 gives 14,
        // 8 gives 7, 9 gives 15 and 1000 gives 13. Every other value, including 0 and negatives,
        // gives 0. This is the only mapper here that returns 15.
        switch (state) {
            case 1:
                code = 9;
                break;
            case 2:
                code = 8;
                break;
            case 3:
                code = 12;
                break;
            case 4:
                code = 11;
                break;
            case 5:
                code = 10;
                break;
            case 6:
                code = 6;
                break;
            case 7:
                code = 14;
                break;
            case 8:
                code = 7;
                break;
            case 9:
                code = 15;
                break;
            case 1000:
                code = 13;
                break;
            default:
                code = 0;
                break;
        }
        return code;
    }

    public static int stateReasonCode(@NonNull ChatMessage.StateReason state) {
        int code;
        // The reasons listed map to 1 through 7 in the order shown, and any other reason gives 0.
        // A null argument throws NullPointerException at the enum switch.
        switch (state) {
            case CHAT_STATE_REASON_SMS_LIMIT:
                code = 1;
                break;
            case CHAT_STATE_REASON_SMS_AUTH:
                code = 2;
                break;
            case CHAT_STATE_REASON_SMS_DELIVERY:
                code = 3;
                break;
            case CHAT_STATE_REASON_INVALID_DEFERRED_DATE:
                code = 4;
                break;
            case CHAT_STATE_REASON_DEFER_FAILED:
                code = 5;
                break;
            case CHAT_STATE_REASON_TOO_MANY_PARTICIPANTS:
                code = 6;
                break;
            case CHAT_STATE_REASON_INTERWORKING:
                code = 7;
                break;
            default:
                code = 0;
                break;
        }
        return code;
    }

    public static boolean isFailureCode(int receiptCode) {
        // Only full failure (9) and partial failure (10) count. Timeout (16), revocation (5) and
        // the other codes do not.
        return receiptCode == 9 || receiptCode == 10;
    }
}
