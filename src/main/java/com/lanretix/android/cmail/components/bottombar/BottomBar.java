package com.lanretix.android.cmail.components.bottombar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.WmcApplication;
import com.dortatra.wcl.COMLibApp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeMap;

import unnamed.FlowUtils;
import unnamed.ItemComparator;
import unnamed.ItemLongClickListener;
import unnamed.TaskRunnable4;
import unnamed.ActionClickListener;
import unnamed.UiTask;

/**
 * The bar inflates one child layout, and all background calls are sent to that child rather than
 * this frame.
 */
public class BottomBar extends FrameLayout {
	public static final int DISPLAY_NONE = 0;
	/**
	 * Show left actions
	 */
	public static final int DISPLAY_SHOW_ACTIONS_LEFT = 1;
	/**
	 * Show center actions
	 */
	public static final int DISPLAY_SHOW_ACTIONS_CENTER = 1 << 1;
	/**
	 * Show right actions
	 */
	public static final int DISPLAY_SHOW_ACTIONS_RIGHT = 1 << 2;

	public int displayOptions = 0;
	public LayoutInflater inflater;
	/**
	 * Sorted with ItemComparator, so iteration order follows that comparator rather than insertion
	 * order.
	 */
	public TreeMap rightActions;
	public TreeMap leftActions;
	public AttributeSet attributeSet;
	public boolean backgroundPending;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs);
	}

	public BottomBar(Context context) {
		super(context);
		initViews(null);
	}

	public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(attrs);
	}

	public final View createItemView(BottomBarItem item, ViewGroup parent) {
		// Inflated without attaching; the caller adds the view to its container.
		@SuppressLint("MissingInflatedId") final View miItemView = inflater.inflate(R.layout.actionbar_item, parent, false);
		// Ensure in initial state
		miItemView.setVisibility(View.VISIBLE);
		miItemView.setEnabled(true);
		miItemView.setSelected(false);
		// Bind the item info
		miItemView.setTag(item.id);
		// Set the click listener
		miItemView.setOnClickListener(new ActionClickListener(item, 0));
		// The first test is always false, so the long-click listener is set only when a label
		// resource exists.
		if (!TextUtils.isEmpty(null) || item.labelRes > 0) {
			miItemView.setOnLongClickListener(new BottomBarLongClickListener(this, item));
		}
		final ImageView ivItem = miItemView.findViewById(R.id.iv_item);
		Drawable itemRes = null;
		if (item.iconRes > 0) {
			boolean qaMode = WmcApplication.debuggable;
			itemRes = ContextCompat.getDrawable(COMLibApp.getContext(), item.iconRes);
		}
		// Items without an icon, or with a resource that fails to resolve, hide the image view.
		if (itemRes == null) {
			ivItem.setVisibility(GONE);
		} else {
			if (item.iconRes > 0) {
				boolean qaMode = WmcApplication.debuggable;
				itemRes = ContextCompat.getDrawable(COMLibApp.getContext(), item.iconRes);
			}
			ivItem.setImageDrawable(itemRes);
		}
		ivItem.setEnabled(true);
		ivItem.setSelected(false);
		return miItemView;
	}

	public final void initViews(AttributeSet attrs) {
		final ItemComparator comparator = new ItemComparator();
		final TreeMap centerActions = new TreeMap(comparator);
		leftActions = new TreeMap(comparator);
		rightActions = new TreeMap(comparator);
		attributeSet = attrs;
		inflater = LayoutInflater.from(getContext());
		final View v = inflater.inflate(R.layout.actionbar, this, false);
		// -1 is MATCH_PARENT for both width and height.
		addView(v, -1, -1);
		//Apply the xml background attribute, requested before the child was inflated, to the inflated child
		if (backgroundPending) {
			final TypedArray ta = getContext().obtainStyledAttributes(attributeSet, new int[]{
					android.R.attr.background
			});
			final TypedValue tv = new TypedValue();
			ta.getValue(0, tv);
			//Match the type and persist the background
			if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
				setBackgroundColor(tv.data);
			} else {
				setBackgroundDrawable(ContextCompat.getDrawable(getContext(), tv.resourceId));
			}
			ta.recycle();
		}
		// The back action starts disabled.
		findViewById(R.id.ll_back_action).setEnabled(false);
	}

	public final void updateDisplayOptions(int displayBit, boolean enabled) {
		if (enabled) {
			displayOptions |= displayBit;
		} else {
			displayOptions &= (~displayBit);
		}
	}

	public ImageView getTitleIconView() {
		return findViewById(R.id.iv_actionbar_title_icon);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Right actions are laid out again after the size changes, once the container has been
		// measured.
		if (!rightActions.isEmpty()) {
			// Access the container of right actions holding the icon items
			final ViewStub stub = findViewById(R.id.ll_actionbar_right_actions_stub);
			// The first access inflates the stub, and later calls find the inflated container by
			// its id.
			final View containerRight = stub != null ?
					stub.inflate() : findViewById(R.id.ll_actionbar_right_actions);
			containerRight.post(new TaskRunnable4(this, 1));
		}
		// Only when the view already had a height before
		if (oldh != 0) {
			post(new UiTask(this, 2));
		}
	}

	/* API methods for accessing/updating the state */
	//If the child is already inflated, sets the background on it. Sets the flag otherwise,
	//so the xml background is applied once the child gets inflated
	@Override
	public void setBackground(Drawable background) {
		if (getChildCount() > 0) {
			getChildAt(0).setBackground(background);
		} else {
			backgroundPending = true;
		}
	}

	//If the child is already inflated, sets the color on it. Sets the flag otherwise,
	//so the xml background is applied once the child gets inflated
	@Override
	public void setBackgroundColor(int color) {
		if (getChildCount() > 0) {
			getChildAt(0).setBackgroundColor(color);
		} else {
			backgroundPending = true;
		}
	}

	//If the child is already inflated, sets the background drawable on it. Sets the flag
	//otherwise, so the xml background is applied once the child gets inflated
	@Override
	public void setBackgroundDrawable(Drawable background) {
		if (getChildCount() > 0) {
			getChildAt(0).setBackground(background);
		} else {
			backgroundPending = true;
		}
	}

	//If the child is already inflated, sets the background resource on it. Sets the flag
	//otherwise, so the xml background is applied once the child gets inflated
	@Override
	public void setBackgroundResource(int resId) {
		if (getChildCount() > 0) {
			getChildAt(0).setBackgroundResource(resId);
		} else {
			backgroundPending = true;
		}
	}

	/**
	 * Update the display options
	 *
	 * @param options The new display options
	 */
	public void setDisplayOptions(int options) {
		// Only bits that changed are applied, so containers whose state is unchanged are left
		// alone.
		long diff = options ^ displayOptions;
		if (FlowUtils.intersects(diff, DISPLAY_SHOW_ACTIONS_LEFT)) {
			setDisplayShowActionsLeftEnabled(FlowUtils.intersects(options, DISPLAY_SHOW_ACTIONS_LEFT));
		}
		if (FlowUtils.intersects(diff, DISPLAY_SHOW_ACTIONS_CENTER)) {
			setDisplayShowActionsCenterEnabled(FlowUtils.intersects(options, DISPLAY_SHOW_ACTIONS_CENTER));
		}
		if (FlowUtils.intersects(diff, DISPLAY_SHOW_ACTIONS_RIGHT)) {
			setDisplayShowActionsRightEnabled(FlowUtils.intersects(options, DISPLAY_SHOW_ACTIONS_RIGHT));
		}
	}

	/**
	 * Update the option to whether or not the center item should be displayed
	 *
	 * @param enable {@code true} To display the center items. {@code false} Otherwise
	 */
	public void setDisplayShowActionsCenterEnabled(boolean enable) {
		updateDisplayOptions(DISPLAY_SHOW_ACTIONS_CENTER, enable);
		// Hide / show the center container
		final ViewStub stub = findViewById(R.id.ll_actionbar_center_actions_stub);
		// Asking for the container inflates it even when it is being hidden.
		final View containerCenter = stub != null ?
				stub.inflate() : findViewById(R.id.ll_actionbar_center_actions);
		containerCenter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Update the option to whether or not the left item should be displayed
	 *
	 * @param enable {@code true} To display the left items. {@code false} Otherwise
	 */
	public void setDisplayShowActionsLeftEnabled(boolean enable) {
		updateDisplayOptions(DISPLAY_SHOW_ACTIONS_LEFT, enable);
		// Hide / show the left container
		final ViewStub stub = findViewById(R.id.ll_actionbar_left_actions_stub);
		final View containerLeft = stub != null ?
				stub.inflate() : findViewById(R.id.ll_actionbar_left_actions);
		containerLeft.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Update the option to whether or not the right item should be displayed
	 *
	 * @param enable {@code true} To display the right items. {@code false} Otherwise
	 */
	public void setDisplayShowActionsRightEnabled(boolean enable) {
		updateDisplayOptions(DISPLAY_SHOW_ACTIONS_RIGHT, enable);
		// Hide / show the right container
		final ViewStub stub = findViewById(R.id.ll_actionbar_right_actions_stub);
		final View containerRight = stub != null ?
				stub.inflate() : findViewById(R.id.ll_actionbar_right_actions);
		containerRight.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Set the title icon
	 */
	public void setIcon(int resId) {
		getTitleIconView().setImageResource(resId);
	}

	public static final class ActionGroup {

		public interface GroupListener {

		}

		public GroupListener groupListener;

		public ArrayList visibleActions;
		public LinkedList pendingActions;
	}
}
