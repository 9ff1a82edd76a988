/*
 * Store list entry for the chatbot scan item, with type code 8 and a constant id. Equality and
 * hash depend only on that id, so any two instances are equal whatever their icon or title.
 */
package unnamed;

import androidx.annotation.DrawableRes;

import com.dortatra.wcl.util.JavaUtils;

/**
 * Chatbot scan entity
 */
public final class StoreItemChatbotScan implements ChatMessage2 {
    @Override
    public int getType() {
        return 8;
    }

    @Override
    public String getId() {
        return "StoreItemChatbotScan";
    }

    @DrawableRes
    public int iconRes;
    public String title;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StoreItemChatbotScan that = (StoreItemChatbotScan) o;

        return getId().equals(that.getId());
    }

    @Override
    public int hashCode() {
        return JavaUtils.hashCode(getId());
    }
}
