package unnamed;

import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.List;

/**
 * Supplies display text, icons, colors and click handling for call list items of type T.
 * isSameItem accepts any Call2 rather than only T. isEnabled and getEmptyMessageRes do not depend
 * on an item.
 */
public interface CallUiHandler<T extends Call2> {
    @NonNull
    CharSequence getStyledText(@NonNull T item);

    @DrawableRes
    int getIconRes(@NonNull T item);

    @NonNull
    String getName(@NonNull T item);

    @NonNull
    String getDetail(@NonNull T item);

    @NonNull
    String getPreview(@NonNull T item);

    @ColorInt
    int getTextColor(@NonNull T item);

    @NonNull
    String getSummary(@NonNull T item);

    boolean isSelected(@NonNull T item);

    boolean isEnabled();

    @StringRes
    int getEmptyMessageRes();

    @NonNull
    String getDescription(@NonNull T item);

    int getViewType(@NonNull T item);

    void bindSelection(@NonNull T item, boolean selected, boolean caller);

    /**
     * size may be null, and the implementation must handle that.
     */
    void loadImage(@NonNull T item, @NonNull ImageView avatarImageView, @Nullable AvatarSize size);

    boolean isSameItem(@NonNull Call2 item);

    void setHighlighted(@NonNull T item, boolean highlighted);

    void onItemClick(@NonNull T item);

    @NonNull String getHeading(@NonNull T item);

    @NonNull List<WmcCallParticipant> getActions(@NonNull T item);

    @StringRes int getLabelRes(@NonNull T item);
}
