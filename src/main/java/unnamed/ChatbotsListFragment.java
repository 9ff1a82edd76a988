/*
 * Store list screen for chatbots. It builds a bot adapter configured from the store label and
 * registers as a chatbot listener only while resumed. It refreshes the "new" chatbot list when the
 * activity is created and on every reload. A saved file posts an action to the UI thread, and an
 * error is turned into a store item and passed to the shared event handler.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.chatbots.ChatbotsManager;

public final class ChatbotsListFragment extends StoreListFragment implements VCardActionCallback
{

	@Override
	public final void onFileSaved( final @NonNull String fetchId, final boolean size )
	{
		// The flag acts as a gate: when false, nothing is posted.
		if ( !size )
		{
			return;
		}
		runOnUiThread( new ActionRunnable16( 0, this, fetchId ) );
	}

	@Override
	public final void onFileDeleted( final @NonNull String fetchInfo, final boolean success )
	{
	}

	@Override
	public final int getLayoutResId()
	{
		final int limit = StoreListConfig.DEFAULT_LIMIT;
		return 20;
	}

	@Override
	public final Presenter createController()
	{
		return new IdFilter();
	}

	@Override
	public final void bindViews()
	{
		super.bindViews();
		// Label "top" turns on the second argument and every label except "new" turns on the
		// third; for example "new" gives false, false and "top" gives true, true.
		adapter = new BaseBotAdapter( this, "top".equals( storeLabel ), !"new".equals( storeLabel ) );
		itemsList.setAdapter( ( BaseBotAdapter ) adapter );
	}

	@Override
	public final int getColumnCount()
	{
		return StoreListConfig.COLUMN_COUNT;
	}

	@Override
	public final String getStoreKey()
	{
		return "chatbots";
	}

	@Override
	public final void reloadItems()
	{
		super.reloadItems();
		// Only the "new" store invalidates cached new chatbots, so the next fetch does not reuse
		// stale results.
		if ( "new".equals( storeLabel ) )
		{
			( ChatbotsManager.getInstance() ).mChatbotApi.invalidateNewChatbots();
		}
	}

	@Override
	public final void onActivityCreated( final Bundle fragmentState )
	{
		super.onActivityCreated( fragmentState );
		if ( "new".equals( storeLabel ) )
		{
			( ChatbotsManager.getInstance() ).mChatbotApi.invalidateNewChatbots();
		}
	}

	@Override
	public final void onPause()
	{
		// Removing the listener here, paired with adding it in onResume, limits chatbot callbacks
		// to the time the screen is in the foreground.
		super.onPause();
		( ChatbotsManager.getInstance() ).removeChatbotListener( this );
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		( ChatbotsManager.getInstance() ).addChatbotListener( this );
	}

	@Override
	public final void onError( final int errorCode, final @NonNull String identifier )
	{
		// Looks up the chatbot by identifier and wraps it, with the error code, into a store item
		// event.
		handleEvent( StickerStoreItemMapper.toItem( ChatbotsUtils.getChatbotById( identifier, false ), errorCode ) );
	}
}
