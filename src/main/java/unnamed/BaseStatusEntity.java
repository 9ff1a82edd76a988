/*
 * Abstract base for status entities that passes null to the EntityBase constructor; STATUS_NONE is
 * 0.
 */
package unnamed;

public abstract class BaseStatusEntity extends EntityBase implements StatusEntity {
    /**
     * The status none.
     */
    public static final int STATUS_NONE;

    static {
        STATUS_NONE = 0;
    }

    protected BaseStatusEntity() {
        super( null );
    }
}
