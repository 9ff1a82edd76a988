/*
 * Runnable that sets the favorite action icon in a chat details fragment's toolbar, choosing the
 * on or off theme attribute from the stored flag.
 */
package unnamed;

import com.lanretix.android.cmail.R;

public final class FavoriteIconTask implements Runnable {

	public final SingleChatDetailsFragment menuRef;
	public final boolean favorite;

	public FavoriteIconTask(SingleChatDetailsFragment ref, boolean  favorite) {
		this.menuRef = ref;
		this.favorite = favorite;
	}

	@Override
	public final void run() {
		ChatDetailsFragment fragment = this.menuRef;
		// getClass() is a null check, so a null fragment fails here before the toolbar is touched.
		fragment.getClass();

		// The theme attribute is resolved to a concrete drawable resource id before the menu item
		// can use it.
		int favoriteIconResource = AttributeManager.INSTANCE.getResourceId(this.favorite ? R.attr.favoriteOn : R.attr.favoriteOff);

		fragment.toolbar.setMenuItemIcon(R.id.action_favorite, favoriteIconResource);
	}
}
