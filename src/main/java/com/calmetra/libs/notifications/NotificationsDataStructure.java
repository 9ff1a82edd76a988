/*
 * Stores notifications in a two-level SparseArray, keyed first by type and then by id, so it holds
 * at most one notification per (type, id) pair. add creates a type's bucket on first use. Lookups
 * and removals go through that bucket and return null or 0 when it is absent. getSortedList copies
 * one bucket into a new list and sorts it with ListUtils2.sortList.
 */
package com.calmetra.libs.notifications;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils2;

/**
 * This class is used to store notifications in an efficient way so we can iterate and retrieve them fast.
 */
class NotificationsDataStructure {

    // <Type/ArrayOfNotifications<ID/Notification>>
    private final SparseArray<SparseArray<SimpleNotification>> notificationsByType
            = new SparseArray<>();

    public NotificationsDataStructure() {

    }

    public void add(SimpleNotification notification) {

        SparseArray<SimpleNotification> bucket = notificationsByType.get(notification.getType());

        if (bucket == null) {

            bucket = new SparseArray<>();

            notificationsByType.put(notification.getType(), bucket);
        }

        // A stored entry with the same id in this type is replaced.
        bucket.put(notification.getId(), notification);
    }

    public void clear() {

        notificationsByType.clear();
    }

    public boolean contains(int type, int id) {

        SparseArray<SimpleNotification> bucket = notificationsByType.get(type);

        // indexOfKey returns a negative value when the id is absent.
        return bucket != null && bucket.indexOfKey(id) >= 0;
    }

    public SimpleNotification get(int type, int id) {

        SparseArray<SimpleNotification> bucket = notificationsByType.get(type);

        if (bucket == null) {

            return null;
        }

        return bucket.get(id);
    }

    public SparseArray<SimpleNotification> getBucket(int type) {

        return notificationsByType.get(type);
    }

    /**
     * Returns null when the type was never added or was removed with removeType. Returns an empty
     * list when the bucket exists but remove has emptied it, so callers must handle both cases.
     */
    public List<SimpleNotification> getSortedList(int type) {

        SparseArray<SimpleNotification> bucket = notificationsByType.get(type);

        if (bucket == null) {
            return null;
        }

        if (bucket.size() <= 0) {

            return new ArrayList<>();
        }

        List<SimpleNotification> result = new ArrayList<>(bucket.size());

        for (int i = 0; i < bucket.size(); i++) {

            result.add(bucket.valueAt(i));
        }

        // natural ordering: newest first
        ListUtils2.sortList(result, null);

        return result;
    }

    /**
     * This is the live field, not a copy, so changes made through it affect this structure.
     */
    public SparseArray<SparseArray<SimpleNotification>> getMap() {

        return notificationsByType;
    }

    public SimpleNotification remove(int type, int id) {

        SparseArray<SimpleNotification> bucket = notificationsByType.get(type);

        if (bucket == null) {

            return null;
        }

        int index = bucket.indexOfKey(id);

        if (index < 0) {

            return null;
        }

        SimpleNotification notification = bucket.valueAt(index);

        // An emptied bucket stays in the map, so for that type count returns 0 and getSortedList
        // returns an empty list.
        bucket.removeAt(index);

        return notification;
    }

    /**
     * Returns the removed bucket, or null when the type had none.
     */
    public SparseArray<SimpleNotification> removeType(int type) {

        SparseArray<SimpleNotification> bucket = notificationsByType.get(type);

        notificationsByType.remove(type);

        return bucket;
    }

    public int count(int type) {

        SparseArray<SimpleNotification> bucket = notificationsByType.get(type);

        if (bucket == null) {

            return 0;
        }

        return bucket.size();
    }
}
