package com.lanretix.android.cmail.chats.ui;

import java.util.List;

import unnamed.ImageActionData;
import unnamed.NonNull2;

// View contract for a chat list
public interface ChatListView
{
	/**
	 * The callback receives the loaded items through onItemsLoaded.
	 */
	void setCallback( @NonNull2 Callback callback );

	void refresh();

	void onItemAdded( @NonNull2 ImageActionData item );

	void onItemRemoved( @NonNull2 ImageActionData item );

	void clear();

	void onItemUpdated( @NonNull2 ImageActionData item );

	void reload();

	/**
	 * Listener interface for this view
	 */
	interface Callback
	{
		/**
		 * Called with the loaded items; the list is never null.
		 */
		void onItemsLoaded( @NonNull2 List<ImageActionData> list );
	}
}
