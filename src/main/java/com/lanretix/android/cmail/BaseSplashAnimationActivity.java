/*
 * Plays a splash-screen Lottie animation and holds back navigation until it has played. The
 * subclass supplies two resource ids; onCreate checks them and sets animationStatus.
 * onSaveInstanceState stores that status along with the pending redirect, so setupSplashResource
 * can resume after recreation. onResult either redirects at once or stores the intent and starts
 * the animation. The animator callbacks move the status from STARTED to PLAYING to REDIRECTING;
 * once an intent is pending, the end of the REDIRECTING run sets FINISHED and calls
 * redirectActivity. setupSplashResource must run after the layout holding R.id.lottie_splashscreen
 * is set, because onResult and startSplashAnimation use lottieView.
 */
package com.lanretix.android.cmail;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.UiThread;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;

import unnamed.CompositionCache;
import unnamed.IntLogHelper;
import unnamed.IntentCallback;
import unnamed.MultiTaskRunnable6;
import unnamed.PreferencesManager;
import unnamed.UiLog;

/**
 * Base BaseActivity with splashscreen lottie file animation
 */
public abstract class BaseSplashAnimationActivity extends BaseActivity implements IntentCallback, Animator.AnimatorListener
{
   /**
    * NONE means there is no animation resource. Each start of the animation advances STARTED to
    * PLAYING and then PLAYING to REDIRECTING. FINISHED is set just before the stored intent is
    * launched.
    */
   public @interface AnimationStatus
   {
      int NONE = 0;
      int STARTED = 1;
      int PLAYING = 2;
      int REDIRECTING = 3;
      int FINISHED = 4;
   }

   public @interface SplashStatus
   {
   }

   public @AnimationStatus
   int animationStatus;
   public boolean pendingFinishActivity;
   public @RawRes
   int splashResId;
   /**
    * The target is held here when it arrives while the animation is still running. It is launched
    * when a REDIRECTING run ends.
    */
   public Intent pendingIntent;
   public boolean firstRun;
   public WMCLottieView lottieView;

   @AnyRes
   public abstract int getAnimationResId();

   @AnyRes
   public abstract int getRawResId();

   @UiThread
   public void startSplashAnimation()
   {
      // The start is posted to the view's message queue instead of running inline, so it happens
      // on a later pass of the UI thread.
      lottieView.post(new MultiTaskRunnable6(this, 1));
   }

   /**
    * Redirect activity after the splashscreen animation
    *
    * @param externalIntent intent of the target activity
    */
   public final void redirectActivity(@Nullable final Intent externalIntent, boolean finishActivity, boolean animate)
   {
      //Remove saved lottie resource from cache
      CompositionCache.getInstance().compositions.remove(Integer.valueOf(splashResId));

      // The cached composition is removed even when the redirect is ignored. No navigation happens
      // unless currentActivity is this instance.
      if (currentActivity != this)
      {
         UiLog.warn(logTag, "redirectActivity", "Ignoring redirect activity. Activity is not in foreground");
         return;
      }

      if (externalIntent != null)
      {
         startActivity(externalIntent);
      }

      if (animate)
      {
         // This applies to the transition just started, so the new activity appears without
         // animation while this one fades out.
         overridePendingTransition(R.anim.none, R.anim.fade_out);
      }

      if (finishActivity)
      {
         finish();
      }
   }

   public final void setupSplashResource()
   {
      lottieView = findViewById(R.id.lottie_splashscreen);
      // With NONE, the view is hidden and neither the composition is loaded nor this activity
      // registered as a listener.
      if (animationStatus == AnimationStatus.NONE)
      {
         lottieView.setVisibility(View.GONE);
         return;
      }

      // The raw animation is loaded into the cache here; redirectActivity removes it again.
      CompositionCache.getInstance().loadRawAnimation(getApplicationContext(), splashResId);
      lottieView.addAnimatorListener(this);
      switch (animationStatus)
      {
         case AnimationStatus.PLAYING:
         {
            // PLAYING after recreation jumps to the last frame. Playback restarts only when an
            // intent was already waiting, so the redirect can still complete.
            lottieView.setProgress(1f);
            if (pendingIntent != null)
            {
               startSplashAnimation();
            }
         }
         break;

         case AnimationStatus.STARTED:
         {
            lottieView.playAnimation();
         }
         break;

         case AnimationStatus.REDIRECTING:
         case AnimationStatus.NONE:
            break;

         default:
            UiLog.warn(logTag, "setupSplashResource", "invalid animation status:" + animationStatus);
            break;
      }
   }

