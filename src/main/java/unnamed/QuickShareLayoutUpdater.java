/*
 * On each range change, and only while the fragment has a view, moves its bottom, middle and top
 * favourite-sticker items to points at one radius from the fragment's action item. The radius
 * comes from a dimension resource. The bottom item sits at startAngle, the middle one angleOffset
 * further, and the top two offsets further. Half of positionStart and half of itemCount, by
 * integer division, are added as x and y shifts to every point.
 */
package unnamed;

import android.view.View;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.quickshare.components.QuickShareItem;

/**
 * Places the three favourite sticker actions on a circle around the action item each time the range
 * changes.
 */
public final class QuickShareLayoutUpdater implements ItemRangeListener {

    public final QuickShareFavouriteStickersFragment fragment;
    public final float startAngle;
    public final float angleOffset;

    public QuickShareLayoutUpdater ( QuickShareFavouriteStickersFragment quickShareFavouriteStickersFragment, float startAngle, float angleOffset ) {
        this.fragment = quickShareFavouriteStickersFragment;
        this.startAngle = startAngle;
        this.angleOffset = angleOffset;
    }

    @Override
    public final void onItemRangeChanged ( int positionStart, int itemCount ) {
        QuickShareFavouriteStickersFragment quickShareFavouriteStickersFragment = this.fragment;
        // Before the view exists, or after it is destroyed, getView returns null and nothing is
        // moved.
        if ( quickShareFavouriteStickersFragment.getView () != null ) {
            QuickShareItem qsi_quick_share_top_favourite_sticker_action = 
                    ( QuickShareItem ) quickShareFavouriteStickersFragment.getView ().findViewById ( R.id.qsi_quick_share_top_favourite_sticker_action );
            QuickShareItem qsi_quick_share_middle_favourite_sticker_action = 
                    ( QuickShareItem ) quickShareFavouriteStickersFragment.getView ().findViewById ( R.id.qsi_quick_share_middle_favourite_sticker_action );
            View bottom = ( QuickShareItem ) quickShareFavouriteStickersFragment.getView ().findViewById ( R.id.qsi_quick_share_bottom_favourite_sticker_action );
            // The cast to int drops any fraction of the radius.
            int dimension = ( int ) quickShareFavouriteStickersFragment.getResources ().getDimension ( R.dimen.quick_share_sticker_center_space_required );
            double startAngle = Math.toRadians ( this.startAngle );
            // Each item is centred on its point by subtracting half its width and height. Example:
            // startAngle 180, radius 100, positionStart 25 gives x = actionX − 100 + 12 − width/2,
            // and y stays practically at actionY + itemCount/2 − height/2.
            bottom.setX ( ( ( float ) ( quickShareFavouriteStickersFragment.actionItem.getX () + ( Math.cos ( startAngle ) * dimension ) + ( positionStart / 2 ) ) ) - ( bottom.getWidth () / 2 ) );
            bottom.setY ( ( ( float ) ( quickShareFavouriteStickersFragment.actionItem.getY () + ( Math.sin ( startAngle ) * dimension ) + ( itemCount / 2 ) ) ) - ( bottom.getHeight () / 2 ) );
            // Angles accumulate: with startAngle 180 and angleOffset 45, the middle item sits at
            // 225° and the top at 270°, which is 100 above the action item because screen y grows
            // downward.
            double angleOffset = startAngle + Math.toRadians ( this.angleOffset );
            qsi_quick_share_middle_favourite_sticker_action.setX ( ( ( float ) ( quickShareFavouriteStickersFragment.actionItem.getX () + ( Math.cos ( angleOffset ) * dimension ) + ( positionStart / 2 ) ) ) - ( qsi_quick_share_middle_favourite_sticker_action.getWidth () / 2 ) );
            qsi_quick_share_middle_favourite_sticker_action.setY ( ( ( float ) ( quickShareFavouriteStickersFragment.actionItem.getY () + ( Math.sin ( angleOffset ) * dimension ) + ( itemCount / 2 ) ) ) - ( qsi_quick_share_middle_favourite_sticker_action.getHeight () / 2 ) );
            double angleOffset2 = angleOffset + Math.toRadians ( this.angleOffset );
            qsi_quick_share_top_favourite_sticker_action.setX ( ( ( float ) ( quickShareFavouriteStickersFragment.actionItem.getX () + ( Math.cos ( angleOffset2 ) * dimension ) + ( positionStart / 2 ) ) ) - ( qsi_quick_share_top_favourite_sticker_action.getWidth () / 2 ) );
            qsi_quick_share_top_favourite_sticker_action.setY ( ( ( float ) ( quickShareFavouriteStickersFragment.actionItem.getY () + ( Math.sin ( angleOffset2 ) * dimension ) + ( itemCount / 2 ) ) ) - ( qsi_quick_share_top_favourite_sticker_action.getHeight () / 2 ) );
        }
    }
}
