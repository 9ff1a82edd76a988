/*
 * Input filter that caps a text field's content by byte length rather than by character count. It
 * truncates insertions to the bytes that are left and notifies a LimitListener once each time the
 * limit is first hit.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.calmetra.wmc.uicomponents.font.FontEditText;

import java.nio.charset.Charset;

public final class LengthLimitFilter implements InputFilter {
   public final int maxLength;
   public final FontEditText.LimitListener listener;
   /**
    * Keeps onLimitReached from firing again until an edit fits with room to spare.
    */
   public boolean limitReached;

   public LengthLimitFilter(int maxSize, FontEditText.LimitListener listener) {
      this.maxLength = maxSize;
      this.listener = listener;
      this.limitReached = false;
   }

   @Override
   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      int sizeDst = CharsetUtils.byteLength(dest.toString());
      // Bytes left for this edit: the cap minus the bytes that remain once the replaced range is
      // removed. Example: with a cap of 10 and dest "abcdefgh", an insertion at the end has 2
      // bytes left.
      int maxChars = this.maxLength - (sizeDst - CharsetUtils.byteLength(dest.subSequence(dstart, dend).toString()));
      if (maxChars <= 0) {
         if (!this.limitReached && this.listener != null) {
            this.listener.onLimitReached();
            this.limitReached = true;
         }

         // Returning "" discards the inserted text; the null returned below keeps it unchanged.
         return "";
      } else if (maxChars >= CharsetUtils.byteLength(source.subSequence(start, end).toString())) {
         this.limitReached = false;
         return null;
      } else {
         if (sizeDst + maxChars >= this.maxLength) {
            if (!this.limitReached && this.listener != null) {
               this.listener.onLimitReached();
               this.limitReached = true;
            }
         } else {
            this.limitReached = false;
         }

         String oldStr = source.subSequence(start, end).toString();
         byte[] oldStrByteArray = oldStr.getBytes();
         // The cut is made by bytes, so a multi-byte character can be split; continuing the
         // example, inserting "xyz" is cut to "xy".
         String newStr = new String(oldStrByteArray, 0, maxChars, Charset.defaultCharset());

         // Drop trailing characters until the cut no longer ends in a broken (replacement) character
         for (int length = newStr.length(); length != 0; length--) {
            // A kept prefix must end in a character other than U+FFFD (unless its length is within
            // end) and must match the source at that position; otherwise one more character is
            // dropped and the check repeats.
            if ((Character.compare(newStr.charAt(length - 1), '\ufffd') != 0 || length <= end)
               && Character.compare(newStr.charAt(length - 1), source.charAt(length - 1)) == 0) {
               return newStr.subSequence(0, length);
            }
         }

         return "";
      }
   }
}
