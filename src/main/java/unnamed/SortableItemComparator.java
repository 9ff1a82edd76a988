/*
 * Orders chatbot chip holders by sort key using Kotlin compareValues, which puts null keys first.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortableItemComparator<T> implements Comparator {

    @Override
    public final int compare(Object chatbotChipHolder, Object chatbotChipHolder2) {
        return ComparisonsKt.compareValues(((ChatbotChipHolder) chatbotChipHolder).sortKey, ((ChatbotChipHolder) chatbotChipHolder2).sortKey);
    }
}
