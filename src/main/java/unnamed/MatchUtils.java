/*
 * Finds where search tokens occur in a contact's name, number or email and wraps the hits as a
 * FieldMatchResult of the matching type, or null when nothing matches.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MatchUtils {

    public static @Nullable FieldMatchResult matchName(@NonNull String name, @NonNull String[] tokens, int options) {

        // The name passes through truncateTo1000 and is normalized with options before any token
        // is searched.
        name = TextNormalizer.normalize(options, ContactUtils2.truncateTo1000(name));

        ArrayList matchResults = new IdentityCharMapping().findMatches(name, tokens);
        if (matchResults.isEmpty()) {
            return null;
        }

        return new FieldMatchResult(FieldMatchResult.MatchType.MATCH_NAME, matchResults);
    }

    @Nullable
    public static FieldMatchResult matchNumber(@NonNull ContactPoint contact, @NonNull String[] tokens) {

        ArrayList<MatchSpan> spans = new ArrayList<>();
        for (String token : tokens) {
            String number = ContactUtils2.truncateTo254(contact.getValue());
            // Only the first occurrence of each token counts, the search is case-sensitive, and an
            // empty token matches at index 0.
            int start = number.indexOf(token);
            if (start >= 0) {
                spans.add(new MatchSpan(token, start, start + token.length(), contact));
            }
        }

        return spans.isEmpty() ? null : new FieldMatchResult(FieldMatchResult.MatchType.MATCH_NUMBER, spans);
    }

    @Nullable
    public static FieldMatchResult matchEmail(@NonNull Email email, @NonNull String[] tokens) {

        ArrayList<MatchSpan> spans = new ArrayList<>();

        for (String token : tokens) {
            // Quoting makes regex characters in a token match literally; every non-overlapping,
            // case-insensitive occurrence adds a span.
            Matcher matcher = Pattern.compile(Pattern.quote(token), Pattern.CASE_INSENSITIVE)
                    .matcher(email.value);
            while (matcher.find()) {
                spans.add(new MatchSpan(token, matcher.start(), matcher.end(), email));
            }
        }

        if (!spans.isEmpty()) {
            return new FieldMatchResult(FieldMatchResult.MatchType.MATCH_EMAIL, spans);
        }

        return null;
    }

    public static @NonNull String[] splitTokens(@NonNull String s) {
        // Example: "ab-cd ef" gives ab, cd and ef; an empty string gives no tokens.
        return s.isEmpty()
                ? new String[0]
                : s.split("[\\p{Z}\\-]+");
    }
}
