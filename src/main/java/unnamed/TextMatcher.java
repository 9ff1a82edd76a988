/*
 * Text search base over the given text that also keeps a reference to its owner.
 */
package unnamed;

public final class TextMatcher extends TextSearch.TextSearchBase {
    public final ImageConfigHolder owner;

    public TextMatcher(ImageConfigHolder owner, TextSearch search, CharSequence text) {
        super(search, text);
        this.owner = owner;
    }
}
