/*
 * Shows one onboarding wizard page: a title and subtitle over either a full-screen background
 * image or an icon animation played with Lottie. onCreateView inflates the binding that the
 * binding, media and paging methods rely on, so it must run before them. bindPageData lays out and
 * colors the page and picks its media. When a valid animation's composition is not yet in
 * CompositionCache, the id is recorded in animationResId. The composition is then applied by
 * onResume or by onRawResourceSelected, and the fragment receives that callback only between
 * onResume and onPause, while it is registered as a cache listener. setPage starts or settles the
 * animation and reports the media state to a parent fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.wizards.onboarding.cb.IOnboardingPage;

public final class OnboardingPageFragment extends OnboardingDefaultFragment
        implements IOnboardingPage, MediaResourceListener {

    /**
     * Assigned in onCreateView and null before it.
     */
    public OnboardingDefaultFragmentBinding binding;

    /**
     * Id of an animation whose composition is awaited from CompositionCache; onRawResourceSelected
     * ignores events for any other id.
     */
    public int animationResId;

    /**
     * Theme last applied to the title and subtitle colors, so bindPageData recolors only on a
     * change; it starts false, so a first light page keeps the layout's own colors.
     */
    public boolean darkTheme;

    @Override
    public final boolean isSkippable() {
        return false;
    }

    @Override
    @UiThread
    public final boolean isLoading() {
        return true;
    }

    @Override
    @UiThread
    public final void showTitle(int title) {
    }

    @Override
    @UiThread
    public final void showError(@NonNull String error) {
    }

    @Override
    public final void hideProgress() {
    }

    @UiThread
    @Override
    public final void onRawResourceSelected(@AnyRes int resId) {
        // Cache events for other resources are ignored; only the awaited animation is handled.
        if (resId != animationResId) {
            return;
        }

        // Skips the update when the view already shows a LottieDrawable, so a composition set
        // earlier is not replaced.
        boolean requireUpdate = !(binding.animation
                .getDrawable() instanceof LottieDrawable);
        if (requireUpdate) {
            LottieComposition composition = (LottieComposition) CompositionCache.getInstance()
                    .compositions.get(animationResId);
            if (composition != null) {
                binding.animation.setComposition(composition);
            } else {
                animationResId = resId;
            }
        }
    }

    @Override
    public final void bindPageData(@NonNull OnboardingPageData data) {
        super.bindPageData(data);

        // Only makes the background visible; nothing here hides it, so a background shown by an
        // earlier bind stays shown.
        if (data.showBackground &&
                WelcomeWizardPages.isFullscreenBackground(data)) {
            binding.background.setVisibility(View.VISIBLE);
        }

        // Zero leaves the title width as laid out; any other value becomes the fraction of the
        // parent width, e.g. 0.8 gives 80 percent.
        if (data.alpha != 0f) {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) binding.title
                            .getLayoutParams();
            layoutParams.matchConstraintPercentWidth = data.alpha;
            binding.title.setLayoutParams(layoutParams);
        }
        // Same rule for the subtitle, driven by data.scale instead of data.alpha.
        if (data.scale != 0f) {
            ConstraintLayout.LayoutParams layoutParams
                    = (ConstraintLayout.LayoutParams) binding.subtitle
                    .getLayoutParams();
            layoutParams.matchConstraintPercentWidth = data.scale;
            binding.subtitle.setLayoutParams(layoutParams);
        }

        boolean darkTheme =
                WelcomeWizardPages.isFullscreenBackground(data);
        // Both colors are resolved from theme attributes; a full-screen background page uses the
        // background title and secondary-text colors, and any other page uses the plain wizard
        // colors.
        if (this.darkTheme != darkTheme) {
            int resIdTitle;
            int resIdSubtitle;
            if (darkTheme) {
                resIdTitle = AttributeManager.INSTANCE.getResourceId(
                        R.attr.textViewOobeWizardBackgroudUiTitleColor);
                resIdSubtitle = AttributeManager.INSTANCE.getResourceId(
                        R.attr.textViewOobeWizardBackgroudUiSecondaryTextColor);
            } else {
                resIdTitle = AttributeManager.INSTANCE.getResourceId(
                        R.attr.textViewOobeWizardTitleColor);
                resIdSubtitle = AttributeManager.INSTANCE.getResourceId(
                        R.attr.textViewOobeWizardSecondaryTextColor);
            }
            this.binding.title.setTextColor(
                    getResources().getColor(resIdTitle));
            this.binding.subtitle.setTextColor(
                    getResources().getColor(resIdSubtitle));
            this.darkTheme = darkTheme;
        }

        // Media views change only while the fragment is alive; a page with neither a full-screen
        // background nor an icon leaves them as they are.
        if (FragmentUtils.isFragmentAlive(this)) {
            // media resource
            if (WelcomeWizardPages.isFullscreenBackground(data)) {
                // INVISIBLE keeps the animation view's space in the layout, while the icon branch
                // uses GONE for the image so it takes none.
                binding.animation.setVisibility(View.INVISIBLE);
                binding.image.setVisibility(View.VISIBLE);
                binding.image.setImageResource(data.imageRes);
            } else if (data.iconRes != 0) {
                binding.image.setVisibility(View.GONE);
                binding.animation.setVisibility(View.VISIBLE);
                // For a valid resource, the composition comes from the cache or, if it is not
                // there yet, is left pending in animationResId; any other id is handed to the view
                // to load itself.
                if (PermissionUtils2.isValidResource(getContext(),
                        data.iconRes)) {
                    // use the cached composition, otherwise wait for it to be loaded
                    int resId = data.iconRes;
                    LottieComposition composition = (LottieComposition) CompositionCache.getInstance()
                            .compositions.get(resId);
                    if (composition != null) {
                        binding.animation.setComposition(composition);
                    } else {
                        animationResId = data.iconRes;
                    }
                } else {
                    binding.animation.loadResource(data.iconRes);
                }
            }
        }

        if (WelcomeWizardPages.isFullscreenBackground(data)) {
            if (DisplayUtils.hasNavigationBar(requireContext())) {
                // The container height grows by the bar size, e.g. 600 plus a bar of 48 gives 648.
                int navBarSize = DisplayUtils.getNavigationBarSize(getContext());
                // grow the container by the navigation bar size
                ViewGroup.LayoutParams layoutParams =
                        binding.container.getLayoutParams();
                layoutParams.height = layoutParams.height + navBarSize;
                binding.container.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public final void setPage(@NonNull OnboardingPageData data,
                                                  boolean canAnimate,
                                                  int pageIndex) {
        // Any failed check falls to the error log below, including a page whose iconRes is 0.
        if (FragmentUtils.isFragmentAlive(this) && data != null &&
                data.iconRes != 0) {
            boolean validResource = PermissionUtils2.isValidResource(
                    getContext(), data.iconRes);
            // True only for a valid animation that is not already running; a playing animation is
            // left untouched.
            boolean hasAnimation = validResource && !binding.animation
                    .isAnimating();
            if (hasAnimation) {
                // With animation allowed, a completed page loops from the start indefinitely,
                // while an unfinished one jumps to its last frame without playing.
                if (canAnimate) {
                    if (data.completed) {
                        binding.animation
                                .setRepeatMode(LottieDrawable.RESTART);
                        binding.animation
                                .setRepeatCount(LottieDrawable.INFINITE);
                        binding.animation.playAnimation();
                    } else {
                        binding.animation.setProgress(1f);
                    }
                } else {
                    // Without permission to animate, playback starts only if the animation has not
                    // advanced past its first frame; completed pages are still set to loop.
                    if (binding.animation.getFrame() <= 0) {
                        if (data.completed) {
                            binding.animation.setRepeatMode(LottieDrawable.RESTART);
                            binding.animation.setRepeatCount(LottieDrawable.INFINITE);
                        }
                        binding.animation.playAnimation();
                    }
                }
            }

            // The parent is told only when the result differs from what was asked. For example,
            // canAnimate true while the animation is already running gives hasAnimation false, so
            // setMediaState(pageIndex, false) is sent.
            boolean stateChanged = canAnimate != hasAnimation;
            if (stateChanged) {
                // notify the parent about the actual media state of the page
                Fragment parent = getParentFragment();
                if (parent instanceof OnboardingNavigationListener) {
                    ((OnboardingNavigationListener) parent)
                            .setMediaState(pageIndex, hasAnimation);
                }
            }
        } else {
            UiLog.error(logTag, "doProcessMediaResourceState",
                    "invalid page data or media resource");
        }
    }

    @Override
    public final void finishPage() {
        //Do nothing
    }

    @Override
    public final boolean isPageValid() {
        return false;
    }

    @Override
    public final void execute() {
        //Do nothing
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment host adds the returned root to the
        // container itself.
        binding = OnboardingDefaultFragmentBinding.inflate(inflater,
                container, false);
        return binding.getRoot();
    }

    @Override
    public final void onPause() {
        // Unregisters before the base pause so cache callbacks stop reaching this fragment while
        // it is paused.
        CompositionCache.getInstance().listeners.remove(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered only after the base resume, pairing with the removal in onPause.
        CompositionCache.getInstance().listeners.add(this);
        // Picks up a composition that arrived while the fragment was not listening: if the view
        // still has none and the cache now holds it, it is applied here.
        if (PermissionUtils2.isValidResource(requireContext(), animationResId)
                && binding.animation.getComposition() == null) {
            // update only if animation file was not loaded already
            int resId = animationResId;
            LottieComposition composition = (LottieComposition) CompositionCache.getInstance()
                    .compositions.get(resId);
            if (composition != null) {
                binding.animation.setComposition(composition);
            } else {
                animationResId = resId;
            }
        }
    }
}
