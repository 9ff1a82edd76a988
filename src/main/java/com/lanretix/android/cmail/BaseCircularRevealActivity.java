/*
 * Runs an activity whose content grows out of, and shrinks back into, a circle centred on a point
 * passed in the launching intent. onCreate reads that point and the shortcut flag, builds the
 * subclass fragment and, on a fresh start, runs the expanding reveal. When that ends,
 * onRevealFinished puts the fragment into the container and shows the toolbar. Back presses and
 * finish() run the shrinking reveal instead, and its end calls supportFinishAfterTransition. The
 * reveal is skipped, and onRevealFinished runs at once, when there is no centre, in dialog mode,
 * from a shortcut, or when no reveal container is found.
 */
package com.lanretix.android.cmail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentTransaction;

import com.lanretix.android.cmail.components.circular.CircularRevealRelativeLayout;

import unnamed.BackupDryRunListener;
import unnamed.CircularRevealAnimatorEndListener;
import unnamed.CircularRevealAnimatorListener;
import unnamed.CircularRevealUpdateListener;
import unnamed.DisplayUtils;
import unnamed.FragmentUtils;
import androidx.annotation.Keep;
import unnamed.ResultForwardingFragment;
import unnamed.SettingsChangeTask;

/**
 * Base activity with {@link CircularRevealRelativeLayout} capabilities
 */
@Keep
public abstract class BaseCircularRevealActivity extends BaseActivity
{
   /**
    * Created in onCreate but only attached to R.id.container once the appear reveal has finished.
    */
   public ResultForwardingFragment fragment;
   /**
    * Read as an x, y pair at indices 0 and 1. A null value turns the reveal off entirely.
    */
   public int[] fabCenterLocation;
   /**
    * Set before the shrinking reveal starts, so the finish() reached when it ends goes straight to
    * super.finish.
    */
   public boolean finishRequested;
   public boolean openFromShortcut;

   public abstract ResultForwardingFragment createFragment();

   public void onRevealFinished(boolean appearAnimation)
   {
      if (!appearAnimation)
      {
         // Directly call finish to avoid loop on BaseCircularRevealActivity#finish method
         supportFinishAfterTransition();
      }
      else
      {
         // The reveal can end after the activity has been destroyed, so the fragment is only
         // committed while it is alive. The commit allows state loss because it may land after the
         // state has been saved.
         if (FragmentUtils.isActivityAlive(this))
         {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commitAllowingStateLoss();
         }

         View toolbar = findViewById(R.id.toolbar);
         if (toolbar != null)
         {
            toolbar.setVisibility(View.VISIBLE);
         }
      }
   }

   public void hideToolbar()
   {
      final View toolbar = findViewById(R.id.toolbar);
      if (toolbar != null)
      {
         toolbar.setVisibility(View.GONE);
      }
   }

   /**
    * Finish the activity with a reveal animation.
    * <p>
    * Subclasses may override {@link #onRevealFinished(boolean )} to execute actions when the
    * animation has finished.
    */
   @Override
   public final void finish()
   {
      if (finishRequested)
      {
         // If the finishRequested was already set, it means that the animation was already requested before
         // So we let the finish happen here to avoid loop
         super.finish();
      }
      else
      {
         finishRequested = true;
         // This first call only starts the shrink. The activity really finishes when
         // onRevealFinished(false) calls back into finish() with the flag already set.
         runRevealAnimation(false);
      }
   }

   @Override
   public final void onCreate(final Bundle bundle)
   {
      super.onCreate(bundle);
      setContentView(R.layout.circular_reveal_activity);

      Intent intent = getIntent();
      fabCenterLocation = intent.getIntArrayExtra("com.lanretix.android.cmailintent.action.EXTRA_FAB_CENTER_LOCATION");
      openFromShortcut = intent.getBooleanExtra("com.lanretix.android.cmail.intent.extra.EXTRA_OPEN_FROM_SHORTCUT", false);
      fragment = createFragment();

      // If bundle != null, it means the system is doing a recreation after the activity was killed
      // So we don't need to run the animation
      if (bundle == null)
      {
         runRevealAnimation(true);
      }
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event)
   {
      // The fragment in the container gets the first chance to consume the key. It is null until
      // the appear reveal has attached it.
      ResultForwardingFragment fragment = (ResultForwardingFragment) getSupportFragmentManager().findFragmentById(R.id.container);
      if (fragment != null && fragment.handleKeyEvent(keyCode))
      {
         return true;
      }

      //Handle the back button
      if (keyCode == KeyEvent.KEYCODE_BACK && !isShowAsDialog() && !openFromShortcut)
      {
         // Back outside dialog or shortcut mode sets the flag directly and starts the shrink. The
         // finish() reached at the end of the animation then completes without starting another
         // reveal.
         finishRequested = true;
         runRevealAnimation(false);
         return true;
      }
      else
      {
         return super.onKeyDown(keyCode, event);
      }
   }

