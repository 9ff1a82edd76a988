/*
 * Identifies a contact photo task by its map from contact IDs to requested avatar sizes. Equality,
 * hash code and string form all come from that map alone, so two tasks of the same concrete class
 * that ask for the same photos are equal.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public abstract class BaseAndroidContactPhotoTask extends BaseContactPhotoTask
{
   public Map<Long, Set<AvatarSize>> mContactIds;

   public BaseAndroidContactPhotoTask(ContactPhotosLoadedCallback actionCallback3)
   {
      super(actionCallback3);
   }

   @Override
   public final boolean equals(Object o)
   {
      if (this == o)
         return true;
      // Comparing getClass rather than using instanceof makes instances of two different
      // subclasses unequal even when their maps match.
      if (o == null || getClass() != o.getClass())
         return false;

      BaseAndroidContactPhotoTask that = (BaseAndroidContactPhotoTask) o;

      // mContactIds must be assigned before tasks are compared, hashed or put in hash-based
      // collections.
      return mContactIds.equals(that.mContactIds);
   }

   @Override
   public final int hashCode()
   {
      return mContactIds.hashCode();
   }

   @Override
   public final String toString()
   {
      return "AndroidContactPhotoTask{" +
            "mContactIds=" + mContactIds +
            '}';
   }
}
