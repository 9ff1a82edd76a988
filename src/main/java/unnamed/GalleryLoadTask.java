/*
 * Applies a finished gallery folder load to a GalleryPresenter. It updates paging state, replaces
 * the item list, re-resolves the selection and shows it either at once or through a background
 * diff against the previous selection. It then drops pending items that are no longer in folder 1,
 * queues a duration load for folder 1 and publishes the folder list to the view.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GalleryLoadTask implements Runnable
{
    public final boolean                mRefresh;
    public final int                    mTotalCount;
    public final GalleryPresenter       mPresenter;
    public final List< NamedEntry >        mItems;
    public final boolean                mKeepSelection;

    // ─── METHODS ──────────────────────────────────────────────────────

    public GalleryLoadTask( final GalleryPresenter presenter, final int totalCount, final boolean refresh, final ArrayList< NamedEntry > items, final boolean keepSelection )
    {
        mPresenter     = presenter;
        mTotalCount    = totalCount;
        mRefresh       = refresh;
        mItems         = items;
        mKeepSelection = keepSelection;
    }

    @Override
    public final void run()
    {
        LogHelper.debug(mTotalCount, new StringBuilder( "Data fetched. Total fetched items = " ), "GalleryPresenter", "onLoadGalleryFoldersFinish.runnable");
        // offset takes the total fetched so far, and hasMore takes the refresh flag exactly as the
        // caller passed it.
        mPresenter.offset  = mTotalCount;
        mPresenter.hasMore = mRefresh;

        if ( mPresenter.reloading )
        {
            // During a reload an empty result replaces the items as is; a non-empty one is merged
            // with mKeepSelection.
            mPresenter.items = ( mItems.isEmpty() ? mItems : mPresenter.mergeItems( (ArrayList< NamedEntry >) mItems, mKeepSelection ) );
            final NamedEntry gallery = mPresenter.selectedItem;
            // The old selection's items are captured before the selection is re-resolved, so they
            // can be diffed against the new ones.
            final List< GalleryItem >  members = ( gallery == null ? Collections.< GalleryItem >emptyList() : gallery.items );
            mPresenter.selectedItem = mPresenter.getSelectedItem();
            mPresenter.selectedPosition = mPresenter.items.indexOf( mPresenter.selectedItem );

            // selectedItem must be non-null here; selectedPosition is -1 when it is not in the new
            // items list.
            final List< GalleryItem > items = mPresenter.selectedItem.items;
            mPresenter.reloading = false;

            // With no previous items there is nothing to diff, so loading ends and the new items
            // are shown at once; otherwise a DiffCalculationTask compares old and new in the
            // background and loading stays set.
            if ( members.isEmpty() )
            {
                mPresenter.loading = false;
                if ( mPresenter.view != null )
                    mPresenter.view.showItems( items );
            }
            else
            {
                UiLog.debug( "GalleryPresenter", "calculateItemsDiff", "Calculate items DiffResult" );
                mPresenter.bgTask = new DiffCalculationTask( members, items, mPresenter );
                GalleryPresenter.postTask( mPresenter.bgTask, "CalculateGalleryDiffTask" );
            }
            final ArrayList< GalleryItem > list = new ArrayList<>();
            final NamedEntry current = GalleryFolders.findFolder( 1, mPresenter.items );
            final List< GalleryItem > currentMembers = ( current == null ? new ArrayList< GalleryItem >( 0 ) : current.items );

            // With pending A, B and C and folder 1 holding A and C, only B is removed from
            // pendingItems and from the view.
            for ( final GalleryItem mediaDescription : mPresenter.pendingItems )
                if ( !currentMembers.contains( mediaDescription ) )
                    list.add( mediaDescription );

            if ( !list.isEmpty() )
            {
                mPresenter.pendingItems.removeAll( list );
                if ( mPresenter.view != null )
                    mPresenter.view.removeItems( list );
            }
        }
        else
        {
            mPresenter.items = mPresenter.mergeItems( (ArrayList< NamedEntry >) mItems, mKeepSelection );
            mPresenter.selectedItem = mPresenter.getSelectedItem();
            mPresenter.selectedPosition = mPresenter.items.indexOf( mPresenter.selectedItem );

            final List< GalleryItem > items = mPresenter.selectedItem.items;
            mPresenter.loading = false;

            if ( mPresenter.view != null )
                mPresenter.view.showItems( items );
        }
        final NamedEntry selected = GalleryFolders.findFolder( 1, mPresenter.items );
        // The loader gets a copy of folder 1's items, so later changes to the folder's list do not
        // alter what it loads.
        final ArrayList< GalleryItem > items = new ArrayList<>( selected == null ? new ArrayList< GalleryItem >( 0 ) : selected.items );

        UiLog.debug( "GalleryPresenter", "reloadMediaDurations", "Get items duration! Items=" + items.size() );

        mPresenter.itemLoadTask = new GalleryDurationLoader( items, mPresenter );

        WmcTask.TaskBuilder builder = new WmcTask.TaskBuilder("GalleryPresenter".concat(".").concat("LoadGalleryMediaDurationTask"));
        builder.priority = 6;
        builder.setRunnable( mPresenter.itemLoadTask );
        builder.duplicatedPolicy = 1;
        SettingAction.submitTask( builder );

        // The loaded entries are the gallery's folders: the folder picker offers them and
        // selectItem finds the picked one among them.
        mPresenter.folders = new ArrayList<>( mPresenter.items );
        // Folders are shown only when a view is attached and the list is non-empty.
        if ( mPresenter.view != null && mPresenter.folders != null && !mPresenter.folders.isEmpty() )
            mPresenter.view.showFolders( mPresenter.folders );
    }
}
