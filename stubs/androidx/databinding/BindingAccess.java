// A bridge to ViewDataBinding's protected members for the app's data binding mappers
// (com.lanretix.android.cmail.DataBinderMapperImpl and com.calmetra.wmc.dialogs.DataBinderMapperImpl).
// The mappers build each binding in place of the generated binding constructors, and those calls
// are only open to the androidx.databinding package and to ViewDataBinding subclasses; this class
// lives in that package and forwards each call unchanged.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class BindingAccess {
    private BindingAccess() {
    }

    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View view) {
        binding.setRootTag(view);
    }

    public static void setContainedBinding(ViewDataBinding binding, ViewDataBinding included) {
        binding.setContainedBinding(included);
    }
}
