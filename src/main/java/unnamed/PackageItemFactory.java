package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Rows of the store package details screen that follow the package row.
 */
public final class PackageItemFactory {

    private PackageItemFactory() {
    }

    /**
     * The preview grid of the package's stickers (view type 6). While only the package metadata
     * is known the grid is empty; the full package with its sticker lists fills it in.
     */
    @Nullable
    public static ChatMessage2 createHeaderItem(@NonNull ActionData data) {
        if (!(data instanceof StickerPackage)) {
            return null;
        }
        List<Sticker> stickers = ((StickerPackage) data).getAllStickers();
        ConversationItem grid = new ConversationItem(0);
        grid.id = data.id;
        grid.stickers = stickers;
        // Past this date the stickers are shown read-only with the not-available notice.
        grid.date = data.expirationDate;
        return grid;
    }
}
