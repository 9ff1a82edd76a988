package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;

/**
 * Lists the user's lines; a tap on a line opens its editor (MultiLineItemClickListener).
 */
public final class MultiLineFragment extends MultiLineFragmentBase {

    public CustomToolbar toolbar;

    public MultiLineFragment() {
        logTag = "MultiLineFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_line_fragment_layout, container, false);
    }

    @Override
    public void initLayout() {
        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting_multi_line_title);
        toolbar.setBackAction(0, selected -> navigateBack(false, true));
    }
}
