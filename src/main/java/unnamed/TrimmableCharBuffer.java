/*
 * Char buffer whose first length chars are its content. substring returns a range of that content
 * with whitespace trimmed from both ends, and toString returns the whole content untrimmed.
 */
package unnamed;

public final class TrimmableCharBuffer {
   public char[] buffer;
   public int length;

   public String substring(int min, int max) {
      // The range must satisfy 0 <= min <= max <= length; otherwise IndexOutOfBoundsException is
      // thrown.
      if (min < 0) {
         throw new IndexOutOfBoundsException();
      } else if (max > this.length) {
         throw new IndexOutOfBoundsException();
      } else if (min > max) {
         throw new IndexOutOfBoundsException();
      } else {
         // Trimming stays inside the range from min up to max, so a range of only whitespace, such
         // as two spaces, yields an empty string.
         while(min < max && ExternalBackupIntentHelper.INSTANCE.isWhitespace(this.buffer[min])) {
            ++min;
         }

         while(max > min && ExternalBackupIntentHelper.INSTANCE.isWhitespace(this.buffer[max - 1])) {
            --max;
         }

         return new String(this.buffer, min, max - min);
      }
   }

   @Override
   public String toString() {
      return new String(this.buffer, 0, this.length);
   }
}
