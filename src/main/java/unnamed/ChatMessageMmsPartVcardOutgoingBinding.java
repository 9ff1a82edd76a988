package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;
import com.lanretix.android.cmail.R;

/**
 * Data binding of the outgoing MMS vCard part (chat_message_mms_part_vcard_outgoing): up to three
 * included contact rows, the photo, name, number and email of a single contact and the more-
 * contacts text, as in the incoming part.
 */
public final class ChatMessageMmsPartVcardOutgoingBinding extends ListItemBinding2 {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);

    static {
        // The three contact rows are the same row layout, included into the view with index 1.
        sIncludes.setIncludes(1, new String[]{"chat_message_row_vcard", "chat_message_row_vcard",
                "chat_message_row_vcard"}, new int[]{2, 3, 4},
                new int[]{R.layout.chat_message_row_vcard, R.layout.chat_message_row_vcard,
                        R.layout.chat_message_row_vcard});
    }

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_vcards_more, 5);
        sViewsWithIds.put(R.id.iv_vcard_photo, 6);
        sViewsWithIds.put(R.id.ll_vcard_info_wrapper, 7);
        sViewsWithIds.put(R.id.tv_vcard_contact_name, 8);
        sViewsWithIds.put(R.id.tv_vcard_phone_number, 9);
        sViewsWithIds.put(R.id.tv_vcard_email, 10);
    }

    public long dirtyFlags;

    public ChatMessageMmsPartVcardOutgoingBinding(Object bindingComponent, View root, ImageView icon, ItemLayoutBinding topRow, ItemLayoutBinding middleRow, ItemLayoutBinding bottomRow, LinearLayout leftContainer, LinearLayout rightContainer, FontTextView titleText, FontTextView subtitleText, FontTextView valueText, FontTextView statusText) {
        super(bindingComponent, root, icon, topRow, middleRow, bottomRow, leftContainer, rightContainer, titleText, subtitleText, valueText, statusText);
    }

    @Override
    public void executeBindings() {
        // The layout has no variables, so executing only clears the dirty flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
