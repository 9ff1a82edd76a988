package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.cmail.components.ClippedCornersImageView;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.calmetra.wmc.uicomponents.ProgressWheel;
import com.calmetra.wmc.uicomponents.font.FontTextView;

/**
 * Data binding base for the enriched call composer screen (layout enriched_call_fragment). The 1
 * passed up is its one observable local field: the included enriched_call_messages binding.
 */
public abstract class BaseMediaComposerBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout composerOverlay;
    @NonNull
    public final ImageView notifyUrgent;
    @NonNull
    public final ClippedCornersImageView avatar;
    @NonNull
    public final ImageView location;
    @NonNull
    public final ClippedCornersImageView photoCamera;
    @NonNull
    public final FrameLayout avatarContainer;
    @NonNull
    public final NestedScrollView containerScroller;
    @NonNull
    public final EnrichedCallViewBinding enrichedCallMessages;
    @NonNull
    public final ProgressWheel pwCapabilities;
    @NonNull
    public final ProgressWheel pwPhotoUpload;
    @NonNull
    public final ProgressWheel pwLocationUpload;
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final FontTextView contactName;
    @NonNull
    public final FontTextView ecStatus;
    @NonNull
    public final FontTextView locationName;
    @NonNull
    public final FontTextView makeCallLabel;
    @NonNull
    public final View divider;

    public BaseMediaComposerBinding(Object bindingComponent, View root, RelativeLayout composerOverlay,
                                    ImageView notifyUrgent, ClippedCornersImageView avatar,
                                    ImageView location, ClippedCornersImageView photoCamera,
                                    FrameLayout avatarContainer, NestedScrollView containerScroller,
                                    EnrichedCallViewBinding enrichedCallMessages, ProgressWheel pwCapabilities,
                                    ProgressWheel pwPhotoUpload, ProgressWheel pwLocationUpload, CustomToolbar toolbar,
                                    FontTextView contactName, FontTextView ecStatus, FontTextView locationName,
                                    FontTextView makeCallLabel, View divider) {
        super(bindingComponent, root, 1);
        this.composerOverlay = composerOverlay;
        this.notifyUrgent = notifyUrgent;
        this.avatar = avatar;
        this.location = location;
        this.photoCamera = photoCamera;
        this.avatarContainer = avatarContainer;
        this.containerScroller = containerScroller;
        this.enrichedCallMessages = enrichedCallMessages;
        this.pwCapabilities = pwCapabilities;
        this.pwPhotoUpload = pwPhotoUpload;
        this.pwLocationUpload = pwLocationUpload;
        this.toolbar = toolbar;
        this.contactName = contactName;
        this.ecStatus = ecStatus;
        this.locationName = locationName;
        this.makeCallLabel = makeCallLabel;
        this.divider = divider;
    }
}
