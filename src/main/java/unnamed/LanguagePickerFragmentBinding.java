package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanretix.android.cmail.R;

/**
 * View binding of language_picker_fragment: the list of languages to pick from.
 */
public final class LanguagePickerFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public LanguagePickerFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static LanguagePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.language_picker_fragment, null, false);
        return new LanguagePickerFragmentBinding(root, (RecyclerView) root.findViewById(R.id.recycler_view));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
