/*
 * Recipient with a list of URIs. Its count is the list size, and toString prints chat type, tech
 * and URIs.
 */
package unnamed;

import com.dortatra.wcl.URI;

import java.util.List;

public final class MultipleRecipientTarget extends Recipient {
    public List<URI> uris;

    // Not meant to be used: always fails.
    public MultipleRecipientTarget() {
        super(0, 0);
        throw null;
    }

    public MultipleRecipientTarget(int i, int i2) {
        // This constructor leaves uris unset, so it must be assigned before getRecipientCount or
        // toString's list output is used.
        super(i, i2);
    }

    @Override
    public final int getRecipientCount() {
        return this.uris.size();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MultipleRecipient{mChatType=");
        sb.append(this.type);
        sb.append(", mTech=");
        sb.append(this.tech);
        sb.append(", mUris=");
        sb.append(this.uris);
        sb.append('}');
        return sb.toString();
    }
}
