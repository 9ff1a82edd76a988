/*
 * Animates the toolbar's title view, its text children and the logo in or out as one set. Showing
 * slides them down from 200 pixels above to their rest position while fading alpha from 0 to 1,
 * and hiding does the reverse. A request that arrives while a set is running or another request is
 * queued becomes a single end listener, so only the newest queued request runs once the current
 * set ends. The title's resting Y is captured on the first run, and the three value holders are
 * reused across calls.
 */
package com.lanretix.android.cmail.components.toolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.LogHelper;
import unnamed.DisplayUtils;
import unnamed.ToolbarAnimationListener;
import unnamed.UiLog;

public final class AnimatedToolbar extends CustomToolbar{

    public PropertyValuesHolder titleTranslation;
    public PropertyValuesHolder logoTranslation;
    public PropertyValuesHolder alphaValues;
    /**
     * -1 means the title's resting Y has not been captured yet; animateToolbar reads
     * titleView.getY() into it once and never refreshes it.
     */
    public float titleY = -1;

    public AnimatorSet animatorSet;
    /**
     * Non-null while a request waits for the current set to end; animateToolbar treats that as
     * busy even if the set itself is no longer started.
     */
    public AnimatorListenerAdapter pendingListener;

    public AnimatedToolbar(@NonNull Context context){
        super(context);
    }

    public AnimatedToolbar(@NonNull Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
    }

    public AnimatedToolbar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * One alpha holder is shared by every faded view: true gives 0 to 1 and false gives 1 to 0.
     */
    private void setupAlpha(boolean visibility){
        if(alphaValues == null){
            alphaValues = PropertyValuesHolder.ofFloat(View.ALPHA, visibility ? 0 : 1, visibility ? 1 : 0);
        } else {
            alphaValues.setFloatValues(visibility ? 0 : 1 , visibility ? 1 : 0);
        }
    }

    /**
     * The logo moves between -200 and 0, so showing runs from -200 to 0 and hiding from 0 to -200.
     */
    private void setupLogoTranslation(boolean visibility){
        if(logoTranslation == null){
            logoTranslation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, visibility ? -200 : 0, visibility ? 0 : -200);
        } else {
            logoTranslation.setFloatValues(visibility ? -200 : 0, visibility ? 0 : -200);
        }
    }

    /**
     * Same shape as the logo, but the rest value is titleY, so titleY must already be captured;
     * with titleY 24, showing runs from -200 to 24.
     */
    private void setupTitleTranslation(boolean visibility){
        if(titleTranslation == null){
            titleTranslation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, visibility ? -200 : titleY, visibility ? titleY : -200);
        } else {
            titleTranslation.setFloatValues(visibility ? -200 : titleY, visibility ? titleY : -200);
        }
    }

    @Override
    public void onDetachedFromWindow(){
        // removeAllListeners also drops the ToolbarAnimationListener and any queued request, so
        // neither fires after detach. Clearing pendingListener lets the next animateToolbar call
        // build a set directly instead of queueing.
        if(animatorSet != null){
            animatorSet.removeAllListeners();
            pendingListener = null;
        }
        super.onDetachedFromWindow();
    }

    public void animateToolbar(boolean visibility) {
        LogHelper.debug(visibility, "visibility=", "AnimatedToolbar", "animateToolbar");

        if((animatorSet != null && animatorSet.isStarted()) || pendingListener != null){
            UiLog.debug("AnimatedToolbar", "animateToolbar", "animator already running and/or pending animation");
            // Replaces an earlier queued request so only the newest survives; for example, hide
            // then show during a running animation leaves only show queued.
            if(pendingListener != null){
                animatorSet.removeListener(pendingListener);
                pendingListener = null;
            }
            // Run this request once the current animation has ended
            pendingListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The listener detaches itself and clears the field, then cancels the set, so
                    // the recursive call finds nothing running or pending and builds a fresh set.
                    animatorSet.removeListener(this);
                    pendingListener = null;
                    animatorSet.cancel();
                    UiLog.debug("AnimatedToolbar", "animateToolbar.onAnimationEnd", "trigger next animation");
                    animateToolbar(visibility);
                }
            };
            animatorSet.addListener(pendingListener);
            return;
        }

        // Captured here, before setupTitleTranslation, because the title holder needs the resting
        // Y.
        if(titleY == -1){
            titleY = titleView.getY();
        }

        // A subtitle counts only when it is non-null and not blank after trimming, and only then
        // is the text2 child faded.
        boolean isSubtitlePresent = getSubtitle() != null && !TextUtils.isEmpty(DisplayUtils.trimWhitespace(String.valueOf(getSubtitle())));

        ArrayList<Animator> animatorList = new ArrayList<>();

        setupTitleTranslation(visibility);
        animatorList.add(ObjectAnimator.ofPropertyValuesHolder(titleView, titleTranslation));
        setupAlpha(visibility);
        // The same alpha holder drives the title view and its text1 child, so both fade in step.
        animatorList.add(ObjectAnimator.ofPropertyValuesHolder(titleView, alphaValues));
        animatorList.add(ObjectAnimator.ofPropertyValuesHolder(titleView.findViewById(android.R.id.text1), alphaValues));
        if (isSubtitlePresent) {
            animatorList.add(ObjectAnimator.ofPropertyValuesHolder(titleView.findViewById(android.R.id.text2), alphaValues));
        }

        final ImageView logoView = getLogoView();
        // Without a logo view, only the title views are animated.
        if (logoView != null) {
            setupLogoTranslation(visibility);
            animatorList.add(ObjectAnimator.ofPropertyValuesHolder(logoView, logoTranslation));
            animatorList.add(ObjectAnimator.ofPropertyValuesHolder(logoView, alphaValues));
        }

        // A new set is made on every call, so listeners on the previous set do not carry over. It
        // runs linearly for 100 ms.
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new ToolbarAnimationListener(this, visibility, isSubtitlePresent));
        animatorSet.setDuration(100);
        animatorSet.start();
    }
}
