/*
 * Runnable that carries one of two deferred UI actions, chosen by which constructor set mode. Mode
 * 0 comes from a ShareFileListener: a true flag shows the file-processing dialog for the
 * listener's preview fragment, and false hides the downloading dialog. Mode 1 comes from a
 * StoreFragment: it hands loaded items to the fragment's adapter and ends its refresh.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DeferredTask4 implements Runnable {
  public final int mode;
  public final Object owner;
  public final boolean flag;
  public final Object data;

  public DeferredTask4(final ShareFileListener owner0, final boolean load, final RefreshDialog dialog) {
    mode = 0;
    owner = owner0;
    flag = load;
    data = dialog;
  }

  public DeferredTask4(final StoreFragment owner0, final ArrayList storeItems, final boolean hasMore) {
    mode = 1;
    owner = owner0;
    data = storeItems;
    flag = hasMore;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0: {
        final MediaExchangePreviewFragment previewFragment = ((ShareFileListener)owner).fragment;
        if (flag) {
          FileOperationHelper.showFileProcessingDialog(previewFragment, (Refreshable)data);
        } else {
          FileOperationHelper.hideDownloadingRemoteResourcesDialog(previewFragment);
        }
        break;
      }
      // Any mode other than 0 is handled as the store-items case.
      default: {
        StoreFragment storeFragment = (StoreFragment) owner;
        StoreItemsAdapterBase<?> storeItemsAdapter = storeFragment.adapter;
        List storeItems = (List) data;
        boolean hasMore = flag;

        // If the adapter reports that it did not replace its items, the fragment applies them
        // itself. Pull-to-refresh stays enabled only while more items remain.
        if (!storeItemsAdapter.replaceStoreItems(storeItems, hasMore)) {
          ((StoreFragment)owner).applyItems(((StoreFragment)owner).adapter, storeItems);
        }

        ((StoreFragment)owner).refreshLayout.setRefreshing(false);
        ((StoreFragment)owner).refreshLayout.setEnabled(hasMore);
        ((StoreFragment)owner).onRefreshFinished(hasMore);
      }
    }
  }
}
