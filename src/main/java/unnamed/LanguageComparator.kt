package unnamed

import java.text.Collator

/**
 * Orders languages by their description with the given Collator, so the order follows the locale.
 */
class LanguageComparator(private val collator: Collator) : Comparator<LanguageItem> {
    override fun compare(first: LanguageItem, second: LanguageItem): Int =
        collator.compare(first.description, second.description)
}
