/*
 * Builds strings by placing a separator between the string forms of elements. A nested variant
 * writes map entries as key, equals sign, value. Both join methods feed a fresh StringBuilder to
 * appendTo, which writes the first element and then separator-element pairs, so an empty input
 * gives an empty string. Every element, key and value passes through toCharSequence, where null
 * throws NullPointerException.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ApiMarker2
public class Joiner {
    public final String separator;

    public static final class MapJoiner {
        public final Joiner joiner;
        public final String keyValueSeparator;

        public MapJoiner(Joiner joiner) {
            this.joiner = joiner;
            this.keyValueSeparator = "=";
        }

        @Annotated
        @Throws2
        public final void appendTo(StringBuilder builder, Iterator<?> parts) throws IOException {
            if (parts.hasNext()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) parts.next();
                Object key = entry.getKey();
                Joiner joiner = this.joiner;
                joiner.getClass();
                builder.append(Joiner.toCharSequence(key));
                String keyValueSeparator = this.keyValueSeparator;
                builder.append(keyValueSeparator);
                builder.append(Joiner.toCharSequence(entry.getValue()));
                while (parts.hasNext()) {
                    // With separator "&", entries x to 1 and y to 2 produce x=1&y=2.
                    builder.append(joiner.separator);
                    Map.Entry<?, ?> entry2 = (Map.Entry<?, ?>) parts.next();
                    builder.append(Joiner.toCharSequence(entry2.getKey()));
                    builder.append(keyValueSeparator);
                    builder.append(Joiner.toCharSequence(entry2.getValue()));
                }
            }
        }

        public final String join(ImmutableSmallMap map) {
            Iterator<?> parts = map.entries().iterator();
            StringBuilder builder = new StringBuilder();
            try {
                appendTo(builder, parts);
                return builder.toString();
            } catch (IOException impossible) {
                throw new AssertionError((Throwable) impossible);
            }
        }
    }

    public Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public static CharSequence toCharSequence(Object part) {
        // getClass is called only to reject null before the conversion.
        part.getClass();
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }

    @Throws2
    public void appendTo(StringBuilder builder, Iterator<?> parts) throws IOException {
        if (parts.hasNext()) {
            builder.append(toCharSequence(parts.next()));
            // With separator ", ", elements a, b and c give "a, b, c"; a single element gives just
            // that element.
            while (parts.hasNext()) {
                builder.append(this.separator);
                builder.append(toCharSequence(parts.next()));
            }
        }
    }

    public final String join(List tokens) {
        Iterator<?> parts = tokens.iterator();
        StringBuilder builder = new StringBuilder();
        try {
            appendTo(builder, parts);
            return builder.toString();
        } catch (IOException impossible) {
            throw new AssertionError((Throwable) impossible);
        }
    }

    public final SkipNullJoiner skipNulls() {
        return new SkipNullJoiner(this, this);
    }

    /**
     * The key-value separator is always an equals sign.
     */
    public MapJoiner withKeyValueSeparator() {
        return new MapJoiner(this);
    }

    /**
     * Copies only the separator from the given joiner.
     */
    public Joiner(Joiner prototype) {
        this.separator = prototype.separator;
    }
}
