/*
 * Chat list entry of type 6 that equals, and hashes like, any other ConversationItem with the same
 * id.
 */
package unnamed;

import com.dortatra.wcl.util.JavaUtils;

import java.util.Date;
import java.util.List;

public final class ConversationItem implements ChatMessage2 {
    public List<Sticker> stickers;
    public String id;
    public Date date;

    @Override
    public final boolean equals(Object obj) {
        boolean r = false;
        if (this == obj) {
            r = true;
        } else if (obj != null && ConversationItem.class == obj.getClass()) {
            r = id
                    .equals(((ConversationItem) obj).id);
        }
        return r;
    }

    @Override
    public final int getType() {
        return 6;
    }

    @Override
    public final int hashCode() {
        return JavaUtils.hashCode(this.id);
    }

    @Override
    public final String getId() {
        return id;
    }

    public ConversationItem() {
        throw null;
    }

    public ConversationItem(int ignored) {}
}
