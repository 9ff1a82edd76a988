package unnamed;

/**
 * UI event of the contacts list without a subject: every row refreshes its avatar.
 */
public final class EmptyEvent extends UiEvent {

    public static final EmptyEvent INSTANCE = new EmptyEvent();

    private EmptyEvent() {
    }
}
