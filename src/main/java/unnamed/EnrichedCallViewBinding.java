package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontEditTextClear;
import com.calmetra.wmc.uicomponents.recyclerview.ListRecyclerView;

/**
 * Views of the enriched call messages layout (enriched_call_messages): the composer text field,
 * the root container and the list of predefined messages.
 */
public abstract class EnrichedCallViewBinding extends ViewDataBinding {
    @NonNull
    public final FontEditTextClear etCallComposer;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ListRecyclerView rvEnrichedCallMessages;

    public EnrichedCallViewBinding(Object bindingComponent, View root, FontEditTextClear etCallComposer,
                                   RelativeLayout rootLayout, ListRecyclerView rvEnrichedCallMessages) {
        // No observable field is tracked, hence the 0.
        super(bindingComponent, root, 0);
        this.etCallComposer = etCallComposer;
        this.rootLayout = rootLayout;
        this.rvEnrichedCallMessages = rvEnrichedCallMessages;
    }
}
