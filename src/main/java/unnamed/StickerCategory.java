package unnamed;

import java.util.ArrayList;

/** A sticker category of the sketch toolbox: its cover image and its stickers. */
public final class StickerCategory {
    /** Kind of category; the sketch toolbox builds kind 0 from its stickers file. */
    public final int kind;
    public String coverImage;
    public ArrayList<SketchItem> stickers;

    public StickerCategory(int kind) {
        this.kind = kind;
    }
}
