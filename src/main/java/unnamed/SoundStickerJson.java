package unnamed;

/**
 * Contents of a sound sticker's sticker.json: the file names of its image and of its sound,
 * relative to the sticker's folder.
 */
public final class SoundStickerJson {

    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Data {
        private String image;
        private String sound;

        public String getImage() {
            return image;
        }

        public String getSound() {
            return sound;
        }
    }
}
