package unnamed;

/**
 * Contents of a fullscreen sticker's sticker.json: the file names of its image and of its
 * fullscreen animation, relative to the sticker's folder.
 */
public final class FullscreenStickerJson {

    public Data data;

    public static final class Data {
        public String image;
        public String fullscreen;
    }
}
