/*
 * Declares a store keyed by entity objects, with lookups that return a StorageEntry, presence
 * checks, removal, clearing, and inserts that pair an entity with a second value.
 */
package unnamed;

/**
 * Storage of values keyed by an entity.
 */
public interface ChatStorage {

    StorageEntry fetch(Object entity);

    StorageEntry find(Object entity);

    void clear();

    boolean contains(Object entity);

    Object get(Object entity);

    void remove(Object entity);

    StorageEntry insert(Object entity, Object briefMessage);

    StorageEntry createEmpty();
}
