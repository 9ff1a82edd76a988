/*
 * Lazily creates the single content-share controller and hands it out typed as ShareSink. It also
 * groups small callback interfaces and a start/end range holder that is passed with file-transfer
 * shares.
 */
package com.lanretix.android.cmail.contentshare;

import unnamed.FileTransferContentShare;
import unnamed.ContentShare;
import androidx.annotation.Keep;
import unnamed.ProviderSettingsHelper;
import unnamed.ModuleConfig;

@Keep
public class ContentShareManager {

    public static volatile ContentShareController mInstance;

    @Keep
    public static ShareSink getInstance() {
        if (mInstance == null) {
            synchronized (ContentShareManager.class) {
                if (mInstance == null) {
                    // The ProviderSettingsHelper check for the content-share module runs only on
                    // first creation, inside the lock, before the controller is built.
                    ProviderSettingsHelper.verifyAssertionsEnabled(ModuleConfig.contentShare);

                    mInstance = new ContentShareController();
                }
            }
        }

        return mInstance;
    }

    public static final class ShareRange {

        /**
         * start and end are plain longs, and this holder does no range or ordering checks on them.
         */
        public long start;
        public long end;
    }

    public interface ShareTag {

        void onComplete();
    }

    public interface ShareHandler {

        void onShare(FileTransferContentShare share, ShareRange range);
    }

    public interface ShareCallback {

        void onComplete();
    }

    public interface ShareResultListener {

        void onResult(ContentShare<?> contentShare);

        void onCancel();
    }
}
