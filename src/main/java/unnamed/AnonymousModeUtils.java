package unnamed;

/**
 * Anonymization modes of a chatbot conversation: -1 unknown, 0 public, 1 anonymous.
 */
public final class AnonymousModeUtils {

    private AnonymousModeUtils() {
    }

    /**
     * The mode a reported value stands for; a value outside the known modes is unknown (-1).
     */
    public static int fromValue(int value) {
        switch (value) {
            case 0:
            case 1:
                return value;
            default:
                return -1;
        }
    }
}