   /**
    * Start the reveal animation.
    *
    * @param appearAnimation Whether this is an appear or disappear animation. {@code true}
    *                        for appear animation and {@code false} for disappear animation.
    */
   public final void runRevealAnimation(boolean appearAnimation)
   {
      boolean isDialogActivity = isShowAsDialog();
      // Without a centre, or in dialog or shortcut mode, there is nothing to animate from. The end
      // step runs immediately, which still attaches the fragment or finishes.
      if (fabCenterLocation == null || isDialogActivity || openFromShortcut)
      {
         SettingsChangeTask.appendAndLogDebug(new StringBuilder("Don't animate! mFabCenterLocation= ").append(fabCenterLocation)
                       .append("; isDialogActivity= ").append(isDialogActivity)
                       .append("; mIsFromShortcut="), openFromShortcut, logTag, "startAnimation");
         onRevealFinished(appearAnimation);
         return;
      }

      final Point size = DisplayUtils.getDeviceDisplaySize(this);
      // The screen diagonal bounds the radius needed to cover the whole display from any centre
      // inside it. For example, 1080x1920 gives hypot ≈ 2202.9, truncated to 2202.
      final int maxRadius = (int) Math.hypot(size.x, size.y);
      // Appearing grows from 0 to maxRadius; disappearing shrinks from maxRadius back to 0.
      int newRadius = appearAnimation ? maxRadius : 0;
      int oldRadius = appearAnimation ? 0 : maxRadius;

      CircularRevealRelativeLayout container = findViewById(R.id.reveal_container);
      if (container == null)
      {
         onRevealFinished(appearAnimation);
         return;
      }

      int centralX = fabCenterLocation[0];
      int centralY = fabCenterLocation[1];
      AnimatorListenerAdapter listener = new AnimatorListenerAdapter()
      {
         @Override
         public final void onAnimationStart(Animator animation)
         {
            super.onAnimationStart(animation);
            hideToolbar();
         }

         @Override
         public final void onAnimationEnd(Animator animation)
         {
            super.onAnimationEnd(animation);
            onRevealFinished(appearAnimation);
         }
      };

      // Cancel any reveal animation still running on the container
      AnimatorSet runningAnimator = container.animator;
      // Any running set is cancelled before a new one is assigned, so two animators never drive
      // the same container's radius and colour at once.
      if (runningAnimator != null && runningAnimator.isRunning())
      {
         container.animator.cancel();
      }
      container.centerX = centralX;
      container.centerY = centralY;

      boolean expanding = oldRadius < newRadius;
      int currentRadius = container.startRadius;
      // When container.startRadius is not -1, the radius animates from that value instead of
      // oldRadius, so a reversal continues from the current size. The value -1 is treated as
      // unset.
      ValueAnimator radiusAnimator = ObjectAnimator.ofInt(container, "radius", currentRadius != -1 ? currentRadius : oldRadius, newRadius);
      radiusAnimator.addUpdateListener(new CircularRevealUpdateListener(container));

      ValueAnimator colorAnimator;
      if (expanding)
      {
         // Expanding blends fromColor into toColor. Shrinking runs back to fromColor, starting
         // from pendingColor unless that is -1, in which case it starts from toColor.
         colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), container.fromColor, container.toColor);
      }
      else
      {
         int currentColor = container.pendingColor;
         int startColor = currentColor == -1 ? container.toColor : currentColor;
         colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, container.fromColor);
      }
      colorAnimator.addUpdateListener(new CircularRevealAnimatorListener(container));

      container.animator = new AnimatorSet();
      container.animator.playTogether(radiusAnimator, colorAnimator);
      // Both the radius and colour animators share this 300 ms duration because they play together
      // in one set.
      container.animator.setDuration(300L);
      if (expanding)
      {
         container.animator.setInterpolator(new AccelerateInterpolator());
      }
      else
      {
         container.animator.setInterpolator(new DecelerateInterpolator());
      }
      container.animator.addListener(new CircularRevealAnimatorEndListener(container, listener, newRadius));
      container.animator.start();
   }

   @Override
   public final void onPause()
   {
      super.onPause();
      // Zero enter and exit animations suppress the window transition, so the reveal is the only
      // visible effect.
      overridePendingTransition(0, 0);
   }
}
