package com.lanretix.android.cmail.chats.ui;

import java.util.List;

import unnamed.ImageActionData;
import androidx.annotation.NonNull;

// View contract for a chat list
public interface ChatListView
{
	/**
	 * The callback receives the loaded items through onItemsLoaded.
	 */
	void setCallback( @NonNull Callback callback );

	void refresh();

	void onItemAdded( @NonNull ImageActionData item );

	void onItemRemoved( @NonNull ImageActionData item );

	void clear();

	void onItemUpdated( @NonNull ImageActionData item );

	void reload();

	/**
	 * Listener interface for this view
	 */
	interface Callback
	{
		/**
		 * Called with the loaded items; the list is never null.
		 */
		void onItemsLoaded( @NonNull List<ImageActionData> list );
	}
}
