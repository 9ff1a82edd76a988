/*
 * An insertion-ordered map that can be frozen: clear, put, putAll and remove first check the
 * mutable flag and throw UnsupportedOperationException when it is false. put and putAll also
 * reject null keys and values. Byte-array values are compared and hashed by content, so two maps
 * holding equal arrays are equal. EMPTY is a shared frozen instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ProtectedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
   public static final ProtectedLinkedHashMap EMPTY = new ProtectedLinkedHashMap<>();
   public boolean mutable;

   static {
      EMPTY.mutable = false;
   }

   /**
    * Only this constructor sets mutable, so instances built by copying another map keep the
    * default false and reject later changes.
    */
   public ProtectedLinkedHashMap() {
      this.mutable = true;
   }

   public ProtectedLinkedHashMap(Map map) {
      super(map);
   }

   // byte arrays are hashed by content, everything else by its own hashCode
   public static int hashOf(Object o) {
      if (o instanceof byte[]) {
         byte[] bytes = (byte[])o;
         Charset charset = Charsets2.CHARSET;
         int length = bytes.length;
         // Seeding with the length separates arrays such as {0} and {0,0}; {1, 2} gives 2, then
         // 63, then 1955, and a zero result becomes 1.
         int hash = length;

         for(int i = 0; i < length; ++i) {
            hash = hash * 31 + bytes[i];
         }

         return hash != 0 ? hash : 1;
      }

      if (o instanceof CountProvider) {
         throw new UnsupportedOperationException();
      }

      return o.hashCode();
   }

   @Override
   public final void clear() {
      this.checkMutable();
      super.clear();
   }

   public final void checkMutable() {
      if (!this.mutable) {
         throw new UnsupportedOperationException();
      }
   }

   @Override
   public final Set<Map.Entry<K, V>> entrySet() {
      if (this.isEmpty()) {
         return Collections.emptySet();
      }
      return super.entrySet();
   }

   @Override
   public final boolean equals(Object o) {
      if (!(o instanceof Map)) {
         return false;
      }

      Map map = (Map)o;
      if (this == map) {
         return true;
      }

      if (this.size() != map.size()) {
         return false;
      }

      for(Map.Entry<K, V> entry : this.entrySet()) {
         // Each key must be present in the other map; byte-array pairs are compared by content and
         // other values use equals.
         if (!map.containsKey(entry.getKey())) {
            return false;
         }

         Object value = entry.getValue();
         Object otherValue = map.get(entry.getKey());
         boolean same = value instanceof byte[] && otherValue instanceof byte[]
               ? Arrays.equals((byte[])value, (byte[])otherValue) : value.equals(otherValue);
         if (!same) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int hash = 0;

      for(Map.Entry<K, V> entry : this.entrySet()) {
         int keyHash = hashOf(entry.getKey());
         // XOR per entry then summing makes the result independent of iteration order, as
         // Map.hashCode requires.
         hash += hashOf(entry.getValue()) ^ keyHash;
      }

      return hash;
   }

   @Override
   public final V put(K key, V value) {
      this.checkMutable();
      Charset charset = Charsets2.CHARSET;
      // getClass on the key and the value throws NullPointerException for null before anything is
      // stored.
      key.getClass();
      value.getClass();
      return super.put(key, value);
   }

   @Override
   public final void putAll(Map<? extends K, ? extends V> map) {
      this.checkMutable();

      // All entries are checked before any is inserted, so one null key or value leaves the map
      // unchanged.
      for(K key : map.keySet()) {
         Charset charset = Charsets2.CHARSET;
         key.getClass();
         map.get(key).getClass();
      }

      super.putAll(map);
   }

   @Override
   public final V remove(Object key) {
      this.checkMutable();
      return super.remove(key);
   }
}
