package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * View binding of one row of the conference participants list (conference_participant_row).
 */
public final class ConferenceParticipantRowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageView ivContactPicture;
    @NonNull
    public final FontTextView tvContactName;
    @NonNull
    public final FontTextView tvContactNumber;

    public ConferenceParticipantRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivContactPicture,
            @NonNull FontTextView tvContactName, @NonNull FontTextView tvContactNumber) {
        this.rootView = rootView;
        this.ivContactPicture = ivContactPicture;
        this.tvContactName = tvContactName;
        this.tvContactNumber = tvContactNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
