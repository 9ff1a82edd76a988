package unnamed;

/**
 * Shows the vCard info sheet of the selected contact once its photo has been loaded, so the sheet
 * can carry the photo.
 */
public final class ContactSelectionListener implements ProgressCallback {
    public final ResultForwardingFragment fragment;
    public final Contact contact;

    public ContactSelectionListener(ResultForwardingFragment fragment, Contact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onProgress(long contactId) {
        VCardUtils.showVCardInfoSheet(fragment, contact);
    }
}
