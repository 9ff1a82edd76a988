package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calmetra.wmc.lottiewrapper.components.WMCLottieImageView;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Binding of a call log row (layout call_log_entry_call): avatar, name, number, call state,
 * time, line used, the call's indicator icons and the details button.
 */
public abstract class CallLogItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final WMCLottieImageView avatar;
    /** Opens the call details (iv_call_log_details). */
    @NonNull
    public final ImageView actionButton;
    @NonNull
    public final ImageView callTypeIcon;
    @NonNull
    public final ImageView locationIcon;
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final ImageView sharedContentIcon;
    @NonNull
    public final ImageView simSlotIcon;
    @NonNull
    public final ImageView importantIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    /** The call state (tv_call_state). */
    @NonNull
    public final FontTextView descriptionText;
    /** The number or extra information of the peer (tv_extra_info). */
    @NonNull
    public final FontTextView numberText;
    @NonNull
    public final FontTextView timestampText;
    @NonNull
    public final FontTextView userIdentityText;
    @NonNull
    public final FontTextView nameText;

    public CallLogItemBaseBinding(Object bindingComponent, View root, WMCLottieImageView avatar, ImageView actionButton,
                                  ImageView callTypeIcon, ImageView locationIcon, ImageView fileIcon,
                                  ImageView sharedContentIcon, ImageView simSlotIcon, ImageView importantIcon,
                                  ConstraintLayout rootLayout, FontTextView descriptionText, FontTextView numberText,
                                  FontTextView timestampText, FontTextView userIdentityText, FontTextView nameText) {
        // No local field is observed, hence the 0.
        super(bindingComponent, root, 0);
        this.avatar = avatar;
        this.actionButton = actionButton;
        this.callTypeIcon = callTypeIcon;
        this.locationIcon = locationIcon;
        this.fileIcon = fileIcon;
        this.sharedContentIcon = sharedContentIcon;
        this.simSlotIcon = simSlotIcon;
        this.importantIcon = importantIcon;
        this.rootLayout = rootLayout;
        this.descriptionText = descriptionText;
        this.numberText = numberText;
        this.timestampText = timestampText;
        this.userIdentityText = userIdentityText;
        this.nameText = nameText;
    }
}
