/*
 * Orders ParticipantMentionItem values by name, with null names first as compareValues defines.
 * Values of any other type fail the cast.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ValueComparator<T> implements Comparator<T> {

    @Override
    public final int compare(final T valueOne, final T valueTwo) {
        return ComparisonsKt.compareValues(((ParticipantMentionItem) valueOne).getName(), ((ParticipantMentionItem) valueTwo).getName());
    }
}
