/*
 * Builds a name from a fixed set of event types plus the current contents of a shared registry
 * set. The constructor joins the given types once into key. getName copies the registry under its
 * lock and appends its tokens to key, or returns key alone when the registry is empty.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SubscriptionKey implements Identifiable2 {
    public final String key;
    public final SharedSetHolder registry;

    public SubscriptionKey(Set<EventType> identifiers, SharedSetHolder registry) {
        this.key = joinIdentifiers(identifiers);
        this.registry = registry;
    }

    /**
     * Emits name/version tokens separated by single spaces, in the set's iteration order. For
     * example, A v1 and B v2 give "A/1 B/2", and an empty set gives an empty string.
     */
    public static String joinIdentifiers(Set<EventType> identifiers) {
        StringBuilder builder = new StringBuilder();
        Iterator<EventType> iterator = identifiers.iterator();
        while (iterator.hasNext()) {
            EventType identifier = iterator.next();
            builder.append(identifier.getName());
            builder.append('/');
            builder.append(identifier.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public final String getName() {
        SharedSetHolder registry = this.registry;
        Set<EventType> items;
        synchronized (registry.items) {
            // Copies under the registry's own lock, so concurrent changes cannot disturb
            // iteration; the copy is then joined outside the lock.
            items = Collections.unmodifiableSet(new LinkedHashSet<EventType>(registry.items));
        }
        if (items.isEmpty()) {
            return this.key;
        }
        Set<EventType> currentItems;
        synchronized (registry.items) {
            currentItems = items;
        }
        return (new StringBuilder()).append(this.key).append(' ').append(joinIdentifiers(currentItems)).toString();
    }
}
