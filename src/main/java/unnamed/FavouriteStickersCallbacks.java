package unnamed;

import android.content.Intent;

import com.lanretix.android.cmail.stickers.favourite.ui.FavouriteStickersPickerActivity;

/**
 * Setting entry that opens the picker where the user chooses the favourite stickers of the quick
 * share menu.
 */
public final class FavouriteStickersCallbacks extends CustomRequest.MenuAction {
    @Override
    public final void handle(ResultForwardingFragment parentFragment) {
        parentFragment.startActivity(new Intent(parentFragment.getActivity(), FavouriteStickersPickerActivity.class));
    }
}