   @Override
   public final void onResult(@NonNull final Intent intent, boolean finishActivity)
   {
      IntLogHelper.appendAndLog(new StringBuilder("mAnimationStatus="), animationStatus, logTag, "onRedirectAction");
      // With no animation, or once it has finished, the redirect happens at once without the fade.
      // In REDIRECTING the new intent is dropped and the stored one is used.
      if (animationStatus == AnimationStatus.NONE || animationStatus == AnimationStatus.FINISHED)
      {
         redirectActivity(intent, finishActivity, false);
      }
      else if (animationStatus != AnimationStatus.REDIRECTING)
      {
         pendingIntent = intent;
         pendingFinishActivity = finishActivity;

         // Start animation only when it is not already playing
         if (animationStatus != AnimationStatus.STARTED && !lottieView.isAnimating())
         {
            // The intent is stored first, so the end of the animation can pick it up.
            startSplashAnimation();
         }
      }
   }

   @Override
   public final void onAnimationStart(final Animator animation)
   {
      IntLogHelper.appendAndLog(new StringBuilder("mAnimationStatus="), animationStatus, logTag, "onAnimationStart");
      switch (animationStatus)
      {
         case AnimationStatus.STARTED:
            animationStatus = AnimationStatus.PLAYING;
            break;

         case AnimationStatus.PLAYING:
            animationStatus = AnimationStatus.REDIRECTING;
            break;

         case AnimationStatus.REDIRECTING:
         case AnimationStatus.NONE:
            break;

         default:
            UiLog.warn(logTag, "onAnimationStart", "invalid animation status:" + animationStatus);
            break;
      }
   }

   @Override
   public final void onAnimationEnd(final Animator animation)
   {
      UiLog.debug(logTag, "onAnimationEnd", "mAnimationStatus=" + animationStatus + " mPendingIntent=" + pendingIntent);
      // Without a pending intent, the end of the animation changes nothing. The status stays
      // PLAYING until onResult supplies an intent and restarts playback.
      if (pendingIntent != null)
      {
         switch (animationStatus)
         {
            case AnimationStatus.PLAYING:
               // Playing again fires onAnimationStart, which moves PLAYING to REDIRECTING. The end
               // of that second run performs the redirect.
               startSplashAnimation();
               break;

            case AnimationStatus.REDIRECTING:
               // FINISHED is set before redirecting, so any later onResult redirects directly
               // instead of waiting for an animation.
               animationStatus = AnimationStatus.FINISHED;
               redirectActivity(pendingIntent, pendingFinishActivity, true);
               break;

            case AnimationStatus.FINISHED:
            case AnimationStatus.NONE:
               break;

            default:
               break;
         }
      }
   }

   @Override
   public final void onAnimationCancel(final Animator animation)
   {
      // No need to catch this event
   }

   @Override
   public final void onAnimationRepeat(final Animator animation)
   {
      // No need to catch this event
   }

   @Override
   public void onCreate(final Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // This is a first run when the "first_run" preference is absent, since -1 is the default for
      // a missing key.
      firstRun = PreferencesManager.getDefault().getInt("first_run", -1) == -1;

      // Both animation resources must be provided, or none of them
      int animationResId = getAnimationResId();
      splashResId = getRawResId();
      // The XOR is true when exactly one id is 0. For example, an animation id of 5 with a raw id
      // of 0 throws, while both being 0 means no splash.
      if ((splashResId == 0) ^ (animationResId == 0))
      {
         throw new IllegalArgumentException("Invalid Splashscreen animation resources");
      }

      if (savedInstanceState != null)
      {
         if (savedInstanceState.containsKey("pending_intent"))
         {
            pendingIntent = savedInstanceState.getParcelable("pending_intent");
         }

         if (savedInstanceState.containsKey("pending_finish_activity"))
         {
            pendingFinishActivity = savedInstanceState.getBoolean("pending_finish_activity");
         }

         if (savedInstanceState.containsKey("animation_status"))
         {
            // The stored status is restored, so a recreated activity resumes where it was. If the
            // bundle lacks the key, the status stays at its default of 0, which is NONE.
            animationStatus =  savedInstanceState.getInt("animation_status", AnimationStatus.STARTED);
         }
      }
      else if (animationResId != 0)
      {
         // On a fresh start with both resources present, the animation begins in STARTED.
         animationStatus = AnimationStatus.STARTED;
      }
      else
      {
         animationStatus = AnimationStatus.NONE;
      }
   }

   @Override
   @UiThread
   public void onSaveInstanceState(final Bundle outState)
   {
      outState.putBoolean("pending_finish_activity", pendingFinishActivity);
      // A null intent is stored as well, and onCreate restores it as null.
      outState.putParcelable("pending_intent", pendingIntent);
      outState.putInt("animation_status", animationStatus);
      super.onSaveInstanceState(outState);
   }
}
