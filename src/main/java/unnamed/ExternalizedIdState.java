/*
 * Carries two optional strings and two integer id lists and writes them in a fixed binary layout
 * through Java externalization. The layout is a presence flag and text for the first string, a
 * count then each id for each list, then a flag and text for the second string. readExternal must
 * consume fields in the same order writeExternal emits them, so a change to one must be mirrored
 * in the other.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public final class ExternalizedIdState implements Externalizable {
   private static final long serialVersionUID = 1L;
   public boolean hasPrimaryText;
   public boolean hasSecondaryText;
   public String primaryText;
   public final ArrayList firstIds;
   public final ArrayList secondIds;
   public String secondaryText;

   /**
    * Externalizable requires this public no-argument constructor to rebuild the object before
    * readExternal runs.
    */
   public ExternalizedIdState() {
      this.primaryText = "";
      this.firstIds = new ArrayList();
      this.secondIds = new ArrayList();
      this.secondaryText = "";
   }

   @Override
   public final void readExternal(ObjectInput in) throws IOException {
      if (in.readBoolean()) {
         String text = in.readUTF();
         this.hasPrimaryText = true;
         this.primaryText = text;
      }

      // Ids are appended to the existing lists, so reading twice into one instance doubles them.
      // Example: flag true, "a", 1, 5, 0, false yields primaryText "a", firstIds [5], no second
      // ids and no secondary text.
      int count = in.readInt();

      int i;
      for(i = 0; i < count; ++i) {
         this.firstIds.add(in.readInt());
      }

      count = in.readInt();

      for(i = 0; i < count; ++i) {
         this.secondIds.add(in.readInt());
      }

      if (in.readBoolean()) {
         String text = in.readUTF();
         this.hasSecondaryText = true;
         this.secondaryText = text;
      }

   }

   @Override
   public final void writeExternal(ObjectOutput out) throws IOException {
      out.writeBoolean(this.hasPrimaryText);
      if (this.hasPrimaryText) {
         out.writeUTF(this.primaryText);
      }

      // Each list element is unboxed, so a null or non-Integer element throws here.
      int count = this.firstIds.size();
      out.writeInt(count);

      int i;
      for(i = 0; i < count; ++i) {
         out.writeInt((Integer)this.firstIds.get(i));
      }

      ArrayList ids = this.secondIds;
      count = ids.size();
      out.writeInt(count);

      for(i = 0; i < count; ++i) {
         out.writeInt((Integer)ids.get(i));
      }

      out.writeBoolean(this.hasSecondaryText);
      if (this.hasSecondaryText) {
         out.writeUTF(this.secondaryText);
      }

   }
}
