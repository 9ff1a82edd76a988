/*
 * Orders listeners with null first and then by descending priority.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        ConversationHistoryListener first  = (ConversationHistoryListener) obj1;
        ConversationHistoryListener second = (ConversationHistoryListener) obj2;
        if ( first != null || second != null ) {
            if ( first == null ) {
                return -1;
            }
            if ( second == null ) {
                return 1;
            }
        } else {
            return 0;
        }
        // The arguments are swapped on purpose: priorities 3 and 5 compare as Integer.compare(5,
        // 3) = 1, so the priority-5 listener sorts first.
        return Integer.compare(second.getPriority(), first.getPriority());
    }
}
