/*
 * Callbacks for a post-call file transfer, one when it starts and one when it completes, each
 * given the post-call object and transfer details.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.enrichedcalling.postcall.EnrichedCallingPostCall;

public interface PostCallTransferListener {
    void onTransferStarted(EnrichedCallingPostCall postCall, FileTransferInfo transferInfo);
    void onTransferCompleted(EnrichedCallingPostCall postCall, FileTransferInfo transferInfo);
}
