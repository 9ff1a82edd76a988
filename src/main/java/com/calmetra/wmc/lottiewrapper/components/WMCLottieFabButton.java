/*
 * Lottie animation button that tints its background layers by selected state and dims its main
 * layers while pressed or disabled, using Lottie value callbacks keyed on layer names. The layer
 * names and the background color list come from XML attributes, so a button built without attrs
 * has no layers and both updates return early. The setEnabled, setPressed and setSelected
 * overrides and a self-registered touch listener drive the updates. An animator listener, held
 * only while the view is attached, rewinds the animation to its first frame after each run.
 */
package com.calmetra.wmc.lottiewrapper.components;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import unnamed.ChatUtils2;
import unnamed.ColorTarget;
import com.calmetra.wmc.R;
import unnamed.SharedHolder;

/**
 * Lottie FAB Button wrapper.
 */
public final class WMCLottieFabButton extends WMCLottieView
		implements ColorTarget, View.OnTouchListener, Animator.AnimatorListener {

	/**
	 * Names of the layers whose opacity updateOpacity sets; null unless filled from the mainLayers
	 * array resource.
	 */
	public String[] mainLayers;
	public String[] backgroundLayers;

	/**
	 * Gives the default (unselected) and selected tint colors; applyColor replaces it with a
	 * single color.
	 */
	public ColorStateList backgroundColorStateList;

	public WMCLottieFabButton(@NonNull Context context) {
		this(context, null);
	}

	public WMCLottieFabButton(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Everything is set up only when attrs is present; a button built from code has null layer
	 * arrays, and opacity and color updates then do nothing.
	 */
	public WMCLottieFabButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			TypedArray array =
					context.obtainStyledAttributes(attrs, R.styleable.WMCLottieFabButton, defStyleAttr, 0);

			loadResource(array.getResourceId(R.styleable.WMCLottieFabButton_resource, 0));

			// When attrs are given, mainLayers and backgroundLayers must name array resources,
			// because an id of 0 reaches obtainTypedArray, which throws
			// Resources.NotFoundException. Each item is read as one layer name.
			int mainLayersResId = array.getResourceId(R.styleable.WMCLottieFabButton_mainLayers, 0);
			{
				TypedArray mainLayers = getResources().obtainTypedArray(mainLayersResId);
				this.mainLayers = new String[mainLayers.length()];
				for (int i = 0; i < mainLayers.length(); i++) {
					this.mainLayers[i] = mainLayers.getString(i);
				}
				mainLayers.recycle();
			}

			int backgroundLayersResId = array.getResourceId(R.styleable.WMCLottieFabButton_backgroundLayers, 0);
			{
				TypedArray backgroundLayers = getResources().obtainTypedArray(backgroundLayersResId);
				this.backgroundLayers = new String[backgroundLayers.length()];
				for (int i = 0; i < backgroundLayers.length(); i++) {
					this.backgroundLayers[i] = backgroundLayers.getString(i);
				}
				backgroundLayers.recycle();
			}

			int backgroundColorId =
					array.getResourceId(R.styleable.WMCLottieFabButton_backgroundColorStateList, 0);
			{
				backgroundColorStateList = ContextCompat.getColorStateList(getContext(), backgroundColorId);
				// A missing list, or a default or selected color of 0, is only reported, and
				// construction continues with the list as found.
				if (backgroundColorStateList == null
						|| backgroundColorStateList.getDefaultColor() == 0
						|| backgroundColorStateList.getColorForState(new int[] {android.R.attr.state_selected}, 0) == 0) {
					ChatUtils2.reportError("parseColorStateList: Invalid background colors!", SharedHolder.logger);
				}
			}

			setSelected(array.getBoolean(R.styleable.WMCLottieFabButton_isSelected, false));

			array.recycle();

			// The listener is registered only here, so touch-driven dimming exists only for
			// buttons built with attrs.
			setOnTouchListener(this);

			updateOpacity(isEnabled(), isPressed());

			// setSelected above changes the filter only when the state changes, and a new view
			// starts unselected, so an unselected button has no tint yet; this call sets the first
			// tint either way.
			updateColorFilter(isSelected());
		}
	}

	/**
	 * This replaces the base behavior entirely: autoPlay does not start the animation on VISIBLE,
	 * and GONE does not cancel it.
	 */
	@Override
	public final void handleVisibility(int visibility) {
		// Visibility changes do not start or cancel the animation.
	}

	@UiThread
	private void setBackgroundColorStateList(@NonNull ColorStateList backgroundColor) {
		this.backgroundColorStateList = backgroundColor;
	}

	@Override
	@UiThread
	public final void applyColor(int color) {
		// A single-color list gives the same color for every state, so the tint no longer follows
		// selection.
		setBackgroundColorStateList(ColorStateList.valueOf(color));
		updateColorFilter(false);
	}

	@SuppressLint("RestrictedApi")
	public final void updateColorFilter(boolean isSelected) {
		if (backgroundLayers == null) {
			return;
		}
		@ColorInt int newColor;
		if (isSelected) {
			newColor = backgroundColorStateList.getColorForState(new int[] {android.R.attr.state_selected}, 0);
		} else {
			newColor = backgroundColorStateList.getDefaultColor();
		}

		SimpleColorFilter colorFilter = new SimpleColorFilter(newColor);
		for (String backgroundLayer : backgroundLayers) {
			// The "**" wildcard widens the match from the named layer to everything nested under
			// it.
			KeyPath keyPath = new KeyPath(backgroundLayer, "**");
			LottieValueCallback<ColorFilter> callback = new LottieValueCallback<>(colorFilter);
			addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback);
		}
	}

	@SuppressLint("RestrictedApi")
	public final void updateOpacity(boolean isEnabled, boolean isPressed) {
		// Lottie opacity runs from 0 to 100. It is 100 only when the button is enabled and not
		// pressed; pressed or disabled gives 50.
		int opacity = !isPressed && isEnabled ? 100 : 50;

		if (mainLayers == null) {
			return;
		}
		for (String mainLayer : mainLayers) {
			KeyPath keyPath = new KeyPath(mainLayer, "**");
			LottieValueCallback<Integer> callback = new LottieValueCallback<>(opacity);
			addValueCallback(keyPath, LottieProperty.OPACITY, callback);
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		addAnimatorListener(this);
	}

	@Override
	public final void onDetachedFromWindow() {
		removeAnimatorListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		// do nothing...
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Rewinds to the first frame when a run ends, so the button rests in its start pose.
		setProgress(0f);
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		// do nothing...
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		// do nothing...
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Clickability, not the enabled state, decides whether touches change opacity; the enabled
		// flag still goes into the opacity choice.
		boolean isEnabled = isClickable();

		if (isEnabled) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					updateOpacity(isEnabled(), true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					updateOpacity(isEnabled(), false);
					break;
			}
		}

		// Returning false leaves the event to the view's own handling, so clicks and the pressed
		// state still work.
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The update runs before super, so it gets the new value, and it is skipped when the state
		// does not change.
		if (enabled != isEnabled()) {
			updateOpacity(enabled, isPressed());
		}
		super.setEnabled(enabled);
	}

	@Override
	public void setPressed(boolean pressed) {
		if (pressed != isPressed()) {
			updateOpacity(isEnabled(), pressed);
		}
		super.setPressed(pressed);
	}

	@Override
	public void setSelected(boolean selected) {
		if (selected != isSelected()) {
			updateColorFilter(selected);
		}
		super.setSelected(selected);
	}
}
