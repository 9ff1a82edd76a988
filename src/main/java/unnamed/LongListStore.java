/*
 * Long-to-Long-list map whose lookups return a list instead of null. Entries are added in both
 * directions through putSymmetric, and the plain put is blocked.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class LongListStore extends AbstractLongListMap {

    /**
     * Null 이 될 수 없도록 재정의한 함수
     */
    @Override
    @NonNull
    public final List<Long> getList(Object key) {
        return getListNonNull((Long) key);
    }

    /**
     * null 대신 빈 리스트를 반환하는 함수
     */
    @NonNull
    public final List<Long> getListNonNull(Long key) {
        List<Long> values = super.getList(key);
        if (values == null) {
            // This fresh list is not stored in the map, so adding to it leaves the map unchanged.
            values = new ArrayList<>();
        }
        return values;
    }

    /**
     * putSymmetric(3, 7) files 7 under key 3 and 3 under key 7.
     */
    public final void putSymmetric(Long key, Long value) {
        super.put(key, value);
        super.put(value, key);
    }

    @Override
    public final Object put(Object key, Object value) {
        // Throwing null raises a NullPointerException, so every plain put fails.
        throw null;
    }
}
