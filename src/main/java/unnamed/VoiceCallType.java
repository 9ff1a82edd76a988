package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds a voice call type (see VoiceCallTypeListener.onCallType).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VoiceCallType {
}
