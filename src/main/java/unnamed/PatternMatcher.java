/*
 * Finds where a search query matches a contact's name or phone number, returning the matched spans
 * in a FieldMatchResult, or null when nothing matches.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternMatcher {

    @Nullable
    public static FieldMatchResult findNameMatch(@NonNull String name, @NonNull String query) {
        // Only the name is normalized; the query is matched as given.
        String normalizedName = TextNormalizer.normalize(2, name);

        IdentityCharMapping matcher = new IdentityCharMapping();
        List<MatchSpan> matchedSpans = matcher.findMatches(normalizedName, query);

        // The word-by-word fallback runs only for two-character queries, when the direct search
        // found nothing and the name is at least two characters long. With a name of three words,
        // the first word is tried with flag 0, then each later word with flag 1 until matchWord
        // returns true.
        if (matchedSpans.isEmpty() && normalizedName.length() >= query.length() && query.length() == 2) {
            ArrayList<MatchSpan> bestMatches = new ArrayList();
            String normalizedQuery = query;
            String[] words = normalizedName.split(" ");
            if (words.length > 1) {
                matcher.matchWord(normalizedName, words[0], normalizedQuery, 0, bestMatches);
                for (int i = 1; i < words.length && !matcher.matchWord(normalizedName, words[i], normalizedQuery, 1, bestMatches); i++) {
                }
            }
            // The fallback result is kept only if it collected at least two spans; otherwise the
            // name counts as not matched.
            if (bestMatches.size() > 1) {
                matchedSpans = bestMatches;
            } else {
                matchedSpans = Collections.emptyList();
            }
        }

        if (matchedSpans.isEmpty()) {
            return null;
        }
        return new FieldMatchResult(FieldMatchResult.MatchType.MATCH_NAME, (List) matchedSpans);
    }

    @Nullable
    public static FieldMatchResult findNumberMatch(@NonNull PhoneNumber number, @NonNull String query, @NonNull Pattern pattern) {
        FieldMatchResult matchResult = null;

        // The pattern runs over the normalized number after truncateTo254, so span offsets refer
        // to that string.
        Matcher matcher = pattern.matcher(ContactUtils2.truncateTo254(number.normalizedValue));

        List<MatchSpan> matchedSpans = new ArrayList<>();
        // Each regex hit becomes one span carrying its start and end offsets and the source
        // number.
        while (matcher.find()) {

            MatchSpan matchedSpan = new MatchSpan(query, matcher.start(), matcher.end(), number);
            matchedSpans.add(matchedSpan);
        }

        if (!matchedSpans.isEmpty()) {
            matchResult = new FieldMatchResult(FieldMatchResult.MatchType.MATCH_NUMBER, matchedSpans);
        }

        return matchResult;
    }
}
