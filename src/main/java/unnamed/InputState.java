/*
 * Groups ViewDataBinding lists by int id; the array is null until assigned.
 */
package unnamed;

import android.util.SparseArray;

import androidx.databinding.ViewDataBinding;

import java.util.List;

public final class InputState {
    public SparseArray<List<ViewDataBinding>> bindingsById;
}
