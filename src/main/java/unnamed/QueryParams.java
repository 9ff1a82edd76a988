/*
 * Holds query parameters with value equality. equals compares kind, status, sortOrder, query and
 * active, and ignores label and owner. hashCode uses the same fields except active, which is
 * always true.
 */
package unnamed;

import android.text.TextUtils;

public final class QueryParams
{

   /**
    * 0xFFFFFFFF is the int -1, so kind and sortOrder start at -1 until set.
    */
   public int kind = 0xFFFFFFFF;

   public int status;

   public String query;

   public String label;

   public final boolean active;

   public int sortOrder = 0xFFFFFFFF;

   public android.view.View.OnClickListener owner;

   public QueryParams()
   {
      active = true;
   }

   @Override
   public final boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }

      if ((obj != null) && (QueryParams.class == obj.getClass()))
      {
         QueryParams other = (QueryParams)obj;
         return
               (kind == other.kind ? 1 : 0) != 0 &&
               (status == other.status ? 1 : 0) != 0 &&
               (sortOrder == other.sortOrder ? 1 : 0) != 0 &&
               TextUtils.equals(query, other.query) &&
               (active == other.active ? 1 : 0) != 0;
      }

      return false;
   }

   @Override
   public final int hashCode()
   {
      return ((kind * 31 + status) * 31 + sortOrder) * 31 + (query != null ? query.hashCode() : 0);
   }
}
