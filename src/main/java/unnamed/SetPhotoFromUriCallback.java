/*
 * Callback for loading a contact photo from a URI into the contact editor; each event is logged
 * with the fragment's tag. The downloading and remote-files events are posted to the UI thread
 * only while the fragment is alive. Otherwise the downloading dialog is hidden or the given dialog
 * is closed directly. A finished load with no items is logged as an error and dropped.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class SetPhotoFromUriCallback implements ItemDataListener {

  public final ContactEditorFragment fragment;

  public SetPhotoFromUriCallback(ContactEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onDataReceived(boolean status, @NonNull Refreshable remoteResource) {
    ResultForwardingFragment fragment = this.fragment;
    UiLog.debug(fragment.logTag, "setPhotoFromUri.showDownloadingDialog", "show=" + status);

    // When the fragment is no longer alive, no UI work is posted and the downloading dialog is
    // hidden directly instead.
    if (FragmentUtils.isFragmentAlive(fragment)) {
      fragment.runOnUiThread(new DownloadingDialogAction(this, status, (ConfigUpdateParam)remoteResource));
    } else {
      FileOperationHelper.hideDownloadingRemoteResourcesDialog(fragment);
    }
  }

  @Override
  public final void onItemUpdated(@NonNull FileConfirmCallback dialog) {
    ResultForwardingFragment fragment = this.fragment;
    UiLog.debug(fragment.logTag, "setPhotoFromUri.hasRemoteFiles", "");

    if (FragmentUtils.isFragmentAlive(fragment)) {
      fragment.runOnUiThread(new UiTaskRunnable(2, this, (DialogLifecycleAdapter)dialog));
    } else {
      ((DialogLifecycleAdapter) dialog).onHide();
    }
  }

  @Override
  public final void onListLoaded(@NonNull List items, boolean success) {
    ResultForwardingFragment fragment = this.fragment;
    UiLog.debug(fragment.logTag, "setPhotoFromUri.onOperationFinish", "success=" + success + " resourceObjects=" + items);

    // The success flag is only logged. A null or empty list is the only failure check, so a load
    // that has items proceeds even when success is false.
    if (ListUtils2.isNullOrEmpty(items)) {
      UiLog.error(fragment.logTag, "setPhotoFromUri.onOperationFinish", "onResourcesObtain. error get the resource");
      return;
    }
    // Unlike the two other events, this one is posted without a liveness check.
    fragment.runOnUiThread(new ContactEditorSetPhotoRunnable(1, this, items));
  }
}
