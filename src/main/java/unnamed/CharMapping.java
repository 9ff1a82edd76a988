package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract character mapping used for text matching (contact search): the search terms are
 * looked up in the text through {@link #mapChar(char)}, skipping the characters that
 * {@link #isMatchChar(char)} rejects.
 */
public abstract class CharMapping {

    /**
     * Maps a text character before it is compared with the match character.
     */
    public abstract char mapChar(char c);

    /**
     * Characters that fail this test are skipped during matching.
     */
    public abstract boolean isMatchChar(char c);

    /**
     * Procura cada um dos {@code matches} no texto; caracteres que não passam em
     * {@link #isMatchChar(char)} são ignorados dentro de um match parcial.
     *
     * @param text    Input text.
     * @param matches Matches sequence.
     * @return Lista de matches encontrados no texto.
     */
    @NonNull
    public ArrayList findMatches(@NonNull final String text, @NonNull final String... matches) {
        // lista para guardar os matches
        final ArrayList<MatchSpan> spans = new ArrayList<>();

        // comprimento do texto de entrada
        final int textLen = text.length();

        // The lengths are checked for each match; a match longer than the text is skipped and the
        // later matches are still tried.
        for (String match : matches) {
            // comprimento do match
            final int matchLen = match.length();
            if (textLen < matchLen) {
                continue;
            }

            // cursor do texto
            int textIndex = 0;
            // cursor do match
            int matchIndex = 0;
            // caracteres ignorados dentro do match parcial
            int separatorCount = 0;
            // offset do match no texto
            int matchOffset = 0;

            while (textIndex < textLen && matchIndex < matchLen) {
                char textChar = text.charAt(textIndex);
                char matchChar = match.charAt(matchIndex);

                if (isMatchChar(textChar)) {
                    // Characters of the match string are compared as they are; only the text side
                    // goes through mapChar.
                    if (mapChar(textChar) == matchChar) {
                        if (matchIndex == matchLen - 1) {
                            // The end of the span includes skipped characters. For example, "a-b"
                            // with match "ab" gives offset 0 and end 2+0+1=3.
                            spans.add(new MatchSpan(match, matchOffset,
                                    matchLen + matchOffset + separatorCount, text));
                        }
                        textIndex++;
                        matchIndex++;
                        continue;
                    }
                    // A mismatch on the first character moves on one step. A mismatch later in the
                    // match keeps the same text character and tries it again as a possible start.
                    if (matchIndex == 0) {
                        textIndex++;
                    }
                    matchIndex = 0;
                    separatorCount = 0;
                } else {
                    textIndex++;
                    // A skipped character inside a partial match counts toward the span length and
                    // does not move the offset.
                    if (matchIndex != 0) {
                        separatorCount++;
                        continue;
                    }
                }
                // The next possible match starts at the current text cursor.
                matchOffset = textIndex;
            }
        }

        return spans;
    }

    /**
     * Matches one character of a query against the first character of one word of the text, for
     * the initials search of PatternMatcher ("js" finds "John Smith"): when the word's first
     * character, mapped, equals the query character at queryIndex, a one-character span at the
     * word's place in the text is added.
     *
     * @param text       Normalized text the word comes from.
     * @param word       One word of the text.
     * @param query      The whole query (the span's term).
     * @param queryIndex Index of the query character to match.
     * @param spans      Receives the span of a matched initial.
     * @return true when the initial matched.
     */
    public boolean matchWord(@NonNull final String text, @NonNull final String word, @NonNull final String query,
            final int queryIndex, @NonNull final List<MatchSpan> spans) {
        if (word.isEmpty() || queryIndex < 0 || queryIndex >= query.length()) {
            return false;
        }
        final char initial = word.charAt(0);
        if (!isMatchChar(initial) || mapChar(initial) != query.charAt(queryIndex)) {
            return false;
        }
        // The word's place is its first occurrence at a word start (texts are split on spaces).
        final int start = text.startsWith(word) ? 0 : text.indexOf(" " + word) + 1;
        spans.add(new MatchSpan(query, start, start + 1, text));
        return true;
    }
}
