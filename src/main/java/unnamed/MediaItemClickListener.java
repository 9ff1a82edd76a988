package unnamed;

import android.view.View;

/**
 * Click on a media exchange grid item: the plain-click counterpart of
 * {@link MessageLongClickListener}. Outside action mode the item opens its preview; in action
 * mode the click toggles the item's selection (both done by
 * {@link MediaExchangeBaseItem#onItemClick}).
 */
public final class MediaItemClickListener implements View.OnClickListener {
    public final MediaExchangeBaseItem presenter;
    public final MediaExchangeAdapter.BaseViewHolder selectionHolder;
    public final MediaExchangeFragment fragment;

    public MediaItemClickListener(final MediaExchangeBaseItem presenter, final MediaExchangeAdapter.BaseViewHolder selectionHolder, final MediaExchangeFragment fragment) {
        this.presenter = presenter;
        this.selectionHolder = selectionHolder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        presenter.onItemClick(selectionHolder, fragment);
    }
}
