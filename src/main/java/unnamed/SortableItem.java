/*
 * Self-typed Comparable for items that expose selection, visibility, priority and several detail
 * accessors.
 */
package unnamed;

public interface SortableItem<T extends SortableItem<T>> extends Comparable<T>
{
    boolean isSelected();
    
    FieldType2 getDetails();
    
    int getPriority();
    
    AbstractMessage getKind();
    
    Duplicable getStatus();
    
    boolean isVisible();
    
    ItemAttributes getAttributes();
}
