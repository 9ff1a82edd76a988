package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanretix.android.cmail.R;

/**
 * Draws the selected look of an avatar in a list: the checkmark icon in the avatar's shape,
 * outlined in the given colour.
 */
public final class AvatarDrawableFactory {
    public final Context context;
    @AttrRes
    public final int colorAttr;
    public final AvatarSize size;

    public AvatarDrawableFactory(@NonNull Context context, @AttrRes int colorAttr, @NonNull AvatarSize size) {
        this.context = context;
        this.colorAttr = colorAttr;
        this.size = size;
    }

    @NonNull
    public BorderedBitmapDrawable createSelectedDrawable(@NonNull AvatarShape shape) {
        final Bitmap checkmark = AvatarBitmapCache.loadBitmap(context,
                AttributeManager.INSTANCE.getResourceId(R.attr.avatarCheckmarkLottiePlaceholder));
        final int color = ContextCompat.getColor(context, AttributeManager.INSTANCE.getResourceId(colorAttr));
        return new BorderedBitmapDrawable(ShapeFactory.create(ContactAvatarLoader.toPathShape(shape), size.toRectF()),
                checkmark, color);
    }
}
