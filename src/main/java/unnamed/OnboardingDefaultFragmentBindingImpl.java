package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.Nullable;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of onboarding_default_fragment as DataBinderMapperImpl builds it. The layout has no
 * variables; OnboardingPageFragment fills the views.
 */
public final class OnboardingDefaultFragmentBindingImpl extends OnboardingDefaultFragmentBinding {

    /** No view is looked up by id; the bound views are found through their binding tags. */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public long dirtyFlags;

    public OnboardingDefaultFragmentBindingImpl(Object bindingComponent, View root, ImageView background, ImageView image,
                                             WMCLottieView animation, Space container, FontTextView title,
                                             FontTextView subtitle) {
        super(bindingComponent, root, background, image, animation, container, title, subtitle);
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
