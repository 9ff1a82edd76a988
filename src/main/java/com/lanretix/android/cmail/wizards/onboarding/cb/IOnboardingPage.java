/*
 * Contract for an onboarding page view. It receives page data with an enabled flag and an index,
 * shows errors, titles and progress, and reports whether it is valid or skippable.
 */
package com.lanretix.android.cmail.wizards.onboarding.cb;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import androidx.annotation.Keep;
import unnamed.OnboardingPageData;

@Keep
public interface IOnboardingPage {

    void setPage(OnboardingPageData pageData, boolean enabled, int index);

    void execute();

    /**
     * Methods marked UiThread must be called on the main thread.
     */
    @UiThread
    void showError(@NonNull String message);

    @UiThread
    void showTitle(int resId);

    @UiThread
    boolean isLoading();

    @UiThread
    void hideProgress();

    void finishPage();

    boolean isPageValid();

    boolean isSkippable();
}
