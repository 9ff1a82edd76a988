package com.calmetra.wmc.lottiewrapper.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AnyRes;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.airbnb.lottie.LottieAnimationView;

import com.calmetra.wmc.R;
import unnamed.PermissionUtils2;

/**
 * A simple wrapper for Lottie Views.
 */
public class WMCLottieView extends LottieAnimationView {

	/**
	 * When true, no instance state is saved for this view.
	 */
	public boolean stateless;
	/**
	 * Read from the Lottie autoPlay attribute and used only by handleVisibility.
	 */
	public boolean autoPlay;

	public WMCLottieView(@NonNull Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public WMCLottieView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public WMCLottieView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	@SuppressLint("CustomViewStyleable")
	public final void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		// Skipped in the layout editor and when there are no attributes; both flags then keep
		// their defaults.
		if (!isInEditMode() && attrs != null) {

			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WMCLottieView, defStyleAttr, 0);

			// Disable states...
			this.stateless = array.getBoolean(R.styleable.WMCLottieView_stateless, stateless);

			// This is an indirect way of getting the resource set in the Lottie View.
			int resId = array.getResourceId(R.styleable.WMCLottieView_resource, 0);

			array.recycle();

			// Reads Lottie's own styleable a second time to learn the autoPlay value that the
			// superclass also reads.
			array = context.obtainStyledAttributes(attrs, R.styleable.LottieAnimationView, defStyleAttr, 0);

			// Used to play the animation when the view becomes visible.
			this.autoPlay = array.getBoolean(R.styleable.LottieAnimationView_lottie_autoPlay, false);

			array.recycle();

			// Id 0 means no resource, so nothing is loaded.
			if (resId != 0) {
				loadResource(resId);
			}
		}
	}

	@UiThread
	public final boolean loadResource(@AnyRes int resource) {
		boolean isJSON;

		// Returns true only when the resource is an animation; any other resource is shown as a
		// plain image.
		if ((isJSON = PermissionUtils2.isRawJsonResource(getContext(), resource))) {
			setAnimation(resource);
		} else {
			// Enable Hardware Acceleration for static resources
			setLayerType(LAYER_TYPE_HARDWARE, null);
			setImageResource(resource);
		}

		return isJSON;
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		Parcelable state = super.onSaveInstanceState();
		// A stateless view returns null and drops the superclass state as well.
		return stateless ? null : state;
	}

	/**
	 * Plays the animation when the view becomes visible (if auto play is set) and cancels it when the view is gone.
	 *
	 * @param visibility It may receive three different values.
	 * <ul>
	 * <li>{@link #VISIBLE}</li>
	 * <li>{@link #INVISIBLE}</li>
	 * <li>{@link #GONE}</li>
	 * </ul>
	 */
	public void handleVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			if (autoPlay) {
				playAnimation();
			}
		} else if (visibility == View.GONE) {
			cancelAnimation();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Runs after super so the new visibility is already in effect.
		handleVisibility(visibility);
	}
}
