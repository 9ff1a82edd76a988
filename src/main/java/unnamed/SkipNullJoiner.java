/*
 * Joiner that drops null parts: it writes the first non-null part bare, then each later non-null
 * part preceded by separatorJoiner's separator.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public final class SkipNullJoiner extends Joiner {
   public final Joiner separatorJoiner;

   public SkipNullJoiner(Joiner separatorJoiner, Joiner prototype) {
      super(prototype);
      this.separatorJoiner = separatorJoiner;
   }

   @Override
   public final void appendTo(StringBuilder builder, Iterator parts) throws IOException {
      java.util.Objects.requireNonNull(parts, "parts");

      // This first loop only finds the first non-null part, so no leading separator appears. For
      // [null, "a", null, "b"] with separator ", " the output is "a, b", and all-null or empty
      // input appends nothing.
      while (parts.hasNext()) {
         Object part = parts.next();
         if (part != null) {
            builder.append(Joiner.toCharSequence(part));
            break;
         }
      }

      while (parts.hasNext()) {
         Object part = parts.next();
         if (part != null) {
            builder.append((CharSequence) this.separatorJoiner.separator);
            builder.append(Joiner.toCharSequence(part));
         }
      }
   }

   @Override
   public final Joiner.MapJoiner withKeyValueSeparator() {
      throw null;
   }
}
