/*
 * Callback pair called when an item is added or removed.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract interface ItemChangeListener
{
  public abstract void onItemAdded(@NonNull Item paramItem);
  
  public abstract void onItemRemoved(@NonNull Item paramItem);
}
