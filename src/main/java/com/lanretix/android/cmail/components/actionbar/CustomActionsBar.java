package com.lanretix.android.cmail.components.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AttributeManager;
import unnamed.ImageProgressBinding;
import unnamed.ToastLongClickListener;
import unnamed.ActionsBarItem;
import unnamed.UiLog;

/**
 * Horizontal bar of action icons, at most 3 child views, one of which may be the overflow icon
 * when overflowActions is non-empty.
 */
public class CustomActionsBar extends LinearLayout {
	public static final int DEFAULT_INDEX = 0;

	public ArrayList overflowActions;
	public List<ActionsBarItem> actions;
	public View.OnClickListener overflowClickListener;
	public View overflowView;
	public boolean overflowEnabled;

	public CustomActionsBar(Context context) {
		super(context);
		initState();
	}

	public CustomActionsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}

	public CustomActionsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initState();
	}

	@NonNull
	private View getOverflowView() {

		LayoutInflater inflater = LayoutInflater.from(getContext());
		ImageProgressBinding imageProgressBinding = DataBindingUtil.inflate(
				inflater,
				R.layout.custom_action_bar_action,
				this,
				false);

		int overFlowIconResId = AttributeManager.INSTANCE.getResourceId(R.attr.toolbarOverflowCallsIcon);
		Drawable iconDrawable = ContextCompat.getDrawable(getContext(), overFlowIconResId);
		imageProgressBinding.imageView.setImageDrawable(iconDrawable);

		return imageProgressBinding.getRoot();
	}

	/*
	 At most 3 views are shown in the action bar;
	 one of them is kept for the overflow view when it is needed.
	 Actions shown only if there is room (mode 2) that do not fit go to the overflow list.
	 */
	private void setIfRoomActions(int numOfNormalActionsToBeAdded) {

		// Example: no overflow yet, 2 children and 2 pending actions gives 4 > 3, so one slot is
		// reserved and only 2 children fit.
		int needToReserveSpaceForOverflowView = ! overflowActions.isEmpty() || (getChildCount() + numOfNormalActionsToBeAdded) > 3 ? 1 : 0;

		for (int i = 0 ; i < actions.size(); i++)
		{
			ActionsBarItem act = actions.get(i);
			if(act.type == 2)
			{
				// Children already in the bar count, so mode 1 actions added earlier use up room
				// before any mode 2 action.
				if(getChildCount() < ( 3 - needToReserveSpaceForOverflowView))
				{
					addView(createActionView(act));
				}
				else
				{
					overflowActions.add(act);
				}
			}
		}

	}

	@NonNull
	public final View createActionView(@NonNull ActionsBarItem action)
	{
		Drawable icon = ContextCompat.getDrawable(getContext(), action.iconLeft);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ImageProgressBinding imageProgressBinding = DataBindingUtil.inflate(inflater, R.layout.custom_action_bar_action, this, false);

		// The view id is the hash of the action id; setActionEnable and removeAction find the view
		// again through this same hash.
		imageProgressBinding.imageView.setId(action.id.hashCode());
		imageProgressBinding.imageView.setImageDrawable(icon);
		imageProgressBinding.imageView.setContentDescription(action.title);
		imageProgressBinding.imageView.setEnabled(action.enabled);
		imageProgressBinding.imageView.setOnClickListener(action.listener);
		imageProgressBinding.imageView.setOnLongClickListener(new ToastLongClickListener(this, action));
		// The progress wheel is only shown while the action asks for progress; otherwise it takes
		// no space.
		imageProgressBinding.progressWheel.setVisibility(action.showProgress ? View.VISIBLE : View.GONE);

		return imageProgressBinding.getRoot();
	}

	/**
	 * Called from every constructor so the lists are never null before setCustomActions runs.
	 */
	public final void initState()
	{
		overflowActions = new ArrayList();
		actions = new ArrayList<>();
		overflowView = null;
		overflowEnabled = true;
	}

	public void setActionEnable(@NonNull String messageId, boolean isEnabled) {
		// Looks up by the same hash used in createActionView; two ids with equal hashes would
		// resolve to the first match.
		final View v =  findViewById(messageId.hashCode());

		if(v != null) {
			v.setEnabled(isEnabled);
			// Children are toggled too so the icon and progress wheel follow the enabled state.
			if  (v instanceof ViewGroup) {
				for (int j = 0 ; j < ((ViewGroup)v).getChildCount() ; j++) {
					View childView = ((ViewGroup)v).getChildAt(j);
					childView.setEnabled(isEnabled);
				}
			}
		} else {
			UiLog.error("CustomActionsBar", "setActionEnable", "View could not be found");
		}
	}

	public final void removeAction(@NonNull String actionId)
	{
		// Checking whether action is defined.
		ActionsBarItem action = null;
		for (ActionsBarItem msg : actions) {
			if(msg.id.equals(actionId)) {
				action = msg;
				break;
			}
		}

		if (action == null) {
			UiLog.error("CustomActionsBar", "removeAction", "Action could not be found");
			return;
		}

		// Defined as an overflow action so it will not be shown in the action bar, it will just be removed from the list
		if(overflowActions.remove(action)) {
			actions.remove(action);
			return;
		}

		/*
		If the action to be removed is in the action bar, it will be removed.
		The overflow view is removed and re-added at the end, after the freed room is filled
		 */
		final View actionView = findViewById(actionId.hashCode());
		if(actionView != null) {
			// The found view may be an inner image view, so walk up to the direct child of this
			// bar before removing.
			removeFromParentChain(actionView);
		}

		actions.remove(action);
		// Removed first so it does not count toward the 3-slot limit while freed room is refilled.
		removeView(overflowView);
		// The +1 accounts for the overflow view that is added back at the end.
		int needToReserveSpaceForOverflowView = ! overflowActions.isEmpty() || (getChildCount() + 1) > 3 ? 1 : 0;

		for (int i = 0 ; i < actions.size() ; i++ ) {
			ActionsBarItem item = actions.get(i);
			// Only mode 2 actions move back from overflow; mode 3 actions stay in the menu.
			if(item.type == 2 && overflowActions.contains(item)) {
				if(getChildCount() < ( 3 - needToReserveSpaceForOverflowView)) {
					addView(createActionView(item));
					overflowActions.remove(item);
				} else {
					// Stops at the first action that does not fit so the list order is kept.
					break;
				}
			}
		}
		// The overflow view is re-added only while the overflow list still has entries.
		if (overflowView != null && ! overflowActions.isEmpty()) {
			addView(overflowView);
		}
	}

	/**
	 * Climbs parents until it reaches the view whose parent is this bar; does nothing if the view
	 * is not inside this bar.
	 */
	public final void removeFromParentChain(@NonNull View view)
	{
		ViewParent viewParent = view.getParent();
		if (this == viewParent) {
			removeView(view);
		} else if (viewParent instanceof View) {
			removeFromParentChain((View) viewParent);
		}
	}

	public List<ActionsBarItem> getOverflowActions()
	{
		return overflowActions;
	}

	@Override
	public final void onDetachedFromWindow() {
		// Lists are reset on detach, so setCustomActions must be called again before the bar is
		// reused.
		actions = new ArrayList<>();
		overflowActions.clear();
		super.onDetachedFromWindow();
	}

	public void setCustomActions(List<ActionsBarItem> actions, OnClickListener overflowClickListener)
	{

		// A single action in mode 3 that has an icon is shown directly in the bar
		int defaultIndex = -1;
		for (int i = 0 ; i < actions.size() ; i++) {
			ActionsBarItem action =  actions.get(i);
			if(action.type == 3) {
				// A second mode 3 action cancels the promotion, so only a lone one qualifies.
				if(defaultIndex != -1) {
					defaultIndex = -1;
					break;
				} else  defaultIndex = i;
			}
		}

		if ((defaultIndex != -1) && (actions.get(defaultIndex).iconLeft != 0)) {
			// Mutates the caller's action object, which stays in mode 1 on later calls.
			actions.get(defaultIndex).type = 1;
		}

		// The caller's list is kept by reference, and removeAction later removes from it.
		this.actions = actions;
		this.overflowClickListener = overflowClickListener;

		removeAllViews();
		overflowActions.clear();

		// Counts mode 2 and any other mode; only mode 2 entries are placed later by
		// setIfRoomActions.
		int pendingActionsCount = 0;
		for (ActionsBarItem item : this.actions) {

			if(item.type == 1) {
				addView(createActionView(item));
			} else if(item.type == 3) {
				overflowActions.add(item);
			} else {
				pendingActionsCount += 1;
			}
		}

		// Must run after mode 1 views are added so their slots are already counted.
		setIfRoomActions(pendingActionsCount);

		if( ! overflowActions.isEmpty()) {
			overflowView = getOverflowView();
			overflowView.setOnClickListener(overflowClickListener);
			// Applies an enable state set through setOverflowViewEnable before this view existed.
			overflowView.setEnabled(overflowEnabled);
			addView(overflowView);
		}
	}

	public void setOverflowViewEnable(boolean isEnabled) {
		if ( overflowView != null )
			overflowView.setEnabled(isEnabled);
		overflowEnabled = isEnabled;
	}
}
