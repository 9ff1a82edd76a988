/*
 * A file operation state that carries the recipient routes and a preferred resize option, and
 * reports itself as view type 3.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public final class RecipientOperationState extends BaseFileOperationState<ResultAttachment>
{
   /**
    * The constructor does not set this field, so it must be assigned before use despite its
    * NonNull mark.
    */
   @NonNull
   public List<RouteResponse> recipients;

   public FileTransferResize.ResizeOption preferredSize;

   public RecipientOperationState(int type, String key, String id)
   {
      super(type, key, id);
   }

   @Override
   public int getViewType()
   {
      return 3;
   }

   @Override
   public String toString()
   {
      // The labels differ from the field names: id prints as mFileProcessType and name as
      // mOperationKey.
      return "FTRecipientOperationState{" +
            "mFileProcessType=" + id +
            ", mOperationKey='" + name + '\'' +
            ", mRecipients=" + recipients +
            ", mPreferredSize=" + preferredSize +
            '}';
   }
}
