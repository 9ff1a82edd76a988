package unnamed;

import android.view.View;

/**
 * Click listener that carries a tag for its owner; kind picks the owner and what the click does.
 * Kind 1 is the "more" text of a vCard balloon holding more than three cards (VCardViewHolder,
 * tag = the vCard file path): it opens the whole vCard file, as the contact count of
 * VCardFileMessage does (VCardClickListener).
 */
public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object tag;

    public TaggedClickListener(int kind, Object owner, Object tag) {
        this.kind = kind;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                final VCardViewHolder<?> holder = (VCardViewHolder<?>) owner;
                VCardUtils.openVCardFile(holder.chat, (String) tag);
                break;
            default:
                UiLog.reportAssertException(new IllegalArgumentException("Unexpected TaggedClickListener kind=" + kind));
        }
    }
}
