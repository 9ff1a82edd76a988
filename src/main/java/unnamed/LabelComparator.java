/*
 * Orders SearchLanguageItem objects by their language descriptions using the given Collator, so
 * sorting follows locale rules, not raw character codes. Elements of any other type fail the cast.
 */
package unnamed;

import java.text.Collator;
import java.util.Comparator;

public final class LabelComparator<T> implements Comparator {
	public final Comparator collator;

	public LabelComparator(Collator collator) {
		this.collator = collator;
	}

	@Override
	public final int compare(Object firstObject, Object secondObject) {
		Comparator c = this.collator;
		String label1 = ((SearchLanguageItem) firstObject).languageItem.getDescription();
		String label2 = ((SearchLanguageItem) secondObject).languageItem.getDescription();

		return c.compare(label1, label2);
	}
}
