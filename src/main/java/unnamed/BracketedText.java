package unnamed;

import kotlin.jvm.JvmField;

public final class BracketedText {

    @NonNull2
    @JvmField
    public final String text;

    public BracketedText(@NonNull2 String str) {
        this.text = str;
    }

    @Override // java.lang.Object
    @NonNull2
    public final String toString() {
        // Renders the text inside angle brackets, e.g. "ab" becomes "<ab>".
        return SettingsToggleAction.appendAndBuild(new StringBuilder("<"), this.text, '>');
    }
}
