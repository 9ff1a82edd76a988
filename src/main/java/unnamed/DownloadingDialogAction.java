/*
 * Shows or hides a file-processing dialog on the target's contact editor fragment, with flag
 * choosing which.
 */
package unnamed;

public final class DownloadingDialogAction implements Runnable
{
    public final Refreshable callback;

    public final SetPhotoFromUriCallback target;
    public final boolean flag;

    public DownloadingDialogAction(SetPhotoFromUriCallback target, boolean flag,
                                   Refreshable callback)
    {
        this.target = target;
        this.flag = flag;
        this.callback = callback;
    }


    @Override
    public void run()
    {
        final ContactEditorFragment fragment = this.target.fragment;
        // True shows the dialog with callback attached; false hides the downloading dialog and
        // leaves callback unused.
        if (this.flag)
        {
            FileOperationHelper.showFileProcessingDialog(fragment, callback);
        }
        else
        {
            FileOperationHelper.hideDownloadingRemoteResourcesDialog(fragment);
        }
    }
}
