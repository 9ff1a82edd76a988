package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Setting of the progress type.
 */
public final class ProgressTask extends BaseSetting
{
   /**
    * Interface to handle the progress task changes
    */
   public abstract static class ProgressCallback extends BaseSetting.SettingCallbacks
   {
      /**
       * Executes the progress task logic
       */
      public abstract void execute();

      /**
       * Checks if the progress task is complete.
       *
       * @return {@code true} if the progress task is complete, {@code false} if not.
       */
      public abstract boolean isComplete();

      /**
       * Checks if the progress task is available.
       *
       * @return {@code true} if the progress task is not complete, {@code false} if it is.
       */
      @Override
      public boolean isAvailable()
      {
         return !isComplete();
      }

      /**
       * Gets the delay of the progress task.
       *
       * @return The delay of the progress task.
       */
      public long getDelay()
      {
         return -1;
      }

      /**
       * Gets the timeout of the progress task.
       *
       * @return The timeout of the progress task.
       */
      public long getTimeout()
      {
         return -1;
      }

      /**
       * Gets the position of the setting fragment.
       *
       * @return The position of the setting fragment.
       */
      public int getFragmentPosition(final Fragment fragment)
      {
         return -1;
      }
   }

   public int attempts;

   public Boolean finished;

   /**
    * New tasks start with zero attempts and an unknown finished state (null).
    */
   public ProgressTask(@NonNull final String key)
   {
      super(SettingType.PROGRESS, key);
      this.attempts = 0;
      this.finished = null;
   }

   public ProgressTask(final SettingItem item)
   {
      super(item);
   }

   public ProgressTask(final BaseSetting baseSetting)
   {
      super(baseSetting);
   }

   @Override
   public final boolean equals(Object o)
   {
      // Equal only for a ProgressTask with the same attempts and finished (two nulls count as
      // equal) and equal base fields.
      return !(o instanceof ProgressTask)
            ? false
            : this.attempts != ((ProgressTask)o).attempts
                  ? false
                  : (this.finished != null || ((ProgressTask)o).finished == null)
                        && (this.finished == null || this.finished.equals(((ProgressTask)o).finished))
                        && super.equals(o);
   }

   @Override
   public final BaseSetting copyItem()
   {
      ProgressTask copy = new ProgressTask(this);
      copy.attempts = 0;
      copy.finished = null;
      // The reset above is overwritten at once, so the copy keeps this task's attempts and
      // finished.
      copy.attempts = this.attempts;
      copy.finished = this.finished;
      return copy;
   }

   @Override
   public final BaseSetting.SettingCallbacks getCallbacks()
   {
      // Throws ClassCastException if callbacks were set to a type other than ProgressCallback.
      return (ProgressCallback)this.callbacks;
   }

   /**
    * Fills only the unset fields of this task from other: null callbacks, zero attempts, null
    * finished. other must be a ProgressTask.
    */
   @Override
   public final void mergeFrom(@NonNull BaseSetting other)
   {
      super.mergeFrom(other);
      ProgressTask otherAsProgressTask = (ProgressTask)other;
      if (((ProgressCallback)this.callbacks) == null)
      {
         this.callbacks = otherAsProgressTask.callbacks;
      }
      // Zero counts as unset, so a real zero here is overwritten by other's count.
      if (this.attempts == 0)
      {
         this.attempts = otherAsProgressTask.attempts;
      }
      if (this.finished == null)
      {
         this.finished = otherAsProgressTask.finished;
      }
   }

   @Override
   public final Object clone() throws CloneNotSupportedException
   {
      // Copies through the copy constructor instead of Object.clone, so it never throws
      // CloneNotSupportedException.
      ProgressTask copy = new ProgressTask(this);
      copy.attempts = 0;
      copy.finished = null;
      copy.attempts = this.attempts;
      copy.finished = this.finished;
      return copy;
   }
}
