package unnamed;

@ApiMarker2
public abstract class ImageLoaderConfig {

    public abstract boolean matches(char c);

    public int indexIn(int start, CharSequence sequence) {
        int length = sequence.length();
        Preconditions2.checkPositionIndex(start, length);

        for (int i = start; i < length; ++i) {
            if (this.matches(sequence.charAt(i))) {
                return i;
            }
        }

        return -1;
    }

    public static final class NoneMatcher extends NamedMatcher {

        public static final ImageLoaderConfig.NoneMatcher INSTANCE = new ImageLoaderConfig.NoneMatcher();

        @Override
        public final boolean matches(char c) {
            return false;
        }

        @Override
        public final int indexIn(int start, CharSequence sequence) {
            Preconditions2.checkPositionIndex(start, sequence.length());
            return -1;
        }
    }

    public abstract static class NamedMatcher extends AbstractMatcher {
        public final String description = "CharMatcher.none()";

        public NamedMatcher() {
            super();
        }

        @Override
        public final String toString() {
            return this.description;
        }
    }

    public abstract static class AbstractMatcher extends ImageLoaderConfig {
    }

    public static final class ImageLoaderConfigBuilder extends AbstractMatcher {
        public final char character = 46;

        @Override
        public final boolean matches(char c) {
            return c == this.character;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("CharMatcher.is('");
            char[] result = new char[]{'\\', 'u', '\u0000', '\u0000', '\u0000', '\u0000'};
            char character = this.character;

            for (int index = 0; index < 4; ++index) {
                result[5 - index] = "0123456789ABCDEF".charAt(character & 15);
                character = (char) (character >> 4);
            }

            return builder.append(String.copyValueOf(result)).append("')").toString();
        }
    }

}
