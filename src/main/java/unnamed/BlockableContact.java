package unnamed;

/**
 * Represents a blockable contact.
 */
public interface BlockableContact {

    /**
     * @return <code>true</code> if this checkable is checked, <code>false</code> otherwise.
     */
    boolean isChecked();

}
