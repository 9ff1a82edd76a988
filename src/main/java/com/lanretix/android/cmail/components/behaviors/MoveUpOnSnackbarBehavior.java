/*
 * Lifts the child view above a Snackbar in the same CoordinatorLayout: it depends only on Snackbar
 * layouts and shifts the child up by the Snackbar's visible height whenever it moves.
 */
package com.lanretix.android.cmail.components.behaviors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class MoveUpOnSnackbarBehavior extends CoordinatorLayout.Behavior<View> {
	public MoveUpOnSnackbarBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("RestrictedApi")
	@Override
	public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		return dependency instanceof Snackbar.SnackbarLayout;
	}

	@Override
	public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		float translationY = dependency.getTranslationY();
		// Example: a 48px Snackbar at rest gives -48; while sliding in at translation 48 it gives
		// 0, and min keeps the child from moving down.
		float neededTranslationY = translationY - dependency.getHeight();
		child.setTranslationY(Math.min(0, neededTranslationY));
		return true;
	}
}
