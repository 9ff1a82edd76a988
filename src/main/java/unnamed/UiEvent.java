package unnamed;

/**
 * An event that the contacts list view model sends to its screen (AvatarChangedEvent,
 * ContactPointHolder, EmptyEvent); the screen tells them apart by their class.
 */
public abstract class UiEvent {
}
