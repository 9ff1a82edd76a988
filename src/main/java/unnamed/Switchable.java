package unnamed;

/** Something that can be switched on and off (ChangeFlagTextWatcher's flag). */
public interface Switchable {
    void setEnabled(boolean enabled);
}
