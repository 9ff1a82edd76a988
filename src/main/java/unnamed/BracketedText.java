/*
 * Holds one non-null string in a public field; toString passes a builder that already holds "<",
 * the text and the '>' character to a helper to produce the result.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.JvmField;

public final class BracketedText {

    @NonNull
    @JvmField
    public final String text;

    public BracketedText(@NonNull String str) {
        this.text = str;
    }

    @Override // java.lang.Object
    @NonNull
    public final String toString() {
        return SettingsToggleAction.appendAndBuild(new StringBuilder("<"), this.text, '>');
    }
}
