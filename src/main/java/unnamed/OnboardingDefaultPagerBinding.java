package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.indicators.WMCViewPagerPageIndicator;
import com.calmetra.wmc.uicomponents.WMCViewPager;

/**
 * Binding of onboarding_default_pager: the pages, the bottom container, the page indicator and the
 * container of the page actions. The layout has no variables; OnboardingDefaultPagerFragment fills
 * the views.
 */
public final class OnboardingDefaultPagerBinding extends ViewDataBinding {

    /** No view is looked up by id; the bound views are found through their binding tags. */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final WMCViewPagerPageIndicator pageIndicator;

    @NonNull
    public final LinearLayout actionsContainer;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final WMCViewPager viewPager;

    public long dirtyFlags;

    public OnboardingDefaultPagerBinding(Object bindingComponent, View root, WMCViewPagerPageIndicator pageIndicator,
                                         LinearLayout actionsContainer, ConstraintLayout bottomContainer,
                                         WMCViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.pageIndicator = pageIndicator;
        this.actionsContainer = actionsContainer;
        this.bottomContainer = bottomContainer;
        this.viewPager = viewPager;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
