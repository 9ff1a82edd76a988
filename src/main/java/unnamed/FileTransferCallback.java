/*
 * Callback for the result of a file transfer made through a call composer, reporting either that
 * it was sent or that it failed.
 */
package unnamed;

import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.api.enrichedcalling.callcomposer.EnrichedCallingCallComposer;

public interface FileTransferCallback {

    void onFileTransferSent(final EnrichedCallingCallComposer callComposer, final FileTransferInfo info);

    void onFileTransferFailed(final EnrichedCallingCallComposer callComposer, final FileTransferInfo fileTransferInfo);
}
