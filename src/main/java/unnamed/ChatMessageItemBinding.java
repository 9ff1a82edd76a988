/*
 * Binds a chat message item layout to its views. The static id table gives each layout view a
 * slot, 1 to 12, in the array that ViewDataBinding.mapBindings fills, and slot 0 holds the root.
 * The private constructor casts each slot to its view type for the base class. The dirty flags
 * only track whether a rebind is pending: invalidateAll sets them and requests a rebind,
 * executeBindings clears them without touching any view, and hasPendingBindings reports whether
 * they are nonzero. setVariable accepts any variable id by returning true, and onFieldChange
 * always reports no change.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.lottiewrapper.components.WMCLottieView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageItemBinding extends ChatMessageItemBindingBase {

    /**
     * View id map
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Dirty flags to know when a view must be updated
     */
    public long dirtyFlags = -1L;

    static {
        // Each number is the index of that view in the bindings array, so these values must stay
        // in step with the casts in the private constructor.
        viewIdMap.put(R.id.ll_message_wrapper, 1);
        viewIdMap.put(R.id.ll_text_container, 2);
        viewIdMap.put(R.id.tv_urgent, 3);
        viewIdMap.put(R.id.tv_text, 4);
        viewIdMap.put(R.id.ll_multimedia_container, 5);
        viewIdMap.put(R.id.iv_image, 6);
        viewIdMap.put(R.id.rl_location_container, 7);
        viewIdMap.put(R.id.iv_map, 8);
        viewIdMap.put(R.id.tv_map_name, 9);
        viewIdMap.put(R.id.tv_message_time, 10);
        viewIdMap.put(R.id.tv_message_sim_card_info, 11);
        viewIdMap.put(R.id.tv_message_status, 12);
    }

    /**
     * Constructor
     *
     * @param rootView           Root view
     * @param bindingDataBinding Data binding component
     */
    public ChatMessageItemBinding(@NonNull final View rootView, @Nullable final DataBindingComponent bindingDataBinding) {
        // The array size of 13 covers the root at index 0 plus the twelve mapped ids; adding a
        // view id needs a larger size here.
        this(bindingDataBinding, rootView, ViewDataBinding.mapBindings(bindingDataBinding, rootView, 13, null, viewIdMap));
    }

    /**
     * Constructor
     *
     * @param rootView         Root view
     * @param bindingComponent Data binding component
     * @param bindings         Bindings
     */
    private ChatMessageItemBinding(final DataBindingComponent bindingComponent, final View rootView, final Object[] bindings) {
        // The cast at each index must match the view type in the layout for the id mapped to it;
        // for example, index 9 is tv_map_name and is cast to FontTextView.
        super(bindingComponent, rootView, (ImageView) bindings[6], (ImageView) bindings[8],
                (ChatMessageBalloonView) bindings[1], (LinearLayout) bindings[5],
                (LinearLayout) bindings[2], (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[7], (FontTextView) bindings[9],
                (ImageView) bindings[11], (WMCLottieView) bindings[12],
                (FontTextView) bindings[10], (FontTextView) bindings[4], (FontTextView) bindings[3]);
        // Clears the tag on llRoot before the binding attaches itself to the root view with
        // setRootTag.
        this.llRoot.setTag(null);
        setRootTag(rootView);
        // Marks the binding dirty and requests a rebind, so a freshly built binding reports
        // pending bindings until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Taken under the same lock as the other flag accessors, so a concurrent invalidateAll
            // is not lost halfway.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
