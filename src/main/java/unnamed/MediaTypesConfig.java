package unnamed;

/**
 * The history entry types the media exchange screen loads; chosen on the first load and kept for
 * the pages that follow.
 */
public final class MediaTypesConfig {

    public static final MediaTypesConfig instance = new MediaTypesConfig();

    /**
     * The type mask, or -1 while not chosen yet.
     */
    public int historyTypes = -1;
}
