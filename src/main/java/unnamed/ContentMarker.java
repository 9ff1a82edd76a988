package unnamed;

/**
 * Interface which represents a chat adapter's content.
 */
public interface ContentMarker {
}
