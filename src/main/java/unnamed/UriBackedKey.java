/*
 * ActionPanel key that also carries a URI; two keys are equal only if their URIs are equal and
 * ActionPanel's equals also agrees.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.URI;

public final class UriBackedKey extends ActionPanel {
    public final URI uri;

    public UriBackedKey(@NonNull URI uri, @NonNull String fingerPrint) {
        super(fingerPrint);
        this.uri = uri;
    }

    @Override
    public boolean equals(Object another) {
        // instanceof also rejects null.
        if (!(another instanceof UriBackedKey)) {
            return false;
        }
        URI anotherUri = ((UriBackedKey) another).uri;
        if (!this.uri.equals(anotherUri)) {
            return false;
        }
        return super.equals(another);
    }
}
