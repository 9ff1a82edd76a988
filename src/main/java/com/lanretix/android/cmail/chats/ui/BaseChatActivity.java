package com.lanretix.android.cmail.chats.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.lanretix.android.cmail.BaseActivity;

import unnamed.BaseChatFragment;
import unnamed.MediaExchangeFragment;
import unnamed.ResultForwardingFragment;
import unnamed.UiLog;

/**
 * Base activity for chat fragment
 * <p/>
 * This activity is abstract, subclasses implement {@link #createFragment()} to provide
 * the chat fragment shown by {@link #onCreate(Bundle)}
 */
public abstract class BaseChatActivity extends BaseActivity
{
	@Override
	public final void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);

		// Only on a fresh start; after recreation the restored fragment is kept. The log tag
		// doubles as the fragment tag.
		if ( savedInstanceState == null ) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, createFragment(), logTag).commit();
		}
	}

	@Override
	public final void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// Replace the stored intent so getIntent and createFragment below read the new one.
		setIntent(intent);

		UiLog.debug( logTag, "onNewIntent", "action:" + getIntent().getAction() + ". Extras: "
				+ getIntent().getExtras() );

		final ResultForwardingFragment currentFragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		if ( currentFragment instanceof BaseChatFragment ) {
			final BaseChatFragment chatFragment = (BaseChatFragment) currentFragment;
			// Let the current chat fragment and any open media editor wind down before it is
			// replaced.
			chatFragment.prepareForNewIntent();

			final MediaExchangeFragment mediaFragment = chatFragment.getRecentMediaFragment();
			if ( mediaFragment != null ) {
				mediaFragment.exitEditMode();
			}
		}

		// Always builds a new fragment from the new intent, discarding the previous chat view.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, createFragment()).commit();
	}

	@Override
	public final void onDefaultSmsAppChanged()
	{
		final ResultForwardingFragment currentFragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		UiLog.debug( logTag, "onSmsAppChanged", "fragment = " + currentFragment );

		if ( currentFragment != null ) {
			currentFragment.onSmsAppChanged();
		}
	}

	@Override
	public final void onBackPressed()
	{
		final ResultForwardingFragment chatFragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);

		// Back is consumed while selection is enabled; the fragment is assumed to be present.
		if ( chatFragment.isSelectionEnabled() ) {
			return;
		}

		final Intent parentIntent = NavUtils.getParentActivityIntent(this);
		if ( parentIntent != null ) {
			// Returning to the parent's Recent tab; the timestamp gives each such intent a
			// distinct value.
			if ( getIntent().getBooleanExtra( "com.lanretix.android.cmail.intent.extra.EXTRA_GO_TO_MESSAGE_TAB", false ) ) {
				// Opens the Recent tab in the parent activity
				parentIntent.setAction("com.lanretix.android.cmail.intent.action.ACTION_GO_RECENT_TAB");
				parentIntent.putExtra( "com.lanretix.android.cmail.intent.extra.INTENT_TIMESTAMP", System.currentTimeMillis() );
				NavUtils.navigateUpTo( this, parentIntent );
			}

			else if (isTaskRoot()) {
				// If this Activity is the root activity of the task, the app is not running
				// Create a TaskStack for the navigation if called from notification tray

				TaskStackBuilder.create(this).addNextIntentWithParentStack(parentIntent).startActivities();
			}

			else {
				super.onBackPressed();
			}
		}

		else {
			super.onBackPressed();
		}
	}

	/**
	 * Create fragment object for chat
	 * @return fragment
	 */
	public abstract BaseChatFragment createFragment();
}
