package unnamed;

/**
 * Raw resource ids.
 */
public final class BeepRes {

    /**
     * The id of the Beep sound.
     */
    public static final int zxing_beep = 2131820583;
}
