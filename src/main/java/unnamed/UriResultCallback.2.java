package unnamed;

import com.dortatra.wcl.URI;

/**
 * Uri callback shared by two fragments; index picks which owner type to cast to.
 */
public final class UriResultCallback implements BlackListListener {
    public final int index;
    public final ResultForwardingFragment owner;

    public UriResultCallback(ResultForwardingFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onUriResult(URI uri, boolean success) {
        switch (this.index) {
            case 0:
                ContactReportPresenter contactReportPresenter = (ContactReportPresenter) this.owner;
                // The success dialog is dismissed before the report outcome is posted to the UI
                // thread.
                WmcDialogHelper.dismissDialog(contactReportPresenter, "com.lanretix.android.cmail.REPORT_CONTACT_SUCCESS");
                contactReportPresenter.runOnUiThread(new ReportSuccessAction(contactReportPresenter, success));
                return;
            default:
                DebugLog.logValue("peer unblock sucess=", ((SingleChatFragment) this.owner).logTag, "isSendComposeMmsAvailable.showBlockedServiceDialog", success);
                return;
        }
    }
}
