/*
 * Progress listener that ignores the current and total counts and, on each update, asks the
 * setting callbacks to refresh the stored fragment's state.
 */
package unnamed;

public final class TransferProgressListener implements PollingProgressListener {
  public final AddressBookScanner transferPresenter;
  public final ResultForwardingFragment fragment;

  public TransferProgressListener(final AddressBookScanner transferPresenter, ResultForwardingFragment fragment) {
    this.transferPresenter = transferPresenter;
    this.fragment = fragment;
  }

  @Override
  public final void onProgress(final long current, final long total) {
    BaseSetting.SettingCallbacks.notifyStateChanged(this.fragment);
  }
}
