package unnamed;

import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.List;

/**
 * Supplies display text, icons, colors and screens for one kind of call. ActionRouter keeps the
 * handlers and uses the first one whose canHandle accepts the call.
 */
public interface CallUiHandler {
    boolean canHandle(@NonNull Call2 call);

    @NonNull
    CharSequence getCallName(@NonNull Call2 call);

    @NonNull
    String getCallNumber(@NonNull Call2 call);

    int getCallDuration(@NonNull Call2 call);

    @NonNull
    String getCallDurationText(@NonNull Call2 call);

    @NonNull
    List<?> getCallParticipants(@NonNull Call2 call);

    /**
     * 0 means no color.
     */
    @ColorInt
    int getCallColor(@NonNull Call2 call);

    /**
     * The line (account) the call uses; empty when there is none to show.
     */
    @NonNull
    String getCallUserIdentity(@NonNull Call2 call);

    @NonNull
    String getCallCountryInfo(@NonNull Call2 call);

    @NonNull
    String getCallStateLabel(@NonNull Call2 call);

    @DrawableRes
    int getCallStateDrawable(@NonNull Call2 call);

    @NonNull
    String getCallSubtitle(@NonNull Call2 call);

    /**
     * Theme attribute of the colour the call's ongoing status text is shown in (the call
     * notification's "ongoing" line); the theme's primary text colour unless a handler has its own.
     */
    @AttrRes
    default int getTextColorAttr(@NonNull Call2 call) {
        return android.R.attr.textColorPrimary;
    }

    @StringRes
    int getCallTitleRes(@NonNull Call2 call);

    @StringRes
    int getOnHoldStringRes();

    /**
     * Whether the call screen may show the local video preview.
     */
    boolean isPreviewEnabled();

    /**
     * size may be null, and the implementation must handle that.
     */
    void loadCallPhoto(@NonNull Call2 call, @NonNull ImageView imageView, @Nullable AvatarSize size);

    void launchIncomingCallActivity(@NonNull Call2 call, boolean ignoreHeadUp, boolean launchedExternally);

    void onCallUpdated(@NonNull Call2 call, boolean flag);

    /**
     * The call's overlay faded out by itself (EnrichedCallOverlay auto-hide, over the system call
     * screen). Only call kinds that show such an overlay have something to hide with it; the
     * others keep this empty default.
     */
    default void onOverlayHidden(@NonNull Call2 call) {
        // no overlay of this call kind to follow
    }
}
