/*
 * Bottom-bar tab for calls whose icon comes from its CallsItem. resume and pause register and
 * unregister that item, and setTabView fills in the name and icon. onStateChanged refreshes the
 * icon, and badge changes are posted to the main thread as a PayloadTaskRunnable carrying the
 * count.
 */
package com.lanretix.android.cmail.calls.ui;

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
import unnamed.PayloadTaskRunnable;
import unnamed.TabViewLifecycle;

public class CallsTab extends RelativeLayout implements TabViewLifecycle, BottomBarTab.BottomBarTabListener {
   public static final int DEFAULT_TAB_INDEX = 0;
   /**
    * Bound to the main looper, so badge updates reported from any thread run on the UI thread.
    */
   public final Handler handler = new Handler(Looper.getMainLooper());
   /**
    * Created along with the tab, so it exists before any lifecycle call; resume and pause keep its
    * register and unregister calls paired.
    */
   public final CallsItem callsItem = new CallsItem(this);

   public CallsTab(Context context) {
      this(context, null, 0);
   }

   public CallsTab(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CallsTab(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final void resume() {
      this.callsItem.register();
   }

   @Override
   public final void pause() {
      this.callsItem.unregister();
   }

   @Override
   public final void onBadgeChanged(@NonNull BottomBarTab bottomBarTab, @Nullable final String totalCount) {
      LogHelper.debug(totalCount, "totalCount=", "CallsTab", "updateCounter");
      // totalCount may be null and is handed to the runnable as is; the update runs later on the
      // main thread, after this method returns.
      this.handler.post(new PayloadTaskRunnable(1, this, totalCount));
   }

   @Override
   public final void onStateChanged(@NonNull BottomBarTab bottomBarTab) {
      ((ImageView)this.findViewById(R.id.iv_tab_icon)).setImageResource(this.callsItem.getIcon());
   }

   @Override
   public void setTabView() {
      ((TextView)this.findViewById(R.id.tv_tab_name)).setText(R.string.tab_calls);
      ((ImageView)this.findViewById(R.id.iv_tab_icon)).setImageResource(this.callsItem.getIcon());
   }
}
