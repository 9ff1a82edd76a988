package unnamed;

/**
 * State object held by each PreferencesManager instance ({@code PreferencesManager.state}).
 * Nothing reads members of it yet.
 */
public final class PreferencesState {
}
