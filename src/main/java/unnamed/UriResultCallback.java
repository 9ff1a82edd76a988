/*
 * Handles a URI result for one of four screens, chosen by the constructor used. The fragment
 * constructor picks a composer fragment by type and posts a UI action built from the stored
 * argument. The owner constructor picks a fragment by index and either finishes a contact report
 * or logs an unblock result.
 */
package unnamed;

import com.lanretix.android.cmail.components.composer.ComposerRecipientChip;
import com.dortatra.wcl.URI;

/**
 * One class serves two composer screens; the type chosen at construction decides which fragment
 * and argument casts apply.
 * Uri callback shared by two fragments; index picks which owner type to cast to.
 */
public final class UriResultCallback implements BlackListListener {
    public final int type;
    public final BaseChatComposerFragment fragment;
    public final Object argument;
    public final int index;
    public final ResultForwardingFragment owner;

    public UriResultCallback(BaseChatComposerFragment baseChatComposerFragment, Object obj, int i) {
        this.type = i;
        this.fragment = baseChatComposerFragment;
        this.argument = obj;
        // This constructor leaves owner null, so the type decides in onTransferUpdated.
        this.index = 0;
        this.owner = null;
    }

    public UriResultCallback(ResultForwardingFragment owner, int index) {
        this.index = index;
        this.owner = owner;
        this.type = 0;
        // With a non-null owner, type is never read, because every result goes to
        // onOwnerUriResult.
        this.fragment = null;
        this.argument = null;
    }

    @Override
    public final void onTransferUpdated(URI uri, boolean z) {
        // Built with an owner, the index decides instead of the type.
        if (this.owner != null) {
            onOwnerUriResult(uri, z);
            return;
        }
        switch (this.type) {
            case 0:
                ShareWithChatComposerFragment shareWithChatComposerFragment = (ShareWithChatComposerFragment) this.fragment;
                shareWithChatComposerFragment.getClass();
                // Type 0 expects a ShareWithChatComposerFragment and a URI argument.
                shareWithChatComposerFragment.runOnUiThread(new ClearRemoteCallRunnable(shareWithChatComposerFragment, z, (URI) this.argument));
                return;
            default:
                SingleChatComposerFragment singleChatComposerFragment = (SingleChatComposerFragment) this.fragment;
                singleChatComposerFragment.getClass();
                // Every non-zero type expects a SingleChatComposerFragment and a recipient chip.
                singleChatComposerFragment.runOnUiThread(new DispatchTask5(singleChatComposerFragment, z, (ComposerRecipientChip) this.argument));
                return;
        }
    }

    public final void onOwnerUriResult(URI uri, boolean success) {
        switch (this.index) {
            case 0:
                ContactReportPresenter contactReportPresenter = (ContactReportPresenter) this.owner;
                // The report dialog is dismissed before the success action is posted to the UI
                // thread.
                WmcDialogHelper.dismissDialog(contactReportPresenter, "com.lanretix.android.cmail.REPORT_CONTACT_SUCCESS");
                contactReportPresenter.runOnUiThread(new ReportSuccessAction(contactReportPresenter, success));
                return;
            default:
                // Any index other than 0 only logs the result, with the owner's log tag.
                LogHelper.debug(success, "peer unblock sucess=", ((SingleChatFragment) this.owner).logTag, "isSendComposeMmsAvailable.showBlockedServiceDialog");
                return;
        }
    }
}
