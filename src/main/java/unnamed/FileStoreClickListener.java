/*
 * Click handler whose type picks the action. Type 0 opens the file shown by a
 * MediaExchangePreviewVideoFragment, and any other type finishes the activity of a
 * MyQrCodeFragment.
 */
package unnamed;

import android.view.View;

import com.dortatra.wcl.sdk.filestore.FileStorePath;

/**
 * Click listener that opens the previewed file or closes the screen, depending on its type.
 */
public final class FileStoreClickListener implements View.OnClickListener {

    public final int type;
    public final ResultForwardingFragment owner;
    /**
     * The fragment passed in must match the type: onClick casts owner to the class that type
     * selects and throws ClassCastException on a mismatch.
     */
    public FileStoreClickListener(ResultForwardingFragment fragment, int v) {
        this.type = v;
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch(this.type) {
            case 0:
                MediaExchangePreviewVideoFragment fragment = (MediaExchangePreviewVideoFragment)this.owner;
                String path = fragment.mediaId;
                // mediaId takes priority, and pageEntry.fullPath is used only when mediaId is
                // null.
                if(path == null) {
                    path = fragment.pageEntry.fullPath;
                }

                MimeType mimeType = fragment.mediaItem;
                // When mediaItem is null, openFile receives a null MIME type.
                String strMimeType = mimeType != null?mimeType.toString(1):null;
                FileUtilsKt.openFile(fragment, fragment.getActivity(), new FileStorePath(path), strMimeType);
                return;
            default:
                MyQrCodeFragment qrCodeFragment = (MyQrCodeFragment)this.owner;
                qrCodeFragment.getActivity().finish();
        }
    }
}
