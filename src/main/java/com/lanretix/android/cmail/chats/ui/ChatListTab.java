/*
 * Bottom-bar tab view for the chat list. setTabView fills in its name and icon, and resume and
 * pause register and unregister the ChatListItem. Badge counts arrive through updateCounter, which
 * posts the view change to the main thread.
 */
package com.lanretix.android.cmail.chats.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.BottomBarTab;

import unnamed.LogHelper;
import unnamed.PostRunnable;
import unnamed.TabViewLifecycle;

public class ChatListTab extends RelativeLayout implements TabViewLifecycle, BottomBarTab.BottomBarTabListener
{
	public static final int TAB_INDEX = 0;

	/**
	 * Created with a reference to this tab; it supplies the icon and badge text.
	 */
	public final ChatListItem item = new ChatListItem(this);

	/**
	 * Bound to the main looper, so updateCounter can be called from any thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	public ChatListTab(final Context context) {
		// The shorter constructors delegate with null attributes and a zero default style.
		this(context, null, 0);
	}

	public ChatListTab(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatListTab(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setTabView()
	{
		// Looks up the tab's own child views, so this must run after the tab layout has been
		// inflated.
		TextView nameView = (TextView) findViewById(R.id.tv_tab_name);
		nameView.setText(R.string.tab_chat);

		ImageView imageView = (ImageView) findViewById(R.id.iv_tab_icon);
		imageView.setImageResource(item.getIcon());
	}

	@Override
	public final void onStateChanged( @NonNull BottomBarTab tab )
	{
	}

	@Override
	public final void resume()
	{
		item.register();
		// Reads the badge right after registering, so the count is current without waiting for the
		// next change.
		updateCounter(item.getBadgeText());
	}

	@Override
	public final void pause()
	{
		item.unregister();
	}

	@Override
	public final void onBadgeChanged( @NonNull BottomBarTab tab, @Nullable String totalCount )
	{
		updateCounter(totalCount);
	}

	public final void updateCounter( @Nullable String totalCount )
	{
		// A null count is passed through unchanged; the view update is posted to the main-thread
		// handler rather than applied here.
		LogHelper.debug( totalCount, "totalCount=", "ChatListTab", "updateCounter" );

		// Update the counter on the main thread
		handler.post(new PostRunnable(2, this, totalCount));
	}
}
