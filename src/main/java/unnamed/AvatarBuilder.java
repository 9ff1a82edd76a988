package unnamed;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * What AvatarLoader draws for a chatbot: the avatar url shown over a placeholder, in a shape, with
 * optional layers above and below, either into an ImageView or, at a given size, to a callback.
 */
public final class AvatarBuilder {

    @NonNull
    public final AvatarShape shape;
    @NonNull
    public final List<CanvasLayer> primaryLayers;
    @NonNull
    public final List<CanvasLayer> secondaryLayers;
    public final boolean selected;
    @Nullable
    public final AvatarSize size;
    @Nullable
    public final ImageView imageView;
    @DrawableRes
    public final int placeholderResId;
    @Nullable
    public final String url;
    @Nullable
    public final ChipBitmapCallback callback;

    public AvatarBuilder(@NonNull AvatarBuilderConfig config) {
        shape = config.shape;
        primaryLayers = config.primaryLayers;
        secondaryLayers = config.secondaryLayers;
        selected = config.selected;
        size = config.size;
        imageView = config.imageView;
        placeholderResId = config.placeholderResId;
        url = config.url;
        callback = config.callback;
    }

    public static final class AvatarBuilderConfig {
        @NonNull
        public AvatarShape shape = AvatarShape.ROUND;
        @NonNull
        public List<CanvasLayer> primaryLayers = new ArrayList<>();
        @NonNull
        public List<CanvasLayer> secondaryLayers = new ArrayList<>();
        public boolean selected;
        @Nullable
        public AvatarSize size;
        @Nullable
        public ImageView imageView;
        @DrawableRes
        public int placeholderResId;
        @Nullable
        public String url;
        @Nullable
        public ChipBitmapCallback callback;

        @NonNull
        public AvatarBuilder build() {
            return new AvatarBuilder(this);
        }
    }
}
