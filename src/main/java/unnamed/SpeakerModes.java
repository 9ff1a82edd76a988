package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Int markers used by the loud speaker controllers ({@link StateController}).
 */
public final class SpeakerModes {

    /** Marks an int that holds the call state a speaker mode is asked for. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    private SpeakerModes() {
    }
}
