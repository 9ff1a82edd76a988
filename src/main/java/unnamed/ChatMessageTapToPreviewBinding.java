/*
 * Data-binding class for the tap-to-preview chat message layout. It maps the layout's views once
 * at construction and hands them to the base class. It tracks pending work with a single dirty
 * flag: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.messages.ChatMessageBalloonView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

public final class ChatMessageTapToPreviewBinding extends ChatMessageTextViewModel  {
    
    @Nullable
    public static final SparseIntArray VIEW_IDS;
    
    static {
        // Maps each view id to its slot in the bindings array that mapBindings fills.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ll_tap_to_preview, 1);
        VIEW_IDS.put(R.id.iv_tap_to_preview_loading, 2);
        VIEW_IDS.put(R.id.tv_tap_to_preview_state, 3);
    }

    /**
     * Starts non-zero, so a new binding counts as pending until its first execution.
     */
    public long mDirtyFlags = -1L;
    
    /**
     * Default constructor.
     *
     * @param bindingComponent The data binding component.
     * @param view             The binding root view.
     */
    public ChatMessageTapToPreviewBinding(@NonNull final View view,
                                          @Nullable final DataBindingComponent bindingComponent) {
        // Four slots are mapped; indexes 2 and 3 follow from VIEW_IDS, and index 0 is cast to the
        // balloon view.
        this(view, bindingComponent, mapBindings(bindingComponent, view, 4, null, VIEW_IDS));
    }

    private ChatMessageTapToPreviewBinding(@NonNull final View view,
                                           @Nullable final DataBindingComponent bindingComponent,
                                           final Object[] bindings) {
        super(bindingComponent,
                view,
                (ImageView) bindings[2],
                (ChatMessageBalloonView) bindings[0],
                (FontTextView) bindings[3]);
        // Clears the view's tag before setRootTag links this binding to the root view.
        balloonView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // The flag is read and written only under this lock, so a rebind request and an execution
        // do not lose an update.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Accepts every variable id and reports it as set, without storing anything.
        return variableSet;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field triggers a rebind.
        return false;
    }
    
    @Override
    public void executeBindings() {
        // Nothing is bound here, so executing only marks the binding as clean, and
        // hasPendingBindings then returns false.
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }
}
