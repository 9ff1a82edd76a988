package unnamed;

/**
 * Holds a linked array-node of notifications. Each node holds four values; its last slot links to the next node.
 *
 * @param <T> the observed value type
 */
public final class LinkedArrayBuffer<T> {
    /**
     * The start, live, array.
     */
    public final Object[] head;
    /**
     * The end, live, array.
     */
    public Object[] tail;
    /**
     * The index within the tail.
     */
    public int size;

    public LinkedArrayBuffer() {
        // Five slots: indexes 0 to 3 hold values, and index 4 links to the next node.
        this.head = new Object[5];
        this.tail = head;
    }

    public final void add(T value) {
        int s = size;
        Object[] n;
        // A full tail gets a new node linked after it. E.g. after six adds the head holds four
        // values, the tail two, and size is 2.
        if (s == 4) {
            n = new Object[5];
            tail[4] = n;
            tail = n;
            s = 0;
        }
        n = tail;
        n[s] = value;
        size = s + 1;
    }

    public final <U> boolean drain(ResultObserver<? super U> child) {
        Object[] n = head;
        while (n != null) {
            for (int i = 0; i < 4; i++) {
                Object v = n[i];
                // A null slot marks the end of the data, so null values cannot be stored.
                if (v == null) {
                    break;
                } else if (v == NotificationLite.COMPLETE) {
                    // Completion or error ends draining with true; later entries are not
                    // delivered.
                    child.onComplete();
                    return true;
                } else if (v instanceof NotificationLite.ErrorNotification) {
                    child.onError(((NotificationLite.ErrorNotification) v).error);
                    return true;
                } else if (v instanceof NotificationLite.SubscriptionNotification) {
                    child.onSubscribe(((NotificationLite.SubscriptionNotification) v).subscription);
                } else {
                    child.onNext((U) v);
                }
            }
            n = (Object[]) n[4];
        }
        return false;
    }
}
