/*
 * Callback contract for a selectable list: setting a selection from a position, length and user
 * flag, querying position, size, active state and selection mode, and clearing the selection.
 */
package unnamed;

public interface NotificationCallbacks {

    // -------------------------------------------------------------------------------
    /// @name Interface methods
    /// @{
    // -------------------------------------------------------------------------------
	
	void setSelection(final int position, final int length, final boolean fromUser);
	
	/// @}

    // -------------------------------------------------------------------------------
    /// @name Interface methods
    /// @{
    // -------------------------------------------------------------------------------

    int getPosition();

    int getSize();

    boolean isActive();

    boolean isSelectionMode();

    void clearSelection();

   	/// @}

}
