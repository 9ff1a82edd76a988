package unnamed;

/**
 * Listener typed by the item it handles.
 *
 * @param <T> type of item that is referenced
 */
public interface TypedCallback<T> extends QueueListener<T>
{
}
