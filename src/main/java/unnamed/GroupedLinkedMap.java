/*
 * Groups values under keys in a circular doubly linked list of nodes anchored by a sentinel head,
 * with keyToNode giving direct access to each key's node. put adds new groups at the tail, pop
 * moves a group to the front and takes its newest value, and evict scans from the tail, taking a
 * value or unlinking empty groups as it goes. When a key already has a group, the key passed in is
 * not stored and its onFinished is called; an unlinked group's stored key is finished too.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map of objects that are grouped together by a given key.
 */
public final class GroupedLinkedMap<K extends ActionCallback, V>
{
    public final HashMap<K, Node<K,V>> keyToNode = new HashMap();
    /**
     * Sentinel with a null key; it never enters keyToNode, and a loop that reaches it again has
     * visited every group.
     */
    public final Node<K, V> head = new Node();

    public static final class Node<K, V> {
        public Node<K, V> prev;
        public Node<K, V> next;
        public final K key;
        public ArrayList<V> values;
        
        public Node() {
            this(null);
        }

        public Node(K key) {
            next = this;
            prev = this;
            this.key = key;
        }
    }

    public final void put(K key, V value)
    {
        HashMap<K, Node<K, V>> map = keyToNode;
        Node<K, V> entry = map.get(key);
        if (entry == null)
        {
            // New groups go just before head, that is at the tail, which evict reaches first.
            entry = new Node(key);
            Node<K, V> node = head;
            Node<K, V> node2 = node.prev;
            entry.prev = node2;
            entry.next = node;
            node2.next = entry;
            node.prev = entry;
            map.put(key, entry);
        }
        else
        {
            key.onFinished();
        }
        if (entry.values == null)
        {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    @Nullable
    public final V evict()
    {
        // Example: put(a,1) then put(b,2) orders head, a, b; evict returns 2 from b, and the next
        // evict finds b empty, unlinks and finishes it, then returns 1 from a.
        for (Node<K, V> node = head.prev; !node.equals(head); node = node.prev)
        {
            ArrayList<V> list = node.values;
            int arrSize;
            Object removedValue = null;
            if (list != null)
            {
                arrSize = list.size();
            }
            else
            {
                arrSize = 0;
            }
            if (arrSize > 0)
            {
                ArrayList<V> values = node.values;
                if (values != null)
                {
                    removedValue = values.remove(arrSize - 1);
                }
            }
            V removedValueF2 = (V)removedValue;
            if (removedValueF2 != null)
            {
                return removedValueF2;
            }
            // The unlinked node keeps its prev pointer, so the loop step still moves on to the
            // preceding group.
            Node<K, V> node2 = node.prev;
            node2.next = node.next;
            node.next.prev = node2;
            keyToNode.remove(node.key);
            node.key.onFinished();
        }

        return null;
    }

    /**
     * Moves the group of the given key to the front, creating it if needed, and removes its last value.
     *
     * @param k     Key of the group
     * @return The removed value, or null if the group has none
     */
    @Nullable
    public final V pop(K k)
    {
        Object valueToRemove = null;
        HashMap<K, Node<K, V>> key = this.keyToNode;

        Node<K, V> set = key.get(k);
        if(set == null)
        {
            set = new Node<>(k);
            keyToNode.put(k, set);
        }
        else
        {
            k.onFinished();
        }

        Node<K, V> setF = set;

        // Unlink from the current position
        Node<K, V> prev = setF.prev;
        // A group created just above is still linked to itself, so these two steps change nothing
        // for it.
        prev.next = setF.next;
        setF.next.prev = prev;

        // Add to the head
        Node<K, V> node = head;
        setF.prev = node;
        setF.next = node.next;
        node.next.prev = setF;
        node.next = setF;

        ArrayList<V> arrayList = set.values;
        int arrSize;
        if(arrayList != null)
        {
            arrSize = arrayList.size();
        }
        else
        {
            arrSize = 0;
        }

        // The value taken is the last one added to the group; an empty or new group returns null
        // but still stays at the front.
        if(arrSize > 0)
        {
            ArrayList<V> arrayList2 = set.values;
            if(arrayList2 != null)
            {
                valueToRemove = arrayList2.remove(arrSize - 1);
            }
        }
        return (V)valueToRemove;
    }

    /**
     * Converts the map to a string.
     *
     * @return String representation of the map
     */
    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
        boolean isSet = false;
        Node<K, V> head = this.head;

        for(Node<K, V> node = head.next; !node.equals(head); node = node.next)
        {
            sb.append('{');
            sb.append(node.key);
            sb.append(':');
            ArrayList<V> arrayList = node.values;
            sb.append((arrayList != null ? arrayList.size() : 0));
            sb.append("}, ");
            isSet = true;
        }

        if(isSet)
        {
            // Drops the trailing ", " after the last group; an empty map prints "GroupedLinkedMap(
            // )".
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append(" )");
        return sb.toString();
    }
}
