/*
 * Shows the edit screen for a scheduled message as a full-screen fragment built from the launching
 * intent. The activity turns down the edit-failed and delete-failed actions. Back presses are
 * dropped while the fragment has selection enabled.
 */
package com.lanretix.android.cmail.chats.schedulemessages.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.BaseActivity;
import com.lanretix.android.cmail.R;

import unnamed.EditScheduledMessageFragment;
import unnamed.ResultForwardingFragment;
import unnamed.AttributeManager;

public class EditScheduledMessageActivity extends BaseActivity
{
	public EditScheduledMessageActivity() {
		logTag = "EditScheduledMessageActivity";
	}

	@Override
	public final void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);

		// Skipped on recreation, when the restored fragment is already in place.
		if ( savedInstanceState == null ) {
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			final Intent intent = getIntent();
			final ResultForwardingFragment fragment = new EditScheduledMessageFragment();
			fragment.handleNewIntent(intent);
			transaction.replace(android.R.id.content, fragment);
			// Unlike commitNow, commit is asynchronous, so the fragment attaches after onCreate
			// returns.
			transaction.commit();
		}
	}

	@Override
	public final boolean canHandle( @NonNull String action ) {
		// Returns false only for the two failure actions; any other action string, including one
		// from an unrelated feature, gives true.
		return !"com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_EDIT_FAILED".equals(action) && !"com.lanretix.android.cmail.CHAT_SCHEDULED_MESSAGES_DELETE_FAILED".equals(action);
	}

	@Override
	public final void onBackPressed()
	{
		final EditScheduledMessageFragment fragment = (EditScheduledMessageFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		// While selection is enabled the press is ignored here; otherwise the default back
		// handling runs. The cast requires the content container to hold this fragment type.
		if ( !fragment.isSelectionEnabled() ) {
			super.onBackPressed();
		}
	}

	@Override
	public final int getThemeOverride() {
		return AttributeManager.INSTANCE.getResourceId(R.attr.applicationTranslucentOnTabletTheme);
	}
}
